/*
 * Shows the detail page for one information item: a title bar with like, collect and share
 * controls above a list whose header holds the title, time, publisher, an embedded web view, tags,
 * relation rows and attachment or web links. `loadData` reads the arguments, records the item as
 * viewed in a local table capped at 100 rows, builds the header and asks the presenter for the
 * detail. `showQuoteListError` receives the answer, fills the header and hands the content strings
 * to `loadContentHtml`, which builds the HTML on an IO thread with company names turned into
 * clickable links. Like and collect clicks send the current state to the presenter, and the
 * presenter's callbacks then flip the stored flags and post `NamedCode` events.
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

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.constant.ActivityStack;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.InfoDetail;
import com.fy.information.bean.InformationBean;
import com.fy.information.bean.RelationInfo;
import com.fy.information.bean.ActionParam;
import com.fy.information.bean.ViewedMessageEntity;
import com.fy.information.event.FlaggedText;
import com.fy.information.event.NamedCode;
import com.fy.information.event.ResultBase;
import com.fy.information.event.TypeCodeResult;
import com.fy.information.greendao.DbManager;
import com.fy.information.greendao.gen.ViewedMessageEntityDao;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.quote.QuoteListContract;
import com.fy.information.mvp.presenter.detail.MapListPresenter;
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
import com.fy.information.utils.JpushJumpFragmentrecognizer;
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

public class DetailFragment extends BaseWebFragment
        implements View.OnClickListener, QuoteListContract.QuoteListErrorView, JpushJumpFragmentrecognizer {
    /**
     * Loading overlay in the fragment layout; `dismissDialogs` hides it once a response or an
     * error arrives.
     */
    @BindView(R.id.dialog_container)
    FrameLayout dialogLoading;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_share_info)
    ImageView ivShareInfo;
    @BindView(R.id.iv_zan_info)
    ImageView ivZanInfo;
    @BindView(R.id.rl_tittlebar)
    RelativeLayout rlTittlebar;
    @BindView(R.id.rv_detail)
    RecyclerView rvDetail;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_zan)
    TextView tvZan;

    /**
     * Header views below are not bound by annotation; `loadData` looks them up on the inflated
     * header, so they stay null until it runs.
     */
    TextView riskTitleText;
    TextView riskTimeText;
    TextView riskAddressText;

    ImageView enclosureIcon;
    TextView enclosureText;
    LinearLayout enclosureLayout;

    ImageView webIcon;
    TextView webText;
    LinearLayout webLayout;

    FrameLayout enclosureOrWebContainer;

    RecyclerView relationsRecyclerView;

    TextView expandText;

    FrameLayout headerDialogContainer;

    LoadingView loadMoreView;

    FrameLayout x5WebContainer;

    RecyclerView tagRecyclerView;

    TextView statementText;

    View dividerLine;

    TextView statementContentText;

    /**
     * Request identifiers copied from the arguments in `loadData`; `requestDetail` and the like
     * and collect actions all build their parameters from them.
     */
    private String infoType;
    private String companyId;
    private String infoId;
    private String dataType;

    private RiskRelationsAdapter relationsAdapter;
    private LinearLayoutManager relationsLayoutManager;

    /**
     * True while the relation list shows every entry; the expand label toggles it through
     * `expandRelations` and `collapseRelations`.
     */
    private boolean relationsExpanded = false;
    /**
     * Origin from the last detail response, attached to the collect request.
     */
    private String origin;
    /**
     * Head from the detail, passed together with `webUrl` when the web link row is opened.
     */
    private String head;
    /**
     * First attachment of the detail, set only when `isShowPdf` is true and the attachment list is
     * not empty.
     */
    private String attachmentUrl;
    private DetailAdapter detailAdapter;
    private LinearLayoutManager detailLayoutManager;

    /**
     * Current collect state; the click handler sends it unchanged to the presenter, and the
     * presenter's callbacks overwrite it.
     */
    private boolean collected2 = false;
    /**
     * Current like state, kept in step with `zanCount` by `updateZanState`.
     */
    private boolean liked2 = false;
    /**
     * Displayed like count; the like callbacks change it by one before showing it.
     */
    private int zanCount;

    /**
     * One-element view of `allRelations` (`subList(0, 1)`), shown while the list is collapsed.
     */
    private List<RelationInfo> collapsedRelations;

    /**
     * Full relation list from the last response, shown when the list is expanded.
     */
    private List<RelationInfo> allRelations;

    private InformationTagAdapter tagAdapter;

    /**
     * Grid of 100 spans; each tag's width in spans comes from the lookup set in `loadData`.
     */
    private GridLayoutManager tagLayoutManager;

    /**
     * Share data taken from the detail's url, name and summary; these stay null until a detail has
     * loaded.
     */
    private String shareUrl;
    private String shareName;
    private String shareSummary;
    /**
     * Optional reference company id, sent as "referCid" with each detail request.
     */
    private String referCompanyId;

    /**
     * Detail url opened by the web link row.
     */
    private String webUrl;

    /**
     * Header inflated in `loadData` and added to `detailAdapter`, so all header content scrolls
     * with the list.
     */
    private View headerView;

    /**
     * Created lazily on the first `recordViewed` call.
     */
    private ViewedMessageEntityDao viewedMessageDao;

    private String extraText = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail;
    }

    /**
     * Builds the presenter; `requestDetail` and `onClick` cast `presenter` back to
     * `QuoteListContract.QuoteListView`, so this return type has to keep supporting those calls.
     */
    public QuoteListContract.QuoteListView initWebView() {
        return new MapListPresenter(this);
    }

    @Override
    public BaseContract.BaseView createPresenter() {
        return initWebView();
    }

    public static DetailFragment newInstance(String infoType, String companyId, String infoId) {
        return newInstance(infoType, companyId, infoId, null);
    }

    public static DetailFragment newInstance(String infoType, String companyId, String infoId, String dataType) {
        return newInstance(infoType, companyId, infoId, dataType, null);
    }

    /**
     * Stores every value under the key that `loadData` reads back; values left null are forwarded
     * as nulls in the request map.
     */
    public static DetailFragment newInstance(String infoType, String companyId, String infoId, String dataType,
                                             String referCompanyId) {
        DetailFragment fragment = new DetailFragment();
        Bundle args = new Bundle();
        args.putString("type", infoType);
        args.putString("cid", companyId);
        args.putString("id", infoId);
        args.putString("dataType", dataType);
        args.putString("referCid", referCompanyId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds the status bar height to the title bar's top padding, so the bar's content sits below
     * the status bar.
     */
    @Override
    protected void initViews() {
        super.initViews();
        rlTittlebar.setPadding(rlTittlebar.getPaddingLeft(),
                ScreenUtils.getStatusBarHeight(BaseApplication.appContext) + rlTittlebar.getPaddingTop(),
                rlTittlebar.getPaddingRight(),
                rlTittlebar.getPaddingBottom());
    }

    /**
     * Any `TypeCodeResult` from the event bus reloads the detail from the first page.
     */
    @Override
    public void recieveEventBus(ResultBase resultBase) {
        super.recieveEventBus(resultBase);
        if (resultBase instanceof TypeCodeResult) {
            onRefreshData();
        }
    }

    /**
     * Entry point for content. The arguments must be read first because the header wiring, the
     * request and the web view insertion all depend on them and on the views found here.
     */
    @Override
    public void loadData() {
        infoType = getArguments().getString("type");
        companyId = getArguments().getString("cid");
        infoId = getArguments().getString("id");
        dataType = getArguments().getString("dataType");
        referCompanyId = getArguments().getString("referCid");
        // An empty id is not recorded, so the viewed table holds only real ids.
        if (!TextUtils.isEmpty(infoId)) {
            recordViewed(infoId);
        }
        headerView = getLayoutInflater().inflate(R.layout.layout_detail_info_header, null, false);

        riskTitleText = headerView.findViewById(R.id.tv_risk_tittle);
        riskTimeText = headerView.findViewById(R.id.tv_risk_time);
        riskAddressText = headerView.findViewById(R.id.tv_risk_address);
        enclosureIcon = headerView.findViewById(R.id.iv_enclosure);
        enclosureText = headerView.findViewById(R.id.tv_enclosure);
        enclosureLayout = headerView.findViewById(R.id.ll_enclosure);
        webIcon = headerView.findViewById(R.id.iv_web);
        webText = headerView.findViewById(R.id.tv_web);
        webLayout = headerView.findViewById(R.id.ll_web);
        enclosureOrWebContainer = headerView.findViewById(R.id.fl_enclosure_or_web);
        relationsRecyclerView = headerView.findViewById(R.id.rv_relations);
        expandText = headerView.findViewById(R.id.tv_expand);
        loadMoreView = headerView.findViewById(R.id.loadmoreview);
        headerDialogContainer = headerView.findViewById(R.id.dialog_container);

        x5WebContainer = headerView.findViewById(R.id.fl_x5web);
        tagRecyclerView = headerView.findViewById(R.id.rv_tag);
        statementText = headerView.findViewById(R.id.tv_statement);
        dividerLine = headerView.findViewById(R.id.v_line);
        statementContentText = headerView.findViewById(R.id.tv_statement_content);

        detailAdapter = new DetailAdapter();
        detailLayoutManager = new LinearLayoutManager(BaseApplication.appContext);
        rvDetail.setLayoutManager(detailLayoutManager);
        rvDetail.setAdapter(detailAdapter);

        // The header is the adapter's only content added here; `detailAdapter` gets no other data
        // in this class.
        detailAdapter.addHeaderView(headerView);

        ivCollect.setOnClickListener(this);
        expandText.setOnClickListener(this);
        ivShareInfo.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        enclosureLayout.setOnClickListener(this);
        webLayout.setOnClickListener(this);
        ivZanInfo.setOnClickListener(this);
        tvZan.setOnClickListener(this);
        ivShare.setOnClickListener(this);

        relationsLayoutManager = new LinearLayoutManager(BaseApplication.appContext);
        relationsAdapter = new RiskRelationsAdapter();
        relationsRecyclerView.setLayoutManager(relationsLayoutManager);
        relationsRecyclerView.setAdapter(relationsAdapter);
        // A tap on a relation row opens the relation company list, but only when the item reports
        // that it has one.
        relationsRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                RelationInfo item = (RelationInfo) adapter.getData().get(position);
                if (item.isHasRelationList()) {
                    start(RiskRelationCompanyFragment.newInstance(item.getCid(), infoId));
                }
            }
        });
        // The adapter's own relation callback opens the stock view for the affected company id,
        // separate from the row tap above.
        relationsAdapter.setListener(new RiskRelationsAdapter.OnRelationClickListener() {
            @Override
            public void onRelationClick(BaseQuickAdapter adapter, int position) {
                RelationInfo item = (RelationInfo) adapter.getData().get(position);
                start(FreeOptionStockSwitchFragment.newInstance(item.getAffectedCid()));
            }
        });

        tagAdapter = new InformationTagAdapter();
        tagLayoutManager = new GridLayoutManager(BaseApplication.appContext, 100);
        tagRecyclerView.setLayoutManager(tagLayoutManager);
        tagRecyclerView.setAdapter(tagAdapter);
        // Converts the measured label width into a share of the 100 spans, so a long tag can fill
        // a whole row.
        tagLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // A fresh default `Paint` measures the label; an empty label counts as width 0.
                Paint p = new Paint();
                float score =
                        TextUtils.isEmpty(tagAdapter.getItem(position).getLabel()) ? 0 :
                                p.measureText(tagAdapter.getItem(position).getLabel());
                int width = (int) score;
                int scanSize = 0;
                // Width is counted in steps of 12 pixels, for example 30 px gives 2 and 96 px
                // gives 8.
                width = width / 12;
                if (width == 0) {
                    scanSize = 0;
                } else if (width <= 4) {
                    scanSize = 20;
                } else {
                    // Up to 4 steps always take 20 spans; each further step adds 4, so 8 steps
                    // give 20 + 4 * 4 = 36 spans.
                    scanSize = 20 + (width - 4) * 4;
                }
                // Caps the result at the grid's 100 spans; any label of 24 or more steps fills a
                // whole row.
                if (scanSize > 100) {
                    scanSize = 100;
                }
                return scanSize;
            }
        });
        tagAdapter.setListener(new InformationTagAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                start(InformationLableListFragment.newInstance(15, position));
            }
        });

        // The state helper must exist before `onRetryClick` or any other user of `stateHelper`
        // runs.
        showEmptyLayout();
        // Puts the inherited web view first in the header's web container, so the HTML content
        // renders inside the scrolling list.
        x5WebContainer.addView(webView, 0);
        onRefreshData();
    }

    private void showEmptyLayout() {
        initStateHelper(hostActivity,
                null,
                null, R.id.fl_container,
                R.layout.layout_content_empty);
        stateHelper.setRetryListener(this::onRetryClick);
    }

    /**
     * Starts a new request and shows the content area again straight away, without waiting for the
     * result.
     */
    private void onRetryClick(View view) {
        onRefreshData();
        stateHelper.showContent();
    }

    /**
     * True when no parent fragment is set.
     */
    public boolean isNotAttached() {
        return getParentFragment() == null;
    }

    /**
     * Every refresh asks for page 1.
     */
    @Override
    public void onRefreshData() {
        super.onRefreshData();
        requestDetail(1);
    }

    /**
     * Shows the base error handling and also hides the loading overlay.
     */
    @Override
    public void showError(@Nullable Throwable e) {
        super.showError(e);
        dismissDialogs();
    }

    /**
     * Fills the page from a detail response. Nothing changes unless `isStatusOne` accepts the
     * status and the data is not null.
     */
    @Override
    public void showQuoteListError(BaseInstanceBean<InfoDetail> baseBean) {
        dismissDialogs();
        // Hidden or empty fields switch their header views to GONE. None of these views is made
        // visible again, so a later response cannot bring them back.
        if (isStatusOne(baseBean.getStatus())) {
            ivShare.setVisibility(View.VISIBLE);
            InfoDetail infoDetail = baseBean.getData();
            if (infoDetail != null) {
                origin = infoDetail.getOrigin();
                head = infoDetail.getHead();
                riskTitleText.setText(infoDetail.getName());
                if (TextUtils.isEmpty(infoDetail.getFriendlyDate())) {
                    riskTimeText.setVisibility(View.GONE);
                } else {
                    riskTimeText.setText(infoDetail.getFriendlyDate());
                }
                if (TextUtils.isEmpty(infoDetail.getPublisher())) {
                    riskAddressText.setVisibility(View.GONE);
                } else {
                    riskAddressText.setText(infoDetail.getPublisher());
                }
                ivZanInfo.setVisibility(View.VISIBLE);
                tvZan.setVisibility(View.VISIBLE);
                updateZanState(infoDetail.isThumbsUp(), infoDetail.getThumbsUpCnt());
                updateCollectState(infoDetail.isCollection());

                webUrl = infoDetail.getUrl();

                // PDF mode swaps the embedded web view for the link rows: the attachment row when
                // an attachment exists, otherwise the web link row.
                if (infoDetail.isShowPdf()) {
                    enclosureOrWebContainer.setVisibility(View.VISIBLE);
                    x5WebContainer.setVisibility(View.GONE);
                    List<String> attachments = infoDetail.getAttachments();
                    if (attachments != null && attachments.size() > 0) {
                        enclosureLayout.setVisibility(View.VISIBLE);
                        attachmentUrl = infoDetail.getAttachments().get(0);
                    } else {
                        webLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Content without a list leaves the web view empty; company lists can be null and
                // are checked in `buildHtml`.
                if (infoDetail.getContents() != null) {
                    loadContentHtml(infoDetail.getContents(), infoDetail.getCompanies());
                }
                // Share fields are copied after the content is handed off, so they are set even
                // while the HTML is still being built.
                shareUrl = infoDetail.getUrl();
                shareName = infoDetail.getName();
                shareSummary = infoDetail.getSummary();
                // Tags are replaced only when the response has some, so a response without tags
                // keeps the previous ones.
                if (infoDetail.getTags() != null && infoDetail.getTags().size() > 0) {
                    tagAdapter.setNewData(infoDetail.getTags());
                }
                // The relation list starts collapsed to its first entry; the expand label appears
                // only when more than one entry exists.
                List<RelationInfo> relations = infoDetail.getRelations();
                if (relations != null) {
                    allRelations = infoDetail.getRelations();
                    if (allRelations.size() > 0) {
                        collapsedRelations = infoDetail.getRelations().subList(0, 1);
                        if (allRelations.size() > 1) {
                            expandText.setVisibility(View.VISIBLE);
                        } else {
                            expandText.setVisibility(View.GONE);
                        }
                        relationsAdapter.setNewData(collapsedRelations);
                        relationsRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        expandText.setVisibility(View.GONE);
                        relationsRecyclerView.setVisibility(View.GONE);
                    }
                } else {
                    expandText.setVisibility(View.GONE);
                    relationsRecyclerView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds the HTML on an IO thread and loads each emitted string on the main thread. Because
     * the stream may emit twice, the web view can be loaded twice for one detail.
     */
    private void loadContentHtml(final List<String> contents, final List<InformationBean.Company> companies) {
        Flowable.create((FlowableEmitter<String> emitter) -> buildHtml(contents, companies, emitter),
                BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String resultHtml) throws Exception {
                        // Skips loading when the web view is already gone, for example once the
                        // page has been torn down.
                        if (webView != null) {
                            // The asset base URL lets relative references in the page template
                            // resolve against the app's assets.
                            webView.loadDataWithBaseURL("file:///android_asset/", resultHtml, "text/html", "UTF-8",
                                    null);
                        }
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Joins the content strings and puts them into the `infoDetail.html` asset template in place
     * of the marker "insertcontent". Then, for each non-null company, the template runs through
     * `replaceCompanyLinks` and the finished HTML is emitted.
     */
    private void buildHtml(final List<String> contents, final List<InformationBean.Company> companies,
                           FlowableEmitter<String> emitter) throws Exception {
        StringBuffer contentString = new StringBuffer();
        for (String s : contents) {
            contentString.append(s);
        }
        String html = AssetReader.readAsset("infoDetail.html",BaseApplication.appContext);
        String resultHtml = html.replace("insertcontent", contentString.toString());
        if (companies != null && companies.size() > 0) {
            // With more than 50 companies the HTML is emitted once before linking, so the page
            // shows content before the many regex passes finish; the linked version follows.
            if (companies.size() > 50) {
                emitter.onNext(resultHtml);
            }
            for (InformationBean.Company company : companies) {
                if (null != company) {
                    //替换公司链接
                    resultHtml = replaceCompanyLinks(resultHtml, company);
                }
            }
        }
        com.socks.library.KLog.e("resultHtml:" + resultHtml);
        emitter.onNext(resultHtml);
    }

    /**
     * Works through each non-empty name field of the company with a literal regex and wraps every
     * match outside a tag in a link carrying the company's cid. The order matters: each pass runs
     * on the output of the previous one.
     */
    private String replaceCompanyLinks(String contentHtml, InformationBean.Company company) {
        String resultHtml = contentHtml;
        //先替换全代码，再替换非全代码
        if (!TextUtils.isEmpty(company.getCode())) {
            resultHtml = resultHtml.replaceAll(toCompanyPattern(company.getCode()),
                    wrapCompanyLink(company.getCode(), company.getCid()));
        }
        //公司全名
        if (!TextUtils.isEmpty(company.getName())) {
            resultHtml = resultHtml.replaceAll(toCompanyPattern(company.getName()),
                    wrapCompanyLink(company.getName(), company.getCid()));
        }
        //公司B股代码
        if (!TextUtils.isEmpty(company.getCodeB())) {
            resultHtml = resultHtml.replaceAll(toCompanyPattern(company.getCodeB()),
                    wrapCompanyLink(company.getCodeB(), company.getCid()));
        }
        //公司股票名
        if (!TextUtils.isEmpty(company.getStockName())) {
            resultHtml = resultHtml.replaceAll(toCompanyPattern(company.getStockName()),
                    wrapCompanyLink(company.getStockName(), company.getCid()));
        }
        //公司股B股票名
        if (!TextUtils.isEmpty(company.getStockNameB())) {
            resultHtml = resultHtml.replaceAll(toCompanyPattern(company.getStockNameB()),
                    wrapCompanyLink(company.getStockNameB(), company.getCid()));
        }
        //公司简称
        if (!TextUtils.isEmpty(company.getShortName())) {
            resultHtml = resultHtml.replaceAll(toCompanyPattern(company.getShortName()),
                    wrapCompanyLink(company.getShortName(), company.getCid()));
        }
        //图片加载失败时隐藏图片
        resultHtml = addImgErrorHandler(resultHtml);
        return resultHtml;
    }

    /**
     * `quoteReplacement` escapes `$` and `\` in the name and cid, so `replaceAll` takes them
     * literally instead of as group references.
     */
    private String wrapCompanyLink(String name, String cid) {
        return Matcher.quoteReplacement("<a href=\"javascript:void(0)\" onclick=\"sentCompanyId('" + cid + "')\">" + name + "</a>");
    }

    /**
     * The lookahead rejects a match when a '>' comes before the next '<'. This keeps names inside
     * tag attributes, such as an earlier link's onclick, from being wrapped again.
     */
    private String toCompanyPattern(String name) {
        return "(" + Pattern.quote(name) + ")(?![^<]*[<\\/]*[img]*>)";
    }

    /**
     * Inserts a hiding onerror attribute right after each "<img", matched case-insensitively; `$1`
     * and `$2` put the rest of the tag back around it.
     */
    private String addImgErrorHandler(String resultHtml) {
        String pattern = "(?i)(\\<img)([^\\>]+\\>)";
        return resultHtml.replaceAll(pattern, "$1 onerror=\"this.style.display='none'\"$2");
    }

    /**
     * Shows every relation and switches the label to the fold text with an up arrow. `setBounds`
     * is needed because `setCompoundDrawables` draws nothing without bounds.
     */
    private void expandRelations() {
        relationsAdapter.setNewData(allRelations);
        expandText.setText(R.string.fold);
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_arrow_up);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        expandText.setCompoundDrawables(null, null, drawable, null);
        relationsExpanded = true;
    }

    /**
     * Returns to the single-entry view with the expand text and a down arrow.
     */
    private void collapseRelations() {
        relationsAdapter.setNewData(collapsedRelations);
        expandText.setText(R.string.expand);
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_arrow_down);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        expandText.setCompoundDrawables(null, null, drawable, null);
        relationsExpanded = false;
    }

    /**
     * Sends the signature and identifiers to the presenter together with the page number; every
     * caller passes 1.
     */
    private void requestDetail(int pageNum) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("sign", UserSettings.getSignature());
        paramMap.put("type", infoType);
        paramMap.put("cid", companyId);
        paramMap.put("id", infoId);
        paramMap.put("referCid", referCompanyId);
        ((QuoteListContract.QuoteListView) presenter).showQuoteListState(paramMap, pageNum);
    }

    /**
     * Fills the statement text by replacing the word "source" in the template string with the
     * given source, or with "" when it is empty, and shows the three statement views.
     */
    private void showStatement(String source) {
        String content = getResources().getString(R.string.statement_content);
        content = content.replace("source", TextUtils.isEmpty(source) ? "" : source);
        statementContentText.setText(content);
        statementText.setVisibility(View.VISIBLE);
        dividerLine.setVisibility(View.VISIBLE);
        statementContentText.setVisibility(View.VISIBLE);
    }

    /**
     * Saves the id once, then trims the table back to 100 rows by deleting the rows with the
     * lowest Id. For example, 101 rows lead to one deletion. The sticky `FlaggedText` event is
     * posted even when the id was already stored.
     */
    public void recordViewed(String id) {
        if (viewedMessageDao == null) {
            viewedMessageDao = DbManager.getInstance().getDaoSession().getViewedMessageEntityDao();
        }
        // `unique()` returns null when no row matches, which marks the id as not yet recorded.
        if (viewedMessageDao.queryBuilder()
                .where(ViewedMessageEntityDao.Properties._id.eq(id)).unique() == null) {
            viewedMessageDao.save(new ViewedMessageEntity(null, id));
            // The count comes from loading every row, so this check grows with the table but stays
            // near 100 rows.
            int count = viewedMessageDao.loadAll().size();
            if (count > 100) {
                int needToDelete = count - 100;
                List<ViewedMessageEntity> entities = viewedMessageDao.queryBuilder()
                        .orderAsc(ViewedMessageEntityDao.Properties.Id).limit(needToDelete).list();
                viewedMessageDao.deleteInTx(entities);
            }
        }
        EventBus.getDefault().postSticky(new FlaggedText(id, true));
    }

    /**
     * Handles every click target registered in `loadData`. Like and collect need a token and
     * otherwise go to login.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_zan_info:
            case R.id.tv_zan:
                if (UserSettings.hasToken()) {
                    // The current flags are sent as they are; the presenter's callbacks set the
                    // new state and count once the request succeeds.
                    onReset();
                    ActionParam dw = new ActionParam(infoId, infoType, companyId, dataType);
                    ((QuoteListContract.QuoteListView) presenter).showLikeState(this.liked2, dw);
                    // The event code is picked from the state before the toggle: 16 when already
                    // liked, otherwise 9.
                    EventBus.getDefault().postSticky(new NamedCode(infoId, this.liked2 ? 16 : 9));
                } else {
                    start(LoginFragment.newInstance());
                }
                break;
            case R.id.iv_collect:
                if (UserSettings.hasToken()) {
                    showLoadingDialog();
                    ActionParam dw = new ActionParam(infoId, infoType, companyId, dataType);
                    dw.setOrigin(origin);
                    ((QuoteListContract.QuoteListView) presenter).showArticleState(this.collected2, dw);
                    // Same pattern as liking: 8 when already collected, otherwise 7.
                    EventBus.getDefault().postSticky(new NamedCode(infoId, this.collected2 ? 8 : 7));
                } else {
                    // Login is started for a result with code 1025; `onFragmentResult` reloads the
                    // detail when that code comes back.
                    startForResult(LoginFragment.newInstance(), 1025);
                }
                break;
            // Share uses the values from the last detail, which are null until one has loaded.
            case R.id.iv_share_info:
            case R.id.iv_share:
                ShareUtils.showWebShareDialog(hostActivity, shareUrl, shareName, shareSummary, null, infoType, infoId);
                break;
            // With no previous fragment and no `MainActivity` in the stack, the main screen is
            // started and this activity is finished, so going back lands on the main screen
            // instead of leaving the app.
            case R.id.iv_back:
                if (getPreFragment() != null) {
                    hostActivity.onBackPressed();
                    return;
                }
                if (ActivityStack.getActivity(MainActivity.class) == null) {
                    getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
                    getActivity().finish();
                } else {
                    hostActivity.onBackPressed();
                }
                break;
            // Toggles between the single-entry and full relation lists.
            case R.id.tv_expand:
                if (relationsExpanded) {
                    collapseRelations();
                } else {
                    expandRelations();
                }
                break;
            // Opens `attachmentUrl`, which is null unless PDF mode found an attachment.
            case R.id.ll_enclosure:
                start(EnclosureFragment.newInstance(attachmentUrl));
                break;
            case R.id.ll_web:
                start(WebEssayFragment.newInstance(head, webUrl));
                break;
        }
    }

    /**
     * Callback that marks the item collected, posts code 7 and sets fragment result 257.
     */
    @Override
    public void showArticleError() {
        hideLoadingDialog();
        super.showArticleError();
        updateCollectState(true);
        EventBus.getDefault().post(new NamedCode(infoId, 7));
        setFragmentResult(257, null);
    }

    /**
     * Callback that marks the item not collected, posts code 8 and sets fragment result 258.
     */
    @Override
    public void showCollectError() {
        hideLoadingDialog();
        super.showCollectError();
        updateCollectState(false);
        EventBus.getDefault().post(new NamedCode(infoId, 8));
        setFragmentResult(258, null);
    }

    /**
     * Callback that marks the item liked and raises the count by one before showing it, for
     * example from 4 to 5.
     */
    @Override
    public void showLikeError() {
        hideLoadingDialog();
        updateZanState(true, ++zanCount);
        EventBus.getDefault().post(new NamedCode(infoId, 9));
    }

    /**
     * Callback that marks the item not liked and lowers the count by one.
     */
    @Override
    public void showShareError() {
        hideLoadingDialog();
        updateZanState(false, --zanCount);
        EventBus.getDefault().post(new NamedCode(infoId, 16));
    }

    /**
     * The only place where the like icon, the flag and the count label change together, which
     * keeps the three in step.
     */
    private void updateZanState(boolean liked, int count) {
        this.liked2 = liked;
        this.zanCount = count;
        if (liked) {
            ivZanInfo.setImageResource(R.mipmap.ic_zan_blue);
        } else {
            ivZanInfo.setImageResource(R.mipmap.ic_zan_grey);
        }
        // The empty-string concatenation turns the count into text, so it is not treated as a
        // resource id.
        tvZan.setText("" + this.zanCount);
    }

    /**
     * Keeps `collected2` and the collect icon in step.
     */
    private void updateCollectState(boolean collected) {
        this.collected2 = collected;
        if (collected) {
            ivCollect.setImageResource(R.mipmap.ic_collected);
        } else {
            ivCollect.setImageResource(R.mipmap.ic_collection);
        }
    }

    /**
     * Opens the stock view for the "cid" query parameter of a call from the page; a missing or
     * empty cid does nothing.
     */
    @Override
    public void onJsCall(Uri uri) {
        String code = uri.getQueryParameter("cid");
        if (!TextUtils.isEmpty(code)) {
            start(FreeOptionStockSwitchFragment.newInstance(code));
        }
    }

    @Override
    public void onPageLoadStart() {

    }

    @Override
    public void onPageFinish() {

    }

    /**
     * Width fills the container and height wraps the content, so the header grows to fit the
     * loaded page.
     */
    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Reloads the detail when the result code is 1025, the code used when login is started from
     * the collect button.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == 1025) {
            requestDetail(1);
        }
    }

    /**
     * Hides dialogs after the base cleanup.
     */
    @Override
    public void onDestroyCleanup() {
        super.onDestroyCleanup();
        dismissDialogs();
    }

    /**
     * The null check lets this run after the bound views have been released.
     */
    @Override
    public void dismissDialogs() {
        super.dismissDialogs();
        if (dialogLoading != null) {
            dialogLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the current item id, which is null until `loadData` has read the arguments.
     */
    @Override
    public String getRecognizeId() {
        return infoId;
    }
}
