/*
 * Shows the detail page for one item whose id arrives in the fragment arguments. loadData wires
 * the click listeners and the related-items list, places the inherited webView inside flX5web and
 * sends the detail request through the presenter. onDetailLoaded fills the title, date, summary,
 * HTML body and related list, then switches the page state layout from loading to content. The
 * type, url, title and summary fields are set only by a successful detail response, and collect
 * and share read them afterwards. Collect sends one of two presenter requests according to
 * isCollected, and the two collect callbacks flip the button and set a fragment result.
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
import com.fy.information.mvp.contract3.NewsContract;
import com.fy.information.mvp.presenter.list.ChannelTabPresenter;
import com.fy.information.mvp.view.adapter.RelationInformationAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseTitleWebFragment;
import com.fy.information.mvp.view.detail.DetailFragment;
import com.fy.information.mvp.view.mine.LoginFragment;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.ShareUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.utils.AssetReader;
import com.fy.information.widgets.PageStateLayout;
import com.fy.information.widgets.DividerItemDecoration;
import com.fy.information.widgets.TopIconSpan;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RiskSpecialDetailFragment extends BaseTitleWebFragment implements NewsContract.NewsModelContract,View.OnClickListener{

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
    private LinearLayoutManager layoutManager;
    private RelationInformationAdapter relationAdapter;
    /**
     * Tracks what the collect button currently shows. Only showCollected and showUncollected
     * change it, and onClick uses it to choose between collecting and cancelling.
     */
    private boolean isCollected;
    private boolean hasFetched = false;
    /**
     * url, title, summary and type stay null until a successful detail response fills them, so
     * sharing before then passes nulls to the share dialog.
     */
    private String url;
    private String title;
    private String summary;
    private String cid;
    private String type;
    private String id;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_riskspecialdetail;
    }

    /**
     * The given string is stored under the "id" key, which loadData reads as the item id for the
     * detail, collect, cancel and share actions.
     */
    public static RiskSpecialDetailFragment newInstance(String tittle) {
        RiskSpecialDetailFragment riskSpecialDetailFragment = new RiskSpecialDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", tittle);
        riskSpecialDetailFragment.setArguments(bundle);
        return riskSpecialDetailFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The page starts in its loading state. Only a successful response with non-null data
        // calls showContent, so a failed status or null data leaves the loading view showing.
        pslRiskspecialdetail.showLoading();
    }

    @Override
    public NewsContract.NewsViewContract createPresenter() {
        return newPresenter();
    }

    public NewsContract.NewsViewContract newPresenter() {
        return new ChannelTabPresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Adds the status bar height to the title bar's existing top padding, pushing its content
        // below the status bar while the other three paddings stay as they were.
        rlTittlebar.setPadding(rlTittlebar.getPaddingLeft(), ScreenUtils.getStatusBarHeight(BaseApplication.appContext) + rlTittlebar.getPaddingTop(),
                rlTittlebar.getPaddingRight(), rlTittlebar.getPaddingBottom());

    }

    @Override
    public void loadData() {
        // The id is read first because requestDetail below and the later collect, cancel and share
        // actions all send it.
        id = getArguments().getString("id");

        ivBack.setOnClickListener(this);
        llCollection.setOnClickListener(this);
        llShare.setOnClickListener(this);

        relationAdapter = new RelationInformationAdapter();
        layoutManager = new LinearLayoutManager(BaseApplication.appContext);
        rvRelationInformation.setLayoutManager(layoutManager);
        rvRelationInformation.addItemDecoration(new DividerItemDecoration(BaseApplication.appContext));
        rvRelationInformation.setAdapter(relationAdapter);

        rvRelationInformation.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked related item's type, cid and id are passed on to open the general
                // detail page.
                RelationGroupBean.RelationGroup.RelationItem item = (RelationGroupBean.RelationGroup.RelationItem) (relationAdapter.getItem(position));
                start(DetailFragment.newInstance(item.getType(),item.getCid(),item.getId()));
            }
        });
        // Inserts the inherited web view as the first child of flX5web, beneath any other
        // children, so the HTML body renders inside the scrolling page.
        flX5web.addView(this.webView,0);

        requestDetail(id);
    }

    private void requestDetail(String id){
        // Detail requests carry only the user signature and the item id; the response is consumed
        // by onDetailLoaded.
        Map<String, Object> options = new HashMap<>();
        options.put("sign", UserSettings.getSignature());
        options.put("id", id);
        ((NewsContract.NewsViewContract) presenter).loadPunditRecommend(options);
    }

    @Override
    public void onDetailLoaded(RelationGroupBean relationGroupBean) {
        // A non-success status or null data leaves every field and view untouched.
        if (isSuccess(relationGroupBean.getStatus())){
            if (relationGroupBean.getData() != null){
                type = relationGroupBean.getData().getType();
                url = relationGroupBean.getData().getUrl();
                title = relationGroupBean.getData().getTitle();
                summary = relationGroupBean.getData().getSummary();
                // Share and collect are made clickable here, once the fields they send have been
                // filled.
                llShare.setClickable(true);
                llCollection.setClickable(true);

                tvRiskTittle.setText(relationGroupBean.getData().getTitle());
                // The summary is formatted into the head_image_text string resource. Its first
                // three characters then carry a TopIconSpan built from ic_abstract with 3dp
                // spacing, so the formatted text must be at least three characters long or setSpan
                // throws.
                String giveMoney = String.format(BaseApplication.appContext.getString(R.string.head_image_text), relationGroupBean.getData().getSummary());
                SpannableString spannableString = new SpannableString(giveMoney);
                TopIconSpan span = new TopIconSpan(BaseApplication.appContext, R.mipmap.ic_abstract);
                span.setSpacing(DisplayUtils.dpToPx(BaseApplication.appContext,3.0F));
                spannableString.setSpan(span, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvAbstract.setText(spannableString);
                tvRiskTime.setText(relationGroupBean.getData().getDate());
                // A null contents list skips loadContent, so the web view gets no body.
                if (relationGroupBean.getData().getContents() != null)
                    loadContent(relationGroupBean.getData().getContents());
                if (relationGroupBean.getData().isCollect()){
                    showCollected();
                }else {
                    showUncollected();
                }if (relationGroupBean.getData().getRelations() != null && relationGroupBean.getData().getRelations().size() > 0){
                    relationAdapter.setNewData(relationGroupBean.getData().getRelations());
                }else {
                    tvRelationInformation.setVisibility(View.GONE);
                }
                pslRiskspecialdetail.showContent();
            }
        }
    }

    @Override
    public void onCollected(EmptyResult emptyResult) {
        // The loading dialog shown in onClick is dismissed whether or not the request succeeded.
        // On failure the button keeps its previous state and no result is set.
        dismissAllDialogs();
        if (isSuccess(emptyResult.getStatus())){
            //收藏成功，关闭dialog
            showTipDialog(getResources().getString(R.string.collect_success));
            showCollected();
            // Result codes 257 and 258 let whoever receives this fragment's result tell a new
            // collect apart from a cancel.
            setFragmentResult(257, null);
        }
    }

    @Override
    public void onCollectCanceled(EmptyResult emptyResult) {
        dismissAllDialogs();
        if (isSuccess(emptyResult.getStatus())){
            //取消收藏成功
            showTipDialog(getResources().getString(R.string.cancle_collect_success));
            showUncollected();
            setFragmentResult(258, null);
        }
    }

    private void loadContent(List<String> contentList) {
        // Joins every content fragment in order with no separator. Each occurrence of the text
        // insertcontent in the infoDetail.html asset is then replaced with the joined string, so
        // an empty list yields an empty body.
        StringBuffer sb = new StringBuffer();
        for (String content : contentList) {
            sb.append(content);
        }
        String content = sb.toString();
        String baseHtml = AssetReader.readAsset("infoDetail.html", BaseApplication.appContext);
        String html = baseHtml.replace("insertcontent", content);
        // The asset base URL lets relative references inside the template resolve against the
        // app's asset folder.
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8",null);
    }

    private void requestCollect(int requestCode) {
        // Collect sends type, cid and id along with the signature, while the cancel request below
        // sends only the signature and id. Both pass requestCode through to the presenter.
        Map<String, Object> options = new HashMap<>();
        options.put("sign", UserSettings.getSignature());
        options.put("type", type);
        options.put("cid", cid);
        options.put("id", id);
        ((NewsContract.NewsViewContract) presenter).loadPunditRecommendList(options, requestCode);
    }

    private void requestCancelCollect(int requestCode) {
        Map<String, Object> options = new HashMap<>();
        options.put("sign", UserSettings.getSignature());
        options.put("id", id);
        ((NewsContract.NewsViewContract) presenter).loadPunditRecommendHistory(options, requestCode);
    }

    /**
     * Sets the flag together with the icon and label, so isCollected and the visible button state
     * stay in step.
     */
    private void showCollected() {
        isCollected = true;
        ivCollection.setImageResource(R.mipmap.ic_collected);
        tvCollection.setText(R.string.collected);
    }

    private void showUncollected() {
        isCollected = false;
        ivCollection.setImageResource(R.mipmap.ic_collection);
        tvCollection.setText(R.string.collection);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                _mActivity.onBackPressed();
                break;
            case R.id.ll_collect:
                // Without a token the login page opens and no request is sent, so no loading
                // dialog is left waiting.
                if (!UserSettings.hasToken()) {
                    LoginFragment login = LoginFragment.newInstance();
                    start(login);
                    return;
                }
                // This dialog is closed by dismissAllDialogs in onCollected and onCollectCanceled.
                showLoadingDialog();
                if (isCollected){
                    requestCancelCollect(1);
                }else {
                    requestCollect(1);
                }
                break;
            case R.id.ll_share://share
                // Shares the url, title, summary and type captured from the detail response, along
                // with the item id.
                ShareUtils.showWebShareDialog(_mActivity, url,title,summary,null,type,id);
                break;
            default:
                break;
        }
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        // The web view's layout params are full width with wrap-content height, so its height
        // follows the page inside the NestedScrollView.
        return new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onJsCall(Uri uri) {

    }

    @Override
    public void onPageFinish() {
        // Hides the overlay that onPageLoadStart showed and returns the scroll view to the top
        // once the body has loaded.
        dialogContainer.setVisibility(View.GONE);
        ntsRisk.scrollTo(0,0);
    }

    @Override
    public void onPageLoadStart(){
        dialogContainer.setVisibility(View.VISIBLE);
    }

}
