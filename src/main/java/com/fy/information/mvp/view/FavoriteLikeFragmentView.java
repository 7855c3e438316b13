/*
 * Base for MVP fragments that show a short message after collect or like actions. Subclasses
 * switch two flags with setCollected and setLiked. Each callback closes any open dialogs and shows
 * its string for 500 ms, but only while its flag is true; otherwise it does nothing.
 */
package com.fy.information.mvp.view;

import com.fy.information.R;
import com.fy.information.mvp.contract.ArticleContract;
import com.fy.information.mvp.view.base.BindingMvpFragment;

public abstract class FavoriteLikeFragmentView<P extends ArticleContract.ArticleView> extends BindingMvpFragment<P> implements ArticleContract.ArticleErrorView {

    private boolean collected = false;
    private boolean liked = false;

    @Override
    public void showArticleError() {
        // The string shown is collect_success, so the callback name does not decide what the user
        // reads.
        if (collected) {
            dismissDialogs();
            showMessageDialog(getString(R.string.collect_success), 500L);
        }
    }

    @Override
    public void showCollectError() {
        if (collected) {
            dismissDialogs();
            showMessageDialog(getString(R.string.cancle_collect_success), 500L);
        }
    }

    @Override
    public void showLikeError() {
        if (liked) {
            dismissDialogs();
            showMessageDialog(getString(R.string.zan_success), 500L);
        }
    }

    @Override
    public void showShareError() {
        // This callback depends on liked, not on any share state, and shows the cancel-like
        // string.
        if (liked) {
            dismissDialogs();
            showMessageDialog(getString(R.string.cancle_zan_success), 500L);
        }
    }

    protected void setCollected(boolean collected) {
        this.collected = collected;
    }

    protected void setLiked(boolean liked) {
        this.liked = liked;
    }
}
