/* Stand-in for Fragmentation's ISupportFragment (me.yokeyword.fragmentation, 1.3.x): what a
 * fragment on the Fragmentation stack answers to. SupportFragment implements it; the stack calls
 * these hooks (visibility, lazy init, results, back presses). Only members the app uses. */
package me.yokeyword.fragmentation;

import android.os.Bundle;

public interface ISupportFragment {

    ExtraTransaction extraTransaction();

    /** Runs the action on the main thread after the work already queued there. */
    void post(Runnable runnable);

    void onEnterAnimationEnd(Bundle savedInstanceState);

    /** Called once, the first time the fragment becomes visible to the user. */
    void onLazyInitView(Bundle savedInstanceState);

    void onSupportVisible();

    void onSupportInvisible();

    boolean isSupportVisible();

    /** The result handed to the fragment that started this one with startForResult. */
    void setFragmentResult(int resultCode, Bundle bundle);

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    void onNewBundle(Bundle args);

    /** True when the fragment consumed the back press. */
    boolean onBackPressedSupport();
}
