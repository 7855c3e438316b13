/*
 * Shows a list of point-earning tasks, each row with a title, score, progress and a status button.
 * The presenter delivers the list through showAcitvityTaskList, which stores it and binds it into
 * row views that are rebuilt only when the task count changes. The list is requested again on
 * pull-to-refresh, on every resume, after any result from a started fragment and after a
 * successful claim. A status click does one of three things: it claims points through the
 * presenter, it opens login, or it navigates to the screen for that taskId. The integralruleId
 * read from the arguments in init is passed to every presenter call.
 */
package com.fy.information.mvp.view.mine

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.fy.information.R
import com.fy.information.bean.ActivityTask
import com.fy.information.constant.ActivityStack
import com.fy.information.event.ModePayload
import com.fy.information.mvp.contract.mine.GiftForNewRegisterContract
import com.fy.information.mvp.presenter4.GiftRegisterPresenterImpl
import com.fy.information.mvp.view.MainActivity
import com.fy.information.mvp.view.MainFragment
import com.fy.information.mvp.view.base.BaseApplication
import com.fy.information.mvp.view.base.BaseFragment
import com.fy.information.mvp.view.freeoption.CompanyCompareFragment
import com.fy.information.mvp.view.home.RiskAtlasFragment
import com.fy.information.mvp.view.home.RiskDailyFragment
import com.fy.information.mvp.view.search.SearchItemClickListener
import com.fy.information.mvp.view.search.SearchStockFragment
import com.fy.information.utils.FragmentUtils
import com.fy.information.utils.ScreenUtils
import com.fy.information.utils.UserSettings
import `in`.srain.cube.views.ptr.PtrFrameLayout
import org.greenrobot.eventbus.EventBus

class GiftForNewRegisterFragment : BaseFragment<GiftForNewRegisterContract.Presenter>(),
        GiftForNewRegisterContract.View {

    /**
     * Keeps a copy of the latest list from the presenter; rendering reads the parameter passed to
     * updateGiftAcitvityData, not this field.
     */
    var giftActivityList: ArrayList<ActivityTask> = arrayListOf()
    /**
     * Inflated rows, matched by index to the task list and reused across refreshes while the task
     * count stays the same.
     */
    var giftItemView: ArrayList<View> = arrayListOf()
    /**
     * Set in init from the arguments, with an empty fallback when the argument is absent; sent
     * with every list request and claim.
     */
    var integralruleId: String = ""

    override fun createPresenter(): GiftForNewRegisterContract.Presenter {
        return GiftRegisterPresenterImpl(this)
    }

    /**
     * Clears before appending so the field holds only the latest response, then renders it.
     */
    override fun showAcitvityTaskList(activityTasts: List<ActivityTask>) {
        giftActivityList.clear()
        giftActivityList.addAll(activityTasts)
        updateGiftAcitvityData(activityTasts)
    }

    /**
     * Binds tasks to rows by position, so row i always shows task i.
     */
    fun updateGiftAcitvityData(activityTasts: List<ActivityTask>) {
        // Rebuild the item views only when the task count differs from the view count
        if (activityTasts.size != giftItemView.size) {
            giftItemView.clear()
            // Old rows are removed together with clearing giftItemView so the layout and the list
            // stay matched by index.
            view!!.findViewById<LinearLayout>(R.id.gift_tast_layout).removeAllViews()
            // For an empty list the range 0..-1 is empty, so the layout ends up with no rows.
            for (i in 0..(activityTasts.size - 1)) {
                val inflate = LayoutInflater.from(context).inflate(R.layout.item_new_register_tast, null)
                view!!.findViewById<LinearLayout>(R.id.gift_tast_layout).addView(inflate)
                giftItemView.add(inflate)
            }
        }
        // After a rebuild the sizes match, so activityTasts[i] is in range; for example, 3 tasks
        // with 3 existing rows skip the rebuild and only rebind the text.
        for (i in 0..(giftItemView.size - 1)) {
            val activityTaskItem = activityTasts[i]
            val giftItemViews = giftItemView[i]
            giftItemViews.findViewById<TextView>(R.id.tast_title).text = activityTaskItem.taskName
            // For a score of 10 this reads "+10积分".
            giftItemViews.findViewById<TextView>(R.id.tast_score).text = "+${activityTaskItem.score}积分"
            // Progress is built from three colored spans, grey for the brackets and maxTimes and
            // orange for completionTimes; 2 of 5 renders as (完成 2 /5).
            giftItemViews.findViewById<TextView>(R.id.tast_speed).text = Html.fromHtml("<font color='#a9a9a9'>(完成</font> <font color='#ff5600'>${activityTaskItem.completionTimes}</font> <font color='#a9a9a9'>/${activityTaskItem.maxTimes})</font>")
            val tvTastStatus = giftItemViews.findViewById<TextView>(R.id.tast_status)
            // A status other than 1, 2 or 3 changes nothing, so a reused row keeps the label and
            // style from its previous bind, and its click does nothing.
            val taskStatus = activityTaskItem.status
            when (taskStatus) {
                "1" -> {
                    tvTastStatus.text = "领取"
                    tvTastStatus.setBackgroundResource(R.drawable.bg_gift_orange_strok)
                    tvTastStatus.setTextColor(Color.parseColor("#ff5600"))
                }
                "3" -> {
                    tvTastStatus.text = "已领取"
                    tvTastStatus.setBackgroundResource(R.drawable.bg_gift_grey_navigation)
                    tvTastStatus.setTextColor(Color.parseColor("#ffffff"))
                }
                "2" -> {
                    tvTastStatus.text = "去做任务"
                    tvTastStatus.setBackgroundResource(R.drawable.bg_gift_orange_navigation)
                    tvTastStatus.setTextColor(Color.parseColor("#ffffff"))
                }
            }
            // The listener is replaced on each bind, so it captures this bind's task and status.
            tvTastStatus.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Status 1 claims points through the presenter when a token exists; a null
                    // taskId is sent as an empty string. Without a token it opens login, and the
                    // result comes back through onFragmentResult.
                    when (taskStatus) {
                        "1" -> if (UserSettings.hasToken()){
                            (presenter as GiftForNewRegisterContract.Presenter).getActivityPoints(integralruleId, activityTaskItem.taskId ?: "")

                        }else{
                            startForResult(LoginFragment.newInstance(), 1025)

                        }
                        "3" -> {
                            // Status 3 only sets the label again; no request is made.
                            tvTastStatus.text = "已领取"

                        }
                        "2" -> {
                            // Status 2 requires a token; without one it goes to login, like status
                            // 1.
                            if (UserSettings.hasToken()){
                                // taskIds 2, 4 and 9 switch to tab 1 and taskId 3 switches to tab
                                // 2. taskIds 7 and 8 both open MineTaskCenterFragment, and 1, 5
                                // and 6 open their own screens. Any other id does nothing.
                                when (activityTaskItem.taskId) {
                                    "1" -> startForResult(RiskDailyFragment(), 0)
                                    "2" -> {
                                        switchToHomeTab()
                                    }
                                    "3" -> {
                                        switchToSecondTab()

                                    }
                                    "4" -> {
                                        switchToHomeTab()
                                    }
                                    "5" -> {
                                        startForResult(CompanyCompareFragment(), 0)
                                    }
                                    "6" -> {
                                        showSearchStock()
                                    }
                                    "7" -> {
                                        startForResult(MineTaskCenterFragment(), 0)

                                    }
                                    "8" -> {

                                        startForResult(MineTaskCenterFragment(), 0)

                                    }
                                    "9" -> {
                                        switchToHomeTab()

                                    }
                                }
                            } else {
                                startForResult(LoginFragment.newInstance(), 1025)

                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * When hosted in MainActivity, preFragment must be a MainFragment or the cast throws.
     * Otherwise MainActivity is reached through ActivityStack after closing every activity but the
     * root.
     */
    private fun switchToHomeTab() {
        if (_mActivity is MainActivity) {
            (preFragment as MainFragment).switchTab(1)
            // With false, MainFragment stays on the stack and everything above it is popped.
            popTo(MainFragment::class.java, false)

            // Posted as sticky, so a subscriber that registers later still receives this payload.
            EventBus.getDefault().postSticky(ModePayload(0,8))
        } else {
            ActivityStack.getInstance().finishAllExceptRoot()
            ActivityStack.getActivity(MainActivity::class.java).let { (it as MainActivity).popTo(MainFragment::class.java, false) }
            // The tab is switched after popTo, so MainFragment is on top when the tab changes.
            ActivityStack.getActivity(MainActivity::class.java).let { ((it as MainActivity).mainFragment).switchTab(1) }
            EventBus.getDefault().postSticky(ModePayload(0,8))
        }
    }

    /**
     * Same flow as switchToHomeTab, but selects tab index 2.
     */
    private fun switchToSecondTab() {
        if (_mActivity is MainActivity) {
            (preFragment as MainFragment).switchTab(2)
            popTo(MainFragment::class.java, false)
            EventBus.getDefault().postSticky(ModePayload(0,8))
        } else {
            ActivityStack.getInstance().finishAllExceptRoot()
            ActivityStack.getActivity(MainActivity::class.java).let { (it as MainActivity).popTo(MainFragment::class.java, false) }
            ActivityStack.getActivity(MainActivity::class.java).let { ((it as MainActivity).mainFragment).switchTab(2) }
            EventBus.getDefault().postSticky(ModePayload(0,8))
        }
    }


    /**
     * Opens the search with source flag 1; picking a company opens RiskAtlasFragment for it.
     */
    private fun showSearchStock() {
        val frag = SearchStockFragment()
        frag.setSourceFlag(1)
        frag.setItemClickListener(SearchItemClickListener { companyBean, fragment ->
            val frag = RiskAtlasFragment.newInstance(
                    companyBean.cid,
                    companyBean.keyName,
                    companyBean.code,
                    false
            )
            // Starts the atlas from the root fragment of the search and pops that root, so going
            // back does not return to the search.
            FragmentUtils.findRootFragment(fragment).startWithPop(frag)
        })
        startForResult(frag, 0)
    }

    companion object {

        /**
         * A null id is still stored under the key; init then falls back to an empty string.
         */
        fun newInstance(integralruleId: String? = null): GiftForNewRegisterFragment {
            val fragment = GiftForNewRegisterFragment()
            val bundle = Bundle()
            bundle.putString("integralruleId", integralruleId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initStatusBarIfNecessary() {
        // Adds the status bar height to the header's top padding so the title sits below the
        // status bar.
        val statusBarHeight = ScreenUtils.getStatusBarHeight(BaseApplication.appContext)
        view!!.findViewById<FrameLayout>(R.id.fl_header_container)
                .setPadding(
                        view!!.findViewById<FrameLayout>(R.id.fl_header_container).paddingLeft,
                        view!!.findViewById<FrameLayout>(R.id.fl_header_container).paddingTop + statusBarHeight,
                        view!!.findViewById<FrameLayout>(R.id.fl_header_container).paddingRight,
                        view!!.findViewById<FrameLayout>(R.id.fl_header_container).paddingBottom)
        val title = view!!.findViewById<TextView>(R.id.tv_title)
        title.text = getString(R.string.gift_for_new_register)
    }

    override fun init() {
        val arg = arguments
        // Read before any refresh can fire, because each presenter call sends this value.
        integralruleId = arg?.getString("integralruleId") ?: ""
        view!!.findViewById<ImageView>(R.id.iv_left_arrow).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                _mActivity.onBackPressed()
            }
        })
        view!!.findViewById<ImageView>(R.id.activity_detail).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                start(GiftForRuleDetailFragment())
            }
        })
        // Starting a refresh calls RefreshBegin, which requests the list.
        setupPtr(view!!.findViewById<PtrFrameLayout>(R.id.srl_item_refresh), true)
        initRegsterButton()
        view!!.findViewById<ImageView>(R.id.register_now).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens signup with request code 1026; its result reloads the list in
                // onFragmentResult.
                startForResult(SignupFragment.newInstance(), 1026)

            }
        })
    }

    /**
     * The as? cast skips the request when the presenter is not of the contract type.
     */
    override fun RefreshBegin() {
        super.RefreshBegin()
        (presenter as? GiftForNewRegisterContract.Presenter)?.getActivityTaskList(integralruleId)
    }

    /**
     * Every result, whether from login, signup or a task screen, reloads the list and updates the
     * register button, since login state may have changed.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        (presenter as GiftForNewRegisterContract.Presenter).getActivityTaskList(integralruleId)
        initRegsterButton()

    }

    /**
     * The register image is hidden while a token exists and shown otherwise.
     */
    fun initRegsterButton() {
        if (UserSettings.hasToken())
            view!!.findViewById<ImageView>(R.id.register_now).visibility = View.GONE
        else
            view!!.findViewById<ImageView>(R.id.register_now).visibility = View.VISIBLE

    }

    /**
     * Reloads on every resume, including the first.
     */
    override fun onResume() {
        super.onResume()
        (presenter as GiftForNewRegisterContract.Presenter).getActivityTaskList(integralruleId)
    }

    /**
     * Reloads after a claim so the claimed task's new status and progress are shown.
     */
    override fun onActivityPotiontsGetSuccess(msg: String) {
        (presenter as GiftForNewRegisterContract.Presenter).getActivityTaskList(integralruleId)
        Toast.makeText(_mActivity, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * A failed claim only shows the message; the rows are left unchanged.
     */
    override fun onActivityPotiontsGetFail(msg: String) {
        Toast.makeText(_mActivity, msg, Toast.LENGTH_SHORT).show()
    }

    override fun showLoadComplete() {
        // Stops the pull-to-refresh indicator once the presenter reports the load is done.
        view!!.findViewById<PtrFrameLayout>(R.id.srl_item_refresh).refreshComplete()
    }

    override fun bindLayout() = R.layout.fragment_gift_for_new_register
}
