package com.fy.information.mvp.view.mine;

import static com.fy.information.mvp.view.mine.MineFragmentTest.find;
import static com.fy.information.mvp.view.mine.MineFragmentTest.openMine;
import static com.fy.information.mvp.view.mine.MineFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import com.fy.information.R;
import com.fy.information.TestServer;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.utils.UserSettings;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** My clues: the mine page's first grid cell. */
@RunWith(RobolectricTestRunner.class)
public class MineClueFragmentTest {

    /** The signed-in user's clues as the server holds them. */
    private static JSONArray myClues() {
        try {
            Request request = new Request.Builder().url(TestServer.url() + "self/clue_list")
                    .header("token", UserSettings.getToken())
                    .post(RequestBody.create(MediaType.parse("application/json"), "{}")).build();
            return new JSONObject(new OkHttpClient().newCall(request).execute().body().string()).getJSONArray("data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aClueWithoutPicturesIsSubmitted() throws Exception {
        LoginFragmentTest.signIn("13900002060");
        MainActivity main = openMine();
        MineFragment mine = find(main.getSupportFragmentManager(), MineFragment.class);
        GridView grid = mine.getView().findViewById(R.id.gv_func_1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        MineClueFragment clue = find(main.getSupportFragmentManager(), MineClueFragment.class);

        ((EditText) clue.getView().findViewById(R.id.et_company_name)).setText("某某科技");
        ((EditText) clue.getView().findViewById(R.id.et_description)).setText("年报延期披露，实控人失联");
        clue.getView().findViewById(R.id.iv_add_clue).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JSONArray clues = myClues();
        assertEquals(1, clues.length());
        assertEquals("某某科技", clues.getJSONObject(0).getString("company"));
        assertEquals("年报延期披露，实控人失联", clues.getJSONObject(0).getString("summary"));
    }
}
