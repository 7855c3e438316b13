/*
 * Shows a company's news list in a RecyclerView and lets the user open, share, collect and like
 * items. loadData reads the cid argument, wires the adapter and click handling, then asks the
 * presenter for the first page. The presenter is a RiskListPresenter built with this fragment as
 * its callback, and results come back through the ListItemCallback methods below. Collect and like
 * toggles call showLoading and send a request keyed by the item id; on success the callbacks hide
 * the loading and post a NamedCode on EventBus. recieveEventBus passes NamedCode and FlaggedText
 * events to the adapter, which holds the per-row state.
 */
package com.fy.information.mvp.view.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.bean.CommonInformationBean;
import com.fy.information.bean.EmptyResult;
import com.fy.information.bean.InformationBean;
import com.fy.information.event.FlaggedText;
import com.fy.information.event.NamedCode;
import com.fy.information.event.ResultBase;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.home.ListItemContract;
import com.fy.information.mvp.presenter.home.RiskListPresenter;
import com.fy.information.mvp.view.MainFragment;
import com.fy.information.mvp.view.adapter.FreeSharesNewsAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseEventFragment;
import com.fy.information.mvp.view.detail.DetailFragment;
import com.fy.information.mvp.view.mine.LoginFragment;
import com.fy.information.utils.ShareUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.widgets.ListDividerDecoration;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：个股咨询Fragment
 */
public class FreeSharesNewsFragment extends BaseEventFragment implements ListItemContract.ListItemCallback {

    /**
     * Filled in by FreeSharesNewsFragment_ViewBinding after the fragment_freesharesnews layout is
     * inflated, so the field must stay non-private.
     */
    @BindView(R.id.rv_free_shares_news)
    RecyclerView rvFreeSharesNews;

    /**
     * newsList holds the last non-empty list from onItemHeader; cid is read in loadData and reused
     * for the list request and for collect requests.
     */
    private LinearLayoutManager layoutManager;
    private FreeSharesNewsAdapter newsAdapter;
    private List<InformationBean.CommonInformation> newsList = new ArrayList<>();
    private String cid;

    /**
     * Delegates to createListPresenter so the inherited presenter is a
     * ListItemContract.ListItemView, the type the request helpers below cast it to.
     */
    @Override
    public BaseContract.BaseView createPresenter() {
        return createListPresenter();
    }

    /**
     * Stores cid in the arguments bundle so it survives recreation; loadData reads it back under
     * the same "cid" key.
     */
    public static FreeSharesNewsFragment newInstance(String cid) {

        Bundle args = new Bundle();
        args.putString("cid", cid);
        FreeSharesNewsFragment fragment = new FreeSharesNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ListItemContract.ListItemView createListPresenter() {
        return new RiskListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_freesharesnews;
    }

    /**
     * Calls the base handler first, then routes row-state events to the adapter: NamedCode goes to
     * onStateChanged and FlaggedText to onRefreshEvent. Any other ResultBase type is left to the
     * base class.
     */
    @Override
    public void recieveEventBus(ResultBase event) {
        super.recieveEventBus(event);

        if (event instanceof NamedCode) {
            NamedCode info = (NamedCode) event;
            newsAdapter.onStateChanged(info);
        } else if (event instanceof FlaggedText) {
            FlaggedText refreshInfo = (FlaggedText) event;
            newsAdapter.onRefreshEvent(refreshInfo);
        }
    }

    @Override
    public void loadData() {
        // Runs after the view is bound, since it configures rvFreeSharesNews; the arguments must
        // carry cid as set by newInstance.
        cid = getArguments().getString("cid");

        layoutManager = new LinearLayoutManager(BaseApplication.appContext);
        newsAdapter = new FreeSharesNewsAdapter();
        rvFreeSharesNews.setLayoutManager(layoutManager);
        rvFreeSharesNews.addItemDecoration(new ListDividerDecoration(_mActivity));
        rvFreeSharesNews.setAdapter(newsAdapter);
        // One listener handles both whole-row taps and taps on child views; in each case the row
        // object is fetched from the adapter's data at the tapped position.
        rvFreeSharesNews.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opening detail goes through the grandparent fragment, so this fragment must sit
                // two levels below a MainFragment; the detail opens for result with request code 1
                // and an empty second argument.
                InformationBean.CommonInformation info = (InformationBean.CommonInformation) adapter.getData().get(position);
                ((MainFragment) getParentFragment().getParentFragment()).startForResult(DetailFragment.newInstance(info.getType(), "", info.get_id()), 1);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                InformationBean.CommonInformation info = (InformationBean.CommonInformation) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_share:
                        ShareUtils.showWebShareDialog(_mActivity, info.getUrl(), info.getTitle(), info.getSummary(),
                                null, info.getType(), info.get_id());
                        break;
                    // Collecting needs a token: without one the login page is started and no
                    // request is sent. With one, isCollect picks the direction: a collected item
                    // goes to requestExtra with its id only, otherwise requestAction sends type,
                    // cid and id.
                    case R.id.iv_collection:
                        if (!UserSettings.hasToken()) {
                            LoginFragment fragment = LoginFragment.newInstance();
                            ((MainFragment) getParentFragment().getParentFragment()).start(fragment);
                        } else {
                            showLoading();
                            if (info.isCollect()) {
                                requestExtra(info.get_id(), adapter, position);
                            } else {
                                requestAction(info.getType(), cid, info.get_id(), adapter, position);
                            }
                        }
                        break;
                    // The like icon and its count trigger the same toggle, and unlike collecting
                    // there is no token check. isThumbsUp true sends requestStatus, false sends
                    // requestFooter, both with type and id.
                    case R.id.iv_zan:
                    case R.id.tv_zan_count:
                        showLoading();
                        if (info.isThumbsUp()) {
                            requestStatus(info.getType(), info.get_id(), adapter, position);
                        } else {
                            requestFooter(info.getType(), info.get_id(), adapter, position);
                        }
                        break;
                }
            }
        });

        // Page 0 is the first request; nothing in this class asks for later pages.
        loadList(0);
    }

    @Override
    public void onItemHeader(CommonInformationBean data) {
        // Replaces the list only when the response has at least one item, so an empty reply leaves
        // the rows already shown in place.
        if (data != null && data.getData().size() > 0) {
            newsList = data.getData();
            newsAdapter.setNewData(newsList);
        }
    }

    @Override
    public void onItemBound(EmptyResult data, BaseQuickAdapter adapter, int position) {
        // The position is the one captured at click time, so the id is taken from whatever item
        // sits at that index when the response arrives. After the collect_success toast, a
        // NamedCode with that id and code 7 is posted.
        hideLoading();
        showToast(getResources().getString(R.string.collect_success));
        InformationBean.BaseInformation info = (InformationBean.BaseInformation) adapter.getData().get(position);
        EventBus.getDefault().post(new NamedCode(info.get_id(), 7));
    }

    @Override
    public void onItemExtra(EmptyResult data, BaseQuickAdapter adapter, int position) {
        // Same pattern as onItemBound, but with the cancle_collect_success message and code 8.
        hideLoading();
        showToast(getResources().getString(R.string.cancle_collect_success));
        InformationBean.BaseInformation info = (InformationBean.BaseInformation) adapter.getData().get(position);
        EventBus.getDefault().post(new NamedCode(info.get_id(), 8));
    }

    @Override
    public void onItemFooter(EmptyResult data, BaseQuickAdapter adapter, int position) {
        // No toast here; only a NamedCode with the item id and code 9 is posted.
        hideLoading();

        InformationBean.BaseInformation info = (InformationBean.BaseInformation) adapter.getData().get(position);
        EventBus.getDefault().post(new NamedCode(info.get_id(), 9));
    }

    @Override
    public void onItemStatus(EmptyResult data, BaseQuickAdapter adapter, int position) {
        // Also silent; posts a NamedCode with the item id and code 16.
        hideLoading();

        InformationBean.BaseInformation info = (InformationBean.BaseInformation) adapter.getData().get(position);
        EventBus.getDefault().post(new NamedCode(info.get_id(), 16));
    }

    private void loadList(int page) {
        // For example, with cid "123" the request carries sign, cid="123" and pageSize=3, and the
        // page number is passed separately to showItemAt.
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("cid", cid);
        params.put("pageSize",3);
        ((ListItemContract.ListItemView) presenter).showItemAt(params, page);
    }

    private void requestAction(String type, String cid, String id, BaseQuickAdapter adapter, int position) {
        // Each request helper builds a fresh map that starts with the user signature. It hands the
        // map to the presenter together with the adapter and position, so the callback can find
        // the row again.
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("type", type);
        params.put("cid", cid);
        params.put("id", id);
        ((ListItemContract.ListItemView) presenter).showItemAction(params, adapter, position);
    }

    private void requestExtra(String id, BaseQuickAdapter adapter, int position) {
        // Unlike requestAction, only sign and id are sent.
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("id", id);
        ((ListItemContract.ListItemView) presenter).showItemExtra(params, adapter, position);
    }

    private void requestFooter(String type, String id, BaseQuickAdapter adapter, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("type", type);
        params.put("id", id);
        ((ListItemContract.ListItemView) presenter).showItemFooter(params, adapter, position);
    }

    private void requestStatus(String type, String id, BaseQuickAdapter adapter, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("type", type);
        params.put("id", id);
        ((ListItemContract.ListItemView) presenter).showItemStatus(params, adapter, position);
    }
}
