package com.fy.information.mvp.view.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.af;
import android.support.annotation.ag;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fy.information.R;
import com.fy.information.constant.ActivityStack;
import com.fy.information.event.ResultBase;
import com.fy.information.event.StringTriple;
import com.fy.information.glide.GlideImageLoader;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.utils.AdapterStateHelper;
import com.fy.information.utils.DateUtils;
import com.fy.information.utils.KeyboardUtils;
import com.fy.information.utils.NetworkUtils;
import com.fy.information.utils.exception.CodedException;
import com.fy.information.utils.exception.NetworkServiceException;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 用于集成PTR和Recyclerview层
 *
 * @param <P> Presenter类型
 */
public abstract class BaseMvpListFragment<P extends BaseContract.BaseView>
        extends BaseDialogFragment implements BaseContract.BaseErrorView {

    /*-----------------变量-------------------*/
    protected final String pageName = getClass().getSimpleName();

    //记录是否初始化Data了
    protected boolean initialized = false;

    //只有header时，是否不视为空列表
    protected boolean showEmptyWithHeader = false;

    //是否已经销毁
    public boolean destroyed = false;

    //上次刷新的时间
    private String lastRefreshTime;

    /**
     * Kept so V() can remove the same listener that setupRecyclerView added.
     */
    private RecyclerView.l scrollListener;


    /*-----------------控件-------------------*/
    private PtrFrameLayout ptrLayout;

    /**
     * Created in b(Bundle) and set to null in V(); the refresh handler in setupPtr skips
     * onRefreshData while it is null.
     */
    protected P presenter;

    protected Unbinder unbinder;

    /**
     * Set in a(LayoutInflater, ...); setupListAdapterInContainer falls back to it when no PTR
     * layout is set up.
     */
    View contentView;
    /**
     * False from the refresh-begin callback until the reset callback; read through
     * canRefreshHeader.
     */
    private boolean canRefresh = true;

    //列表的状态视图处理
    protected AdapterStateHelper multiStateView;

    private RecyclerView recyclerView;

    @Override
    public void b(@ag Bundle arguments) {
        super.b(arguments);
        presenter = createPresenter();
    }

    @ag
    @Override
    public View a(LayoutInflater inflater, @ag ViewGroup container, @ag
            Bundle savedInstanceState) {
        com.g.b.a_2.e("onCreateView", pageName);
        // Not attached here; container only supplies layout parameters.
        contentView = inflater.inflate(getLayoutId(), container, false);
        // A clickable root consumes touches, so taps on empty areas do not reach views laid out
        // beneath this one.
        contentView.setClickable(true);
        // Released in V().
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }


    @Override
    public void a(@af View view, @ag Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        // initViews runs before initListeners; both are empty hooks for subclasses.
        initViews();
        initListeners();
        KeyboardUtils.bindHideKeyboardOnTouch(view.getRootView(), v());
    }

    @Override
    public void e(Bundle data) {
        super.e(data);
    }

    @Override
    public void o(@ag Bundle savedInstanceState) {
        super.o(savedInstanceState);
    }

    @Override
    public void a(Bundle args) {
        super.a(args);
        // Nothing loads once destroyed is set by l() or V(). loadData runs before initialized
        // turns true, so a subclass reading initialized inside loadData sees false on the first
        // load.
        if (destroyed) return;
        loadData();
        initialized = true;
        // Guarded by the same b(this) check that l() uses before calling c(this).
        if (!org.greenrobot.eventbus.c_2.a().b(this)) {
            org.greenrobot.eventbus.c_2.a().a(this);
        }
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, which showing a dialog needs.
     */
    @org.greenrobot.eventbus.j(a = ThreadMode.MAIN, b = true)
    public void recieveEventBus(ResultBase result) {
        // Only StringTriple events act. The event is removed only in the branch that shows the
        // dialog, so one that arrives while this page is not current stays in place.
        if (result instanceof StringTriple) {
            //只有在前台才进行Dialog显示
            if (k()
                    && ActivityStack.getInstance().currentActivity() == aH) {
                // aH is cast to BaseActivity2 without a check, so it must be one here.
                com.g.b.a_2.e("isSupportVisible" + k());
                StringTriple triple = (StringTriple) result;
                ((BaseActivity2) aH).showSeizeLoginDialog(triple.getFirst(), triple.getThird(), triple.getSecond());
                //用完需要移除
                org.greenrobot.eventbus.c_2.a().g(result);
            }
        }
    }

    protected void initViews() {
    }

    protected void initListeners() {
    }

    @Override
    public void a(@ag Throwable e) {
        dismissDialogs();
        if (ptrLayout != null) {
            ptrLayout.d();
        }

        // Without a state helper only coded errors give feedback: code 1013 shows the text before
        // the first underscore, and 1004 shows the put-down message, then calls
        // aH.onBackPressed(). Anything else is silent. Example: "busy_42" shows "busy", while
        // "_42" yields an empty first part that showMessage ignores.
        if (multiStateView == null) {
            if (e instanceof CodedException) {
                CodedException codedException = (CodedException) e;

                if ("1013".equals(codedException.getCode())) {
                    String errorMessage = e.getMessage();
                    if (!TextUtils.isEmpty(errorMessage) && errorMessage.contains("_")) {
                        String[] params = errorMessage.split("_");
                        showMessage(params[0]);
                    } else {
                        showMessage(errorMessage);
                    }
                } else if ("1004".equals(codedException.getCode())) {
                    showMessage(b(R.string.information_put_down));
                    // The 1500 ms delay matches showMessage's display time, so the message is seen
                    // before the back press.
                    S().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            aH.onBackPressed();
                        }
                    }, 1500);
                }
            }
            return;
        }

        // Reads as (not a NetworkServiceException and connected) or not k(). When k() is false
        // this branch always runs. The network error view appears only when k() holds and the
        // error is a NetworkServiceException or there is no connection.
        if (!(e instanceof NetworkServiceException) && NetworkUtils.isNetworkConnected(BaseApplication.appContext)
                || !k()) {
            // Errors that are not CodedException leave the state view unchanged; code 1004 shows
            // no error view either.
            if (e instanceof CodedException) {
                CodedException codedException = (CodedException) e;

                if ("1013".equals(codedException.getCode())) {
                    String errorMessage = e.getMessage();
                    if (!TextUtils.isEmpty(errorMessage) && errorMessage.contains("_")) {
                        String[] params = errorMessage.split("_");
                        showMessage(params[0]);
                    } else {
                        showMessage(errorMessage);
                    }
                    multiStateView.showErrorView();
                } else if ("1004".equals(codedException.getCode())) {
                    showMessage(b(R.string.information_put_down));
                    S().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            aH.onBackPressed();
                        }
                    }, 1500);
                } else {
                    multiStateView.showErrorView();
                }
            }
        } else {
            multiStateView.showNetworkErrorView();
        }
    }

    /**
     * Needs both the state helper and PTR; the PTR content view decides between the full and the
     * inline error.
     */
    private void handleErrorState(@ag Throwable e, boolean isLoad) {
        dismissDialogs();

        if (multiStateView == null || ptrLayout == null) {
            return;
        }

        View parentView = ptrLayout.getContentView();
        applyErrorState(e, isLoad, parentView);
    }

    /**
     * 显示错误信息在指定的recyclerView
     */
    public void showErrorInList(@ag Throwable e, boolean loadMore, RecyclerView
            recyclerView) {
        // Only the state helper is required; the caller names the list to inspect.
        dismissDialogs();

        if (multiStateView == null) {
            return;
        }

        applyErrorState(e, loadMore, recyclerView);
    }

    @Override
    public void a(@ag Throwable e, String tag, boolean isLoad) {
        dismissDialogs();

        if (ptrLayout != null) {
            ptrLayout.d();
        }

        // A null error still dismisses dialogs and calls d() above before returning.
        if (e == null) return;

        // Errors are dropped unless the message contains tag or "sign_error". Example: tag "news"
        // keeps "news_timeout" and drops "user_timeout". An empty message is always dropped.
        String errorMessage = e.getMessage();
        if (TextUtils.isEmpty(errorMessage)
                || !errorMessage.contains(tag)
                && !errorMessage.contains("sign_error")) {
            return;
        }

        // With PTR set up the list-aware path is used; otherwise the handling is the same as
        // a(Throwable).
        if (ptrLayout != null) {
            handleErrorState(e, isLoad);
        } else {
            a(e);
        }
    }

    /**
     * Same branch condition as in a(Throwable). The full error view replaces the list when the
     * adapter is null, has no items, or holds only headers while showEmptyWithHeader is false;
     * otherwise an inline refresh or load-more error keeps the items. Example: one header and no
     * data give itemCount 1, equal to headerCount 1, so the full error view shows.
     */
    private void applyErrorState(@ag Throwable e, boolean isLoad, View parentView) {
        if (!(e instanceof NetworkServiceException) && NetworkUtils.isNetworkConnected
                (BaseApplication.appContext) || !k()) {

            // In this branch only CodedException changes the view; in the network branch below any
            // error does.
            if (!(e instanceof CodedException)) {
                return;
            }

            if (parentView instanceof RecyclerView) {
                RecyclerView.a_2 adapter = ((RecyclerView) parentView).getAdapter();
                int headerCount = 0;
                if (adapter instanceof BaseQuickAdapter) {
                    headerCount = ((BaseQuickAdapter) adapter).getHeaderLayoutCount();
                }
                int itemCount = (adapter == null) ? 0 : adapter.getItemCount();

                if (adapter == null || itemCount == 0
                        || (!showEmptyWithHeader && itemCount == headerCount)) {
                    multiStateView.showErrorView();
                } else {
                    if (isLoad) {
                        multiStateView.showLoadMoreError();
                    } else {
                        multiStateView.showRefreshError();
                    }
                }
            } else if (parentView instanceof ViewGroup) {
                // The container's first child must be the RecyclerView, or
                // IllegalArgumentException is thrown. A parent that is neither a RecyclerView nor
                // a ViewGroup changes nothing.
                View v = ((ViewGroup) parentView).getChildAt(0);
                if (v instanceof RecyclerView) {
                    final RecyclerView recyclerView = (RecyclerView) v;
                    RecyclerView.a_2 adapter = recyclerView.getAdapter();
                    int headerCount = 0;
                    if (adapter instanceof BaseQuickAdapter) {
                        headerCount = ((BaseQuickAdapter) adapter).getHeaderLayoutCount();
                    }
                    int count = (adapter == null) ? 0 : adapter.getItemCount();

                    if (adapter == null || count == 0
                            || (!showEmptyWithHeader && count == headerCount)) {
                        multiStateView.showErrorView();
                    } else {
                        if (isLoad) {
                            multiStateView.showLoadMoreError();
                        } else {
                            multiStateView.showRefreshError();
                        }
                    }
                } else {
                    throw new IllegalArgumentException
                            ("the container first child must be RecyclerView!");
                }
            }

        } else {
            if (parentView instanceof RecyclerView) {
                RecyclerView.a_2 adapter = ((RecyclerView) parentView).getAdapter();
                int headerCount = 0;
                if (adapter instanceof BaseQuickAdapter) {
                    headerCount = ((BaseQuickAdapter) adapter).getHeaderLayoutCount();
                }
                int itemCount = (adapter == null) ? 0 : adapter.getItemCount();

                if (adapter == null || itemCount == 0
                        || (!showEmptyWithHeader && itemCount == headerCount)) {
                    multiStateView.showNetworkErrorView();
                } else {
                    if (isLoad) {
                        multiStateView.showLoadMoreNetworkError();
                    } else {
                        multiStateView.showRefreshNetworkError();
                    }
                }
            } else if (parentView instanceof ViewGroup) {
                View v = ((ViewGroup) parentView).getChildAt(0);
                if (v instanceof RecyclerView) {
                    RecyclerView.a_2 adapter = ((RecyclerView) v).getAdapter();
                    int headerCount = 0;
                    if (adapter instanceof BaseQuickAdapter) {
                        headerCount = ((BaseQuickAdapter) adapter).getHeaderLayoutCount();
                    }
                    int count = (adapter == null) ? 0 : adapter.getItemCount();

                    if (adapter == null || count == 0
                            || (!showEmptyWithHeader && count == headerCount)) {
                        multiStateView.showNetworkErrorView();
                    } else {
                        if (isLoad) {
                            multiStateView.showLoadMoreNetworkError();
                        } else {
                            multiStateView.showRefreshNetworkError();
                        }
                    }
                } else {
                    throw new IllegalArgumentException
                            ("the container first child must be RecyclerView!");
                }
            }
        }
    }

    /**
     * Called from b(Bundle), before any view exists.
     */
    public abstract P createPresenter();

    /**
     * Called from a(Bundle) unless destroyed is already set.
     */
    public void loadData() {
    }

    /**
     * 页面内容的布局
     */
    @android.support.annotation.aa
    public abstract int getLayoutId();


    @Override
    public void l() {
        super.l();
        if (org.greenrobot.eventbus.c_2.a().b(this)) {
            org.greenrobot.eventbus.c_2.a().c(this);
        }
        // After this, a later a(Bundle) returns before loading.
        destroyed = true;
    }

    @Override
    public void V() {
        super.V();
        // Dialogs close first, then the state helper is released and dropped, so later error
        // callbacks take the paths that check it for null.
        dismissAllDialogs();
        if (multiStateView != null) {
            multiStateView.release();
            multiStateView = null;
        }

        // Only the scroll listener is tracked for removal; touch listeners and decorations added
        // in setupRecyclerView are not removed here.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView.f();
            recyclerView.clearAnimation();
            if (scrollListener != null) {
                recyclerView.b(scrollListener);
                scrollListener = null;
            }
            recyclerView = null;
        }

        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // onComplete runs before presenter is cleared; after that, refresh callbacks skip
        // onRefreshData.
        if (presenter != null) {
            presenter.onComplete();
        }
        presenter = null;
        destroyed = true;
    }

    @Override
    public void q_() {
        super.q_();
        // Start and end are keyed by the subclass's simple name, so each subclass reports as its
        // own page and all instances of one class share a name.
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void D_() {
        super.D_();
        MobclickAgent.onPageEnd(pageName);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 通用方法
    ///////////////////////////////////////////////////////////////////////////

    protected me.yokeyword.fragmentation.i getRootFragment() {
        // Climbs through E() until a fragment's E() is null and returns that fragment. Every E()
        // result on the way must be a me.yokeyword.fragmentation.i, or the cast throws.
        me.yokeyword.fragmentation.i fragment = this;
        while (true) {
            me.yokeyword.fragmentation.i parentFragment;
            if (fragment.E() == null) {
                parentFragment = fragment;
            } else {
                parentFragment = (me.yokeyword.fragmentation.i) fragment.E();
            }
            if (fragment == parentFragment)
                return parentFragment;
            fragment = parentFragment;
        }
    }

    /**
     * Null or empty gives false.
     */
    protected boolean isStatusOne(String status) {
        return !TextUtils.isEmpty(status)
                && status.equals("1");
    }

    protected boolean isStatusTwo(String status) {
        return !TextUtils.isEmpty(status)
                && status.equals("2");
    }

    protected boolean isStatusCode1012(String code) {
        return !TextUtils.isEmpty(code)
                && code.equals("1012");
    }


    ///////////////////////////////////////////////////////////////////////////
    // 设置PTR，几个回调方法：
    /// onRefreshData/onRefreshPrepare/onRefreshReset
    ///////////////////////////////////////////////////////////////////////////

    public void setupPtr(final PtrFrameLayout ptrLayout, boolean preformRefresh) {

        // With null nothing is set up and ptrLayout stays unset, so error handling and
        // setupListAdapterInContainer take their non-PTR paths.
        if (ptrLayout == null) return;

        this.ptrLayout = ptrLayout;

        // Inflated against ptrLayout for layout parameters but not attached; setHeaderView
        // installs it.
        View headerView = aH.getLayoutInflater().inflate(R.layout.layout_ptr_head, ptrLayout,
                false);
        final ImageView ivRefreshGif = (ImageView) headerView.findViewById(R.id.iv_refresh_gif);
        final TextView hintTv = (TextView) headerView.findViewById(R.id.tv_load_hint);
        final TextView loadTimeTv = (TextView) headerView.findViewById(R.id.tv_load_time);
        GlideImageLoader.loadResourceImageSource(R.mipmap
                .ic_ptr_gif, ivRefreshGif);

        // The header must be dragged to 1.2 times its height. Refresh starts on release rather
        // than while pulling, and the header stays shown during refresh. Durations are in ms.
        ptrLayout.setResistance(1.7f);
        ptrLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrLayout.setDurationToClose(200);
        ptrLayout.setDurationToCloseHeader(700);
        ptrLayout.setPullToRefresh(false);
        ptrLayout.setKeepHeaderWhenRefresh(true);
        ptrLayout.setHeaderView(headerView);
        ptrLayout.a(new in.srain.cube.views.ptr.f_2() {
            @Override
            public void a(PtrFrameLayout frame) {
                com.g.b.a_2.e("onUIReset");
                hintTv.setText(R.string.can_do_refresh_drag_down);
                canRefresh = true;
                onRefreshReset();
            }

            @Override
            public void b(PtrFrameLayout frame) {
                com.g.b.a_2.e("onUIRefreshPrepare");

                onRefreshPrepare();
                hintTv.setText(R.string.can_do_refresh_drag_down);
                // On the first prepare the current time is shown; each later prepare shows the
                // time stored by the previous one, then stores the current time. The label
                // therefore gives when the previous pull began.
                if (lastRefreshTime == null) {
                    lastRefreshTime = DateUtils.currentDateTime();
                }
                // last_refresh_time must take one string argument for the formatted time.
                String targetTime = String.format(BaseApplication.appContext.getString(R.string
                        .last_refresh_time), DateUtils.formatShortTime(lastRefreshTime));
                loadTimeTv.setText(targetTime);
                lastRefreshTime = DateUtils.currentDateTime();
            }

            @Override
            public void c(PtrFrameLayout frame) {
                canRefresh = false;
                com.g.b.a_2.e("onUIRefreshBegin");
            }

            @Override
            public void d(PtrFrameLayout frame) {
                com.g.b.a_2.e("onUIRefreshComplete");
            }

            @Override
            public void a(PtrFrameLayout frame, boolean isUnderTouch, byte status,
                          in.srain.cube.views.ptr.b.a_2 ptrIndicator) {
                if (frame.c()) {
                    hintTv.setText(R.string.doing_refresh_data);
                } else {
                    // 没有刷新
                    if (ptrIndicator.k() > ptrIndicator.g() && isUnderTouch) {
                        hintTv.setText(R.string.will_do_refresh_release);
                    }
                }

            }
        });
        if (preformRefresh) {
            // Posted 100 ms later, so the refresh starts after setPtrHandler below has installed
            // the handler.
            ptrLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrLayout.a(true);
                }
            }, 100);
        }

        ptrLayout.setPtrHandler(new in.srain.cube.views.ptr.e_2() {
            @Override
            public boolean a(PtrFrameLayout frame, View content, View header) {
                // Subclasses can block pulling by overriding canPullToRefresh; the d_2.b check
                // runs only when it returns true.
                return canPullToRefresh() && in.srain.cube.views.ptr.d_2.b(frame, content, header);
            }

            @Override
            public void a(PtrFrameLayout frame) {
                // Skipped once V() has cleared presenter, or when createPresenter returned null.
                if (presenter != null) {
                    onRefreshData();
                }
            }
        });
    }

    /**
     * 建立RecyclerView和Adapter的关系
     */
    public void setupRecyclerView(@af RecyclerView recyclerView, @af
            RecyclerView.LayoutManager layoutManager, @af RecyclerView.a_2 adapter, @ag
            RecyclerView.h itemDecoration, @ag RecyclerView.f_2 itemAnimator, @ag
            RecyclerView.l scrollListener, @ag final RecyclerView.m touchListener) {
        // Stored so V() can detach the adapter and the scroll listener.
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        if (itemDecoration != null)
            recyclerView.a(itemDecoration);

        if (itemAnimator != null)
            recyclerView.setItemAnimator(itemAnimator);

        if (scrollListener != null) {
            this.scrollListener = scrollListener;
            recyclerView.a(scrollListener);
        }

        if (touchListener != null)
            recyclerView.a(touchListener);
    }

    /**
     * 设置RecyclerView的适配器
     * 使用ptr时，RecyclerView需要放在容器的第一个ChildView上
     */
    public void setupListAdapter(@ag RecyclerView recyclerView, @ag
            BaseQuickAdapter adapter, @android.support.annotation.v int container) {
        setupListAdapterWithOffset(recyclerView, adapter, container, 0);
    }

    /**
     * 设置RecyclerView的适配器
     * 使用ptr时，RecyclerView需要放在容器的第一个ChildView上
     */
    public void setupListAdapterWithOffset(@ag RecyclerView recyclerView, @ag
            BaseQuickAdapter adapter, @android.support.annotation.v int container,
                                           @android.support.annotation.aa int topOffsetRes) {
        setupListAdapterInContainer(BaseApplication.appContext, recyclerView, adapter, container,
                topOffsetRes);
    }

    /**
     * 设置RecyclerView的适配器，并为指定的容器创建状态视图
     * 使用ptr时，RecyclerView需要放在容器的第一个ChildView上
     */
    public void setupListAdapterInContainer(Context context, @ag RecyclerView recyclerView,
                                            @ag BaseQuickAdapter adapter, @android.support.annotation.v int container,
                                            @android.support.annotation.aa int topOffsetRes) {
        // Requires setupPtr to have run with a non-null layout; otherwise, or when recyclerView or
        // adapter is null, the contentView path below is used.
        if (ptrLayout != null && recyclerView != null && adapter != null) {
            ViewGroup containerView;
            //指定的容器
            if (container != 0) {
                // A container of 0 means R.id.fl_container inside ptrLayout.
                containerView = (ViewGroup) ptrLayout.findViewById(container);
            } else {
                containerView = (ViewGroup) ptrLayout.findViewById(R.id.fl_container);
            }

            if (containerView == null) {
                throw new IllegalArgumentException
                        ("PTR need a container to contain content!");
            }

            // The list must be the container's first child, matching applyErrorState's lookup of
            // child 0.
            if (containerView.getChildAt(0) != recyclerView) {
                throw new IllegalArgumentException
                        ("Container must contain a recyclerView and match the arguments!");
            }

            // The adapter must already be set on the list, for example by setupRecyclerView, so
            // that call comes first.
            if (adapter != recyclerView.getAdapter()) {
                throw new IllegalArgumentException
                        ("recyclerView must have a adapter!");
            }

            multiStateView = new AdapterStateHelper
                    (context, containerView, recyclerView, adapter, topOffsetRes);
        } else {

            // Needs contentView from a(LayoutInflater, ...); a container of 0 uses contentView
            // itself.
            if (contentView != null) {
                View view = contentView;
                if (container != 0) {
                    view = contentView.findViewById(container);
                }

                if (view instanceof ViewGroup) {
                    multiStateView = new AdapterStateHelper
                            ((ViewGroup) view, recyclerView, adapter, topOffsetRes);
                } else {
                    throw new IllegalArgumentException("Container must a ViewGroup!");
                }
            } else {
                throw new IllegalArgumentException("contentView must a View!");
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 回调方法
    ///////////////////////////////////////////////////////////////////////////

    protected boolean canRefreshHeader() {
        // False while a refresh is running.
        return canRefresh;
    }

    /**
     * By default pulling is always allowed.
     */
    public boolean canPullToRefresh() {
        return true;
    }

    public void onRefreshPrepare() {
    }

    public void onRefreshData() {
    }

    public void onRefreshReset() {

    }
}
