/*
 * Lets the user compose and submit a clue (company name, description, picked images, optional
 * video), or shows an existing clue read-only, depending on the arguments passed to newInstance.
 * loadData reads those arguments and wires every listener. Picked media comes back through
 * onActivityResult. On submit the video is compressed first, then addClue packs all fields into
 * one map for the presenter. The presenter answers through the View callbacks, which show toasts,
 * fill the detail view or report upload progress. Tapping an image opens a full-screen pager; its
 * position is tracked by mShowingImgPos, which the adapter callback and the page listener share,
 * and back press closes that pager first.
 */
package com.fy.information.mvp.view.mine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Outline
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewOutlineProvider
import android.view.WindowManager
import com.fy.fyplayer.VideoListHelper
import com.fy.information.R
import com.fy.information.bean.BaseBean
import com.fy.information.bean.MineClueBean
import com.fy.information.mvp.contract.mine.MineClueContract as ClueContract
import com.fy.information.mvp.presenter4.MineCluePresenter
import com.fy.information.mvp.view.adapter.MineImagePagerAdapter
import com.fy.information.mvp.view.adapter.MineImagesAdapter
import com.fy.information.mvp.view.base.BaseMvpListFragment
import com.fy.information.utils.DisplayUtils
import com.fy.information.utils.MediaFileHelper
import com.fy.information.utils.ScreenUtils
import com.fy.information.utils.UserSettings
import com.fy.information.widgets.MyClueVideoView
import com.github.chrisbanes.photoview.OnPhotoTapListener
import com.github.chrisbanes.photoview.PhotoView
import kotlinx.android.synthetic.main.fragment_mine_clue.*
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException

class MineClueFragment : BaseMvpListFragment<ClueContract.Presenter>(), ClueContract.View {
    /**
     * Id of the clue to fetch. It is only used when not in add mode, and a null id means no detail
     * request is made.
     */
    private var detailId: String? = null

    private lateinit var mImagesAdapter: MineImagesAdapter
    /**
     * Created the first time an image is opened in the viewer, and rebuilt whenever the adapter
     * asks for an initial display.
     */
    private var mImagePagerAdapter: MineImagePagerAdapter? = null

    companion object {
       /**
        * Defaults open add mode with no id. loadData reads back the same "isClueAdd" and
        * "detailId" keys, so a key must be renamed in both places.
        */
       fun newInstance(isClueAdd: Boolean = true, detailId:String? = null) = MineClueFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isClueAdd", isClueAdd)
                putString("detailId", detailId)
            }
        }
    }

    /**
     * Rejects the whole inserted chunk if any one character is in the set: returning "" drops the
     * input, while null keeps it unchanged. Example: pasting "a/b" inserts nothing, and typing "a"
     * is kept. Only the new source text is checked, never the text already in the field.
     */
    private val mInputFilter: InputFilter = InputFilter { source, _, _, _, _, _ ->
        // 公司名
        val BAD_COMPANY_NAMES =
            setOf<String>("\\", "/", ":", "*", "?", "\"", "<", ">", "|","-","=","$")
        var ch: String
        ch = ""
        for (i in source.indices) {
            ch = source.substring(i, i + 1)
            if (BAD_COMPANY_NAMES.contains(ch)) {
                return@InputFilter ""
            }
        }
        // null 表示原字符
        null
    }

    override fun createPresenter(): ClueContract.Presenter = MineCluePresenter(this)

    /**
     * This same list instance is handed to MineImagesAdapter as its backing data.
     */
    private val mImages: MutableList<MutableMap<String, Any>> = ArrayList()

    private var mFileUri: Uri? = null
    /**
     * The picked video. It is set in onActivityResult and cleared by the delete button or by a
     * failed pick. Submit compresses it only when it is non-null.
     */
    private var mVideoFile: File? = null

    /**
     * Thumbnail saved to a file when a local video is prepared. It is sent as "cover" only when a
     * video is submitted.
     */
    private var mThumbFile: File? = null

    /**
     * Index of the pager page currently shown. The page listener and onImagesChanged both write
     * it, so the pager is scrolled only when the requested position differs.
     */
    private var mShowingImgPos = 0

    protected override fun initViews() {
        val statusBarHeight = ScreenUtils.statusBarHeight(mActivity)
        // Pushes the top bar below the status bar by padding it with that bar's height.
        top_container.setPadding(0, statusBarHeight, 0, 0)
    }

    private var mDefVideoHelper: VideoListHelper? = null

    /**
     * Sizes used only by the video outline provider below.
     */
    private var mDefVideoWidth: Int = 0
    private var mDefVideoHeight: Int = 0

    private var mDefVideoFullWidth: Int = 0
    private var mDefVideoFullHeight: Int = 0

    private var isClueAdd:Boolean = true

    override fun loadData() {
        isClueAdd = arguments?.getBoolean("isClueAdd", true) ?: true
        detailId = arguments?.getString("detailId")
        // Inline video width is the screen width minus 31dp. For example, on a 1080px screen where
        // 31dp converts to 93px, the width is 987px.
        mDefVideoWidth = ScreenUtils.screenWidth(requireContext()) - DisplayUtils.dpToPx(requireContext(), 31f)
        mDefVideoHeight = DisplayUtils.dpToPx(requireContext(), 199f)

        mDefVideoFullHeight = ScreenUtils.screenHeight(requireContext())
        mDefVideoFullWidth = ScreenUtils.screenWidth(requireContext())

        iv_back.setOnClickListener {
            mActivity.onBackPressed()
        }

        // In add mode this opens the clue list. In detail mode it returns RESULT_OK with no data
        // to the caller and goes back.
        tv_my_clue.setOnClickListener {
            if (isClueAdd) {
                start(MineClueListFragment())
            } else {
                setFragmentResult(Activity.RESULT_OK, null)
                mActivity.onBackPressed()
            }
        }

        iv_video_add.setOnClickListener {
            val intent = Intent("android.intent.action.GET_CONTENT")
            //筛选，只显示视频
            intent.type = "video/*"
            // Request code 11 falls into the video branch (codes of 10 and above) of
            // onActivityResult.
            startActivityForResult(intent, 11)
        }

        // Clearing mVideoFile makes submit send no video. mThumbFile is left set, but addClue only
        // sends the cover when a video is present.
        iv_video_delete.setOnClickListener {
            iv_video_add.visibility = VISIBLE
            iv_video_delete.visibility = GONE
            video_view.visibility = GONE
            mVideoFile = null
        }

        et_description.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(300))

        // Must exist before the outline provider runs, because it dereferences the helper with !!.
        // The helper is also consulted on back press and released in onDestroy.
        mDefVideoHelper = VideoListHelper(mActivity, video_view)

        video_view.apply {
            clipToOutline = true
            // In fullscreen the clip is a plain rectangle whose right edge is the full height and
            // whose bottom is the full width. Otherwise it is the inline size with 3dp rounded
            // corners.
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    outline!!.setEmpty()
                    if (mDefVideoHelper!!.videoHelper.isFullscreen) {
                        outline.setRect(Rect(0, 0, mDefVideoFullHeight, mDefVideoFullWidth))
                    } else {
                        outline.setRoundRect(
                            Rect(
                                0,
                                0,
                                mDefVideoWidth,
                                mDefVideoHeight
                            ), DisplayUtils.dpToPx(requireContext(), 3f).toFloat()
                        )
                    }
                }
            }
        }

        // Add mode enables the inputs, shows every input section and wires submit. Detail mode
        // only sets the title; the remaining views keep their layout state until
        // onGetClueDetailSuc fills them.
        if (isClueAdd){
            et_company_name.apply {
                isEnabled=true
            }
            et_description.apply {
                isEnabled=true
            }
            tv_title.apply {
                setText(R.string.mine_func_item_clue)
            }
            et_company_name.apply {
                setHint(R.string.mine_clue_company_hint)
            }
            et_description.apply {
                setHint(R.string.mine_clue_desc_hint)
            }
            et_description.apply {
                visibility= VISIBLE
            }
            tv_clue_images.apply {
                visibility= VISIBLE
            }
            gv_clue_images.apply {
                visibility= VISIBLE
            }
            tv_clue_video.apply {
                visibility= VISIBLE
            }
            video_holder.apply {
                visibility= VISIBLE
            }
            iv_video_add.apply {
                visibility= VISIBLE
            }
            iv_add_clue.apply {
                visibility= VISIBLE
                setOnClickListener {
                    // Submit acts only when the tag is "true", which enableAddClueBtn sets from
                    // whether the description has non-blank text.
                    if (iv_add_clue.tag == "true") {
                        // Every path after this call reaches dismissDialogs: either in a compress
                        // callback or, without a video, in a presenter callback.
                        onReset()
                        // 视频压缩
                        val videoFile = mVideoFile
                        if (videoFile != null) {
                            MediaFileHelper.compressVideo(
                                mActivity,
                                videoFile.path,
                                object : MediaFileHelper.OnVideoCompressListener {
                                    override fun onVideoCompressed(file: File) {
                                        dismissDialogs()
                                        // The limit is 1024*1024*40 = 41,943,040 bytes. A
                                        // compressed file one byte larger gets a toast and nothing
                                        // is submitted.
                                        if (file.length() > 1024 * 1024 * 40) {
                                            showToast("视频文件过大，最大支持上传40MB")
                                        } else {
                                            addClue(file)
                                        }
                                    }

                                    override fun onFailed(t: Throwable) {
                                        dismissDialogs()
                                        showToast("视频压缩失败")
                                        Log.e("OnVideoCompressFailed", t.message.toString())
                                    }

                                })
                        } else {
                            addClue(null)
                        }
                    }
                }
            }
            et_company_name.apply {
                filters = arrayOf(this@MineClueFragment.mInputFilter)
            }
            et_description.addTextChangedListener(object :
                TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Recomputes the enabled state on every change from the trimmed text, so "   "
                // disables submit and " a " enables it.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val bad = s.toString().trim()
                    enableAddClueBtn(bad.isNotEmpty())
                }
            })
        }else{
            tv_title.apply {
                setText(R.string.mine_my_clue_detail)
            }
        }

        // Passing isClueAdd lets the adapter know the mode. onAddImage launches the image picker
        // with request code 1, and onImagesChanged opens the full-screen viewer.
        mImagesAdapter = MineImagesAdapter(
            mActivity,
            mImages,
            object : MineImagesAdapter.OnImageActionListener {
                override fun onAddImage() {
                    val intent = Intent("android.intent.action.PICK")
                    intent.type = "image/*"
                    startActivityForResult(intent, 1)
                }

                override fun onImagesChanged(
                    currPos: Int,
                    imgUrls: List<String>,
                    showInitial: Boolean
                ) {
                    setFullScreen(true)

                    curr_img_pos.text =
                        "${currPos + 1}/${imgUrls.size}"
                    // The pager is built only the first time or when an initial display is
                    // requested. offscreenPageLimit of size-1 keeps every page alive; for example,
                    // 4 images give a limit of 3.
                    if (showInitial || mImagePagerAdapter == null) {
                        vp_images.offscreenPageLimit =
                            imgUrls.size - 1
                        mOnPageChangeListener.setSize(imgUrls.size)
                        val pagerViews = imgUrls.map {
                            ImagePager(mActivity, it, mOnPhotoTapListener)
                        }
                        mImagePagerAdapter = MineImagePagerAdapter(pagerViews)
                        vp_images.adapter = mImagePagerAdapter
                    }
                    // Smooth-scrolls only when needed, keeping mShowingImgPos in step with what
                    // the pager shows.
                    if (showInitial || currPos != mShowingImgPos) {
                        vp_images.setCurrentItem(currPos, true)
                        mShowingImgPos = currPos
                    }
                }
            },isClueAdd)
        gv_clue_images.adapter = mImagesAdapter

        // Attached once here; its page count is set each time the pager is rebuilt.
        vp_images.setOnPageChangeListener(mOnPageChangeListener)

        // Details are requested only when an id exists and the fragment is not in add mode.
        detailId?.let{
            if (!isClueAdd){
                onReset()
                presenter.getClueDetail(it)
            }
        }
    }

    /**
     * Images are null when the adapter is read-only, videos is a one-element list or null, and
     * cover is sent only together with a video.
     */
    private fun addClue(video: File?) {
        presenter.addClue(
            mutableMapOf(
                Pair("userId",UserSettings.getSignature()),
                Pair("company",et_company_name.text.toString()),
                Pair("summary",et_description.text.toString()),
                Pair("images",if (mImagesAdapter.isReadOnly) null else mImagesAdapter.selectedFiles),
                Pair("videos", video?.let{ listOf(it) }),
                Pair("cover", mThumbFile.takeIf { video != null })
            )
        )
    }

    /**
     * Keeps the "n/size" counter in sync with swipes. For example, page index 2 of 5 shows "3/5".
     */
    private inner class MyOnPageChangeListener : ViewPager.OnPageChangeListener {

        private var size = 0

        fun setSize(imgCount: Int) {
            size = imgCount
        }

        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            curr_img_pos.text =
                "${position + 1}/$size"
            mShowingImgPos = position
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and unknown request codes are ignored. Codes 0 and 1 (below 10) are
        // image picks; 10 and 11 are video picks.
        if (resultCode != Activity.RESULT_OK) return
        val fileUri = when (requestCode) {
            0 -> mFileUri
            1 -> data?.data
            10 -> mFileUri
            11 -> data?.data
            else -> return
        }
        if (requestCode < 10) {
            // A file that cannot be resolved shows a toast; otherwise the image is appended
            // through the adapter.
            MediaFileHelper.getSelectedFile(mActivity, fileUri)?.let { mImagesAdapter.addImage(it) }
                ?: run {
                    showToast("所选图片不存在")
                }
        } else {
            val file = MediaFileHelper.getSelectedFile(mActivity, fileUri, false)
            if (file != null) {
                Log.e("videoFile",file.path)
                mVideoFile = file

                // The delete button is shown at once, while the player itself becomes visible only
                // after the video is prepared.
                loadVideoUrl(file.path)
                iv_video_delete.visibility = VISIBLE
            } else {
                mVideoFile = null
                showToast("所选视频不存在")
            }
        }
    }

    /**
     * The local path waits for a prepared callback that carries a thumbnail before showing the
     * player. If the thumbnail is null, the add button stays visible and mThumbFile stays null.
     * The remote path shows the player at once and loads the cover from its URL when one is given.
     */
    private fun loadVideoUrl(videoUrl: String, coverUrl: String? = null, isLocal: Boolean = true) {
        if (isLocal) {
            onReset()
            // Cleared first so a thumbnail from an earlier video is never sent with this one.
            mThumbFile = null
            video_view.loadLocalVideo(
                videoUrl,
                object : MyClueVideoView.OnVideoPreparedListener {
                    @Throws(IOException::class)
                    override fun onVideoPrepared(thumb: Bitmap?) {
                        dismissDialogs()
                        if (thumb != null) {
                            video_holder.visibility = VISIBLE
                            iv_video_add.visibility = GONE
                            video_view.visibility = VISIBLE
                            video_view.getIvThumb().setImageBitmap(thumb)
                            video_view.loadVideo(
                                videoUrl, true, ""
                            )
                            mThumbFile = MediaFileHelper.saveBitmapToFile(thumb)
                        }
                    }

                    override fun onFailed(t: Throwable) {
                        dismissDialogs()
                        Log.e("onLoadVideoFailed", t.message.toString())
                    }

                })
        } else {
            dismissDialogs()
            video_holder.visibility = VISIBLE
            iv_video_add.visibility = GONE
            video_view.visibility = VISIBLE
            if (!coverUrl.isNullOrEmpty()) {
                MediaFileHelper.loadCommonImage(
                    mActivity,
                    video_view.getIvThumb(),
                    coverUrl,
                    0,
                    useAnimate = true
                )
            }
            video_view.loadVideo(videoUrl, true, "")
        }
    }

    private fun enableAddClueBtn(enable: Boolean) {
        // Stores "true" or "false" as a string, which is what the submit click handler compares
        // against.
        iv_add_clue.tag = "$enable"
        iv_add_clue.setImageResource(
            if (enable) R.mipmap.ic_mine_clue_add_able else R.mipmap.ic_mine_clue_add_unable
        )
    }

    /**
     * Property initializers run at construction, before loadData, so loadData can use this even
     * though it is declared further down.
     */
    private val mOnPageChangeListener = MyOnPageChangeListener()

    /**
     * Any tap on a photo closes the full-screen viewer.
     */
    private val mOnPhotoTapListener = OnPhotoTapListener { _, _, _ -> setFullScreen(false) }

    /**
     * The window flag and the viewer's visibility always change together. onBackPressedSupport
     * checks that visibility to decide whether the viewer is open.
     */
    private fun setFullScreen(full: Boolean) {
        if (full) {
            mActivity.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            mActivity.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        images_holder.visibility =
            if (full) VISIBLE else GONE
    }

    /**
     * Constructing an ImagePager only inflates its layout. initView is what binds the tap listener
     * and loads the image into the PhotoView.
     */
    class ImagePager(
        private val context: Context,
        private val imgUrl: String,
        private val listener: OnPhotoTapListener
    ) {
        val mRootView: View =
            View.inflate(context, R.layout.layout_mine_image_pager, null)

        private val mPhotoView = mRootView.findViewById<PhotoView>(R.id.pv_big_img)

        fun initView() {
            mPhotoView.setOnPhotoTapListener(listener)
            MediaFileHelper.loadCommonImage(context, mPhotoView, imgUrl, 0, useAnimate = true)
        }
    }

    override fun onAddClueSuc(addClueBean: BaseBean) {
        showToast("提交成功")
        dismissDialogs()
        // Replaces this fragment with the clue list, so going back does not return to the
        // submitted form.
        startWithPop(MineClueListFragment())
        Log.e("onAddClueSuc",addClueBean.message)
    }

    override fun onAddClueFail(path: String?, error: String, type: Int) {
        // Types 0, 1 and 2 map to toasts for a general submit failure, an image upload failure and
        // a video upload failure. Any other type shows no toast but still dismisses dialogs.
        when (type) {
            0 -> showToast("提交失败")
            1 -> showToast("图片上传失败")
            2 -> showToast("视频上传失败")
        }
        dismissDialogs()
        Log.e("onAddClueFail", "$path,$error,$type")
    }

    override fun showError(throwable: Throwable?) {
        dismissDialogs()
        Log.e(pageName, "showError_${throwable.toString()}")
        // Only a SocketTimeoutException gets a toast (the video-upload failure one). Every other
        // error is only logged.
        when (throwable) {
            is SocketTimeoutException -> {
                showToast("视频上传失败")
            }
        }
    }

    override fun onGetClueDetailSuc(bean: MineClueBean) {
        et_company_name.setText(bean.company)
        tv_description.text = bean.summary

        //状态
        bean.statusName?.let{ statusBean->
            if (statusBean.isNotEmpty()){
                tv_clue_status.text = statusBean
                tv_clue_status.visibility = VISIBLE
                tv_clue_status.setBackgroundResource(
                    when(bean.status){
                        1 -> R.drawable.bg_mine_clue_status_yellow
                        else -> R.drawable.bg_mine_clue_status_blue
                    }
                )
                val statusPaddingWidth = when(bean.status){
                    2 -> DisplayUtils.dpToPx(requireContext(),8f)
                    else -> DisplayUtils.dpToPx(requireContext(),10.5f)
                }
                tv_clue_status.setPadding(
                    statusPaddingWidth,0,statusPaddingWidth,0)
            }
        }

        val imgList: List<String>? = bean.images
        val videos: List<String>? = bean.videos
        // The images section is shown only when there is at least one image.
        if (!imgList.isNullOrEmpty()){
            tv_clue_images.visibility = VISIBLE
            gv_clue_images.visibility = VISIBLE
            mImagesAdapter.setImages(imgList)
        }
        // Only the first video URL is played. Dialogs are dismissed either by the remote branch of
        // loadVideoUrl or by the else branch here.
        if (!videos.isNullOrEmpty()){
            tv_clue_video.visibility = VISIBLE
            loadVideoUrl(videos[0],bean.cover,false)
        }else{
            dismissDialogs()
        }
    }

    override fun onGetClueDetailFail(path: String?, error: String) {
        dismissDialogs()
        Log.e("onGetClueDetailFail", "$path,$error")
    }

    override fun showUpdaloadVideoProgress(progress: Int, progressStr: String) {
        // The progress bar is shown on the first update and hidden once progress equals
        // pb_video.max. For example, with a max of 100, an update of 100 hides it.
        if ( rl_progress.visibility == GONE ) {
            rl_progress.visibility = VISIBLE
        }
        pb_video.progress = progress
        tv_progress.text = String.format(getString(R.string.mine_clue_uploading_progress),progressStr)
        if (progress == pb_video.max){
            rl_progress.visibility = GONE
        }
    }

    override fun getLayoutId(): Int  = R.layout.fragment_mine_clue

    override fun onResume() {
        super.onResume()
        // The listener returns false, so touches are never consumed and the scroll view scrolls
        // normally.
        scroll_view.setOnTouchListener { _, _ -> false }
    }

    override fun onPause() {
        super.onPause()
        // A visible player is paused when the fragment pauses, and below also when it is hidden.
        if ( video_view.visibility == VISIBLE) {
            video_view.pause()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            if ( video_view.visibility == VISIBLE) {
                video_view.pause()
            }
        }
    }

    override fun onBackPressedSupport(): Boolean {
        // Back first closes the image viewer, then gives the video helper a chance to consume it;
        // only if neither does is the default behaviour used.
        return if (images_holder.visibility == VISIBLE) {
            setFullScreen(false)
            true
        } else if (mDefVideoHelper?.onBackPressed() == true) {
            true
        } else super.onBackPressedSupport()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player helper and clears temporary media files when the fragment is
        // destroyed.
        mDefVideoHelper?.release()
        MediaFileHelper.clearTemp()
    }

}
