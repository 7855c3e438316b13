/*
 * Follows the links that details opened from the home feed offer, and checks each one against the
 * test server. openRisk finds an article's row in the feed adapter, taps it, and waits until the
 * risk detail shows the server's title. One test opens the attachment in the reader and compares
 * the saved file with a fresh download. Another opens a notice's web page and compares the loaded
 * URL with the server's. The last opens the first related article of a news detail. download
 * fetches a URL with a separate OkHttp client, giving the bytes the app should have saved or
 * shown.
 */
package com.fy.information.mvp.view.detail;

import static com.fy.information.FeedFlow.find;
import static com.fy.information.FeedFlow.homeFeed;
import static com.fy.information.FeedFlow.tapRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fy.information.SignedIn;
import com.fy.information.R;
import com.fy.information.Screen;
import com.fy.information.ServerProbe;
import com.fy.information.bean.Information2;
import com.fy.information.constant.AppConstants;
import com.fy.information.mvp.view.EnclosureFragment;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.mvp.view.WebEssayFragment;
import com.fy.information.mvp.view.adapter.InfoListAdapter;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.TbsReaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * What the details opened from the home feed lead to: a risk's attachment, original page and related
 * companies; a news article's related news.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailLinksTest {

    /** Opens the home feed's row of this article and waits for its risk detail to show the server's title. */
    private static DetailFragment openRisk(MainActivity main, String id) throws Exception {
        RecyclerView feed = homeFeed(main);
        InfoListAdapter adapter = (InfoListAdapter) feed.getAdapter();
        // The last matching index wins. If the id is not among the adapter's loaded rows, index
        // stays -1 and no view holder is found for the click, so the id must be in the feed's
        // current data.
        int index = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (id.equals(adapter.getData().get(i).getId())) index = i;
        }
        // Adapter positions count header views but data indexes do not. With one header, the item
        // at data index 3 sits at adapter position 4.
        int position = index + adapter.getHeaderLayoutCount();
        // A view holder exists only for a position that has been laid out, so the row is scrolled
        // to and pending work is run before findViewHolderForAdapterPosition is called.
        feed.scrollToPosition(position);
        Screen.run(0);
        Screen.click(feed.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_info_risk));
        Screen.run(0);
        DetailFragment detail = find(main.getSupportFragmentManager(), DetailFragment.class);
        String name = ServerProbe.detail("risk_detail", id).get("name").getAsString();
        TextView title = detail.getView().findViewById(R.id.tv_risk_tittle);
        // The title is compared only after it shows the server's name, because the detail fills it
        // in after opening.
        Screen.waitFor(() -> name.equals(title.getText().toString()));
        assertEquals(name, title.getText().toString());
        return detail;
    }

    /**
     * try-with-resources closes the response, and body().bytes() reads the whole body into memory.
     */
    private static byte[] download(String url) throws Exception {
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().bytes();
        }
    }

    @Test
    public void theAttachmentIsDownloadedFromTheServerAndShownInTheReader() throws Exception {
        // The storage write permission is granted through the shadow application before the
        // activity opens, so a permission check for saving the attachment passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SignedIn.as("13912000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DetailFragment detail = openRisk(main, "r01");
        // The first attachment URL in the server's list is the one the app should download.
        String url = ServerProbe.detail("risk_detail", "r01").getAsJsonArray("attachments").get(0).getAsString();
        // a notice with an attachment links to it, not to its page
        assertTrue(detail.getView().findViewById(R.id.ll_enclosure).isShown());
        assertFalse(detail.getView().findViewById(R.id.ll_web).isShown());

        Screen.click(detail.getView().findViewById(R.id.ll_enclosure));
        Screen.waitFor(() -> Screen.shown(main.getSupportFragmentManager(), EnclosureFragment.class) != null);
        EnclosureFragment enclosure = Screen.shown(main.getSupportFragmentManager(), EnclosureFragment.class);
        ViewGroup area = enclosure.getView().findViewById(R.id.rl_enclosure);
        // The reader is the first child of rl_enclosure. Its own content child appears later, so
        // the test waits for it.
        TbsReaderView reader = (TbsReaderView) area.getChildAt(0);
        Screen.waitFor(() -> reader.getChildCount() > 0);

        byte[] served = download(url);
        // The reader's text has the form "name (N B)". The part before the first space is the file
        // name under AppConstants.enclosureDir, and N must equal the byte count served now, so a
        // 2048-byte report.pdf reads "report.pdf (2048 B)".
        String page = ((TextView) reader.getChildAt(0)).getText().toString();
        File file = new File(AppConstants.enclosureDir, page.substring(0, page.indexOf(' ')));
        assertEquals(file.getName() + " (" + served.length + " B)", page);
        // Comparing the saved bytes with a fresh download checks the whole file, not only its
        // length.
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aNoticeWithoutAttachmentsLinksToItsPageOnTheServer() throws Exception {
        SignedIn.as("13912000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DetailFragment detail = openRisk(main, "r02");
        JsonObject served = ServerProbe.detail("risk_detail", "r02");
        // For r02 the page link shows and the attachment link is hidden, the reverse of r01.
        assertTrue(detail.getView().findViewById(R.id.ll_web).isShown());
        assertFalse(detail.getView().findViewById(R.id.ll_enclosure).isShown());

        Screen.click(detail.getView().findViewById(R.id.ll_web));
        Screen.waitFor(() -> Screen.shown(main.getSupportFragmentManager(), WebEssayFragment.class) != null);
        WebEssayFragment page = Screen.shown(main.getSupportFragmentManager(), WebEssayFragment.class);
        assertEquals(served.get("head").getAsString(),
                ((TextView) page.getView().findViewById(R.id.tv_tittle)).getText().toString());
        // The page's WebView is the first child of rl_web_essay. Robolectric's shadow records the
        // last URL passed to it for loading, which must be the server's url field.
        WebView web = (WebView) ((ViewGroup) page.getView().findViewById(R.id.rl_web_essay)).getChildAt(0);
        assertEquals(served.get("url").getAsString(), shadowOf(web).getLastLoadedUrl());
        // Fetching that URL directly and finding the detail's name in the UTF-8 text checks that
        // the server serves the page the detail links to.
        assertTrue(new String(download(served.get("url").getAsString()), "UTF-8")
                .contains(served.get("name").getAsString()));
    }

    @Test
    public void aRelatedNewsRowOfAnArticleOpensThatArticle() throws Exception {
        SignedIn.as("13912000004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Information2 news = tapRow(homeFeed(main), "risk_news", R.id.ll_info_news);
        // Screen.shown gives the InfoDetailFragment now on screen, and rv_info is its list of
        // related news.
        InfoDetailFragment detail = Screen.shown(main.getSupportFragmentManager(), InfoDetailFragment.class);
        RecyclerView related = detail.getView().findViewById(R.id.rv_info);
        Screen.waitFor(() -> related.getChildCount() > 0);
        // The adapter's first item must be the first entry of relationNews, so the list keeps the
        // server's order.
        com.google.gson.JsonArray served = ServerProbe.detail("news_detail", news.getId()).getAsJsonArray("relationNews");
        assertEquals(served.get(0).getAsJsonObject().get("id").getAsString(),
                ((InfoListAdapter) related.getAdapter()).getItem(0).getId());

        // the first related row (an original article: its card is the tap target)
        android.view.View card = related.getChildAt(0).findViewById(R.id.cl_info_original);
        // The id is read before the click, so the expected title does not depend on the old list
        // after the new detail opens.
        String id = ((InfoListAdapter) related.getAdapter()).getItem(0).getId();
        Screen.click(card);
        // Fragment identity is compared: a different InfoDetailFragment instance on screen means
        // the tap opened another detail instead of staying on this one.
        Screen.waitFor(() -> Screen.shown(main.getSupportFragmentManager(), InfoDetailFragment.class) != detail);
        InfoDetailFragment next = Screen.shown(main.getSupportFragmentManager(), InfoDetailFragment.class);
        TextView title = next.getView().findViewById(R.id.tv_summer);
        String expected = ServerProbe.detail("news_detail", id).get("name").getAsString();
        Screen.waitFor(() -> expected.equals(title.getText().toString()));
        assertEquals(expected, title.getText().toString());
    }
}
