/*
 * Follows Settings, then About us, then that page's About us row into H5DetailFragment. It checks
 * the page title, the URL its WebView loaded, and that fetching the same URL directly with OkHttp
 * returns the expected page title.
 */
package com.fy.information.mvp.view.mine;

import static com.fy.information.mvp.view.mine.MineFragmentTest.openMine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.fy.information.R;
import com.fy.information.Screen;
import com.fy.information.constant.AppConstants;
import com.fy.information.mvp.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The web pages of Settings → About us: each opens the server's page in H5DetailFragment. */
@RunWith(RobolectricTestRunner.class)
public class H5DetailFragmentTest {

    @Test
    public void aboutUsOpensTheServersPage() throws Exception {
        MainActivity main = openMine();
        Screen.click(main.findViewById(R.id.item_settings));
        SettingsFragment settings = Screen.shown(main.getSupportFragmentManager(), SettingsFragment.class);
        Screen.click(settings.getView().findViewById(R.id.fl_about_us));
        AboutUsFragment about = Screen.shown(main.getSupportFragmentManager(), AboutUsFragment.class);
        // The About us page has its own row with the same id as the settings entry, and this tap
        // opens the web page.
        Screen.click(about.getView().findViewById(R.id.fl_about_us));
        Screen.waitFor(() -> Screen.shown(main.getSupportFragmentManager(), H5DetailFragment.class) != null);

        H5DetailFragment page = Screen.shown(main.getSupportFragmentManager(), H5DetailFragment.class);
        assertEquals(page.getString(R.string.mine_about_us),
                ((TextView) page.getView().findViewById(R.id.tv_title)).getText().toString());
        WebView web = page.getView().findViewById(R.id.wv_details);
        // Robolectric's WebView shadow records the last URL passed to loadUrl instead of rendering
        // it.
        assertEquals(AppConstants.aboutUsUrl, shadowOf(web).getLastLoadedUrl());
        // try-with-resources closes the response. The check needs both a success status and the
        // title in the body.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(AppConstants.aboutUsUrl).build()).execute()) {
            assertTrue(r.isSuccessful() && r.body().string().contains("<title>关于我们</title>"));
        }
    }
}
