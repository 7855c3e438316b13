/*
 * Presenter between the video report screen and VideoReportModel, which is built with this
 * presenter as its callback target. Requests for report types and report submission go to the
 * model. The model answers through the Suc/Fail methods, which pass results on to the view if one
 * is present.
 */
package com.fy.information.mvp.presenter

import android.util.Log
import com.fy.information.bean.BaseBean
import com.fy.information.bean.VideoReportBean
import com.fy.information.mvp.contract.VideoReportContract
import com.fy.information.mvp.interact.VideoReportModel
import com.fy.information.mvp.presenter.base.BasePresenter

class VideoReportPresenter(view: VideoReportContract.View) : BasePresenter<VideoReportContract.View, VideoReportContract.Model>(view), VideoReportContract.Presenter {
    override fun createModle(): VideoReportContract.Model {
        return VideoReportModel(this)
    }

    override fun getVideoReportType() {
        model?.getVideoReportType()
    }

    /**
     * Type-load failures are only logged under the tag videoReportTypeFail, and the view gets no
     * callback, unlike commit failures.
     */
    override fun onGetVideoReportTypeFail(status: String?, msg: String) {
        Log.e("videoReportTypeFail","$status,${msg.toString()}")
    }

    /**
     * A null list is dropped, so the view hears nothing on that path.
     */
    override fun onGetVideoReportTypeSuc(list: List<VideoReportBean>?) {
        list?.let { getView()?.onGetVideoReportTypeSuc(it) }

    }

    /**
     * A null bean is dropped in the same way.
     */
    override fun onCommitVideoReportSuc(bean: BaseBean?) {
        bean?.let {
            getView()?.onCommitVideoReportSuc(it)
        }
    }

    override fun onCommitVideoReportFail(status: String?, msg: String) {
        getView()?.onCommitVideoReportFail(status,msg)
    }

    override fun commitVideoReport(req: MutableMap<String, Any?>) {
        model?.commitVideoReport(req)
    }
}
