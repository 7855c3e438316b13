/*
 * Opens a risk detail from the home feed and checks it against the test server. The tap must count
 * toward the daily read task, and the title must match the server's risk_detail. Tapping collect,
 * then like, must set the server's flags and also the local ThumbState row, which is keyed by
 * article id and signature. serverSays and done read the server, and localState reads the greenDAO
 * table. done is public so other tests can check task progress the same way.
 */
package com.fy.information.mvp.view.detail;

import static com.fy.information.FeedFlow.find;
import static com.fy.information.FeedFlow.homeFeed;
import static com.fy.information.FeedFlow.tapRow;
import static com.fy.information.FeedFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fy.information.SignedIn;
import com.fy.information.R;
import com.fy.information.ServerProbe;
import com.fy.information.bean.Information2;
import com.fy.information.bean.ThumbState;
import com.fy.information.greendao.DbManager;
import com.fy.information.greendao.gen.ThumbStateDao;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.utils.UserSettings;
import com.fy.information.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The risk detail as the home feed opens it: a tap on a risk row of MainActivity's first tab. */
@RunWith(RobolectricTestRunner.class)
public class DetailFragmentTest {

    /**
     * Reads one boolean field of the server's risk_detail for this id. Any failure becomes an
     * AssertionError, so callers such as the wait conditions need not handle checked exceptions.
     */
    private static boolean serverSays(String id, String field) {
        try {
            return ServerProbe.detail("risk_detail", id).get(field).getAsBoolean();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The row must match both the article id and the current signature, so state saved under
     * another session is not found. greenDAO's unique() returns null when nothing matches.
     */
    private static ThumbState localState(String id) {
        ThumbStateDao dao = DbManager.getInstance().getDaoSession().getThumbStateDao();
        return dao.queryBuilder().where(ThumbStateDao.Properties._id.eq(id),
                ThumbStateDao.Properties.Sign.eq(UserSettings.getSignature())).unique();
    }

    @Test
    public void aRiskRowOpensTheServersRiskAndCollectAndLikeReachServerAndLocalState() throws Exception {
        SignedIn.as("13900008002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tapped row's item is returned, and its id is what the server and the local table are
        // later queried by.
        Information2 risk = tapRow(homeFeed(main), "risk_risk", R.id.ll_info_risk);

        DetailFragment detail = find(main.getSupportFragmentManager(), DetailFragment.class);
        assertNotNull(detail);
        // the app's read of the detail counts for the daily read task
        waitFor(() -> done("bonus/dailyMission", "name", "阅读资讯", "current") >= 1);
        assertTrue(done("bonus/dailyMission", "name", "阅读资讯", "current") >= 1);
        // The expected title comes from the server's reply rather than a fixed text, so the check
        // follows whatever data the server holds.
        String expected = ServerProbe.detail("risk_detail", risk.getId()).get("name").getAsString();
        TextView title = detail.getView().findViewById(R.id.tv_risk_tittle);
        waitFor(() -> title != null && expected.equals(title.getText().toString()));
        assertEquals(expected, title.getText().toString());

        Screen.click(detail.getView().findViewById(R.id.iv_collect));
        // localState is null until the first action stores a row, so the null check must come
        // before the flag is read.
        waitFor(() -> localState(risk.getId()) != null && localState(risk.getId()).getIsCollected());
        assertTrue(serverSays(risk.getId(), "collection"));
        assertTrue(localState(risk.getId()).getIsCollected());

        Screen.click(detail.getView().findViewById(R.id.iv_zan_info));
        waitFor(() -> localState(risk.getId()).getIsThumbsUp());
        assertTrue(serverSays(risk.getId(), "thumbsUp"));
        // After the like, the collect flag must still be set, so the like must update the same row
        // without clearing the earlier flag.
        assertTrue(localState(risk.getId()).getIsCollected());

        // the like counts for the tasks: the new user's like task is done
        assertEquals(1, done("bonus/activity_task", "taskName", "点赞一条资讯", "completionTimes"));
    }

    /** The progress of the signed-in user's task of this name, as the server's task list gives it. */
    public static int done(String route, String nameKey, String name, String progressKey) {
        // Posts an empty JSON body to the route as the signed-in user and returns the progressKey
        // value of the first entry in data whose nameKey equals name. For example,
        // done("bonus/dailyMission", "name", "阅读资讯", "current") gives that task's current count.
        try {
            for (com.google.gson.JsonElement t : SignedIn.post(route, "{}").getAsJsonArray("data")) {
                if (name.equals(t.getAsJsonObject().get(nameKey).getAsString())) {
                    return t.getAsJsonObject().get(progressKey).getAsInt();
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Reached only when no entry matches, so a missing task fails the test instead of reading
        // as zero progress.
        throw new AssertionError("no task " + name);
    }
}
