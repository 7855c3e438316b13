/*
 * Shows one risk report in detail: loadData wires the click handlers and the related-items list,
 * puts the webView field into flX5web, and asks the presenter for the report keyed by the "id"
 * argument. The presenter answers through showDetail, which stores type, url, title and summary
 * for later share and collection requests, fills the header, picks the title-bar text from
 * subType, loads the HTML contents into the web view and sets the collection state. Collect and
 * cancel taps go to the presenter and come back through onCollectResult and onCancelCollectResult,
 * which flip the shared collected flag that the next tap reads. Returning from login with result
 * code 1025 requests the detail again.
 */
package com.fy.information.mvp.view.risk;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.bean.EmptyResult;
import com.fy.information.bean.RelationGroupBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.risk.RiskSpecialDetailContract;
import com.fy.information.mvp.presenter.list.ChannelListPresenter;
import com.fy.information.mvp.view.adapter.RelationInformationAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseTitleWebFragment;
import com.fy.information.mvp.view.detail.DetailFragment;
import com.fy.information.mvp.view.mine.LoginFragment;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.ShareUtils;
import com.fy.information.utils.AssetReader;
import com.fy.information.utils.UserSettings;
import com.fy.information.widgets.IconSpans;
import com.fy.information.widgets.PageStateLayout;
import com.fy.information.widgets.DividerItemDecoration2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RiskReportDetailFragment extends BaseTitleWebFragment
        implements View.OnClickListener, RiskSpecialDetailContract.RiskSpecialDetailViewContract {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.rl_tittlebar)
    RelativeLayout rlTittlebar;
    @BindView(R.id.tv_risk_tittle)
    TextView tvRiskTittle;
    @BindView(R.id.tv_risk_time)
    TextView tvRiskTime;
    @BindView(R.id.tv_abstract)
    TextView tvAbstract;
    @BindView(R.id.tv_relation_information)
    TextView tvRelationInformation;
    @BindView(R.id.fl_x5web)
    FrameLayout flX5web;
    @BindView(R.id.rv_relation_information)
    RecyclerView rvRelationInformation;
    @BindView(R.id.psl_riskspecialdetail)
    PageStateLayout pslRiskspecialdetail;
    @BindView(R.id.nts_risk)
    NestedScrollView ntsRisk;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.ll_collect)
    LinearLayout llCollection;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.dialog_container)
    FrameLayout dialogContainer;

    /**
     * Mirrors the collection icon; onClick reads it to choose between a cancel and an add request,
     * and only showCollected and showUncollected change it.
     */
    private boolean collected = false;

    /**
     * Read from the arguments in loadData and sent with every detail, collect and cancel request.
     */
    private String articleId;
    /**
     * Set from the detail response and sent with collect and share requests; null until showDetail
     * succeeds.
     */
    private String type;
    /**
     * Sent as the "cid" value of the collect request.
     */
    private String cid;

    private int subType; // 风讯特快 2  日讯 3   周讯 4

    private RelationInformationAdapter relationAdapter;
    private LinearLayoutManager layoutManager;
    private boolean dataLoaded = false;


    private String title;       //标题
    private String summary;     //摘要
    /**
     * Like title and summary, this stays null until a successful showDetail, and the share dialog
     * reads all three.
     */
    private String url;          //专题分享的网页的url


    /**
     * Stores the id under the "id" key that loadData later reads back, so loadData depends on the
     * fragment being built here.
     */
    public static RiskReportDetailFragment newInstance(String riskSpecialId) {
        RiskReportDetailFragment fragment = new RiskReportDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", riskSpecialId);
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_riskspecialdetail;
    }


    @Override
    public BaseContract.Presenter createPresenter() {
        // initWebView's return type ensures the presenter implements
        // RiskSpecialDetailContract.Presenter, which the casts in the request methods rely on.
        return initWebView();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loading state stays until showDetail calls showContent; a failed response returns
        // early and leaves it showing.
        pslRiskspecialdetail.showLoading();

    }

    public RiskSpecialDetailContract.Presenter initWebView() {
        return new ChannelListPresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Adds the status bar height to the top padding so the title bar content sits below the
        // status bar.
        rlTittlebar.setPadding(
                rlTittlebar.getPaddingLeft(),
                rlTittlebar.getPaddingTop() + ScreenUtils.getStatusBarHeight(BaseApplication.appContext),
                rlTittlebar.getPaddingRight(),
                rlTittlebar.getPaddingBottom());

    }

    @Override
    public void loadData() {
        articleId = getArguments().getString("id");

        ivBack.setOnClickListener(this);
        llCollection.setOnClickListener(this);
        llShare.setOnClickListener(this);

        //标签相关信息
        relationAdapter = new RelationInformationAdapter();
        layoutManager = new LinearLayoutManager(BaseApplication.appContext);
        rvRelationInformation.setLayoutManager(layoutManager);
        rvRelationInformation.addItemDecoration(new DividerItemDecoration2(BaseApplication.appContext, 1));
        rvRelationInformation.setAdapter(relationAdapter);


        // Opens the tapped related item's own detail page with that item's type, cid and id.
        rvRelationInformation.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                RelationGroupBean.RelationGroup.RelationItem item = (RelationGroupBean.RelationGroup.RelationItem) relationAdapter.getItem(position);
                start(DetailFragment.newInstance(item.getType(), item.getCid(), item.getId()));
            }
        });

        // Index 0 places the web view beneath any other children of flX5web.
        flX5web.addView(webView, 0);

        requestDetail(articleId);
    }

    /**
     * Sends the sign and the report id; the answer arrives through showDetail.
     */
    private void requestDetail(String sid) {
        Map<String, String> map = new HashMap<>();
        map.put("sign", UserSettings.getSign());
        map.put("id", sid);

        ((RiskSpecialDetailContract.Presenter) presenter).loadDetail(map);
    }

    @Override
    public void showDetail(RelationGroupBean relationGroupBean) {

        // A failed status or missing data leaves every stored field and view as it was.
        if (!isRequestSuccess(relationGroupBean.getStatus()) || relationGroupBean.getData() == null) {
            return;
        }

        type = relationGroupBean.getData().getType();
        //取这个url给分享用
        url = relationGroupBean.getData().getUrl();
        //获取标题
        title = relationGroupBean.getData().getTitle();
        //获取摘要
        summary = relationGroupBean.getData().getSummary();

        //绑定分享事件
        llShare.setClickable(true);
        //绑定收藏事件
        llCollection.setClickable(true);

        //显示标题
        tvRiskTittle.setText(relationGroupBean.getData().getTitle());

        //获取详情的类型
        subType = relationGroupBean.getData().getSubType();
        //风讯特快 2  日讯 3   周讯 4
        switch (subType) {
            // Subtype 2 is the only one that shows the abstract.
            case 2:
                tvTittle.setText(getString(R.string.risk_special_detail));
                //填入摘要内容
                String result1 = String.format(BaseApplication.appContext.getString(R.string.head_image_text), summary);
                SpannableString msp1 = new SpannableString(result1);
                IconSpans.TopIconSpan imageSpan1 = new IconSpans.TopIconSpan(BaseApplication.appContext, R.mipmap.ic_abstract);
                //格式化文字
                imageSpan1.setTopMargin(DisplayUtils.dpToPx(BaseApplication.appContext, 3.0F));
                // The icon span replaces the first three characters of the formatted text, so the
                // head_image_text format must begin with three characters reserved for the icon.
                msp1.setSpan(imageSpan1, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                tvAbstract.setText(msp1);
                break;
            // Subtypes 3 and 4 hide the abstract, and any other value leaves the title bar text
            // and abstract as the layout defines them.
            case 3:
                tvTittle.setText(getString(R.string.risk_daynews_detail));
                tvAbstract.setVisibility(View.GONE);
                break;
            case 4:
                tvTittle.setText(getString(R.string.risk_weeknews_detail));
                tvAbstract.setVisibility(View.GONE);
                break;
            default:
        }

        //显示时间
        tvRiskTime.setText(relationGroupBean.getData().getDate());

        //显示内容

        if (relationGroupBean.getData().getContents() != null) {
            // With null contents the web view is never loaded, so onPageFinish does not run for
            // this response.
            loadContent(relationGroupBean.getData().getContents());
        }

        //是否收藏了

        if (relationGroupBean.getData().isCollect()) {
            showCollected();

        } else {
            showUncollected();
        }

        //是否有相关信息
        if (relationGroupBean.getData().getRelations() != null && relationGroupBean.getData().getRelations().size() > 0) {
            // A non-empty list replaces the adapter data; otherwise only the section label is
            // hidden and the list keeps its current data.
            relationAdapter.setNewData(relationGroupBean.getData().getRelations());
        } else {
            tvRelationInformation.setVisibility(View.GONE);
        }

        //显示
        pslRiskspecialdetail.showContent();


    }

    /**
     * The loading dialog is hidden whatever the outcome; only a success changes the icon and flag,
     * and it reports result code 257 to the caller.
     */
    @Override
    public void onCollectResult(EmptyResult result) {
        hideLoadingDialog();

        if (isRequestSuccess(result.getStatus())) {
            showTipDialog(getResources().getString(R.string.collect_success));
            showCollected();
            setFragmentResult(257, null);
        }
    }

    /**
     * Mirrors onCollectResult, reporting result code 258 on success and otherwise leaving the
     * state unchanged.
     */
    @Override
    public void onCancelCollectResult(EmptyResult result) {
        hideLoadingDialog();
        if (isRequestSuccess(result.getStatus())) {
            showTipDialog(getResources().getString(R.string.cancle_collect_success));
            showUncollected();
            setFragmentResult(258, null);
        }
    }


    /**
     * Joins the HTML fragments in order and substitutes them for every "insertcontent" marker in
     * the infoDetail.html asset; for example, ["<p>a</p>", "<p>b</p>"] becomes "<p>a</p><p>b</p>".
     */
    private void loadContent(List<String> contents) {
        StringBuffer buffer = new StringBuffer();
        for (String item : contents) {
            buffer.append(item);
        }
        String htmlData = buffer.toString();

        String html = AssetReader.readAsset("infoDetail.html", BaseApplication.appContext);
        html = html.replace("insertcontent", htmlData);
        // The asset base URL lets relative references inside the template resolve against the
        // app's assets folder.
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }


    /**
     * disposeIndex is passed through to the presenter unchanged; type must already be set by
     * showDetail.
     */
    private void requestCollect(int disposeIndex) {
        Map<String, String> map = new HashMap<>();
        map.put("sign", UserSettings.getSign());
        map.put("type", type);
        map.put("cid", cid);
        map.put("id", articleId);

        ((RiskSpecialDetailContract.Presenter) presenter).addCollection(map, disposeIndex);
    }

    /**
     * Unlike the add request, cancelling sends only the sign and the report id.
     */
    private void requestCancelCollect(int disposeIndex) {
        Map<String, String> map = new HashMap<>();
        map.put("sign", UserSettings.getSign());
        map.put("id", articleId);

        ((RiskSpecialDetailContract.Presenter) presenter).cancelCollection(map, disposeIndex);
    }


    /**
     * Keeps the flag and the icon and label in step so the next tap picks the right request.
     */
    private void showCollected() {
        collected = true;
        ivCollection.setImageResource(R.mipmap.ic_collected);
        tvCollection.setText(R.string.collected);
    }

    private void showUncollected() {
        collected = false;
        ivCollection.setImageResource(R.mipmap.ic_collection);
        tvCollection.setText(R.string.collection);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                //回上个页面
                _mActivity.onBackPressed();
                break;

            case R.id.ll_collect:
                //判断有没有登录，没有登录不能收藏，转入登录页面
                if (!UserSettings.isLogin()) {
                    // The reload in onFragmentResult runs only if the login screen returns result
                    // code 1025.
                    startForResult(LoginFragment.newInstance(), 1025);
                    return;
                }

                // The dialog opened here is hidden again in onCollectResult or
                // onCancelCollectResult.
                showLoadingDialog();
                //用显示的图标状态来判断该进行哪种操作
                if (collected) {
                    requestCancelCollect(1);
                } else {
                    requestCollect(1);
                }
                break;

            case R.id.ll_share:
                // Shares the url, title, summary and type stored by the last successful
                // showDetail.
                ShareUtils.showWebShareDialog(_mActivity, url, title, summary, null, type, articleId);
                break;

            default:
        }
    }

    @Override
    public void onJsCall(Uri uri) {

    }

    @Override
    public void onPageLoadStart() {
        // dialogContainer stays visible from the start of the page load until onPageFinish.
        dialogContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinish() {
        dialogContainer.setVisibility(View.GONE);
        // Scrolls back to the top once the page is finished, so the view starts at the header
        // rather than wherever the scroll view was left.
        ntsRisk.scrollTo(0, 0);
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        // Full width and content height, so the web view's height follows its page inside the
        // scroll view.
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        if (resultCode == 1025) {
            // Requesting the detail again after login refreshes the collection state for the newly
            // signed-in user.
            requestDetail(articleId);
        }
    }


}
