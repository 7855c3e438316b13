/*
 * Covers submitting a clue and reading a clue's detail. The model uploads images and videos
 * separately, each answered with a list of strings, and reports video upload progress. It then
 * submits the request map. Every step reports success or failure to the presenter, which reports
 * to the view.
 */
package com.fy.information.mvp.contract.mine

import com.fy.information.bean.BaseBean
import com.fy.information.bean.BaseInstanceBean
import com.fy.information.bean.MineClueBean
import com.fy.information.mvp.contract.base.BaseContract
import java.io.File

/**
 * 线索提交 / 线索详情
 */
interface MineClueContract {
    interface View : BaseContract.View {
        fun onAddClueSuc(addClueBean: BaseBean)

        /**
         * type 0：提交失败；1：图片上传失败；2：视频上传失败
         */
        fun onAddClueFail(path: String?, error: String, type: Int)

        /**
         * Success and failure of the detail load are reported through separate methods.
         */
        fun onGetClueDetailSuc(bean: MineClueBean)

        fun onGetClueDetailFail(path: String?, error: String)

        /**
         * Progress arrives both as a number and as ready-made text.
         */
        fun showUpdaloadVideoProgress(progress: Int, progressStr: String)
    }

    interface Presenter : BaseContract.Presenter {
        fun addClue(req: MutableMap<String, Any?>)

        fun onAddClueSuc(bean: BaseBean)

        /**
         * The caller supplies status, msg and src.
         */
        fun onAddClueFail(status: String?, msg: String, src: Int)

        fun onAddClueImagesSuc(bean: BaseInstanceBean<List<String>>)

        fun onAddClueImagesFail(status: String?, msg: String)

        fun onAddClueVideosSuc(bean: BaseInstanceBean<List<String>>)

        fun onUpdaloadVideoProgress(progress: Int, percent: String)

        fun onAddClueVideosFail(status: String?, msg: String)

        fun getClueDetail(id: String)

        fun onGetClueDetailSuc(bean: MineClueBean)

        fun onGetClueDetailFail(status: String?, msg: String)
    }

    interface Model : BaseContract.Model {
        fun addClue(req: MutableMap<String, Any?>)

        /**
         * The list type allows null entries.
         */
        fun addClueImages(req: List<File?>)

        fun addClueVideos(req: List<File?>)

        fun getClueDetail(id: String)
    }
}
