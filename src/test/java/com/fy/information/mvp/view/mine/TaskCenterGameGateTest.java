/*
 * Opens the task centre directly in ContainerActivity and checks that doing the game mission
 * starts the game activity. missionList searches the window's view tree for the rv_task list whose
 * adapter holds a non-integral mission of the given type. openTaskCentre polls that search until
 * the server's missions are bound. tapDoTask then turns the data index into an adapter position by
 * adding the header count and taps that row's button.
 */
package com.fy.information.mvp.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fy.information.R;
import com.fy.information.SignedIn;
import com.fy.information.Screen;
import com.fy.information.TestServer;
import com.fy.information.bean.JpushJumpFragmentRecognizer;
import com.fy.information.mvp.view.ContainerActivity;
import com.fy.information.mvp.view.cordovagame.LineEyeCordovaAcitivity;
import com.fy.information.utils.UserSettings;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Request;

/** The game gate (action/playGame) as the task centre opens a game: ContainerActivity "tofragment" = 9. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterGameGateTest {



    static void waitFor(BooleanSupplier done) throws InterruptedException {
        Screen.waitFor(done);
    }

    /** The task list (rv_task) whose rows hold the mission of this type. */
    private static RecyclerView missionList(View root, int missionType) {
        // Collects every RecyclerView under root depth-first; the first one that matches the id,
        // the adapter type and the mission wins, and null means none qualifies yet.
        List<View> found = new ArrayList<>();
        collect(root, found);
        for (View v : found) {
            // The cast holds because collect adds only RecyclerViews.
            RecyclerView list = (RecyclerView) v;
            if (list.getId() == R.id.rv_task && list.getAdapter() instanceof BaseQuickAdapter
                    && indexOf(list, missionType) >= 0) {
                return list;
            }
        }
        return null;
    }

    /**
     * Adds v before its children, so outer lists come before nested ones.
     */
    private static void collect(View v, List<View> out) {
        if (v instanceof RecyclerView) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Returns the data index of the first row that is a non-integral MissionBean of the given
     * type, or -1; the index counts data rows only, without headers.
     */
    private static int indexOf(RecyclerView list, int missionType) {
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            Object row = rows.get(i);
            if (row instanceof JpushJumpFragmentRecognizer.MissionBean
                    && !((JpushJumpFragmentRecognizer.MissionBean) row).isIntegral()
                    && ((JpushJumpFragmentRecognizer.MissionBean) row).getMissionType() == missionType) {
                return i;
            }
        }
        return -1;
    }

    /** A finger tap on the row's "do task" button, as the list's touch listener sees it. */
    private static void tapDoTask(RecyclerView list, int missionType) {
        // Headers take the adapter's first positions, so a mission at data index 2 below one
        // header sits at position 3.
        int position = indexOf(list, missionType) + ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        Screen.tapChild(list, position, R.id.tv_dotask);
    }

    private static ContainerActivity openTaskCentre(int missionType) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra("tofragment", 9);
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        // Waits until the missions have loaded and a list holding this mission type exists.
        waitFor(() -> missionList(activity.getWindow().getDecorView(), missionType) != null);
        return activity;
    }

    @Test
    public void theGameMissionStartsTheGameWhenTheGateOpens() throws Exception {
        SignedIn.as("13900012001");
        ContainerActivity activity = openTaskCentre(5);
        tapDoTask(missionList(activity.getWindow().getDecorView(), 5), 5);
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes each intent as it returns it, so the one-element array
        // keeps the intent from the poll that found it.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull("no game started", started[0]);
        // The gate opening shows as LineEyeCordovaAcitivity being started.
        assertEquals(LineEyeCordovaAcitivity.class.getName(), started[0].getComponent().getClassName());
    }
}
