package com.fy.information;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.Objects;
import java.util.function.BooleanSupplier;

/** Drives screens in tests: finds the fragment on top, taps as a finger does, waits for replies. */
public final class Screen {
    private Screen() {
    }

    /** The shown fragment of this type, searched through the fragment stacks. */
    @SuppressWarnings("unchecked")
    public static <T> T shown(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (f == null || !f.isAdded() || f.isHidden()) {
                continue;
            }
            if (type.isInstance(f)) {
                return (T) f;
            }
            T child = shown(f.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Lets clockMs of the main looper's clock pass, running its tasks one at a time as they fall
     * due; each task takes a millisecond, so an animation that posts itself again moves on.
     */
    public static void run(long clockMs) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + clockMs;
        while (SystemClock.uptimeMillis() < end) {
            if (looper.isIdle()) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            } else {
                looper.runOneTask();
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            }
        }
        for (int k = 0; k < 1000 && !looper.isIdle(); k++) {
            looper.runOneTask();
        }
    }

    /**
     * Runs the main looper with its clock (and lets background replies come in) until done holds, at
     * most 15 s; done may throw while the views it reads aren't made yet.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!holds(done) && System.currentTimeMillis() < end) {
            run(20);
            Thread.sleep(10);
        }
        run(1);
    }

    private static boolean holds(BooleanSupplier done) {
        try {
            return done.getAsBoolean();
        } catch (RuntimeException notYet) {
            return false;
        }
    }

    /**
     * Lets a slide (a pager's page change, a drawer's opening or closing) run until it ends: the slide
     * moves on in computeScroll, which each drawn frame calls and Robolectric (drawing no frames) does not.
     */
    public static void slide(View view, BooleanSupplier ended) throws InterruptedException {
        waitFor(() -> {
            view.computeScroll();
            return ended.getAsBoolean();
        });
    }

    /** A click after the ButterKnife debounce of the previous one has passed, on a view a finger can reach. */
    public static void click(View view) {
        run(1000);
        reach(view);
        view.performClick();
        run(1);
    }

    /** A tap on an item of a grid or list view (position among its shown children). */
    public static void tapItem(AbsListView list, int position) {
        run(1000);
        View item = list.getChildAt(position - list.getFirstVisiblePosition());
        if (item == null) {
            throw new AssertionError("item " + position + " of " + name(list) + " is not laid out");
        }
        reach(item);
        list.performItemClick(item, position, list.getItemIdAtPosition(position));
        run(1);
    }

    /**
     * Fails unless a finger can reach the view: shown, with something to show (an image, a word, a
     * background, or a switch's own face), with a size, inside its window (a scrolling parent scrolls to it first). A dialog
     * window that Robolectric leaves unlaid-out is taken as it is.
     */
    public static void reach(View view) {
        if (!view.isShown()) {
            throw new AssertionError(name(view) + " is not shown");
        }
        boolean blank = view.getBackground() == null && (view instanceof ImageView && ((ImageView) view).getDrawable() == null
                || view instanceof TextView && !(view instanceof CompoundButton) && ((TextView) view).getText().length() == 0
                && Arrays.stream(((TextView) view).getCompoundDrawables()).allMatch(Objects::isNull));
        if (blank) {
            throw new AssertionError(name(view) + " shows no image or word");
        }
        if (view.getRootView().getWidth() == 0) {
            return;
        }
        Rect seen = new Rect();
        if (!view.getGlobalVisibleRect(seen)) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        }
        if (view.getWidth() == 0 || view.getHeight() == 0 || !view.getGlobalVisibleRect(seen) || seen.isEmpty()) {
            throw new AssertionError(name(view) + " (" + view.getWidth() + "x" + view.getHeight()
                    + ") lies outside its window or has no size");
        }
    }

    private static String name(View view) {
        return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
    }

    /** A finger tap on a row of a list (item touch listeners only see touches). */
    public static void tapRow(RecyclerView list, int position) {
        tapChild(list, position, 0);
    }

    /**
     * A finger tap on a view of a row (childId), or on the row's middle (childId 0). The list
     * scrolls to the row and is laid out as the next frame would do.
     */
    public static void tapChild(RecyclerView list, int position, int childId) {
        run(1000);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAdapterPosition(list.getChildAt(i)) == position) {
                row = list.getChildAt(i);
            }
        }
        View target = childId == 0 ? row : row.findViewById(childId);
        reach(target);
        int[] at = new int[2];
        target.getLocationOnScreen(at);
        int[] listAt = new int[2];
        list.getLocationOnScreen(listAt);
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(now, now + (action == MotionEvent.ACTION_UP ? 50 : 0), action, x, y, 0);
            e.offsetLocation(-listAt[0], -listAt[1]); // the raw (screen) place stays
            list.dispatchTouchEvent(e);
        }
        run(1);
    }
}
