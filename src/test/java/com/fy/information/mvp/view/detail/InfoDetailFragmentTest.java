/*
 * Opens a news detail from the home feed and checks what its buttons do on the server. The title
 * must match news_detail. Collect must switch the icon and the server's collection flag, and a
 * second tap must clear the flag. Like must raise the shown count by one and set thumbsUp. The
 * share test registers WeChat as installed, taps share and then the WeChat entry, and looks for
 * the server's POST /action/share log line. It finds that line by copying System.out into a buffer
 * through TeeStream. sharesToWechatAndTheServerLogsIt is public so other detail tests can reuse
 * it.
 */
package com.fy.information.mvp.view.detail;

import static com.fy.information.FeedFlow.find;
import static com.fy.information.FeedFlow.homeFeed;
import static com.fy.information.FeedFlow.tapRow;
import static com.fy.information.FeedFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.information.SignedIn;
import com.fy.information.R;
import com.fy.information.ServerProbe;
import com.fy.information.bean.Information2;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.utils.UserSettings;
import com.fy.information.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** The news detail as the home feed opens it: a tap on a news row of MainActivity's first tab. */
@RunWith(RobolectricTestRunner.class)
public class InfoDetailFragmentTest {

    /**
     * Any failure of the probe becomes an AssertionError, so the method can serve as a wait
     * condition without checked exceptions.
     */
    private static boolean serverSays(String id, String field) {
        try {
            return ServerProbe.detail("news_detail", id).get(field).getAsBoolean();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aNewsRowOpensTheServersArticleAndCollectAndLikeReachTheServer() throws Exception {
        SignedIn.as("13900008001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Information2 news = tapRow(homeFeed(main), "risk_news", R.id.ll_info_news);

        InfoDetailFragment detail = find(main.getSupportFragmentManager(), InfoDetailFragment.class);
        assertNotNull(detail);
        TextView title = detail.getView().findViewById(R.id.tv_summer);
        String expected = ServerProbe.detail("news_detail", news.getId()).get("name").getAsString();
        waitFor(() -> expected.equals(title.getText().toString()));
        assertEquals(expected, title.getText().toString());

        ImageView collect = detail.getView().findViewById(R.id.iv_collect_infodetail);
        Screen.click(collect);
        // The collected state is read from the resource id the icon's drawable was created from,
        // which Robolectric's drawable shadow records.
        waitFor(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.ic_collected);
        assertEquals(R.mipmap.ic_collected, shadowOf(collect.getDrawable()).getCreatedFromResId());
        assertTrue(serverSays(news.getId(), "collection"));

        TextView likes = detail.getView().findViewById(R.id.tv_zan_infodetail);
        // The count is parsed from the shown text, so that text must be a plain integer. After one
        // like it must read exactly one more, so 12 becomes "13".
        int before = Integer.parseInt(likes.getText().toString());
        Screen.click(detail.getView().findViewById(R.id.iv_zan_infodetail));
        waitFor(() -> likes.getText().toString().equals(String.valueOf(before + 1)));
        assertEquals(String.valueOf(before + 1), likes.getText().toString());
        assertTrue(serverSays(news.getId(), "thumbsUp"));

        // the second tap on collect takes it back
        Screen.click(collect);
        // The server flag is polled, not the icon, because this step checks that the undo reached
        // the server.
        waitFor(() -> !serverSays(news.getId(), "collection"));
        assertFalse(serverSays(news.getId(), "collection"));
    }

    @Test
    public void sharingTheArticleToWechatLogsTheShareOnTheServer() throws Exception {
        // WeChat is installed on this phone, so the share goes on to the platform and is logged
        PackageInfo wechat = new PackageInfo();
        // Registering a package named com.tencent.mm with the shadow package manager makes a check
        // for an installed WeChat pass.
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // Only a signature is set and no one signs in, so the share runs without a signed-in user.
        UserSettings.setSignature("a-sign");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Information2 news = tapRow(homeFeed(main), "risk_news", R.id.ll_info_news);
        InfoDetailFragment detail = find(main.getSupportFragmentManager(), InfoDetailFragment.class);
        TextView title = detail.getView().findViewById(R.id.tv_summer);
        // A non-empty title shows the detail has loaded before share is tapped.
        waitFor(() -> title.getText().length() > 0);
        sharesToWechatAndTheServerLogsIt(detail.getView().findViewById(R.id.iv_share_infodetail));
        assertNotNull(news.getId());
    }

    /** Taps the share button, then WeChat on the sheet: the sheet closes and the server logs the share. */
    public static void sharesToWechatAndTheServerLogsIt(View share) throws InterruptedException {
        // System.out is replaced by a stream writing to both the old output and a buffer, so the
        // server's request log can be searched while it still prints. Autoflush sends each println
        // to the buffer at once.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(new TeeStream(out, log), true));
        try {
            Screen.click(share);
            Dialog sheet = null;
            // The last dialog that is still showing and holds the WeChat entry is taken as the
            // share sheet. If none is found, the assertion below fails.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.tv_wx_frend) != null) sheet = d;
            }
            assertNotNull(sheet);
            Screen.click(sheet.findViewById(R.id.tv_wx_frend));
            // The sheet must be closed right after the tap, before the request is looked for.
            assertFalse(sheet.isShowing());
            // The log is polled until the request line appears. Then the exact line that pairs
            // that request with a 200 response must be present.
            waitFor(() -> log.toString().contains("POST /action/share"));
            assertTrue(log.toString().contains("received request: POST /action/share HTTP/1.1 and responded: HTTP/1.1 200"));
        } finally {
            // System.out is restored in finally, even when an assertion fails, so later output
            // does not keep going into this buffer.
            System.setOut(out);
        }
    }

    /** Writes to both streams (the server's log lines reach the test through System.out). */
    private static final class TeeStream extends java.io.OutputStream {
        /**
         * The call above passes the original System.out as a and the capture buffer as b.
         */
        private final java.io.OutputStream a;
        private final java.io.OutputStream b;

        TeeStream(java.io.OutputStream a, java.io.OutputStream b) {
            this.a = a;
            this.b = b;
        }

        /**
         * Each byte goes to a, then to b. The inherited array writes call this once per byte, and
         * synchronized stops two threads from putting one byte's copies in different orders in the
         * two streams.
         */
        @Override
        public synchronized void write(int c) throws java.io.IOException {
            a.write(c);
            b.write(c);
        }
    }
}
