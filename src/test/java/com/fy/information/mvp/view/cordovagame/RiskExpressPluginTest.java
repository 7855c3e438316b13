/*
 * Sends page actions to the game activity's RiskExpressPlugin bridge the way a Cordova page would,
 * and checks what the app does in reply. Each test signs in a user and opens
 * LineEyeCordovaAcitivity through Robolectric. It then sends actions through call, which passes
 * them to exec and keeps the plugin's first answer. The first test checks the user info, the
 * favourite stocks read from the local greenDAO database, the two jumps into ContainerActivity and
 * closing the game. The second checks that a multi-login notice shows a dialog whose link dials a
 * number, drops the token and brings a new signature. UserSettings is the state the steps share.
 */
package com.fy.information.mvp.view.cordovagame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.fy.information.R;
import com.fy.information.SignedIn;
import com.fy.information.Screen;
import com.fy.information.TestServer;
import com.fy.information.bean.StockItem;
import com.fy.information.greendao.DbManager;
import com.fy.information.mvp.view.ContainerActivity;
import com.fy.information.utils.UserSettings;
import com.google.gson.JsonObject;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import okhttp3.Request;

/**
 * The game page's calls to the app (service "RiskExpressPlugin" of res/xml/config.xml), handed to the
 * game activity the way the Cordova host's bridge hands them: exec(service, action, args, callback).
 */
@RunWith(RobolectricTestRunner.class)
public class RiskExpressPluginTest {



    /**
     * Polls through Screen.waitFor until the condition holds. It is used for the new signature,
     * which appears some time after the dialog is handled.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        Screen.waitFor(done);
    }

    /** One call from the page; returns what the plugin answered (null when it answered nothing). */
    private static PluginResult call(LineEyeCordovaAcitivity game, String action, JSONArray args) {
        // A one-slot array lets the anonymous callback hand the answer back, because an inner
        // class can only capture effectively final locals.
        PluginResult[] answer = new PluginResult[1];
        game.exec("RiskExpressPlugin", action, args, new CallbackContext(action, null) {
            @Override
            public void sendPluginResult(PluginResult result) {
                // Only the first result is kept, so a later result cannot replace the one the test
                // checks. Every result still goes on to the base class.
                if (answer[0] == null) {
                    answer[0] = result;
                }
                super.sendPluginResult(result);
            }
        });
        // Runs pending main-thread work so that effects of the action, such as a started activity
        // or finishing, can be seen by the caller. If the plugin sent nothing, answer[0] stays
        // null, and that null is what the jump actions are expected to return.
        Screen.run(1);
        return answer[0];
    }

    /**
     * setup() takes the activity through create, start, resume and visible before the page's calls
     * are sent.
     */
    private static LineEyeCordovaAcitivity openGame() {
        return Robolectric.buildActivity(LineEyeCordovaAcitivity.class).setup().get();
    }

    @Test
    public void eachPageActionReachesTheAppAndDoesItsWork() throws Exception {
        SignedIn.as("13900013001");
        // The stock row is inserted before the game opens, so fetchFavouriteStock should list
        // exactly this one entry, with its code and short name under the keys code and stockName.
        StockItem stock = new StockItem();
        stock.setCid("fy0001");
        stock.setCode("600001");
        stock.setShortName("华景科技");
        DbManager.getInstance().getDaoSession().getFreeStockDao().insert(stock);
        LineEyeCordovaAcitivity game = openGame();

        // fetchUserInfo must answer OK with a JSON object whose userName is the signed-in number
        // and whose loginid equals the stored token.
        PluginResult user = call(game, "fetchUserInfo", new JSONArray());
        assertEquals(PluginResult.Status.OK, user.getStatus());
        assertEquals("13900013001", ((JSONObject) user.getMessage()).getString("userName"));
        assertEquals(UserSettings.getToken(), ((JSONObject) user.getMessage()).getString("loginid"));

        JSONArray stocks = (JSONArray) call(game, "fetchFavouriteStock", new JSONArray()).getMessage();
        assertEquals(1, stocks.length());
        assertEquals("600001", stocks.getJSONObject(0).getString("code"));
        assertEquals("华景科技", stocks.getJSONObject(0).getString("stockName"));

        assertNull(call(game, "jumpToScoreShop", new JSONArray())); // done, with no error sent back
        // getNextStartedActivity removes the intent it returns, so the next jump's check sees only
        // that jump's intent.
        Intent shop = shadowOf(game).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), shop.getComponent().getClassName());
        // Both jumps open ContainerActivity and differ only in the tofragment extra. The 0 passed
        // here is the fallback when the extra is missing, so it can never equal the expected
        // value.
        assertEquals(6, shop.getIntExtra("tofragment", 0));

        assertNull(call(game, "jumpToTask", new JSONArray()));
        Intent tasks = shadowOf(game).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), tasks.getComponent().getClassName());
        assertEquals(9, tasks.getIntExtra("tofragment", 0));

        // closeGame is not checked for an answer. The activity being in the finishing state is the
        // only thing checked.
        call(game, "closeGame", new JSONArray());
        assertTrue(game.isFinishing());
    }

    @Test
    public void aMultiLoginNoticeFromThePageShowsTheDialogAndStartsAGuestSession() throws Exception {
        SignedIn.as("13900013002");
        // The signature from before the notice is kept so the test can tell a new guest session
        // from the old one.
        String oldSign = UserSettings.getSignature();
        LineEyeCordovaAcitivity game = openGame();

        call(game, "receiveMultiLogin", new JSONArray());
        // The most recently created dialog is taken to be the one the notice showed. Its message
        // must not be empty.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_message)).getText().length() > 0);
        // The message text is a Spanned with a clickable span. Clicking the first span starts a
        // dial intent whose scheme-specific part must be a non-empty string of digits.
        TextView message = dialog.findViewById(R.id.tv_message);
        ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class)[0].onClick(message);
        String dialled = shadowOf(game).getNextStartedActivity().getData().getSchemeSpecificPart();
        assertTrue(dialled, !dialled.isEmpty() && dialled.chars().allMatch(Character::isDigit)); // the hot line
        // The token is already gone at this point, but the new signature arrives later, so it is
        // waited for before being compared with the old one.
        assertFalse(UserSettings.hasToken());
        waitFor(UserSettings::hasSignature);
        assertTrue(UserSettings.hasSignature());
        assertNotEquals(oldSign, UserSettings.getSignature());
    }
}
