package com.fy.information.mvp.view.base;

/**
 * A {@link BaseWebFragment} under the page's own title bar (back arrow and title, bound by the
 * page). The system back key goes to {@link #handleBackPressed()}, where a page may first step
 * back through its web history; by default, and whenever a page calls super, the page is left.
 */
public abstract class BaseTitleWebFragment extends BaseWebFragment {

    @Override
    public boolean onBackPressedSupport() {
        return handleBackPressed();
    }

    /**
     * True when the press was handled here; false lets the activity pop this page.
     */
    public boolean handleBackPressed() {
        return super.onBackPressedSupport();
    }
}
