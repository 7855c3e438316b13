/* Part of the Fragmentation stand-in (me.yokeyword.fragmentation): not a library class, the
 * package-private stack machinery that SupportActivity, SupportFragment and ExtraTransaction share.
 * The stack is the support FragmentManager's own back stack: every started fragment is added to
 * its container with its class name as tag and back-stack name, and the fragment below it is
 * hidden. Transactions are committed and executed at once where the manager allows it, so the
 * stack is settled when a call returns. Results of startForResult are handed to the requesting
 * fragment right after the started fragment has left the stack. */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

final class FragmentStack {

    private static final String TAG = "Fragmentation";

    private FragmentStack() {
    }

    /** A fragment added to a stack always has an arguments bundle, as the library's transactions give it. */
    static Fragment withArguments(Fragment to) {
        if (to.getArguments() == null) {
            to.setArguments(new android.os.Bundle());
        }
        return to;
    }

    static String tagOf(Object fragment) {
        return fragment.getClass().getName();
    }

    /** Commits, then runs the transaction now unless the manager is busy (it then runs next). */
    static void commit(FragmentManager fm, FragmentTransaction transaction) {
        transaction.commitAllowingStateLoss();
        executePending(fm);
    }

    static void executePending(FragmentManager fm) {
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException busy) {
            // Called from inside a running transaction: the commit is picked up after it.
        }
    }

    /** The fragment added last among the stack's fragments of this manager, or null. */
    static ISupportFragment top(FragmentManager fm) {
        if (fm == null) {
            return null;
        }
        List<Fragment> added = fm.getFragments();
        for (int i = added.size() - 1; i >= 0; i--) {
            Fragment fragment = added.get(i);
            if (fragment instanceof ISupportFragment) {
                return (ISupportFragment) fragment;
            }
        }
        return null;
    }

    /** The stack fragment just below the given one in its manager, or null. */
    static ISupportFragment pre(Fragment fragment) {
        FragmentManager fm = fragment.getFragmentManager();
        if (fm == null) {
            return null;
        }
        List<Fragment> added = fm.getFragments();
        int index = added.indexOf(fragment);
        for (int i = index - 1; i >= 0; i--) {
            Fragment candidate = added.get(i);
            if (candidate instanceof ISupportFragment) {
                return (ISupportFragment) candidate;
            }
        }
        return null;
    }

    /** The fragment of exactly this class in the manager: by tag first, then by scanning. */
    static <T extends ISupportFragment> T find(FragmentManager fm, Class<T> fragmentClass) {
        if (fm == null) {
            return null;
        }
        Fragment fragment = fm.findFragmentByTag(fragmentClass.getName());
        if (fragment == null || fragment.getClass() != fragmentClass) {
            fragment = null;
            List<Fragment> added = fm.getFragments();
            for (int i = added.size() - 1; i >= 0; i--) {
                if (added.get(i) != null && added.get(i).getClass() == fragmentClass) {
                    fragment = added.get(i);
                    break;
                }
            }
        }
        return fragmentClass.cast(fragment);
    }

    /** Adds the first fragment of a stack; it gets its own back-stack entry. */
    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment toFragment) {
        Fragment to = (Fragment) toFragment;
        String tag = tagOf(withArguments(to));
        commit(fm, fm.beginTransaction().add(containerId, to, tag).addToBackStack(tag));
    }

    /** Adds sibling roots (no back-stack entry); all but showPosition start hidden. */
    static void loadMultipleRoot(FragmentManager fm, int containerId, int showPosition,
                                 ISupportFragment... toFragments) {
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment to = (Fragment) toFragments[i];
            if (to == null) {
                continue;
            }
            if (!to.isAdded()) {
                transaction.add(containerId, to, tagOf(withArguments(to)));
            }
            if (i == showPosition) {
                transaction.show(to);
            } else {
                transaction.hide(to);
            }
        }
        commit(fm, transaction);
    }

    /** Shows one fragment and hides the other, or every other sibling when hide is null. */
    static void showHide(FragmentManager fallback, ISupportFragment showFragment,
                         ISupportFragment hideFragment) {
        Fragment show = (Fragment) showFragment;
        if (show == null || show == hideFragment) {
            return;
        }
        FragmentManager fm = show.getFragmentManager() != null ? show.getFragmentManager() : fallback;
        FragmentTransaction transaction = fm.beginTransaction().show(show);
        if (hideFragment != null) {
            transaction.hide((Fragment) hideFragment);
        } else {
            for (Fragment sibling : fm.getFragments()) {
                if (sibling != show && sibling instanceof ISupportFragment) {
                    transaction.hide(sibling);
                }
            }
        }
        commit(fm, transaction);
    }

    /**
     * Puts the fragment on top of from's stack, in from's container, hiding the current top. A
     * requestCode other than -1 makes from receive onFragmentResult when the new one leaves.
     */
    static void start(Fragment from, ISupportFragment toFragment, int requestCode) {
        FragmentManager fm = from.getFragmentManager();
        if (fm == null) {
            Log.w(TAG, "start: " + tagOf(from) + " is not attached");
            return;
        }
        push(fm, from.getId(), toFragment, from, requestCode);
    }

    static void push(FragmentManager fm, int containerId, ISupportFragment toFragment,
                     Fragment requester, int requestCode) {
        Fragment to = (Fragment) toFragment;
        if (requestCode != -1 && to instanceof SupportFragment) {
            ((SupportFragment) to).setResultRequest(requester, requestCode);
        }
        ISupportFragment top = top(fm);
        String tag = tagOf(withArguments(to));
        FragmentTransaction transaction = fm.beginTransaction().add(containerId, to, tag);
        if (top != null && top != to) {
            transaction.hide((Fragment) top);
        }
        commit(fm, transaction.addToBackStack(tag));
    }

    /** Replaces from by the new fragment: from leaves the stack, the new one goes on top. */
    static void startWithPop(Fragment from, ISupportFragment toFragment) {
        FragmentManager fm = from.getFragmentManager();
        if (fm == null) {
            return;
        }
        int containerId = from.getId();
        List<Fragment> before = snapshot(fm);
        int count = fm.getBackStackEntryCount();
        if (top(fm) == from && count > 0
                && tagOf(from).equals(fm.getBackStackEntryAt(count - 1).getName())) {
            popImmediate(fm, null, 0);
        } else {
            commit(fm, fm.beginTransaction().remove(from));
        }
        push(fm, containerId, toFragment, null, -1);
        deliverResults(before);
    }

    /** Pops the top entry of the manager's back stack. */
    static void pop(FragmentManager fm) {
        if (fm == null || fm.getBackStackEntryCount() == 0) {
            return;
        }
        List<Fragment> before = snapshot(fm);
        popImmediate(fm, null, 0);
        deliverResults(before);
    }

    /** Pops every entry above the latest one of the class; with includeTarget that one too. */
    static void popTo(FragmentManager fm, Class<?> targetFragmentClass, boolean includeTarget) {
        if (fm == null) {
            return;
        }
        String name = targetFragmentClass.getName();
        boolean found = false;
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            if (name.equals(fm.getBackStackEntryAt(i).getName())) {
                found = true;
                break;
            }
        }
        if (!found) {
            Log.w(TAG, "popTo: " + name + " is not in the stack");
            return;
        }
        List<Fragment> before = snapshot(fm);
        popImmediate(fm, name, includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        deliverResults(before);
    }

    /** Pops to the target class, then starts the fragment on the stack that is left. */
    static void startWithPopTo(FragmentManager fm, int fallbackContainerId, ISupportFragment toFragment,
                               Class<?> targetFragmentClass, boolean includeTarget) {
        popTo(fm, targetFragmentClass, includeTarget);
        ISupportFragment top = top(fm);
        int containerId = top != null ? ((Fragment) top).getId() : fallbackContainerId;
        push(fm, containerId, toFragment, null, -1);
    }

    static void remove(ISupportFragment fragment, boolean showPreFragment) {
        Fragment target = (Fragment) fragment;
        FragmentManager fm = target == null ? null : target.getFragmentManager();
        if (fm == null) {
            return;
        }
        List<Fragment> before = snapshot(fm);
        FragmentTransaction transaction = fm.beginTransaction().remove(target);
        if (showPreFragment) {
            ISupportFragment pre = pre(target);
            if (pre != null) {
                transaction.show((Fragment) pre);
            }
        }
        commit(fm, transaction);
        deliverResults(before);
    }

    private static void popImmediate(FragmentManager fm, String name, int flags) {
        try {
            if (name == null) {
                fm.popBackStackImmediate();
            } else {
                fm.popBackStackImmediate(name, flags);
            }
        } catch (IllegalStateException busy) {
            try {
                if (name == null) {
                    fm.popBackStack();
                } else {
                    fm.popBackStack(name, flags);
                }
            } catch (IllegalStateException stateSaved) {
                Log.w(TAG, "pop ignored: " + stateSaved.getMessage());
            }
        }
    }

    private static List<Fragment> snapshot(FragmentManager fm) {
        return new ArrayList<>(fm.getFragments());
    }

    /** Hands pending results of fragments that are no longer added, the top-most first. */
    private static void deliverResults(List<Fragment> before) {
        for (int i = before.size() - 1; i >= 0; i--) {
            Fragment fragment = before.get(i);
            if (fragment instanceof SupportFragment && !fragment.isAdded()) {
                ((SupportFragment) fragment).deliverResult();
            }
        }
    }
}
