/* Stand-in for Fragmentation's ExtraTransaction (me.yokeyword.fragmentation, 1.3.x): extra stack
 * operations reached through extraTransaction(). Only remove(fragment, showPreFragment) and
 * setTag(tag), which the app calls, are here. */
package me.yokeyword.fragmentation;

public class ExtraTransaction {

    ExtraTransaction() {
    }

    /**
     * Takes the fragment off its FragmentManager at once (no back-stack entry is added); with
     * showPreFragment the fragment below it is shown.
     */
    public void remove(ISupportFragment fragment, boolean showPreFragment) {
        FragmentStack.remove(fragment, showPreFragment);
    }

    /**
     * Names the fragment of the next transaction made through this object; nothing else reads it.
     */
    public ExtraTransaction setTag(String tag) {
        return this;
    }
}
