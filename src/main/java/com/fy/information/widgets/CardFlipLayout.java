/*
 * Shows one of two child views, a front and a back, and turns between them with a two-stage
 * rotation: the visible side is rotated away and hidden, then the other side is made visible and
 * rotated in. The children are found by id after inflation, on reset, and before any flip if they
 * have not been found yet. The starting side follows their visibility. Flips are refused while one
 * is running or once the card is matched, and flip alone is also refused while the card is frozen.
 * Listeners on each animation update animating, frozen and currentSide as the animation runs.
 */
package com.fy.information.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.fy.information.R;

/**
 * Card Flip Layout
 */
public class CardFlipLayout extends FrameLayout {

    /**
     * SIDE_FRONT and SIDE_BACK are the two values currentSide takes.
     */
    public static final int SIDE_FRONT = 1;
    public static final int SIDE_BACK = SIDE_FRONT + 1;
    View frontSide;
    View backSide;
    /**
     * Set to the side that is fully shown; it changes only when the second half of a flip ends, or
     * in recognizeChildren.
     */
    int currentSide;
    private String matchKey;
    private boolean initialized = false;
    /**
     * Becomes true when the first half actually starts and false when the second half ends.
     */
    boolean animating = false;
    /**
     * Starts true and reset sets it true again, so flip refuses until setFrozen(false) is called
     * or a forceFlip completes.
     */
    boolean frozen = true;
    /**
     * Copied into frozen when the second half of a flip ends; flip takes it from its argument,
     * while forceFlip and flipImmediately set it false.
     */
    boolean pendingFrozen = false;
    /**
     * A matched card ignores every flip method and reports isShowingFront as false; only
     * setMatched(false) or reset clears it.
     */
    private boolean matched = false;

    public CardFlipLayout(@NonNull Context context) {
        super(context);
    }

    public CardFlipLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CardFlipLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        // The parent must be a ViewGroup; clipping is turned off there so that the card is not cut
        // off if it draws outside its bounds while rotating.
        ViewGroup rootView = (ViewGroup) this.getParent();
        rootView.setClipToPadding(false);
        rootView.setClipChildren(false);

    }

    /**
     * Throws if there are fewer than two children or if either id is missing from the descendants;
     * when it returns normally, both side fields are non-null.
     */
    private void recognizeChildren() {
        int childCount = this.getChildCount();
        frontSide = findViewById(R.id.fl_front_side);
        backSide = findViewById(R.id.iv_back_side);
        if (childCount < 2 || frontSide == null || backSide == null) {
            throw new IllegalArgumentException("must at last two child view for flip!");
        }
        com.socks.library.KLog.d("CardFlipLayout", "just recognize top two child view");

        // Front wins if both are visible, and front is also the default when neither is visible.
        if (frontSide.getVisibility() == VISIBLE) {
            currentSide = SIDE_FRONT;
        } else if (backSide.getVisibility() == VISIBLE) {
            currentSide = SIDE_BACK;
        } else {
            currentSide = SIDE_FRONT;
        }

        initialized = true;
    }

    /**
     * Returns whether a flip was started. For example, on an unfrozen card flip(true) returns true
     * and frozen becomes true once both halves end, so the next flip returns false until
     * setFrozen(false) or forceFlip.
     */
    public boolean flip(boolean willBeFrozen) {
        if (!initialized)
            recognizeChildren();

        // animating | frozen | matched -> do nothing
        if (animating | matched | frozen) {
            return false;
        }

        pendingFrozen = willBeFrozen;

        com.socks.library.KLog.d("flip", "card : flip____frozen is " + frozen);

        // Drops any leftover animation on either side so the new chain starts from a clean state.
        frontSide.clearAnimation();
        backSide.clearAnimation();

        if (currentSide == SIDE_FRONT)
            frontSide.startAnimation(createFrontSideAnimation());
        else
            backSide.startAnimation(createBackSideAnimation());

        return true;
    }

    /**
     * Like flip, but it ignores frozen and leaves the card unfrozen when it finishes.
     */
    public void forceFlip() {
        if (!initialized) {
            recognizeChildren();
        }
        if (animating | matched) {
            return;
        }

        com.socks.library.KLog.d("flip", "card : flip__with frozen!");

        pendingFrozen = false;

        frontSide.clearAnimation();
        backSide.clearAnimation();
        if (currentSide == SIDE_FRONT)
            frontSide.startAnimation(createFrontSideAnimation());
        else
            backSide.startAnimation(createBackSideAnimation());
    }


    /**
     * Listeners are detached before clearing, so end callbacks from an interrupted flip cannot
     * overwrite the state restored here. Afterwards the card shows its front, frozen is true, and
     * keyValue becomes its match key.
     */
    public void reset(String keyValue) {
        cancelAnimation(this);
        animating = false;
        matched = false;
        initialized = false;
        frozen = true;

        matchKey = keyValue;

        if (frontSide != null) {
            cancelAnimation(frontSide);
            frontSide.setVisibility(VISIBLE);
        }
        if (backSide != null) {
            cancelAnimation(backSide);
            backSide.setVisibility(INVISIBLE);
        }

        // The front has just been made visible, so this sets currentSide to SIDE_FRONT.
        recognizeChildren();
    }

    /**
     * Detaches the listener of the running animation, if any, so its callbacks do not fire, then
     * clears it.
     */
    private void cancelAnimation(View view) {
        Animation animation = view.getAnimation();
        if (animation != null) {
            animation.setAnimationListener(null);
        }
        view.clearAnimation();
    }

    /**
     * Returns false for a matched card, whichever side it shows.
     */
    public boolean isShowingFront() {
        return currentSide == SIDE_FRONT && !matched;
    }

    /**
     * Returns true when both keys are null or the two strings are equal; obj must not be null.
     */
    public boolean isMatchedWith(CardFlipLayout obj) {
        return TextUtils.equals(matchKey, obj.getMatchKey());
    }

    private String getMatchKey() {
        return matchKey;
    }

    /**
     * Fails inflation at once if the layout lacks the two side views.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // check children
        recognizeChildren();
    }

    /**
     * A no-op base class, so each animation listener overrides only the callbacks it needs.
     */
    class EmptyAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * The returned animation is the first half and must be started on backSide. When it ends, it
     * hides the back and starts the second half on the front, which is made visible as it starts;
     * at the end of that second half, the state moves to SIDE_FRONT.
     */
    private Animation createBackSideAnimation() {
        Animation animSide1 = new Rotate3dAnimation(-90, 0, 1, 250);
        Animation animSide2 = new Rotate3dAnimation(0, 90, 1, 250);

        animSide1.setAnimationListener(new EmptyAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                frontSide.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                frozen = pendingFrozen;
                currentSide = SIDE_FRONT;

                frontSide.clearAnimation();
            }
        });

        animSide2.setAnimationListener(new EmptyAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                super.onAnimationStart(animation);
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                backSide.setVisibility(INVISIBLE);
                backSide.clearAnimation();
                // The second half is chained from here, so it begins only after the first half has
                // ended.
                frontSide.startAnimation(animSide1);
            }
        });
        return animSide2;
    }

    /**
     * This mirrors createBackSideAnimation: the first half runs on frontSide, and the chain
     * finishes with currentSide set to SIDE_BACK.
     */
    private Animation createFrontSideAnimation() {
        Animation animSide1 = new Rotate3dAnimation(90, 0, 1, 250);
        Animation animSide2 = new Rotate3dAnimation(0, -90, 1, 250);

        animSide1.setAnimationListener(new EmptyAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                backSide.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                frozen = pendingFrozen;
                currentSide = SIDE_BACK;

                backSide.clearAnimation();
            }
        });

        animSide2.setAnimationListener(new EmptyAnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                super.onAnimationStart(animation);
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                frontSide.setVisibility(INVISIBLE);
                frontSide.clearAnimation();
                backSide.startAnimation(animSide1);
            }
        });
        return animSide2;
    }

    /**
     * Set this to true to lock the card against all flips until reset or setMatched(false).
     */
    public void setMatched(boolean matched) {
        this.matched = matched;
    }

    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    /**
     * Instead of calling startAnimation on a side, this attaches the first half to the layout
     * itself, timed to start on its first drawn frame.
     */
    public void flipImmediately() {
        if (!initialized) {
            recognizeChildren();
        }

        if (animating | matched) {
            return;
        }
        pendingFrozen = false;

        frontSide.clearAnimation();
        backSide.clearAnimation();
        if (currentSide == SIDE_FRONT) {
            Animation anim = createFrontSideAnimation();
            anim.setStartTime(Animation.START_ON_FIRST_FRAME);
            setAnimation(anim);
        } else {
            Animation anim = createBackSideAnimation();
            anim.setStartTime(Animation.START_ON_FIRST_FRAME);
            setAnimation(anim);
        }
    }
}
