/*
 * Displays one article's detail. It reads type, cid, id and dataType from its arguments, records
 * the id as viewed in a local database, and builds a list header that holds the web view, title,
 * relations and tags. It then asks the presenter for the detail; the presenter answers through
 * showQuoteError, which fills the header and builds the body HTML off the main thread before
 * loading it into the web view. Collect and like clicks go through the presenter and post sticky
 * EventBus codes. The presenter's showArticleError, showCollectError, showLikeError and
 * showShareError callbacks then set the icons, the count and the fragment result. Header views and
 * adapters exist only after loadData has run.
 */
package com.fy.information.mvp.view.detail;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.bean.ActionParam;
import com.fy.information.bean.ArticleDetailResponse;
import com.fy.information.bean.RelationInfo;
import com.fy.information.bean.ViewedMessageEntity;
import com.fy.information.constant.ActivityStack;
import com.fy.information.event.FlaggedText;
import com.fy.information.event.NamedCode;
import com.fy.information.greendao.DbManager;
import com.fy.information.greendao.gen.ViewedMessageEntityDao;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.quote.QuoteContract.QuoteErrorView;
import com.fy.information.mvp.contract.quote.QuoteContract.QuoteView;
import com.fy.information.mvp.presenter.detail.ResultPresenter;
import com.fy.information.mvp.view.EnclosureFragment;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.mvp.view.WebEssayFragment;
import com.fy.information.mvp.view.adapter.DetailAdapter;
import com.fy.information.mvp.view.adapter.InformationTagAdapter;
import com.fy.information.mvp.view.adapter.RiskRelationsAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseWebFragment;
import com.fy.information.mvp.view.freeoption.FreeOptionStockSwitchFragment;
import com.fy.information.mvp.view.information.InformationLableListFragment;
import com.fy.information.mvp.view.mine.LoginFragment;
import com.fy.information.mvp.view.risk.RiskRelationCompanyFragment;
import com.fy.information.utils.AssetReader;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.ShareUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.widgets.LoadingDrawable.LoadingView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class OlderDetailFragment extends BaseWebFragment implements View.OnClickListener, QuoteErrorView {


    /**
     * The returned object must also be a QuoteView, because requestDetail and onClick cast
     * presenter to that type.
     */
    @Override
    public BaseContract.BaseView createPresenter() {
        return initWebView();
    }

    /**
     * Same as newInstanceWithDataType with a null dataType, which reaches ActionParam as null.
     */
    public static OlderDetailFragment newInstance(String codeType, String cid, String id) {
        return newInstanceWithDataType(codeType, cid, id, null);
    }

    /**
     * loadData reads these arguments back under the same keys, so renaming a key here needs the
     * same change there.
     */
    public static OlderDetailFragment newInstanceWithDataType(String codeType, String cid, String id, String dataType) {
        OlderDetailFragment fragment = new OlderDetailFragment();
        Bundle args = new Bundle();
        args.putString("type", codeType);
        args.putString("cid", cid);
        args.putString("id", id);
        args.putString("dataType", dataType);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.dialog_container)
    FrameLayout dialogLoading;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.iv_share_info)
    ImageView ivShareInfo;
    @BindView(R.id.iv_zan_info)
    ImageView ivZanInfo;
    TextView tvRiskTittle;
    @BindView(R.id.rl_tittlebar)
    RelativeLayout rlTittlebar;
    @BindView(R.id.rv_detail)
    RecyclerView rvDetail;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    TextView tvRiskTime;
    TextView tvRiskAddress;
    ImageView ivEnclosure;
    TextView tvEnclosure;
    LinearLayout llEnclosure;
    ImageView ivWeb;
    TextView tvWeb;
    LinearLayout llWeb;
    FrameLayout flEnclosureOrWeb;
    RecyclerView rvRelations;
    TextView tvExpand;
    LoadingView loadMoreView;
    FrameLayout dialogContainer;
    FrameLayout x5WebContainer;
    RecyclerView rvTag;
    TextView tvStatement;
    View vLine;
    TextView tvStatementContent;
    private View headerView;
    private DetailAdapter detailAdapter;
    private LinearLayoutManager detailLayoutManager;
    private RiskRelationsAdapter riskRelationsAdapter;
    private LinearLayoutManager relationsLayoutManager;
    /**
     * True while the relation list shows every relation, false while it shows only the first.
     */
    private boolean expanded = false;
    /**
     * foldedRelations is a subList view of the first element of the same list allRelations points
     * to.
     */
    private List<RelationInfo> foldedRelations, allRelations;
    /**
     * Mirrors the server's collect state. It is sent to the presenter as the current state and
     * picks event code 8 (collected) or 7.
     */
    private boolean collected3 = false;
    private boolean zanned = false;
    private int zanCount;
    private String head, webUrl, enclosureUrl, type, cid, emptyText = "", infoId, dataType;
    private String shareUrl, shareTitle, shareSummary;
    private ViewedMessageEntityDao viewedDao;
    private InformationTagAdapter tagAdapter;
    private GridLayoutManager tagLayoutManager;

    public QuoteView initWebView() {
        return new ResultPresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Adds the status bar height to the title bar's top padding. Each call adds the height
        // again on top of the current padding.
        rlTittlebar.setPadding(rlTittlebar.getPaddingLeft(), ScreenUtils.getStatusBarHeight(BaseApplication.appContext) + rlTittlebar.getPaddingTop(),
                rlTittlebar.getPaddingRight(), rlTittlebar.getPaddingBottom());
    }

    @Override
    public void loadData() {
        // getArguments() is expected to be non-null, as it is for instances built by the factory
        // methods.
        type = getArguments().getString("type");
        cid = getArguments().getString("cid");
        infoId = getArguments().getString("id");
        dataType = getArguments().getString("dataType");
        // Only a non-empty id is stored as viewed; the detail request still runs either way.
        if (!TextUtils.isEmpty(infoId)) {
            markViewed(infoId);
        }
        // The header is inflated without a parent and added as the adapter's header, so it scrolls
        // together with the list.
        headerView = getLayoutInflater().inflate(R.layout.layout_detail_info_header, null, false);
        tvRiskTittle = headerView.findViewById(R.id.tv_risk_tittle);
        tvRiskTime = headerView.findViewById(R.id.tv_risk_time);
        tvRiskAddress = headerView.findViewById(R.id.tv_risk_address);
        ivEnclosure = headerView.findViewById(R.id.iv_enclosure);
        tvEnclosure = headerView.findViewById(R.id.tv_enclosure);
        llEnclosure = headerView.findViewById(R.id.ll_enclosure);
        ivWeb = headerView.findViewById(R.id.iv_web);
        tvWeb = headerView.findViewById(R.id.tv_web);
        llWeb = headerView.findViewById(R.id.ll_web);
        flEnclosureOrWeb = headerView.findViewById(R.id.fl_enclosure_or_web);
        rvRelations = headerView.findViewById(R.id.rv_relations);
        tvExpand = headerView.findViewById(R.id.tv_expand);
        loadMoreView = headerView.findViewById(R.id.loadmoreview);
        dialogContainer = headerView.findViewById(R.id.dialog_container);
        x5WebContainer = headerView.findViewById(R.id.fl_x5web);
        rvTag = headerView.findViewById(R.id.rv_tag);
        tvStatement = headerView.findViewById(R.id.tv_statement);
        vLine = headerView.findViewById(R.id.v_line);
        tvStatementContent = headerView.findViewById(R.id.tv_statement_content);
        detailAdapter = new DetailAdapter();
        detailLayoutManager = new LinearLayoutManager(BaseApplication.appContext);
        rvDetail.setLayoutManager(detailLayoutManager);
        rvDetail.setAdapter(detailAdapter);
        detailAdapter.addHeaderView(headerView);

        // All these views share onClick, which tells them apart by view id.
        ivCollect.setOnClickListener(OlderDetailFragment.this);
        tvExpand.setOnClickListener(OlderDetailFragment.this);
        ivShareInfo.setOnClickListener(OlderDetailFragment.this);
        ivBack.setOnClickListener(OlderDetailFragment.this);
        llEnclosure.setOnClickListener(OlderDetailFragment.this);
        llWeb.setOnClickListener(OlderDetailFragment.this);
        ivZanInfo.setOnClickListener(OlderDetailFragment.this);
        tvZan.setOnClickListener(OlderDetailFragment.this);

        relationsLayoutManager = new LinearLayoutManager(BaseApplication.appContext);
        riskRelationsAdapter = new RiskRelationsAdapter();
        rvRelations.setLayoutManager(relationsLayoutManager);
        rvRelations.setAdapter(riskRelationsAdapter);
        // Tapping a relation row opens the related-company page only when that item reports a
        // relation list; other rows do nothing.
        rvRelations.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                RelationInfo item = (RelationInfo) adapter.getData().get(position);
                if (item.isHasRelationList()) {
                    start(RiskRelationCompanyFragment.newInstance(item.getCid(), infoId));
                }
            }
        });

        // This separate listener from the adapter opens the stock page of the affected company
        // instead.
        riskRelationsAdapter.setListener(new RiskRelationsAdapter.OnRelationClickListener() {
            @Override
            public void onRelationClick(BaseQuickAdapter adapter, int position) {
                RelationInfo item = (RelationInfo) adapter.getData().get(position);
                start(FreeOptionStockSwitchFragment.newInstance(item.getAffectedCid()));
            }
        });
        tagAdapter = new InformationTagAdapter();
        // 100 spans per row, so a span size works as a percentage of the row width.
        tagLayoutManager = new GridLayoutManager(BaseApplication.appContext, 100);
        rvTag.setLayoutManager(tagLayoutManager);
        rvTag.setAdapter(tagAdapter);
        tagLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The label is measured with a default Paint, and the width divided by 12 counts
                // as characters. Width 40 gives 3, which is span 20. Width 60 gives 5, so
                // 20+(5-4)*4 = 24. Width 300 gives 25, so 104, capped at 100. Width under 12 gives
                // 0, and so does an empty label.
                Paint p = new Paint();
                int tagTextWidth = (int) (TextUtils.isEmpty(tagAdapter.getItem(position).getLabel()) ? 0 : p.measureText(tagAdapter.getItem(position).getLabel()));
                int ret;
                int oneWidth = tagTextWidth / 12;
                if (oneWidth == 0) {//为0时
                    ret = 0;
                } else if (oneWidth <= 4) {//1--4文字时
                    ret = 20;
                } else if (oneWidth <= 100) { //4个以上文字时 每多1个加上4，最多占满一行
                    ret = Math.min(20 + (oneWidth - 4) * 4, 100);
                } else {//超长时占满一行
                    ret = 100;
                }
                return ret;
            }
        });
        tagAdapter.setListener(new InformationTagAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                // Opens the label list with the fixed value 15 and the tapped tag's position.
                start(InformationLableListFragment.newInstance(15, position));
            }
        });
        // Index 0 puts the base class's web view first inside the header's container.
        x5WebContainer.addView(webView, 0);
        onRefreshData();
    }

    public boolean isStandalone() {
        return getParentFragment() == null;
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        // Every refresh, and the reload after login, asks for page 1.
        requestDetail(1);
    }

    @Override
    public void showError(@Nullable Throwable throwable) {
        super.showError(throwable);
        // Also hides the fragment's loading container, which the base error handling does not
        // touch here.
        dismissDialogs();
    }

    @Override
    public void showQuoteError(ArticleDetailResponse result) {
        // Dialogs are dismissed first so loading ends on success, on the "1004" branch and on any
        // other status.
        dismissDialogs();
        if (isStatusOk(result.getStatus())) {
            ArticleDetailResponse.DetailData data = result.getData();
            if (data != null) {
                head = data.getHead();
                tvTittle.setText(head);
                tvRiskTittle.setText(data.getTitle());
                tvRiskTime.setText(data.getDate());
                updateZan(data.isThumbsUp(), data.getThumbsUpCnt());
                updateCollect(data.isCollect());
                webUrl = data.getUrl();
                // Only when showPdf is set is the inline web view hidden. The entry shown is the
                // first attachment if there is one, or else a link that opens webUrl in a separate
                // page. Otherwise the layout's default visibility stays.
                if (data.isShowPdf()) {
                    flEnclosureOrWeb.setVisibility(View.VISIBLE);
                    x5WebContainer.setVisibility(View.GONE);
                    if (data.getAttachments() != null && data.getAttachments().size() > 0) {
                        llEnclosure.setVisibility(View.VISIBLE);
                        enclosureUrl = data.getAttachments().get(0);
                    } else {
                        llWeb.setVisibility(View.VISIBLE);
                    }
                }

                if (data.getContents() != null) {
                    loadContentHtml(data.getContents(), data.getCompanies());
                }

                shareUrl = data.getUrl();
                shareTitle = data.getTitle();
                shareSummary = data.getSummary();

                // An empty or missing tag list leaves the adapter's earlier data in place.
                if (data.getTagList() != null && data.getTagList().size() > 0) {
                    tagAdapter.setNewData(data.getTagList());
                }

                if (!"risk".equals(data.getTag())) {//tag如果是risk 那么显示发布人 否则显示免责声明
                    showStatement(data.getPublisher());
                }else{
                    // In the risk branch the publisher text goes in the header instead, and the
                    // statement block is not shown.
                    tvRiskAddress.setText(data.getPublisher());
                    tvRiskAddress.setVisibility(View.VISIBLE);
                }

                if (data.getRelations() != null) {
                    allRelations = data.getRelations();
                    if (allRelations.size() > 0) {
                        // Only the first relation is shown at first, with the expand toggle
                        // visible only if more exist. With 3 relations, 1 row shows and tvExpand
                        // appears; with 1, the toggle stays hidden.
                        foldedRelations = data.getRelations().subList(0, 1);
                        if (allRelations.size() > 1) {
                            tvExpand.setVisibility(View.VISIBLE);
                        } else {
                            tvExpand.setVisibility(View.GONE);
                        }

                        riskRelationsAdapter.setNewData(foldedRelations);
                        rvRelations.setVisibility(View.VISIBLE);
                    } else {
                        tvExpand.setVisibility(View.GONE);
                        rvRelations.setVisibility(View.GONE);
                    }
                } else {
                    tvExpand.setVisibility(View.GONE);
                    rvRelations.setVisibility(View.GONE);
                }
            }
        } else if (result.getStatus().equals("1004")) {//下线
            showToast(getString(R.string.information_put_down));
            // The back press is delayed 1500 ms via the title view so the toast can be seen before
            // the page closes.
            tvTittle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    _mActivity.onBackPressed();
                }
            }, 1500);
        }
    }

    private void loadContentHtml(final List<String> contents, final List<ArticleDetailResponse.DetailData.CompanyInfo> companies) {
        // buildHtml runs on the io scheduler. Each string it emits is loaded on the main thread if
        // the web view still exists, and errors are only logged.
        Flowable.create((obs) -> {
            buildHtml(contents, companies, obs);
        }, io.reactivex.BackpressureStrategy.BUFFER)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object html) throws Exception {
                        if (webView != null) {
                            webView.loadDataWithBaseURL("file:///android_asset/", (String) html, "text/html",
                                    "UTF-8", null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        com.socks.library.KLog.e("buildHtml error:" + throwable);
                    }
                });
    }

    /**
     * Joins the content fragments in order and puts them where the literal "insertcontent" appears
     * in the infoDetail.html asset. String.replace changes every occurrence.
     */
    private void buildHtml(List<String> strings, List<ArticleDetailResponse.DetailData.CompanyInfo> companies, FlowableEmitter o) throws Exception {
        StringBuffer contentSb = new StringBuffer();
        for (String content : strings) {
            contentSb.append(content);
        }
        String contentHtml = contentSb.toString();
        String resultHtml = AssetReader.readAsset("infoDetail.html", BaseApplication.appContext).replace("insertcontent",
                contentHtml);
        if (companies != null && companies.size() > 0) {
            // With more than 50 companies, the page without links is emitted first so it can show
            // while the many replacements run; the linked page is emitted afterwards.
            if (companies.size() > 50) {
                o.onNext(resultHtml);
            }
            for (ArticleDetailResponse.DetailData.CompanyInfo info : companies) {
                resultHtml = replaceCompanyLinks(resultHtml, info);
            }
        }
        com.socks.library.KLog.e("resultHtml:" + resultHtml);
        o.onNext(resultHtml);
    }

    private String replaceCompanyLinks(String html, ArticleDetailResponse.DetailData.CompanyInfo companyInfo) {
        if (!TextUtils.isEmpty(companyInfo.getCode())) {
            // Each non-empty identifier is replaced in turn. Later terms are matched against HTML
            // that already contains the links added for earlier ones.
            html = html.replaceAll(toPattern(companyInfo.getCode()), companyLink(companyInfo.getCode(), companyInfo.getCid()));
        }
        if (!TextUtils.isEmpty(companyInfo.getName())) {
            html = html.replaceAll(toPattern(companyInfo.getName()), companyLink(companyInfo.getName(), companyInfo.getCid()));
        }
        if (!TextUtils.isEmpty(companyInfo.getCodeB())) {
            html = html.replaceAll(toPattern(companyInfo.getCodeB()), companyLink(companyInfo.getCodeB(), companyInfo.getCid()));
        }
        if (!TextUtils.isEmpty(companyInfo.getStockName())) {
            html = html.replaceAll(toPattern(companyInfo.getStockName()), companyLink(companyInfo.getStockName(), companyInfo.getCid()));
        }
        if (!TextUtils.isEmpty(companyInfo.getStockNameB())) {
            html = html.replaceAll(toPattern(companyInfo.getStockNameB()), companyLink(companyInfo.getStockNameB(), companyInfo.getCid()));
        }
        // This runs once per company, so its image rewrite is applied again on each call, and
        // never when the company list is empty.
        html = addImgOnError(html);
        return html;
    }

    private String companyLink(String context, String cid) {
        // quoteReplacement escapes '$' and '\' so replaceAll inserts the anchor literally. The
        // link's onclick passes cid to the page's sentCompanyId function.
        return Matcher.quoteReplacement("<a href=\"javascript:void(0)\" onclick=\"sentCompanyId('" + cid + "')\">" + context + "</a>");
    }

    private String toPattern(String term) {
        // Pattern.quote makes the term literal. The lookahead skips a match when the text after it
        // reaches '>' before any '<', as inside an attribute, or before a closing tag spelled only
        // with i, m or g. For example, in alt="Foo"> the term Foo is left alone, but in Foo</p> it
        // is replaced.
        return "(" + Pattern.quote(term) + ")(?![^<]*[<\\/]*[img]*>)";
    }


    /*添加图片加载失败时消除裂纹*/
    private String addImgOnError(String htmlStr) {
        // $1 keeps "<img" and $2 keeps the rest of the tag through '>', so the attribute is
        // inserted right after the tag name. (?i) also matches <IMG.
        htmlStr = htmlStr.replaceAll("(?i)(\\<img)([^\\>]+\\>)", "$1 onerror=\"this.style.display='none'\"" + "$2");
        return htmlStr;
    }

    /**
     * Shows every relation and switches the toggle to fold with an up arrow. setBounds is needed
     * because setCompoundDrawables draws with the drawable's own bounds.
     */
    private void expandRelations() {
        riskRelationsAdapter.setNewData(allRelations);
        tvExpand.setText(R.string.fold);
        Drawable upDrawable = getResources().getDrawable(R.mipmap.ic_arrow_up);
        upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
        tvExpand.setCompoundDrawables(null, null, upDrawable, null);
        expanded = true;
    }

    /**
     * Goes back to the one-item subList and the down arrow. This relies on foldedRelations set by
     * showQuoteError.
     */
    private void collapseRelations() {
        riskRelationsAdapter.setNewData(foldedRelations);
        tvExpand.setText(R.string.expand);
        Drawable downDrawable = getResources().getDrawable(R.mipmap.ic_arrow_down);
        downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
        tvExpand.setCompoundDrawables(null, null, downDrawable, null);
        expanded = false;
    }

    /**
     * Values from missing arguments go into the map as null.
     */
    private void requestDetail(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("type", type);
        params.put("cid", cid);
        params.put("id", infoId);

        ((QuoteView) presenter).showQuoteState(params, page);
    }

    /**
     * Every literal "source" in the statement text becomes the publisher, or nothing when the
     * publisher is empty.
     */
    private void showStatement(String publisher) {
        String sourceContent = getResources().getString(R.string.statement_content).replace("source",
                TextUtils.isEmpty(publisher)?"":publisher);
        tvStatementContent.setText(sourceContent);
        tvStatement.setVisibility(View.VISIBLE);
        vLine.setVisibility(View.VISIBLE);
        tvStatementContent.setVisibility(View.VISIBLE);
    }

    public void markViewed(String requesrItemId) {
        if (viewedDao == null) {
            // The DAO is fetched lazily and reused on later calls.
            viewedDao = DbManager.getInstance().getDaoSession().getViewedMessageEntityDao();
        }
        ViewedMessageEntity entity = viewedDao.queryBuilder().where(ViewedMessageEntityDao.Properties._id.eq(requesrItemId)).unique();
        if (entity == null) {
            viewedDao.save(new ViewedMessageEntity(null, requesrItemId));
            // After a new insert, a table of 103 rows deletes the 3 rows with the lowest Id,
            // leaving 100. Existing records are not reinserted or reordered.
            int size = viewedDao.loadAll().size();
            // keep only the latest 100 viewed records
            if (size > 100) {
                viewedDao.deleteInTx(viewedDao.queryBuilder()
                        .orderAsc(ViewedMessageEntityDao.Properties.Id).limit(size - 100).list());
            }
        }
        // Posted sticky on every call, even for an id that was already stored, so later
        // subscribers still get it.
        EventBus.getDefault().postSticky(new FlaggedText(requesrItemId, true));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // If a fragment sits below this one, pop it. If this page is alone and
                // MainActivity is not in the stack, open MainActivity and finish so going back
                // does not leave the app.
                if (getPreFragment() != null) {
                    _mActivity.onBackPressed();
                } else {
                    if (ActivityStack.getActivity(MainActivity.class) == null) {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                    } else {
                        _mActivity.onBackPressed();
                    }

                }
                break;
            case R.id.iv_collect:
                if (!UserSettings.hasToken()) {
                    // Without a token the login page opens; onFragmentResult reloads the detail
                    // when resultCode is 1025.
                    startForResult(LoginFragment.newInstance(), 1025);
                } else {
                    showLoading();
                    ActionParam param = new ActionParam(infoId, type, cid, dataType);
                    ((QuoteView) presenter).showArticleState(collected3, param);
                    EventBus.getDefault().postSticky(new NamedCode(infoId, collected3 ? 8 : 7));
                }
                break;
            case R.id.iv_share_info:
                ShareUtils.showWebShareDialog(_mActivity, shareUrl, shareTitle, shareSummary, null, type, infoId);
                break;
            case R.id.iv_zan_info:
            case R.id.tv_zan:
                showProgress();
                // Same pattern for likes: the current zanned state goes to the presenter, and the
                // code is 16 when already liked, 9 otherwise.
                ActionParam param = new ActionParam(infoId, type, cid, dataType);
                ((QuoteView) presenter).showLikeState(zanned, param);
                EventBus.getDefault().postSticky(new NamedCode(infoId, zanned ? 16 : 9));
                break;
            case R.id.ll_enclosure:
                start(EnclosureFragment.newInstance(enclosureUrl));
                break;
            case R.id.ll_web:
                start(WebEssayFragment.newInstance(head, webUrl));
                break;
            case R.id.tv_expand:
                if (expanded) {
                    collapseRelations();
                } else {
                    expandRelations();
                }
                break;
        }
    }

    /**
     * Marks the article collected, posts code 7 non-sticky, and returns 257 to the caller. The
     * paired showCollectError does the opposite with 8 and 258.
     */
    @Override
    public void showArticleError() {
        hideLoading();
        super.showArticleError();
        updateCollect(true);
        EventBus.getDefault().post(new NamedCode(infoId, 7));
        setFragmentResult(257, (Bundle) null);
    }

    @Override
    public void showCollectError() {
        hideLoading();
        super.showCollectError();
        updateCollect(false);
        EventBus.getDefault().post(new NamedCode(infoId, 8));
        setFragmentResult(258, (Bundle) null);
    }

    @Override
    public void showLikeError() {
        hideLoading();
        // The count is kept locally rather than read again: 5 becomes 6 here, and showShareError
        // brings it back to 5.
        updateZan(true, ++zanCount);
        EventBus.getDefault().post(new NamedCode(infoId, 9));
    }

    @Override
    public void showShareError() {
        hideLoading();
        updateZan(false, --zanCount);
        EventBus.getDefault().post(new NamedCode(infoId, 16));
    }

    /**
     * Stores both values so the next click sends this state, then draws the blue or grey icon and
     * the count.
     */
    private void updateZan(boolean zan, int count) {
        zanned = zan;
        zanCount = count;
        if (zan) {
            ivZanInfo.setImageResource(R.mipmap.ic_zan_blue);
        } else {
            ivZanInfo.setImageResource(R.mipmap.ic_zan_grey);
        }
        tvZan.setText(zanCount + "");
    }

    private void updateCollect(boolean collected) {
        collected3 = collected;
        if (collected) {
            ivCollect.setImageResource(R.mipmap.ic_collected);
        } else {
            ivCollect.setImageResource(R.mipmap.ic_collection);
        }
    }

    @Override
    public void onJsCall(Uri uri) {
        // Only a non-empty cid query parameter opens the stock page; other calls from the page are
        // ignored.
        String cid = uri.getQueryParameter("cid");
        if (!TextUtils.isEmpty(cid)) {
            start(FreeOptionStockSwitchFragment.newInstance(cid));
        }
    }

    @Override
    public void onPageLoadStart() {
        //empty
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The web view fills the header's width and
        // grows to its content height inside the list.
        return new FrameLayout.LayoutParams(-1, -2);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == 1025) {
            requestDetail(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Also hides the loading container while the bound views may still be set.
        dismissDialogs();
    }

    @Override
    public void dismissDialogs() {
        super.dismissDialogs();
        // Guards against dialogLoading being null, as when this runs without a bound view.
        if (dialogLoading != null) {
            dialogLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageFinish() {
        //empty
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail;
    }
}
