/* Stand-in for Fragmentation's SupportFragment (me.yokeyword.fragmentation, 1.3.x): a support
 * Fragment that lives on a fragment stack kept in the support FragmentManager (see FragmentStack).
 * start/startForResult/startWithPop/pop/popTo move fragments on the stack of the manager this
 * fragment sits in; loadRootFragment/loadMultipleRootFragment/showHideFragment/findChildFragment
 * work on its child manager. Visibility hooks: onSupportVisible/onSupportInvisible follow resume,
 * hidden state, the user-visible hint and the parent's visibility; onLazyInitView comes before the
 * first onSupportVisible; onEnterAnimationEnd comes once on the first resume (no animations are
 * run). Only members the app calls or overrides are here. */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SupportFragment extends Fragment implements ISupportFragment {

    protected FragmentActivity _mActivity;

    private Bundle savedState;
    private boolean supportVisible;
    private boolean lazyInitDone;
    private boolean enterAnimationEndDone;

    private Fragment resultRequester;
    private int resultRequestCode;
    private int resultCode;
    private Bundle resultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshSupportVisible();
        if (!enterAnimationEndDone) {
            enterAnimationEndDone = true;
            onEnterAnimationEnd(savedState);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        refreshSupportVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        refreshSupportVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        refreshSupportVisible();
    }

    /* ---------------- visibility ---------------- */

    private void refreshSupportVisible() {
        boolean visible = isResumed() && !isHidden() && getUserVisibleHint() && parentVisible();
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(savedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).refreshSupportVisible();
                }
            }
        }
    }

    private boolean parentVisible() {
        Fragment parent = getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof SupportFragment) {
            return ((SupportFragment) parent).isSupportVisible();
        }
        return parent.isResumed() && !parent.isHidden() && parent.getUserVisibleHint();
    }

    @Override
    public boolean isSupportVisible() {
        return supportVisible;
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    @Override
    public void onNewBundle(Bundle args) {
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Override
    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction();
    }

    /* ---------------- results ---------------- */

    void setResultRequest(Fragment requester, int requestCode) {
        resultRequester = requester;
        resultRequestCode = requestCode;
        resultCode = 0;
        resultData = null;
    }

    /** Called once this fragment has left the stack: the requester gets its result. */
    void deliverResult() {
        Fragment requester = resultRequester;
        resultRequester = null;
        if (requester instanceof ISupportFragment && requester.isAdded()) {
            ((ISupportFragment) requester).onFragmentResult(resultRequestCode, resultCode, resultData);
        }
    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /* ---------------- stack operations ---------------- */

    /** Loads the first fragment of this fragment's child stack into containerId. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        FragmentStack.loadRoot(getChildFragmentManager(), containerId, toFragment);
    }

    /** Loads sibling children into containerId; only the one at showPosition is shown. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentStack.loadMultipleRoot(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    /** Shows the child and hides all its other siblings. */
    public void showHideFragment(ISupportFragment showFragment) {
        FragmentStack.showHide(getChildFragmentManager(), showFragment, null);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentStack.showHide(getChildFragmentManager(), showFragment, hideFragment);
    }

    public void start(ISupportFragment toFragment) {
        FragmentStack.start(this, toFragment, -1);
    }

    /** Starts the fragment; when it leaves the stack this one gets onFragmentResult(requestCode, ..). */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        FragmentStack.start(this, toFragment, requestCode);
    }

    /** Starts the fragment in place of this one. */
    public void startWithPop(ISupportFragment toFragment) {
        FragmentStack.startWithPop(this, toFragment);
    }

    public void pop() {
        FragmentStack.pop(getFragmentManager());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        FragmentStack.popTo(getFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    /** The top of the stack this fragment is in. */
    public ISupportFragment getTopFragment() {
        return FragmentStack.top(getFragmentManager());
    }

    /** The fragment below this one in its stack. */
    public ISupportFragment getPreFragment() {
        return FragmentStack.pre(this);
    }

    /** A fragment of the class in the stack this fragment is in. */
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return FragmentStack.find(getFragmentManager(), fragmentClass);
    }

    /** A fragment of the class among this fragment's children. */
    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return FragmentStack.find(getChildFragmentManager(), fragmentClass);
    }

    /* ---------------- keyboard ---------------- */

    public void hideSoftInput() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : getView();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void showSoftInput(View view) {
        if (view == null || getActivity() == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
