/*
 * Base for list pages on the fragmentation library: it ties presenter creation, ButterKnife
 * binding, the lazy first load, EventBus registration, pull-to-refresh and a RecyclerView state
 * helper to the fragment lifecycle. The presenter is created in onCreate and again in onCreateView
 * after a destroyed view cleared it; loadData runs from onLazyInitView, and onDestroyView releases
 * the state helper, the list, the bindings and the presenter. setupPtr has to come before
 * setupListAdapterInContainer for the state helper to be built inside the PTR container. Errors
 * return through showError and showErrorWithTag, which choose a load, load-more or network error
 * state from connectivity, visibility and the number of rows in the adapter. Subclasses fill in
 * the empty hooks.
 */
package com.fy.information.mvp.view.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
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
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * 用于集成PTR和Recyclerview层
 *
 * @param <P> Presenter类型
 */
public abstract class BaseMvpListFragment<P>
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
     * Kept so onDestroyView() can remove the same listener that setupRecyclerView added.
     */
    private RecyclerView.OnScrollListener scrollListener;


    /*-----------------控件-------------------*/
    private PtrFrameLayout ptrLayout;

    /**
     * Created in onCreate, created again in onCreateView when null, and set to null in
     * onDestroyView(); the refresh handler in setupPtr skips onRefreshData while it is null.
     */
    protected P presenter;
    /**
     * Simple class name, the same string as pageName; tag holds the same value again.
     */
    protected final String TAG = getClass().getSimpleName();
    protected final String tag = TAG;

    /**
     * Set in onCreateView and unbound in onDestroyView after the page hooks have run.
     */
    protected Unbinder unbinder;

    /**
     * Set in onCreateView; setupListAdapterInContainer falls back to it when no PTR
     * layout is set up.
     */
    View contentView;
    /**
     * False from the moment a refresh begins until the header resets; canRefreshHeader exposes it.
     */
    private boolean canRefresh = true;

    //列表的状态视图处理
    protected AdapterStateHelper multiStateView;

    /**
     * The same state helper under the name some pages read; set and cleared together with
     * multiStateView.
     */
    protected AdapterStateHelper stateHelper;

    /**
     * The host activity under the names the pages read it by; set in onAttach, where _mActivity
     * is.
     */
    protected FragmentActivity hostActivity;
    protected FragmentActivity activity;
    protected FragmentActivity mActivity;
    protected Context context;
    protected Context mContext;

    /**
     * The list given to setupRecyclerView; onDestroyView detaches its adapter and listener and
     * then clears it.
     */
    private RecyclerView recyclerView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Placed after super.onAttach, which is where the library assigns _mActivity.
        hostActivity = activity = mActivity = _mActivity;
        this.context = mContext = _mActivity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists, so it is ready when the view is inflated.
        presenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        KLog.e("onCreateView", pageName);
        // Recreated when the view is built again after onDestroyView set presenter to null.
        if (presenter == null) {
            presenter = createPresenter();
        }
        // Cleared so a page whose view is rebuilt can load again.
        destroyed = false;
        contentView = inflater.inflate(getLayoutId(), container, false);
        // A clickable root consumes touches on empty areas, so they don't reach the page stacked
        // beneath.
        contentView.setClickable(true);
        // Released in onDestroyView().
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are set up before listeners so listeners can attach to them; the keyboard-hiding
        // handler is bound to the root view.
        initViews();
        initListeners();
        KeyboardUtils.bindHideKeyboardOnTouch(view.getRootView(), getActivity());
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        onFragmentEnter(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initParams runs here, after onViewCreated, so the views are already bound.
        initParams(savedInstanceState);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        onLazyInit(savedInstanceState);
        // Nothing loads once destroyed is set by onDestroy() or onDestroyView(). loadData runs before initialized
        // turns true, so a subclass reading initialized inside loadData sees false on the first
        // load.
        if (destroyed) return;
        loadData();
        initialized = true;
        // Guarded by the same isRegistered check that onDestroy() uses before unregistering.
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registering only after the first load means a sticky event is delivered right away.
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Sticky, so an event posted before this page registered is still delivered on registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void recieveEventBus(ResultBase result) {
        // Other result types are ignored. A StringTriple that arrives while the page is hidden or
        // its activity is not on top stays sticky, so a later front page can show it.
        if (result instanceof StringTriple) {
            //只有在前台才进行Dialog显示
            if (isSupportVisible()
                    && ActivityStack.getInstance().currentActivity() == _mActivity) {
                // _mActivity is cast to BaseActivity2 without a check, so it must be one here.
                KLog.e("isSupportVisible" + isSupportVisible());
                // The triple's parts are passed in the order first, third, second.
                StringTriple triple = (StringTriple) result;
                ((BaseActivity2) _mActivity).showSeizeLoginDialog(triple.getFirst(), triple.getThird(), triple.getSecond());
                //用完需要移除
                EventBus.getDefault().removeStickyEvent(result);
            }
        }
    }

    protected void initViews() {
    }

    protected void initListeners() {
    }

    @Override
    public void showError(@Nullable Throwable e) {
        // Every error closes the dialogs and ends a running refresh so the pull header closes.
        dismissDialogs();
        if (ptrLayout != null) {
            ptrLayout.refreshComplete();
        }

        // Without a state helper only coded errors give feedback: code 1013 shows the text before
        // the first underscore, and 1004 shows the put-down message, then calls
        // _mActivity.onBackPressed(). Anything else is silent. Example: "busy_42" shows "busy", while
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
                    showMessage(getString(R.string.information_put_down));
                    // getView() must be non-null here; the 1500 ms delay matches the time
                    // showMessage keeps the message on screen.
                    getView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            _mActivity.onBackPressed();
                        }
                    }, 1500);
                }
            }
            return;
        }

        // Reads as (not a NetworkServiceException and connected) or not isSupportVisible(). When isSupportVisible() is false
        // this branch always runs. The network error view appears only when isSupportVisible() holds and the
        // error is a NetworkServiceException or there is no connection.
        if (!(e instanceof NetworkServiceException) && NetworkUtils.isNetworkConnected(BaseApplication.appContext)
                || !isSupportVisible()) {
            // Only coded errors change the view here. Example: when connected, code 1013 shows its
            // message and then the load error view; 1004 leaves the view as it is and goes back;
            // any other error that is not coded changes nothing.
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
                    multiStateView.showLoadError();
                } else if ("1004".equals(codedException.getCode())) {
                    showMessage(getString(R.string.information_put_down));
                    getView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            _mActivity.onBackPressed();
                        }
                    }, 1500);
                } else {
                    multiStateView.showLoadError();
                }
            }
        } else {
            // Reached when the page is visible and either offline or given a
            // NetworkServiceException; no message is shown.
            multiStateView.showNetworkError();
        }
    }

    /**
     * Used when PTR is set up: the PTR content view is the list or its container; without a state
     * helper or a PTR layout only the dialogs are closed.
     */
    private void handleErrorState(@Nullable Throwable e, boolean isLoad) {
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
    public void showErrorInList(@Nullable Throwable e, boolean loadMore, RecyclerView
            recyclerView) {
        // Works on the list passed in and needs no PTR layout; unlike showError it does not end a
        // refresh.
        dismissDialogs();

        if (multiStateView == null) {
            return;
        }

        applyErrorState(e, loadMore, recyclerView);
    }

    @Override
    public void showErrorWithTag(@Nullable Throwable e, String tag, boolean isLoad) {
        dismissDialogs();

        if (ptrLayout != null) {
            ptrLayout.refreshComplete();
        }

        // A null error still dismisses dialogs and calls refreshComplete() above before returning.
        if (e == null) return;

        String errorMessage = e.getMessage();
        // Only errors meant for this request continue. Example: with tag "news", "news_list
        // failed" continues, "sign_error_3" continues for any tag, and "timeout" or an empty
        // message stops here.
        if (TextUtils.isEmpty(errorMessage)
                || !errorMessage.contains(tag)
                && !errorMessage.contains("sign_error")) {
            return;
        }

        // With PTR set up the list-aware path is used; otherwise the handling is the same as
        // showError(Throwable).
        if (ptrLayout != null) {
            handleErrorState(e, isLoad);
        } else {
            showError(e);
        }
    }

    /**
     * Same branch condition as in showError(Throwable). The full error view replaces the list when the
     * adapter is null, has no items, or holds only headers while showEmptyWithHeader is false;
     * otherwise an inline refresh or load-more error keeps the items. Example: one header and no
     * data give itemCount 1, equal to headerCount 1, so the full error view shows.
     */
    private void applyErrorState(@Nullable Throwable e, boolean isLoad, View parentView) {
        if (!(e instanceof NetworkServiceException) && NetworkUtils.isNetworkConnected
                (BaseApplication.appContext) || !isSupportVisible()) {

            // In this branch errors that are not coded leave the view state unchanged; the network
            // branch below acts on any error, including null.
            if (!(e instanceof CodedException)) {
                return;
            }

            // parentView is either the list itself or a container whose first child is the list.
            if (parentView instanceof RecyclerView) {
                RecyclerView.Adapter adapter = ((RecyclerView) parentView).getAdapter();
                int headerCount = 0;
                if (adapter instanceof BaseQuickAdapter) {
                    headerCount = ((BaseQuickAdapter) adapter).getHeaderLayoutCount();
                }
                int itemCount = (adapter == null) ? 0 : adapter.getItemCount();

                if (adapter == null || itemCount == 0
                        || (!showEmptyWithHeader && itemCount == headerCount)) {
                    multiStateView.showLoadError();
                } else {
                    if (isLoad) {
                        // isLoad marks a failed load-more, so the failure shows in the footer and
                        // the loaded items stay.
                        multiStateView.showLoadMoreFail();
                    } else {
                        // A refresh failed while items were already shown, so they stay and the
                        // error is shown with a delay.
                        multiStateView.showLoadErrorDelayed();
                    }
                }
            } else if (parentView instanceof ViewGroup) {
                // Only the first child is checked; any other first child throws below, and a
                // parentView that is neither a RecyclerView nor a ViewGroup, such as null, changes
                // nothing.
                View v = ((ViewGroup) parentView).getChildAt(0);
                if (v instanceof RecyclerView) {
                    final RecyclerView recyclerView = (RecyclerView) v;
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    int headerCount = 0;
                    if (adapter instanceof BaseQuickAdapter) {
                        headerCount = ((BaseQuickAdapter) adapter).getHeaderLayoutCount();
                    }
                    int count = (adapter == null) ? 0 : adapter.getItemCount();

                    if (adapter == null || count == 0
                            || (!showEmptyWithHeader && count == headerCount)) {
                        multiStateView.showLoadError();
                    } else {
                        if (isLoad) {
                            multiStateView.showLoadMoreFail();
                        } else {
                            multiStateView.showLoadErrorDelayed();
                        }
                    }
                } else {
                    throw new IllegalArgumentException
                            ("the container first child must be RecyclerView!");
                }
            }

        } else {
            // Mirrors the branch above with the network variants of the same three states.
            if (parentView instanceof RecyclerView) {
                RecyclerView.Adapter adapter = ((RecyclerView) parentView).getAdapter();
                int headerCount = 0;
                if (adapter instanceof BaseQuickAdapter) {
                    headerCount = ((BaseQuickAdapter) adapter).getHeaderLayoutCount();
                }
                int itemCount = (adapter == null) ? 0 : adapter.getItemCount();

                if (adapter == null || itemCount == 0
                        || (!showEmptyWithHeader && itemCount == headerCount)) {
                    multiStateView.showNetworkError();
                } else {
                    if (isLoad) {
                        multiStateView.showNetworkLoadMoreFail();
                    } else {
                        multiStateView.showNetworkErrorDelayed();
                    }
                }
            } else if (parentView instanceof ViewGroup) {
                View v = ((ViewGroup) parentView).getChildAt(0);
                if (v instanceof RecyclerView) {
                    RecyclerView.Adapter adapter = ((RecyclerView) v).getAdapter();
                    int headerCount = 0;
                    if (adapter instanceof BaseQuickAdapter) {
                        headerCount = ((BaseQuickAdapter) adapter).getHeaderLayoutCount();
                    }
                    int count = (adapter == null) ? 0 : adapter.getItemCount();

                    if (adapter == null || count == 0
                            || (!showEmptyWithHeader && count == headerCount)) {
                        multiStateView.showNetworkError();
                    } else {
                        if (isLoad) {
                            multiStateView.showNetworkLoadMoreFail();
                        } else {
                            multiStateView.showNetworkErrorDelayed();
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
     * Called from onCreate, before any view exists, and from onCreateView when the presenter was
     * cleared with the previous view.
     */
    public abstract P createPresenter();

    /**
     * Called from onLazyInitView unless destroyed is already set.
     */
    public void loadData() {
    }

    /**
     * 页面内容的布局
     */
    @LayoutRes
    public abstract int getLayoutId();

    ///////////////////////////////////////////////////////////////////////////
    // Page hooks, called from the fragment lifecycle above
    ///////////////////////////////////////////////////////////////////////////

    /**
     * From onActivityCreated: the views are bound.
     */
    public void initParams(@Nullable Bundle savedInstanceState) {
    }

    /**
     * From onLazyInitView, before loadData.
     */
    public void onLazyInit(@Nullable Bundle savedInstanceState) {
    }

    /**
     * From onEnterAnimationEnd.
     */
    public void onFragmentEnter(Bundle savedInstanceState) {
    }

    /**
     * From onSupportVisible and onSupportInvisible.
     */
    public void onResumePage() {
    }

    /**
     * From onSupportInvisible, after the page-end analytics event.
     */
    public void onPausePage() {
    }

    /**
     * Both from onDestroyView, first, while the views are still bound.
     */
    public void onStopView() {
    }

    public void onDestroyCleanup() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The same isRegistered guard as in onLazyInitView, so a page that never loaded does not
        // try to unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // After this, a later onLazyInitView returns before loading.
        destroyed = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The page hooks run first, while the views are still bound, then dialogs, the state
        // helper, the list, the bindings and the presenter are released in that order.
        onStopView();
        onDestroyCleanup();
        dismissAllDialogs();
        if (multiStateView != null) {
            // Released before the alias fields are cleared, so both names become null together.
            multiStateView.release();
            multiStateView = stateHelper = null;
        }

        if (recyclerView != null) {
            // Setting a null adapter detaches the list from its adapter before the reference is
            // dropped.
            recyclerView.setAdapter(null);
            recyclerView.stopScroll();
            recyclerView.clearAnimation();
            if (scrollListener != null) {
                recyclerView.removeOnScrollListener(scrollListener);
                // Only the listener stored by the latest setupRecyclerView call is removed.
                scrollListener = null;
            }
            recyclerView = null;
        }

        if (unbinder != null) {
            // Unbound after onStopView and onDestroyCleanup so those hooks can still use the bound
            // views.
            unbinder.unbind();
            unbinder = null;
        }
        // A presenter that also implements BaseView gets onComplete before it is dropped.
        if (presenter instanceof BaseContract.BaseView) {
            ((BaseContract.BaseView) presenter).onComplete();
        }
        presenter = null;
        // onCreateView sets this back to false if the view is built again.
        destroyed = true;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Paired with onPageEnd in onSupportInvisible, both keyed by the simple class name.
        MobclickAgent.onPageStart(pageName);
        onResumePage();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        MobclickAgent.onPageEnd(pageName);
        onPausePage();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 通用方法
    ///////////////////////////////////////////////////////////////////////////

    protected SupportFragment getRootFragment() {
        // Climbs through getParentFragment() until it is null and returns that fragment. Every parent
        // on the way must be a SupportFragment, or the cast throws.
        SupportFragment fragment = this;
        while (true) {
            SupportFragment parentFragment;
            if (fragment.getParentFragment() == null) {
                parentFragment = fragment;
            } else {
                parentFragment = (SupportFragment) fragment.getParentFragment();
            }
            // The loop ends at the fragment that has no parent. Example: a page inside a tab
            // fragment inside a root fragment climbs twice and returns the root; a page with no
            // parent returns itself at once.
            if (fragment == parentFragment)
                return parentFragment;
            fragment = parentFragment;
        }
    }

    /**
     * A null or empty status gives false; only the exact string "1" gives true.
     */
    protected boolean isStatusOne(String status) {
        return !TextUtils.isEmpty(status)
                && status.equals("1");
    }

    /**
     * Only the exact string "2" gives true; null gives false.
     */
    protected boolean isStatusTwo(String status) {
        return !TextUtils.isEmpty(status)
                && status.equals("2");
    }

    /**
     * Only the exact code "1012" gives true; null gives false.
     */
    protected boolean isStatusCode1012(String code) {
        return !TextUtils.isEmpty(code)
                && code.equals("1012");
    }

    /**
     * Only the exact string "1" is success.
     */
    protected boolean isSuccess(String status) {
        return isStatusOne(status);
    }

    /**
     * Status "2" of a game entry: the game is closed, see {@link #showGameDialog}.
     */
    protected boolean isLoginInvalid(String status) {
        return isStatusTwo(status);
    }

    /**
     * Shows the content the server sent with a closed game (status "2").
     */
    public void showGameDialog(com.fy.information.bean.BannerBean bean) {
        showContentDialog(bean);
    }

    /**
     * True while the page is added and its view not destroyed.
     */
    protected boolean isFragmentActive() {
        return isAdded() && !destroyed;
    }

    /**
     * These four names all use the 1500 ms timed loading dialog; showing while it is already open
     * does not extend its timer.
     */
    public void showLoading() {
        showShortLoading();
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void showLoadingDialog() {
        showShortLoading();
    }

    public void hideLoadingDialog() {
        dismissLoading();
    }

    /**
     * The same activity as hostActivity, read from _mActivity at call time.
     */
    public FragmentActivity getHostActivity() {
        return _mActivity;
    }

    /**
     * The top fragment of this page's parent chain, which starts the next page.
     */
    public SupportFragment getSupportParent() {
        return getRootFragment();
    }

    /**
     * The page below this one in the stack, the one that opened it.
     */
    public ISupportFragment getHostFragment() {
        return getPreFragment();
    }

    public void startFragment(ISupportFragment fragment) {
        // Pushes the given page onto this page's stack.
        start(fragment);
    }

    public void startFragmentForResult(ISupportFragment fragment, int requestCode) {
        // The result comes back through the library's fragment result callback with the given
        // requestCode.
        startForResult(fragment, requestCode);
    }

    /**
     * Goes back to the page of the given class in this stack, popping everything above it.
     */
    public void startFragment(Class<?> fragmentClass, boolean includeTarget) {
        // includeTarget true also pops the page of the given class, false keeps it on top.
        popTo(fragmentClass, includeTarget);
    }

    public void switchToFragment(Class<?> fragmentClass, boolean includeTarget) {
        // Same as startFragment(Class, boolean).
        popTo(fragmentClass, includeTarget);
    }

    public void finishPage() {
        // Pops this page off its stack.
        pop();
    }

    public void goBack() {
        _mActivity.onBackPressed();
    }


    ///////////////////////////////////////////////////////////////////////////
    // 设置PTR，几个回调方法：
    /// onRefreshData/onRefreshPrepare/onRefreshReset
    ///////////////////////////////////////////////////////////////////////////

    public P getPresenter() {
        // Null before onCreate, after onDestroyView, or when createPresenter returned null.
        return presenter;
    }

    public void setupPtr(final PtrFrameLayout ptrLayout, boolean preformRefresh) {

        // A null layout is ignored, and then showError and showErrorWithTag have no refresh to
        // end.
        if (ptrLayout == null) return;

        // Stored so error handling can end the refresh and the state helper can be built inside
        // this layout.
        this.ptrLayout = ptrLayout;

        View headerView = _mActivity.getLayoutInflater().inflate(R.layout.layout_ptr_head, ptrLayout,
                false);
        final ImageView ivRefreshGif = (ImageView) headerView.findViewById(R.id.iv_refresh_gif);
        final TextView hintTv = (TextView) headerView.findViewById(R.id.tv_load_hint);
        final TextView loadTimeTv = (TextView) headerView.findViewById(R.id.tv_load_time);
        GlideImageLoader.loadResourceImageSource(R.mipmap
                .ic_ptr_gif, ivRefreshGif);

        // A pull moves the header at 1/1.7 of the finger's distance, and a refresh needs 1.2 times
        // the header height. Example: a 60 px header needs a 72 px offset.
        ptrLayout.setResistance(1.7f);
        ptrLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrLayout.setDurationToClose(200);
        ptrLayout.setDurationToCloseHeader(700);
        // false means the refresh starts on release rather than while pulling; the header stays
        // open while refreshing.
        ptrLayout.setPullToRefresh(false);
        ptrLayout.setKeepHeaderWhenRefresh(true);
        ptrLayout.setHeaderView(headerView);
        // Each setupPtr call adds one more UI handler to the layout.
        ptrLayout.addPtrUIHandler(new in.srain.cube.views.ptr.PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
                KLog.e("onUIReset");
                // The header is closed again: the hint is reset and canRefresh allows the next
                // refresh before the subclass hook runs.
                hintTv.setText(R.string.can_do_refresh_drag_down);
                canRefresh = true;
                onRefreshReset();
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                KLog.e("onUIRefreshPrepare");

                onRefreshPrepare();
                hintTv.setText(R.string.can_do_refresh_drag_down);
                // The label shows the time of the previous pull, and the current time is stored
                // for the next one. Example: pulls at times A then B show A on the first pull and
                // again A on the second, which then stores B.
                if (lastRefreshTime == null) {
                    lastRefreshTime = DateUtils.currentDateTime();
                }
                String targetTime = String.format(BaseApplication.appContext.getString(R.string
                        .last_refresh_time), DateUtils.formatShortTime(lastRefreshTime));
                loadTimeTv.setText(targetTime);
                lastRefreshTime = DateUtils.currentDateTime();
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                // Stays false until onUIReset, so canRefreshHeader reports false while the refresh
                // runs.
                canRefresh = false;
                KLog.e("onUIRefreshBegin");
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                KLog.e("onUIRefreshComplete");
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
                          in.srain.cube.views.ptr.indicator.PtrIndicator ptrIndicator) {
                // While touched, the hint flips at the refresh offset; at exactly the offset or
                // after release it keeps its last text.
                if (frame.isRefreshing()) {
                    hintTv.setText(R.string.doing_refresh_data);
                } else {
                    // 没有刷新
                    if (ptrIndicator.getCurrentPosY() > ptrIndicator.getOffsetToRefresh() && isUnderTouch) {
                        hintTv.setText(R.string.will_do_refresh_release);
                    } else if (ptrIndicator.getCurrentPosY() < ptrIndicator.getOffsetToRefresh() && isUnderTouch) {
                        hintTv.setText(R.string.can_do_refresh_drag_down);
                    }
                }

            }
        });
        if (preformRefresh) {
            // The automatic refresh is posted with a 100 ms delay, so it starts after this setup.
            ptrLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrLayout.autoRefresh(true);
                }
            }, 100);
        }

        ptrLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Subclasses can block pulling by overriding canPullToRefresh; the content check
                // runs only when it returns true.
                return canPullToRefresh() && in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Skipped once onDestroyView() has cleared presenter, or when createPresenter returned null.
                if (presenter != null) {
                    // onRefreshData is called only while a presenter exists.
                    onRefreshData();
                }
            }
        });
    }

    /**
     * 建立RecyclerView和Adapter的关系
     */
    public void setPullRefresh(PtrFrameLayout ptrLayout, boolean preformRefresh) {
        // These three names only forward to setupPtr.
        setupPtr(ptrLayout, preformRefresh);
    }

    public void initPtrFrameLayout(PtrFrameLayout ptrLayout, boolean preformRefresh) {
        setupPtr(ptrLayout, preformRefresh);
    }

    public void initRefreshLayout(PtrFrameLayout ptrLayout, boolean preformRefresh) {
        setupPtr(ptrLayout, preformRefresh);
    }

    public void initRecyclerView(@NonNull RecyclerView recyclerView, @NonNull
            RecyclerView.LayoutManager layoutManager, @NonNull RecyclerView.Adapter adapter, @Nullable
            RecyclerView.ItemDecoration itemDecoration, @Nullable RecyclerView.ItemAnimator itemAnimator, @Nullable
            RecyclerView.OnItemTouchListener touchListener, @Nullable RecyclerView.OnScrollListener scrollListener) {
        // Only forwards to setupRecyclerView.
        setupRecyclerView(recyclerView, layoutManager, adapter, itemDecoration, itemAnimator, touchListener, scrollListener);
    }

    public void setupRecyclerView(@NonNull RecyclerView recyclerView, @NonNull
            RecyclerView.LayoutManager layoutManager, @NonNull RecyclerView.Adapter adapter, @Nullable
            RecyclerView.ItemDecoration itemDecoration, @Nullable RecyclerView.ItemAnimator itemAnimator, @Nullable
            RecyclerView.OnItemTouchListener touchListener, @Nullable final RecyclerView.OnScrollListener scrollListener) {
        // Stored so onDestroyView() can detach the adapter and the scroll listener.
        this.recyclerView = recyclerView;
        // The adapter is attached before the layout manager; null optional parts below are
        // skipped.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        if (itemDecoration != null)
            recyclerView.addItemDecoration(itemDecoration);

        if (itemAnimator != null)
            recyclerView.setItemAnimator(itemAnimator);

        if (scrollListener != null) {
            // A later call replaces the stored listener, so onDestroyView removes only the latest
            // one.
            this.scrollListener = scrollListener;
            recyclerView.addOnScrollListener(scrollListener);
        }

        if (touchListener != null)
            recyclerView.addOnItemTouchListener(touchListener);
    }

    /**
     * 设置RecyclerView的适配器
     * 使用ptr时，RecyclerView需要放在容器的第一个ChildView上
     */
    public void setupListAdapter(@Nullable RecyclerView recyclerView, @Nullable
            BaseQuickAdapter adapter, @IdRes int container) {
        // Offset 0 with container 0 means the default fl_container inside the PTR layout.
        setupListAdapterWithOffset(recyclerView, adapter, container, 0);
    }

    /**
     * 设置RecyclerView的适配器
     * 使用ptr时，RecyclerView需要放在容器的第一个ChildView上
     */
    public void setupListAdapterWithOffset(@Nullable RecyclerView recyclerView, @Nullable
            BaseQuickAdapter adapter, @IdRes int container,
                                           @LayoutRes int topOffsetRes) {
        // Builds the state helper with the application context.
        setupListAdapterInContainer(BaseApplication.appContext, recyclerView, adapter, container,
                topOffsetRes);
    }

    public void initStateHelper(Context context, @Nullable RecyclerView recyclerView,
                                @Nullable BaseQuickAdapter adapter, @IdRes int container,
                                @LayoutRes int topOffsetRes) {
        setupListAdapterInContainer(context, recyclerView, adapter, container, topOffsetRes);
    }

    /**
     * 设置RecyclerView的适配器，并为指定的容器创建状态视图
     * 使用ptr时，RecyclerView需要放在容器的第一个ChildView上
     */
    public void setupListAdapterInContainer(Context context, @Nullable RecyclerView recyclerView,
                                            @Nullable BaseQuickAdapter adapter, @IdRes int container,
                                            @LayoutRes int topOffsetRes) {
        // The PTR path needs a PTR layout, a list and an adapter; otherwise the contentView path
        // is used, where the list and adapter may be null.
        if (ptrLayout != null && recyclerView != null && adapter != null) {
            ViewGroup containerView;
            //指定的容器
            if (container != 0) {
                // A container id of 0 means fl_container inside the PTR layout.
                containerView = (ViewGroup) ptrLayout.findViewById(container);
            } else {
                containerView = (ViewGroup) ptrLayout.findViewById(R.id.fl_container);
            }

            if (containerView == null) {
                throw new IllegalArgumentException
                        ("PTR need a container to contain content!");
            }

            // The list must be the container's first child and already hold this adapter, so
            // setupRecyclerView or setAdapter must run first.
            if (containerView.getChildAt(0) != recyclerView) {
                throw new IllegalArgumentException
                        ("Container must contain a recyclerView and match the arguments!");
            }

            if (adapter != recyclerView.getAdapter()) {
                throw new IllegalArgumentException
                        ("recyclerView must have a adapter!");
            }

            // Both aliases get the same helper; a later call replaces the earlier one.
            multiStateView = stateHelper = new AdapterStateHelper
                    (context, containerView, recyclerView, adapter, topOffsetRes);
        } else {

            // Needs contentView from onCreateView; a container of 0 uses contentView
            // itself.
            if (contentView != null) {
                View view = contentView;
                if (container != 0) {
                    view = contentView.findViewById(container);
                }

                if (view instanceof ViewGroup) {
                    // This path uses the constructor without a context.
                    multiStateView = stateHelper = new AdapterStateHelper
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
        // False while a refresh runs, true again after the header resets.
        return canRefresh;
    }

    public boolean canPullToRefresh() {
        // The default allows pulling; returning false blocks it before the content check runs.
        return true;
    }

    /**
     * From onUIRefreshPrepare, before the hint and time labels are updated.
     */
    public void onRefreshPrepare() {
    }

    /**
     * From onRefreshBegin when a presenter exists; the page starts its reload here.
     */
    public void onRefreshData() {
    }

    /**
     * From onUIReset, after the hint has been reset and canRefresh set back to true.
     */
    public void onRefreshReset() {

    }
}
