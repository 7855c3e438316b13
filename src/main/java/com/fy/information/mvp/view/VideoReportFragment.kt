/*
 * Shows a report screen for one video: the user picks one or more reasons from a list the
 * presenter loads, may add free text, and commits. The init method wires the cancel and commit
 * buttons, attaches the adapter to mTypes and only then asks the presenter for report types. The
 * presenter answers through the success and failure callbacks below. Commit clicks go through a
 * PublishSubject throttled on the main thread before anything is sent.
 */
package com.fy.information.mvp.view

import android.annotation.SuppressLint
import android.util.Log

import com.fy.information.R
import com.fy.information.bean.BaseBean
import com.fy.information.bean.VideoReportBean
import com.fy.information.mvp.contract.VideoReportContract
import com.fy.information.mvp.presenter.VideoReportPresenter
import com.fy.information.mvp.view.adapter.VideoReportTypesAdapter
import com.fy.information.mvp.view.base.AdjustPanBaseFragment
import com.fy.information.utils.ScreenUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

import kotlinx.android.synthetic.main.fragment_video_report.*

import java.util.concurrent.TimeUnit

@SuppressLint("ValidFragment")
class VideoReportFragment(private val dataId: String,
                          private val name: String)
    : AdjustPanBaseFragment<VideoReportContract.Presenter>(), VideoReportContract.View {

    /**
     * The same list is handed to the adapter in init, so rows added in onGetVideoReportTypeSuc
     * appear once notifyDataSetChanged is called.
     */
    private val mTypes: MutableList<MutableMap<String, Any>> = mutableListOf()
    private lateinit var mTypesAdapter: VideoReportTypesAdapter
    /**
     * Carries the commit button's view id into the throttled stream built in init, and is
     * completed in onDestroyView.
     */
    private val clickPublisher: PublishSubject<Int> = PublishSubject.create()

    override fun initStatusBarIfNecessary() {
        val statusBarHeight = ScreenUtils.getStatusBarHeight(_mActivity)
        top_container.setPadding(0, statusBarHeight, 0, 0)
    }

    override fun init() {
        tv_cancel.apply {
            setOnClickListener {
                _mActivity.onBackPressed()
            }
        }
        // Repeated commit clicks within five seconds are ignored
        clickPublisher.throttleFirst(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val checkedTypes = mTypesAdapter.getCheckedTypes()
                    // A null or empty selection shows a hint and sends nothing.
                    if (checkedTypes.isNullOrEmpty()) {
                        showToastRes(R.string.video_msg_choose_reason)
                    } else {
                        // The id and name come from the constructor, and the typed text is trimmed
                        // before it is sent.
                        presenter.commitVideoReport(mutableMapOf(
                                "dataId" to dataId,
                                "dataName" to name,
                                "types" to checkedTypes,
                                "content" to et_input.text.trim().toString()))
                    }
                }
        tv_commit.apply {
            setOnClickListener {
                clickPublisher.onNext(it.id)
            }
        }
        // The adapter is assigned before getVideoReportType runs, so the list is already bound
        // when types arrive.
        mTypesAdapter = VideoReportTypesAdapter(_mActivity, mTypes)
        lv_types.run {
            adapter = mTypesAdapter
        }
        presenter.getVideoReportType()
    }

    override fun onGetVideoReportTypeSuc(bean: List<VideoReportBean>) {
        for (videoReportBean in bean) {
            // A missing id becomes -1, a missing note becomes an empty string, and every row
            // starts unchecked.
            mTypes.add(mutableMapOf(
                    "tv_select_type" to videoReportBean.note.orEmpty(),
                    "typeCode" to (videoReportBean.id ?: -1),
                    "isChecked" to false))
        }
        mTypesAdapter.notifyDataSetChanged()
    }

    override fun onCommitVideoReportSuc(bean: BaseBean) {
        showToast("提交成功")
        _mActivity.onBackPressed()
        Log.e("onCommitSuc", bean.message)
    }

    override fun onCommitVideoReportFail(status: String?, msg: String) {
        showToast("提交失败")
        Log.e("onCommitFail", "$status,$msg")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Completing the subject ends the throttled stream, so no commit clicks are handled after
        // the view is gone.
        clickPublisher.onComplete()
    }

    override fun bindLayout(): Int = R.layout.fragment_video_report

    override fun createPresenter(): VideoReportContract.Presenter = VideoReportPresenter(this)
}
