/*
 * Shows one special topic's detail screen. init reads the "id" argument, asks the presenter for
 * the detail and records the id as viewed in a local table. The presenter answers through
 * showSpecialDetail, which fills the header, the follow button and a tabbed pager of the topic's
 * columns. Follow taps go through the presenter, whose reply in showSpecialFocusState flips the
 * button and adjusts the count kept in mFollowCount. A TypeCodeResult event or a retry tap
 * refetches the same id, and leaving after an unfollow hands RESULT_OK back to the caller.
 */
package com.fy.information.mvp.view.detail

import android.app.Activity
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.flyco.tablayout.SlidingTabLayout
import com.fy.information.R
import com.fy.information.bean.InfoDetail
import com.fy.information.bean.ViewedMessageEntity
import com.fy.information.events.EventData
import com.fy.information.event.FlaggedText
import com.fy.information.event.TitledCode
import com.fy.information.event.TypeCodeResult
import com.fy.information.glide.GlideImageLoader
import com.fy.information.greendao.DbManager
import com.fy.information.greendao.gen.ViewedMessageEntityDao
import com.fy.information.mvp.contract.quote.SpecialDetailContract
import com.fy.information.mvp.presenter.detail.SpecialDetailPresenter
import com.fy.information.mvp.view.adapter.SpecialContentVPAdapter
import com.fy.information.mvp.view.base.BaseApplication
import com.fy.information.mvp.view.base.BaseFragment
import com.fy.information.mvp.view.mine.LoginFragment
import com.fy.information.utils.JpushJumpFragmentrecognizer
import com.fy.information.utils.AdapterStateHelper
import com.fy.information.utils.ScreenUtils
import com.fy.information.utils.UserSettings
import org.greenrobot.eventbus.EventBus

class SpecialDetailFragment : BaseFragment<SpecialDetailContract.Presenter>(), SpecialDetailContract.View, JpushJumpFragmentrecognizer {

    /**
     * Set in init from the arguments; if no "id" was passed it stays null and no fetch is started.
     */
    private var mId: String? = null
    private var hasFollow: Boolean = false
    private var mFollowCount: Int = 0// 关注人数
    /**
     * Null until the presenter reports a follow change; onBackPressedSupport returns a result only
     * when it is false.
     */
    private var isFocusForResult: Boolean? = null// 用于接口返回需要在按返回键回传数据

    private var mViewedMessageEntityDao: ViewedMessageEntityDao? = null
    private var mSpecialContentVPAdapter: SpecialContentVPAdapter? = null

    override fun createPresenter(): SpecialDetailContract.Presenter = SpecialDetailPresenter(this)

    override fun getRecognizeId(): String? = mId

    override fun bindLayout(): Int = R.layout.fragment_special_detail

    /**
     * Adds the status bar height on top of the existing top padding rather than replacing it, so
     * the content starts below the bar.
     */
    override fun initStatusBarIfNecessary() {
        super.initStatusBarIfNecessary()
        val llSpecialDetail = view!!.findViewById<LinearLayout>(R.id.ll_special_detail)
        // 为状态栏留出顶部空间
        llSpecialDetail.setPadding(
                llSpecialDetail.paddingLeft,
                ScreenUtils.getStatusBarHeight(BaseApplication.appContext) + llSpecialDetail.paddingTop,
                llSpecialDetail.paddingRight,
                llSpecialDetail.paddingBottom
        )
    }

    override fun init() {

        // 返回键
        view!!.findViewById<View>(R.id.iv_back).setOnClickListener { _mActivity.onBackPressed() }

        // The state container and its retry listener are set up before the first fetch goes out.
        settingUIhandler()
        mId = arguments?.getString("id")

        mId?.apply { presenter.fetchSpecialDetail(this) }

        // The id is recorded as viewed at once, without waiting for the detail request to succeed.
        itemViewed(mId)

    }

    /**
     * Any TypeCodeResult event triggers a refetch of the current id, whatever the event carries.
     */
    override fun recieveEventBus(eventData: EventData?) {
        super.recieveEventBus(eventData)
        when (eventData) {
            is TypeCodeResult -> mId?.apply { presenter.fetchSpecialDetail(this) }

        }
    }

    override fun showSpecialDetail(infoDetail: InfoDetail?, status: String) {
        // Status "1004" or a null body is treated as a taken-down topic: a message is shown and
        // the screen closes itself after 1500 ms.
        if (status == "1004" || infoDetail == null) {
            showMessage(getString(R.string.information_put_down))
            view!!.findViewById<View>(R.id.iv_back).postDelayed({ _mActivity.onBackPressed() }, 1500)
        } else {
            view!!.findViewById<TextView>(R.id.tv_tittle_special).text = infoDetail.name
            view!!.findViewById<TextView>(R.id.tv_name).text = infoDetail.name
            // Besides updating the button, this posts a TitledCode event and rebinds the follow
            // click listener with this status.
            changeFollowStatus(infoDetail.isFollowerStatus)
            view!!.findViewById<TextView>(R.id.tv_summer).text = String.format(getString(R.string.special_summury), infoDetail.summary)
            mFollowCount = infoDetail.followersNum
            view!!.findViewById<TextView>(R.id.tv_folow_count).text = String.format(getString(R.string.follow_count), infoDetail.followersNum)
            view!!.findViewById<TextView>(R.id.tv_article_count).text = String.format(getString(R.string.piece), infoDetail.contentNum)
            GlideImageLoader.loadImage(infoDetail.picture, view!!.findViewById<ImageView>(R.id.iv_tittle))
            // mId!! holds here because fetches are only started when mId is non-null.
            mSpecialContentVPAdapter = SpecialContentVPAdapter(mId!!, infoDetail.columns, childFragmentManager)
            view!!.findViewById<ViewPager>(R.id.vp_specialDetail).adapter = mSpecialContentVPAdapter

            // The tab strip is bound after the pager's adapter is set, so it can read the
            // adapter's pages.
            view!!.findViewById<SlidingTabLayout>(R.id.tbl_specialDetail).setViewPager(view!!.findViewById(R.id.vp_specialDetail))
        }
    }

    private fun settingUIhandler() {
        setupListAdapterInContainer(_mActivity, null,
                null, R.id.fl_container, R.layout.layout_content_empty)
        multiStateView.setRetryListener(object : AdapterStateHelper.RetryListener {

            override fun onClick(view: View?) {
                // The retry refetches and switches straight back to content without waiting for
                // the response.
                mId?.apply { presenter.fetchSpecialDetail(this) }
                multiStateView.showContent()
            }
        })
    }

    /**
     * Each call replaces the follow button's listener, which captures this status and passes it to
     * changeFollow, so the presenter receives the state to toggle from. The posted TitledCode
     * carries 21 for followed and 22 for not followed.
     */
    private fun changeFollowStatus(status: Boolean) {
        hasFollow = status
        if (status) {
            view!!.findViewById<View>(R.id.tv_follow).setBackgroundResource(R.drawable.bg_eyeswind_follow_btn_on)
            (view!!.findViewById<View>(R.id.tv_follow) as TextView).text = getResources().getText(R.string.has_follow)
        } else {
            (view!!.findViewById<View>(R.id.tv_follow) as TextView).text = getResources().getText(R.string.follow)
            view!!.findViewById<View>(R.id.tv_follow).setBackgroundResource(R.drawable.bg_special_follow)
        }
        EventBus.getDefault().post(TitledCode(mId, if (status) 21 else 22))

        view!!.findViewById<TextView>(R.id.tv_follow).setOnClickListener {
            // Without a token the user is sent to login instead of calling the presenter.
            if (UserSettings.hasToken()) {
                presenter?.changeFollow(status, mId!!)
                onReset()
            } else {
                startFragment(LoginFragment.newInstance())
            }
        }
    }

    /**
     * The count is changed locally, not reloaded. The prefix ++ or -- updates mFollowCount before
     * it is shown, so 10 becomes 11 on follow or 9 on unfollow.
     */
    override fun showSpecialFocusState(isFocus: Boolean) {
        dismissAllDialogs()
        isFocusForResult = isFocus

        changeFollowStatus(isFocus)
        // 修改关注数量
        view!!.findViewById<TextView>(R.id.tv_folow_count).text = String.format(getString(R.string.follow_count), if (isFocus) ++mFollowCount else --mFollowCount)
    }

    override fun showSpecialDropOff() {
        showMessage(getString(R.string.spefcial_put_down))
        view!!.findViewById<View>(R.id.tv_tittle_special).postDelayed({ _mActivity.onBackPressed() }, 1500)
    }

    override fun onBackPressedSupport(): Boolean {
        // Only an unfollow (false) sets RESULT_OK; a follow, or no change at all, returns no
        // result.
        if (isFocusForResult != null && !isFocusForResult!!) {
            setFragmentResult(Activity.RESULT_OK, null)
        }
        return super.onBackPressedSupport()
    }

    fun itemViewed(_id: String?) {
        if (mViewedMessageEntityDao == null) {
            mViewedMessageEntityDao = DbManager.getInstance().daoSession
                    .viewedMessageEntityDao
        }
        // Adds the id only when the query finds no row for it, so a revisit never creates a
        // duplicate entry. Trimming runs only when more than 100 rows exist; for 103 rows, the 3 (size
        // - 100) oldest rows by Id are deleted.
        if (mViewedMessageEntityDao!!.queryBuilder()
                        .where(ViewedMessageEntityDao.Properties._id.eq(_id))
                        .unique() == null) {
            mViewedMessageEntityDao!!.save(ViewedMessageEntity(null, _id))
            val size = mViewedMessageEntityDao!!.loadAll().size
            if (size > 100) {
                mViewedMessageEntityDao!!.deleteInTx(
                        mViewedMessageEntityDao!!.queryBuilder()
                                .orderAsc(ViewedMessageEntityDao.Properties.Id)
                                .limit(size - 100)
                                .list()
                )
            }
        }
        // Posted sticky, so a subscriber that registers later still receives the viewed flag for
        // this id.
        EventBus.getDefault().postSticky(FlaggedText(_id, true))
    }

    companion object {

        /**
         * Stores the id under "id", the key init reads back.
         */
        fun newInstance(id: String?): SpecialDetailFragment {
            val bundle = Bundle()
            bundle.putString("id", id)
            val specialDetailFragment = SpecialDetailFragment()
            specialDetailFragment.arguments = bundle
            return specialDetailFragment
        }
    }

    object DetailIntentFactory {
        /**
         * Exposes newInstance as a static method on this nested object for Java callers.
         */
        @JvmStatic
        fun newInstance(id: String?) = Companion.newInstance(id)
    }
}
