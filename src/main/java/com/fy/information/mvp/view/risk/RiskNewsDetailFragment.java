/*
 * Shows one risk news item. The id from newInstance is sent with the user signature to the
 * presenter. onDetailLoaded then fills the header, title and date, renders the content list into
 * an HTML template in the base class's web view, and sets the collect button state. After
 * construction the collected flag is changed only by showCollected and showUncollected, and it
 * decides whether a tap on the collect row sends a collect or a cancel request. The type, url,
 * title and summary fields come from the loaded detail and are reused by share and collect.
 */
package com.fy.information.mvp.view.risk;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fy.information.R;
import com.fy.information.bean.EmptyResult;
import com.fy.information.bean.RelationGroupBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract3.ReadContract;
import com.fy.information.mvp.presenter.list.TypedMapPresenter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseTitleWebFragment;
import com.fy.information.mvp.view.mine.LoginFragment;
import com.fy.information.utils.AssetReader;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.ShareUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.widgets.PageStateLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RiskNewsDetailFragment extends BaseTitleWebFragment
        implements View.OnClickListener, ReadContract.ReadModelContract {
    private boolean collected = false;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_risk_tittle)
    TextView tvRiskTittle;
    @BindView(R.id.tv_risk_time)
    TextView tvRiskTime;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.fl_x5web)
    FrameLayout flX5web;
    @BindView(R.id.psl_riskspecialdetail)
    PageStateLayout pslRiskspecialdetail;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.nts_risk)
    NestedScrollView ntsRisk;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_collect)
    LinearLayout llCollection;
    @BindView(R.id.dialog_container)
    FrameLayout dialogContainer;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.rl_tittlebar)
    RelativeLayout rlTittlebar;
    /**
     * These are filled in onDetailLoaded; before that they are null, and share passes them on as
     * they are.
     */
    private String title;
    private String url;
    private String summary;
    private String categoryId;
    private String type;
    private String newsId;


    @Override
    public ReadContract.ReadViewContract createPresenter() {
        return initWebView();
    }

    // Creates the presenter that loads and collects the news detail
    public ReadContract.ReadViewContract initWebView() {
        return new TypedMapPresenter(this);
    }

    /**
     * Stores the news id under the key "id", which loadData reads back; without this factory
     * getArguments() would be null when loadData runs.
     */
    public static RiskNewsDetailFragment newInstance(String id) {
        RiskNewsDetailFragment fragment = new RiskNewsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pslRiskspecialdetail.showLoading();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Adds the status bar height to the title bar's own top padding so the bar's content sits
        // below the status bar.
        rlTittlebar.setPadding(rlTittlebar.getPaddingLeft(), ScreenUtils.getStatusBarHeight(BaseApplication.appContext) + rlTittlebar.getPaddingTop(),
                rlTittlebar.getPaddingRight(), rlTittlebar.getPaddingBottom());
    }

    @Override
    public void loadData() {
        newsId = getArguments().getString("id");
        ivBack.setOnClickListener(this);
        llCollection.setOnClickListener(this);
        llShare.setOnClickListener(this);

        // Index 0 puts the web view created by the base class first in the frame, so it is drawn
        // beneath any other children the layout declares there.
        flX5web.addView(webView, 0);

        requestNewsDetail(newsId);
    }

    /**
     * Only the signature and the news id are sent for the detail request.
     */
    private void requestNewsDetail(String id) {
        Map<String, String> param = new HashMap<>();
        param.put("sign", UserSettings.getSignature());
        param.put("id", id);
        ((ReadContract.ReadViewContract) presenter).loadPunditStats(param);
    }

    @Override
    public void onDetailLoaded(RelationGroupBean relationGroupBean) {
        // Nothing changes unless the status check passes and data is present; otherwise the page
        // stays in the loading state set in onActivityCreated.
        if (isStatusOne(relationGroupBean.getStatus())) {
            if (relationGroupBean.getData() != null) {
                type = relationGroupBean.getData().getType();
                url = relationGroupBean.getData().getUrl();
                title = relationGroupBean.getData().getTitle();
                summary = relationGroupBean.getData().getSummary();
                llShare.setClickable(true);
                llCollection.setClickable(true);
                // Sub type 3 selects the daily title and 4 the weekly one; any other value leaves
                // the header text as the layout set it.
                switch (relationGroupBean.getData().getSubType()) {
                    case 3:
                        tvTittle.setText(getString(R.string.risk_daynews_detail));
                        break;
                    case 4:
                        tvTittle.setText(getString(R.string.risk_weeknews_detail));
                        break;
                }
                tvRiskTittle.setText(relationGroupBean.getData().getTitle());
                tvRiskTime.setText(relationGroupBean.getData().getDate());
                // Null contents skip rendering, so the web view stays empty while the rest of the
                // page is shown.
                if (relationGroupBean.getData().getContents() != null) {
                    renderContent(relationGroupBean.getData().getContents());
                }

                // The server's collect flag sets both the icon and the collected field, so the
                // next tap on the collect row picks collect or cancel from it.
                if (relationGroupBean.getData().isCollect()) {
                    showCollected();
                } else {
                    showUncollected();
                }
                pslRiskspecialdetail.showContent();
            }
        }
    }


    @Override
    public void onCollectSuccess(EmptyResult emptyResult) {
        dismissAllDialogs();
        // The loading dialog from onClick is dismissed whatever the status; the collected state
        // changes only when the status check passes, so any other reply leaves the button as it
        // was.
        if (isStatusOne(emptyResult.getStatus())) {
            showTipDialog(getResources().getString(R.string.collect_success));
            showCollected();
        }
    }

    @Override
    public void onCancelCollectSuccess(EmptyResult emptyResult) {
        dismissAllDialogs();
        if (isStatusOne(emptyResult.getStatus())) {
            showMessage(getResources().getString(R.string.cancle_collect_success));
            showUncollected();
        }
    }

    /**
     * Joins the strings in order with no separator and puts them in place of every occurrence of
     * insertcontent in the infoDetail.html asset. For example, ["<p>A</p>", "<p>B</p>"] becomes
     * "<p>A</p><p>B</p>" at that spot. The asset folder is the base URL, so relative references in
     * the template resolve against the app's assets.
     */
    private void renderContent(List<String> contents) {
        StringBuffer stringBuffer = new StringBuffer();
        for (String content : contents) {
            stringBuffer.append(content);
        }
        String data = stringBuffer.toString();
        String pageString = AssetReader.readAsset("infoDetail.html", BaseApplication.appContext);
        pageString = pageString.replace("insertcontent", data);
        webView.loadDataWithBaseURL("file:///android_asset/", pageString, "text/html", "UTF-8", null);
    }

    /**
     * The int parameter shadows the type field: the map carries this.type, the news type from the
     * loaded detail, while the int goes to the presenter as a separate argument.
     */
    private void collectNews(int type) {
        Map<String, String> param = new HashMap<>();
        param.put("sign", UserSettings.getSignature());
        param.put("type", this.type);
        param.put("cid", categoryId);
        param.put("id", newsId);

        ((ReadContract.ReadViewContract) presenter).loadPunditFeed(param, type);
    }

    /**
     * Cancelling sends only the signature and the news id, without type or cid.
     */
    private void cancelCollectNews(int type) {
        Map<String, String> param = new HashMap<>();
        param.put("sign", UserSettings.getSignature());
        param.put("id", newsId);

        ((ReadContract.ReadViewContract) presenter).loadPunditHistory(param, type);
    }

    /**
     * Each of these two methods sets the flag together with the icon and label, so the button
     * always shows the state the next tap will act on.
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
    public ViewGroup.LayoutParams createLayoutParams() {
        // The web view fills the width and takes the height of its content.
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_risknewsdetail;
    }

    @Override
    public void onJsCall(Uri uri) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // 返回
                _mActivity.onBackPressed();
                break;
            case R.id.ll_collect:
                // Without a token, no request is sent and a LoginFragment is started instead.
                if (UserSettings.hasToken()) {
                    // The short loading dialog shown here is closed by dismissAllDialogs in
                    // onCollectSuccess or onCancelCollectSuccess; both branches pass 1 as the
                    // request type.
                    showShortLoading();
                    if (collected) {
                        cancelCollectNews(1);
                    } else {
                        collectNews(1);
                    }
                } else {
                    start(LoginFragment.newInstance());
                }
                break;
            case R.id.ll_share:
                // Uses the url, title, summary and type taken from the loaded detail.
                ShareUtils.showWebShareDialog(_mActivity, url, title, summary, null, type, newsId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageStart() {
        // dialogContainer covers the page while the web content loads and is hidden again in
        // onPageFinish.
        dialogContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinish() {
        dialogContainer.setVisibility(View.GONE);
        // Once the page has rendered, the scroll view is reset to the top so the title and date
        // are shown first.
        ntsRisk.scrollTo(0, 0);
    }


}
