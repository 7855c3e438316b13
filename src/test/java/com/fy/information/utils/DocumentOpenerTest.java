package com.fy.information.utils;

import static org.junit.Assert.assertEquals;

import com.fy.information.Screen;
import com.fy.information.TestServer;
import com.fy.information.constant.AppConstants;
import com.tencent.smtt.sdk.TbsReaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The attachment viewer's download rules: a failed download opens nothing, a downloaded file is opened from its cache. */
@RunWith(RobolectricTestRunner.class)
public class DocumentOpenerTest {

    /** Records the callbacks in order (they come from the download thread too). */
    private static final class Steps implements DocumentOpener.OpenCallback {
        final List<String> seen = Collections.synchronizedList(new ArrayList<>());

        @Override public void onDownloadStart() { seen.add("start"); }
        @Override public void onDownloadProgress(int progress) { }
        @Override public void onDownloadSuccess() { seen.add("downloaded"); }
        @Override public void onDownloadFailed() { seen.add("failed"); }
        @Override public void onOpenSuccess() { seen.add("opened"); }
        @Override public void onNoReaderApp() { seen.add("noReader"); }
        @Override public void onOpenFailed() { seen.add("openFailed"); }
    }

    @Test
    public void aMissingAttachmentFailsTheDownloadAndOpensNothing() throws Exception {
        TbsReaderView reader = new TbsReaderView(RuntimeEnvironment.getApplication(), null);
        Steps steps = new Steps();
        DocumentOpener.getInstance().openFile(TestServer.url() + "h5/file/none.pdf", reader, steps);
        Screen.waitFor(() -> steps.seen.contains("failed"));
        Screen.run(500);
        assertEquals(java.util.Arrays.asList("start", "failed"), steps.seen);
        assertEquals(0, reader.getChildCount());
    }

    @Test
    public void aDownloadedAttachmentOpensFromTheCacheTheSecondTime() throws Exception {
        String url = TestServer.url() + "h5/file/r01.pdf";
        File[] cached = new File(AppConstants.enclosureDir).listFiles();
        for (File f : cached == null ? new File[0] : cached) f.delete(); // another test may have opened it
        TbsReaderView reader = new TbsReaderView(RuntimeEnvironment.getApplication(), null);
        Steps first = new Steps();
        DocumentOpener.getInstance().openFile(url, reader, first);
        Screen.waitFor(() -> first.seen.contains("downloaded"));
        assertEquals(java.util.Arrays.asList("start", "downloaded"), first.seen);

        // opened again (the reader is not on screen, so the posted reopen has not run): no second download
        Steps second = new Steps();
        DocumentOpener.getInstance().openFile(url, reader, second);
        assertEquals(1, reader.getChildCount());
        assertEquals(0, second.seen.size());
    }
}
