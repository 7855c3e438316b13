/* Stand-in for Fragmentation's SupportActivity (me.yokeyword.fragmentation, 1.3.x): an
 * AppCompatActivity that hosts a fragment stack in its support FragmentManager (see
 * FragmentStack). A back press goes to the visible fragment deepest in the tree, then up through
 * its parents (onBackPressedSupport); when none consumes it the activity's onBackPressedSupport
 * pops the stack, or finishes on its root. Only members the app calls or overrides are here. */
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

public class SupportActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        Fragment active = activeFragment(getSupportFragmentManager());
        while (active != null) {
            if (active instanceof ISupportFragment && ((ISupportFragment) active).onBackPressedSupport()) {
                return;
            }
            active = active.getParentFragment();
        }
        onBackPressedSupport();
    }

    /** Called when no fragment consumed the back press. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    /** The shown stack fragment added last, followed down through its shown children. */
    private static Fragment activeFragment(FragmentManager fm) {
        Fragment found = null;
        while (fm != null) {
            Fragment next = null;
            List<Fragment> added = fm.getFragments();
            for (int i = added.size() - 1; i >= 0; i--) {
                Fragment fragment = added.get(i);
                if (fragment instanceof ISupportFragment && fragment.isAdded()
                        && !fragment.isHidden() && fragment.getUserVisibleHint()) {
                    next = fragment;
                    break;
                }
            }
            if (next == null) {
                break;
            }
            found = next;
            fm = next.getChildFragmentManager();
        }
        return found;
    }

    /** Loads the root fragment of the activity's stack into containerId. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        FragmentStack.loadRoot(getSupportFragmentManager(), containerId, toFragment);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentStack.showHide(getSupportFragmentManager(), showFragment, hideFragment);
    }

    /** Starts the fragment on top of the activity's stack (it needs a root already loaded). */
    public void start(ISupportFragment toFragment) {
        ISupportFragment top = getTopFragment();
        if (top == null) {
            throw new IllegalStateException("start needs a root fragment: call loadRootFragment first");
        }
        FragmentStack.start((Fragment) top, toFragment, -1);
    }

    /** Pops back to the target class (and it too with includeTargetFragment), then starts. */
    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass,
                               boolean includeTargetFragment) {
        ISupportFragment top = getTopFragment();
        int containerId = top != null ? ((Fragment) top).getId() : 0;
        FragmentStack.startWithPopTo(getSupportFragmentManager(), containerId, toFragment,
                targetFragmentClass, includeTargetFragment);
    }

    public void pop() {
        FragmentStack.pop(getSupportFragmentManager());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        FragmentStack.popTo(getSupportFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    public ISupportFragment getTopFragment() {
        return FragmentStack.top(getSupportFragmentManager());
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return FragmentStack.find(getSupportFragmentManager(), fragmentClass);
    }
}
