package com.fy.information;


import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;

import com.fy.information.bean.Information2;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.mvp.view.adapter.InfoListAdapter;

import java.util.function.BooleanSupplier;

/** Drives the home feed of MainActivity's first tab as a user would: waits for it, taps its rows. */
public final class FeedFlow {
    private FeedFlow() {
    }

    public static <T> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Runs the main looper (its clock too), letting requests finish, until the condition holds (or 10 s pass). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        Screen.waitFor(done);
    }

    /** The home feed's list, once its first page has arrived. */
    public static RecyclerView homeFeed(MainActivity main) throws InterruptedException {
        RecyclerView list = main.findViewById(R.id.rv_homepage);
        waitFor(() -> ((InfoListAdapter) list.getAdapter()).getData().size() > 0);
        return list;
    }

    /** Scrolls to the first feed row with this origin and returns its view holder. */
    public static RecyclerView.ViewHolder row(RecyclerView list, String origin) {
        InfoListAdapter adapter = (InfoListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (origin.equals(adapter.getData().get(i).getOrigin())) {
                int position = i + adapter.getHeaderLayoutCount();
                list.scrollToPosition(position);
                Screen.run(0);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
                if (holder == null) {
                    throw new AssertionError("the " + origin + " row at " + position + " is not laid out");
                }
                return holder;
            }
        }
        throw new AssertionError("no " + origin + " row in the feed");
    }

    /** Taps the view (by id) of the first feed row with this origin; returns the row's item. */
    public static Information2 tapRow(RecyclerView list, String origin, int viewId) {
        RecyclerView.ViewHolder holder = row(list, origin);
        Screen.click(holder.itemView.findViewById(viewId));
        Screen.run(0);
        InfoListAdapter adapter = (InfoListAdapter) list.getAdapter();
        return adapter.getItem(holder.getAdapterPosition() - adapter.getHeaderLayoutCount());
    }
}
