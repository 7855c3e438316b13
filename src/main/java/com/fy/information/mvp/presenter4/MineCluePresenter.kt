/*
 * Submits a new clue, uploading any attached files first. addClue keeps the request map in
 * mAddClueReq and starts the image upload (images plus cover) and the video upload separately.
 * Each success callback replaces the File entries in that map with the returned strings and clears
 * its own flag, and whichever upload finishes last sends the map through model.addClue.
 * isAddingClue blocks overlapping submissions until the final success or any failure. Clue detail
 * lookups go straight through to the model and the view.
 */
package com.fy.information.mvp.presenter4

import com.fy.information.bean.BaseBean
import com.fy.information.bean.BaseInstanceBean
import com.fy.information.bean.MineClueBean
import com.fy.information.mvp.contract.mine.MineClueContract
import com.fy.information.mvp.model.mine.MineClueModel
import com.fy.information.mvp.presenter.base.BasePresenter
import java.io.File

class MineCluePresenter(view: MineClueContract.View) :
    BasePresenter<MineClueContract.View, MineClueContract.Model>(view),
    MineClueContract.Presenter {

    /**
     * Request shared by the upload callbacks, which write their results back into it under the
     * same keys.
     */
    private var mAddClueReq: MutableMap<String, Any?>? = null

    private var isAddingClue = false
    private var isAddingImages = false
    private var isAddingVideos = false

    override fun createModle(): MineClueContract.Model = MineClueModel(this)

    override fun addClue(req: MutableMap<String, Any?>) {
        // A second call while a submission is running is dropped, not queued.
        if(isAddingClue)
            return
        isAddingClue = true
        isAddingImages = false
        isAddingVideos = false
        mAddClueReq = req
        val images = req["images"]
        val videos = req["videos"]
        val cover = req["cover"]
        // With no files the clue is submitted at once, and neither upload flag is set.
        if(images == null && videos == null && cover == null){
            model?.addClue(req)
        } else{
            if(images != null || cover != null){
                isAddingImages = true
                val all:MutableList<Any?> = ArrayList()
                if (images != null) {
                    all.addAll(images as List<*>)
                }
                if(cover != null){
                    all.add(cover as File)
                }
                model?.addClueImages(all as List<File?>)
            }
            if(videos != null){
                isAddingVideos = true
                model?.addClueVideos(videos as List<File?>)
            }
        }
    }

    override fun onAddClueSuc(bean: BaseBean) {
        view.get()?.onAddClueSuc(bean)
        isAddingClue = false
    }

    override fun onAddClueFail(status: String?, msg: String, src: Int) {
        view.get()?.onAddClueFail(status, msg, src)
        isAddingClue = false
    }

    override fun onAddClueImagesSuc(bean: BaseInstanceBean<List<String>>) {

        val imagesRes = bean.data

        val images = mAddClueReq?.get("images")
        val cover = mAddClueReq?.get("cover")

        // the cover was uploaded together with the images, as the last item
        if(images != null) {
            mAddClueReq?.put("images", if(cover != null){
                // For example, two images and a cover upload three files, which return three
                // results. subList(0, 2) keeps the first two as images, and index 2 becomes the
                // cover.
                imagesRes.subList(0, imagesRes.lastIndex)
            } else{
                imagesRes
            })
        }

        if(cover != null)
            mAddClueReq?.put("cover", imagesRes[imagesRes.lastIndex])

        isAddingImages = false
        // If videos are still uploading, onAddClueVideosSuc submits the request instead.
        if(!isAddingVideos)
            model?.addClue(mAddClueReq!!)
    }

    override fun onAddClueImagesFail(status: String?, msg: String) {
        // src tells the view which stage failed: 1 for images, 2 for videos.
        onAddClueFail(status, msg, 1)
    }

    override fun onAddClueVideosSuc(bean: BaseInstanceBean<List<String>>) {
        mAddClueReq?.put("videos", bean.data)
        isAddingVideos = false
        if(!isAddingImages)
            model?.addClue(mAddClueReq!!)
    }

    override fun onUpdaloadVideoProgress(
        progress: Int,
        percent: String
    ) {
        getView()?.showUpdaloadVideoProgress(progress, percent)
    }

    override fun onAddClueVideosFail(status: String?, msg: String) {
        onAddClueFail(status, msg, 2)
    }

    override fun getClueDetail(id: String) {
        model.getClueDetail(id)
    }

    override fun onGetClueDetailSuc(bean: MineClueBean) {
        view.get()?.onGetClueDetailSuc(bean)
    }

    override fun onGetClueDetailFail(status: String?, msg: String) {
        view.get()?.onGetClueDetailFail(status, msg)
    }
}
