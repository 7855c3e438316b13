/*
 * Shows risk dailies as a horizontally paged list and can open at a requested date.
 * initOnCreateView reads the id and date arguments and builds the adapter. init then asks the
 * presenter for the list, which answers through onSetNewDaily. Reaching the last item asks for
 * more, which answers through onAddDaily. The share button wraps an item's contents in an HTML
 * page and opens a DailyPreviewFragment. initOnCreateView must run before init, because init uses
 * the adapter it creates.
 */
package com.fy.information.mvp.view.home

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.PagerSnapHelper
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fy.information.R
import com.fy.information.bean.Information2
import com.fy.information.mvp.contract.home.RiskDailyContract
import com.fy.information.mvp.presenter.home.RiskDailyPresenter
import com.fy.information.mvp.view.adapter.RiskDailyAdapter
import com.fy.information.mvp.view.base.BaseApplication
import com.fy.information.mvp.view.base.BaseFragment
import com.fy.information.utils.AssetReader
import com.fy.information.utils.ScreenUtils
import kotlinx.android.synthetic.main.fragment_riskdaily.*

class RiskDailyFragment : BaseFragment<RiskDailyContract.Presenter>(), RiskDailyContract.View{

    override fun createPresenter(): RiskDailyContract.Presenter = RiskDailyPresenter(this)

    // Passed unchanged to every getDailyList and loadMoreContent call; it stays null when no
    // argument was set.
    private var id:String? = null
    // Timestamp of the daily to show first; 0 means there is no target, and findDatePosition then
    // returns 0.
    private var date:Long = 0
    private lateinit var mLinearLayoutManager:LinearLayoutManager
    private lateinit var mRiskDailyAdapter:RiskDailyAdapter

    override fun initStatusBarIfNecessary() {
        super.initStatusBarIfNecessary()
        //安全区域
        ll_root.setPadding(ll_root.paddingLeft, ((ScreenUtils.getStatusBarHeight(BaseApplication.appContext)+ll_root.paddingTop)), ll_root.paddingRight, ll_root.paddingBottom)
    }

    override fun initOnCreateView() {
        id = arguments?.getString("id")
        // Bundle.getLong yields 0 for a missing key, and the elvis covers missing arguments, so
        // either case means no target date.
        date = arguments?.getLong("date") ?: 0L

        iv_back.setOnClickListener {
            _mActivity.onBackPressed()
        }
        mRiskDailyAdapter = RiskDailyAdapter(null)
        // reverseLayout is true, so index 0 is placed at the end opposite the usual start, and
        // stackFromEnd anchors the items to that end.
        mLinearLayoutManager = LinearLayoutManager(BaseApplication.appContext,LinearLayoutManager.HORIZONTAL,true).apply {
            stackFromEnd = true
        }

        // View type 0 keeps no holders in the pool, so such views are created anew instead of
        // being reused.
        rv_daily.recycledViewPool.setMaxRecycledViews(0, 0)

        setupRecyclerView(rv_daily, this.mLinearLayoutManager, this.mRiskDailyAdapter, null, null, object : OnItemClickListener(){
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

            }

            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.onItemChildClick(adapter, view, position)
                val item = mRiskDailyAdapter.getItem(position)
                when(view?.id){
                    R.id.tv_share -> {
                        // The three String? arguments select the DailyPreviewFragment overload of
                        // newInstance, not the id/date one that builds this fragment.
                        start(newInstance(constructHtml(item!!.contents), item.ymd, item.id))
                    }
                    R.id.tv_go_top -> {
                        rv_daily.scrollToPosition(0)
                    }
                }
            }
        }, object : RecyclerView.OnScrollListener(){
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(view, dx, dy)
                // Checked on every scroll callback, so loading is requested whenever findLastVisibleItemPosition() equals
                // the last adapter index.
                if(mLinearLayoutManager.findLastVisibleItemPosition() == (mRiskDailyAdapter.data.size - 1)){
                    //加载
                    presenter?.loadMoreContent(id)
                }
            }
        })
        // Makes each fling settle on a single item, so every daily behaves like a page.
        PagerSnapHelper().attachToRecyclerView(rv_daily)
    }

    override fun init() {
        presenter?.getDailyList(id)
        setupListAdapter(rv_daily, mRiskDailyAdapter, R.id.fl_container)
        multiStateView.setRetryListener {
            multiStateView.showContent()
            presenter?.getDailyList(id)
        }
    }


    override fun onSetNewDaily(dailies: List<Information2>) {
        mRiskDailyAdapter.setNewData(dailies)
        //跳到指定日期
        rv_daily.scrollToPosition(findDatePosition(dailies))
    }

    // Walks backwards from the end, so with duplicate dates the highest index wins. Example: with
    // three items and a match at index 1, the first step returns index 2 and the next returns
    // index 1, whose nextIndex() is 1. It returns -1 if nothing matches.
    private fun findDatePosition(dailies: List<Information2>): Int{
        if(date == 0L){
            return 0
        }else{
            val listIterator = dailies.listIterator(dailies.size)
            while (listIterator.hasPrevious()){
                val daily = listIterator.previous()
                if(daily.date == date){
                    return listIterator.nextIndex()
                }
            }
        }
        return -1
    }

    // hasNextData chooses between the adapter's addData and addEndData.
    override fun onAddDaily(dailies: List<Information2>, hasNextData: Boolean) {
        if(hasNextData){
            mRiskDailyAdapter.addData(dailies as MutableList<Information2>)
        }else{
            mRiskDailyAdapter.addEndData(dailies)
        }
    }

    // Joins contents in order with no separator and substitutes the result for every
    // case-sensitive "insertcontent" in the RiskDaily.html asset.
    private fun constructHtml(contents:List<String>):String{
        val sb = StringBuffer()
        contents.forEach {
            sb.append(it)
        }
        val html = AssetReader.readAsset("RiskDaily.html", BaseApplication.appContext)
        return html.replace("insertcontent", sb.toString(), false)
    }

    override fun bindLayout(): Int {
        return R.layout.fragment_riskdaily
    }
}
