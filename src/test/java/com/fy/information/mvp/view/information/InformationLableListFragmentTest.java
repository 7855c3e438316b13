/*
 * Checks the tag news list that a news detail opens. A signed-in user opens a risk_news article
 * from the home feed, reads the first tag chip of the detail and taps it. Every article the opened
 * InformationLableListFragment then lists must carry that tag's code. FeedFlow and Screen supply
 * the tapping and the waiting.
 */
package com.fy.information.mvp.view.information;

import static com.fy.information.FeedFlow.find;
import static com.fy.information.FeedFlow.homeFeed;
import static com.fy.information.FeedFlow.tapRow;
import static com.fy.information.FeedFlow.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.fy.information.SignedIn;
import com.fy.information.R;
import com.fy.information.Screen;
import com.fy.information.bean.Information;
import com.fy.information.bean.Tag;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.mvp.view.adapter.InformationTagAdapter;
import com.fy.information.mvp.view.detail.InfoDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The tag news list as a news detail opens it: a tap on one of the article's tag chips. */
@RunWith(RobolectricTestRunner.class)
public class InformationLableListFragmentTest {

    @Test
    public void aTagChipInANewsDetailListsTheServersArticlesWithThatTag() throws Exception {
        com.fy.information.SignedIn.as("13900008101");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens a risk_news article from the home feed, which shows InfoDetailFragment.
        tapRow(homeFeed(main), "risk_news", R.id.ll_info_news);
        InfoDetailFragment detail = find(main.getSupportFragmentManager(), InfoDetailFragment.class);
        RecyclerView tags = detail.getView().findViewById(R.id.rv_tag);
        // The detail's tags come from the server, so the test waits until the chip list has items.
        waitFor(() -> tags.getAdapter().getItemCount() > 0);
        // The tag is taken before the tap so each listed article can be compared with its code.
        Tag tag = ((InformationTagAdapter) tags.getAdapter()).getItem(0);

        RecyclerView.ViewHolder chip = tags.findViewHolderForAdapterPosition(0);
        assertNotNull("the tag row is not laid out", chip);
        // the chip's span comes from the label's measured text, which Robolectric's legacy graphics
        // measure as a pixel a character (a span of 0 here), so it is tapped without the finger check
        Screen.run(1000);
        chip.itemView.findViewById(R.id.tv_tag).performClick();
        // The list screen is awaited and then fetched again, so a missing screen fails at the
        // assertNotNull.
        waitFor(() -> Screen.shown(main.getSupportFragmentManager(), InformationLableListFragment.class) != null);
        InformationLableListFragment list = Screen.shown(main.getSupportFragmentManager(), InformationLableListFragment.class);
        assertNotNull(list);
        RecyclerView rows = list.getView().findViewById(R.id.rv_item_list);
        // The wait ends once the tagged articles have arrived from the server.
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        @SuppressWarnings("unchecked")
        List<Information> items = ((com.chad.library.adapter.base.BaseQuickAdapter<Information, ?>) rows.getAdapter()).getData();
        assertFalse(items.isEmpty());
        for (Information item : items) {
            boolean has = false;
            // has is ORed over all of an article's tags, so a match anywhere passes the article;
            // an article with no tags fails.
            for (Tag t : item.getTags()) {
                has |= t.getCode() == tag.getCode();
            }
            assertTrue(item.getTitle() + " lacks tag " + tag.getCode(), has);
        }
    }
}
