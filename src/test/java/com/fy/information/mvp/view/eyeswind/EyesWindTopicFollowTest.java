/*
 * Robolectric tests of the topics page on tab 1, run on a 2000dp-tall screen. logIn signs a phone
 * number in and stores a timestamp. followButton reads tv_follow from the first row of the topic
 * header list, and followedAtServer asks the server for the topic list through SignedIn.post and
 * reads the topic's followerStatus. The follow test checks each tap in three places: the
 * Information2 object in the adapter, the button text and the server's answer. The second test
 * clicks topic_layout and expects more than 3 rows, all of type "special".
 */
package com.fy.information.mvp.view.eyeswind;

import static com.fy.information.FeedFlow.find;
import static com.fy.information.mvp.view.eyeswind.EyesWindFragmentTest.openTab;
import static com.fy.information.mvp.view.eyeswind.EyesWindFragmentTest.shown;
import static com.fy.information.mvp.view.eyeswind.EyesWindFragmentTest.tap;
import static com.fy.information.FeedFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fy.information.R;
import com.fy.information.Screen;
import com.fy.information.SignedIn;
import com.fy.information.TestServer;
import com.fy.information.bean.Information2;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.utils.UserSettings;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import okhttp3.Request;

/** The EyesWind topics page (tab 1, page "专题"): a signed-in user follows and unfollows a topic; 更多专题 opens them all. */
/* a tall screen: the shell's placeholder layouts leave the topic list only a sliver of the window */
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class EyesWindTopicFollowTest {

    /**
     * Passes straight through to SignedIn.post and returns its JSON object.
     */
    public static JsonObject post(String path, String json) throws Exception {
        return SignedIn.post(path, json);
    }

    /** Signs in by SMS code at the server and stores the session as the app's login does. */
    public static void logIn(String phone) throws Exception {
        UserSettings.setSignature("a-sign");
        SignedIn.as(phone);
        // The current wall-clock time in milliseconds is stored as the session timestamp after the
        // sign-in.
        UserSettings.setTimeStamp(System.currentTimeMillis());
    }

    /** Whether the server counts the topic among the signed-in user's followed topics. */
    private static boolean followedAtServer(String topicId) throws Exception {
        // Posts an empty JSON object and scans the "data" array by id; the first matching topic's
        // followerStatus is the result.
        for (com.google.gson.JsonElement t : post("riskEye/search_special", "{}").getAsJsonArray("data")) {
            if (topicId.equals(t.getAsJsonObject().get("id").getAsString())) {
                return t.getAsJsonObject().get("followerStatus").getAsBoolean();
            }
        }
        // A topic id missing from the answer fails the test instead of being read as unfollowed.
        throw new AssertionError("no topic " + topicId);
    }

    /**
     * Returns tv_follow from the header list's first child view; while the header has no child,
     * getChildAt(0) is null and the call throws a NullPointerException.
     */
    private static TextView followButton(Fragment topics) {
        RecyclerView header = topics.getView().findViewById(R.id.eyeswind_topic_header_recycler);
        return header.getChildAt(0).findViewById(R.id.tv_follow);
    }

    /**
     * The first topic must start unfollowed; one tap follows it and a second tap unfollows it,
     * with the object, the button text and the server checked after each.
     */
    @Test
    public void aSignedInUserFollowsAndUnfollowsATopic() throws Exception {
        logIn("13900007001");
        MainActivity main = openTab(1);
        EyesWindFragment eyesWind = find(main.getSupportFragmentManager(), EyesWindFragment.class);
        ((ViewPager) eyesWind.getView().findViewById(R.id.vp_information)).setCurrentItem(1);
        EyesWindInformationFragment topics = null;
        for (Fragment f : eyesWind.getChildFragmentManager().getFragments()) {
            // The loop does not stop at a match, so the last fragment with item type 47 is kept;
            // with no match topics stays null and the wait below fails.
            if (f instanceof EyesWindInformationFragment && ((EyesWindInformationFragment) f).getItemType() == 47) {
                topics = (EyesWindInformationFragment) f;
            }
        }
        // Copied into an effectively final local so the lambdas below can capture it.
        Fragment page = topics;
        waitFor(() -> followButton(page) != null);
        RecyclerView header = page.getView().findViewById(R.id.eyeswind_topic_header_recycler);
        // This same Information2 object is read again after each tap, so its followerStatus has to
        // change on the object itself.
        Information2 topic = (Information2) ((BaseQuickAdapter<?, ?>) header.getAdapter()).getItem(0);
        assertFalse(topic.isFollowerStatus());
        assertEquals("关注", followButton(page).getText().toString());

        // tap, not Screen.click, because the header's rows take taps through a touch listener on
        // the list.
        tap(header, followButton(page));
        // contentEquals compares the button's CharSequence text directly, with no toString.
        waitFor(() -> "已关注".contentEquals(followButton(page).getText()));
        assertTrue(topic.isFollowerStatus());
        assertEquals("已关注", followButton(page).getText().toString());
        assertTrue(followedAtServer(topic.getId()));

        tap(header, followButton(page));
        waitFor(() -> "关注".contentEquals(followButton(page).getText()));
        assertFalse(topic.isFollowerStatus());
        assertFalse(followedAtServer(topic.getId()));
    }

    /**
     * The pager moves to page 1 with false, which skips the page animation.
     */
    @Test
    public void moreTopicsOpensTheWholeTopicList() throws Exception {
        UserSettings.setSignature("a-sign");
        MainActivity main = openTab(1);
        EyesWindFragment eyesWind = find(main.getSupportFragmentManager(), EyesWindFragment.class);
        ((ViewPager) eyesWind.getView().findViewById(R.id.vp_information)).setCurrentItem(1, false);
        Fragment page = null;
        for (Fragment f : eyesWind.getChildFragmentManager().getFragments()) {
            if (f instanceof EyesWindInformationFragment && ((EyesWindInformationFragment) f).getItemType() == 47) {
                page = f;
            }
        }
        // Copied into an effectively final local for the lambdas that follow.
        Fragment topics = page;
        waitFor(() -> followButton(topics) != null);

        Screen.click(topics.getView().findViewById(R.id.topic_layout));
        // find can return null before the opened fragment is added; the && checks that first, so
        // shown runs only on a found fragment.
        waitFor(() -> find(main.getSupportFragmentManager(), EyesWindTopicInformationFragment.class) != null
                && !shown(find(main.getSupportFragmentManager(), EyesWindTopicInformationFragment.class), R.id.rv_item_list).isEmpty());
        List<Information2> all = shown(find(main.getSupportFragmentManager(), EyesWindTopicInformationFragment.class), R.id.rv_item_list);
        assertTrue(all.size() > 3);
        assertTrue(all.stream().allMatch(i -> "special".equals(i.getType())));
    }
}
