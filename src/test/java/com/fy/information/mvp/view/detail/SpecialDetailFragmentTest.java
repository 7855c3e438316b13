/*
 * Opens a topic detail directly on MainActivity's root fragment and checks it against the server's
 * detail/special reply. It checks the name, and that the first column's page lists more than one
 * item. A follow tap must set the server's followerStatus and change the button text to
 * has_follow. followed reads that flag for a topic id and turns any failure into an
 * AssertionError.
 */
package com.fy.information.mvp.view.detail;

import static com.fy.information.FeedFlow.find;
import static com.fy.information.FeedFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fy.information.Screen;
import com.fy.information.SignedIn;
import com.fy.information.R;
import com.fy.information.ServerProbe;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.mvp.view.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The topic detail as the feeds open it: SpecialDetailFragment started on MainActivity's root fragment. */
@RunWith(RobolectricTestRunner.class)
public class SpecialDetailFragmentTest {

    private static boolean followed(String id) {
        try {
            return ServerProbe.detail("detail/special", id).get("followerStatus").getAsBoolean();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aTopicShowsTheServersHeaderAndColumnsAndFollowReachesTheServer() throws Exception {
        SignedIn.as("13900008003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Pending main-thread work runs first so MainFragment is in place before it is looked up.
        // The second run lets the started fragment come up.
        Screen.run(0);
        // DetailIntentFactory.newInstance builds the topic fragment for s01, and
        // MainFragment.start puts it on screen.
        find(main.getSupportFragmentManager(), MainFragment.class).start(SpecialDetailFragment.DetailIntentFactory.newInstance("s01"));
        Screen.run(0);

        SpecialDetailFragment topic = find(main.getSupportFragmentManager(), SpecialDetailFragment.class);
        TextView name = topic.getView().findViewById(R.id.tv_name);
        String expected = ServerProbe.detail("detail/special", "s01").get("name").getAsString();
        waitFor(() -> expected.equals(name.getText().toString()));
        assertEquals(expected, name.getText().toString());

        // the first column's page lists the topic's items
        waitFor(() -> {
            // The column page and its view can still be missing while the topic sets up, so both
            // are checked before the list is read. A single item is not enough to pass.
            SpecialContentFragment page = find(topic.getChildFragmentManager(), SpecialContentFragment.class);
            if (page == null || page.getView() == null) return false;
            RecyclerView list = page.getView().findViewById(R.id.rv_content);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 1;
        });
        SpecialContentFragment page = find(topic.getChildFragmentManager(), SpecialContentFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.rv_content);
        assertTrue(list.getAdapter().getItemCount() > 1);

        Screen.click(topic.getView().findViewById(R.id.tv_follow));
        // The server flag is waited for first, then the button text, which changes only after
        // that.
        waitFor(() -> followed("s01"));
        assertTrue(followed("s01"));
        waitFor(() -> topic.getString(R.string.has_follow).equals(
                ((TextView) topic.getView().findViewById(R.id.tv_follow)).getText().toString()));
        assertEquals(topic.getString(R.string.has_follow),
                ((TextView) topic.getView().findViewById(R.id.tv_follow)).getText().toString());
    }
}
