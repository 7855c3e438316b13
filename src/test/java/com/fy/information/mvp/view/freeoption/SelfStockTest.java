/*
 * Checks the review page's follow button for a guest and for a signed-in user. stored looks the
 * stock code up in the local greenDAO table of followed stocks, and onServer posts to
 * self/stockList and searches the JSON text of the returned data array for the quoted cid. The
 * signed-in test checks that following writes both the local row and the server list, and that
 * unfollowing, once confirmed in a dialog, removes both.
 */
package com.fy.information.mvp.view.freeoption;

import static com.fy.information.mvp.view.freeoption.StockPageTest.find;
import static com.fy.information.mvp.view.freeoption.StockPageTest.openStock;
import static com.fy.information.mvp.view.freeoption.StockPageTest.post;
import static com.fy.information.mvp.view.freeoption.StockPageTest.text;
import static com.fy.information.mvp.view.freeoption.StockPageTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.fy.information.Screen;
import com.fy.information.SignedIn;
import com.fy.information.R;
import com.fy.information.bean.StockItem;
import com.fy.information.greendao.DbManager;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.mvp.view.mine.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** The follow button of the stock page: the login gate, then adding and removing a self-stock. */
@RunWith(RobolectricTestRunner.class)
public class SelfStockTest {

    private static View review(FragmentManager fm) {
        return find(fm, FreeOptionStockReviewFragment.class).getView();
    }

    private static boolean stored(String code) {
        for (StockItem item : DbManager.getInstance().getDaoSession().getFreeStockDao().loadAll()) {
            if (code.equals(item.getCode())) {
                return true;
            }
        }
        return false;
    }

    private static boolean onServer(String cid) throws Exception {
        // The cid is matched with its quotes inside the serialized array, so "fy0003" matches only
        // that exact string element and not one such as fy00031.
        return post("self/stockList", "{}").getJSONArray("data").toString().contains("\"" + cid + "\"");
    }

    @Test
    public void aGuestTappingFollowIsSentToLogin() throws Exception {
        MainActivity main = openStock("fy0002");
        FragmentManager fm = main.getSupportFragmentManager();
        waitFor(() -> find(fm, FreeOptionStockReviewFragment.class) != null
                && review(fm).findViewById(R.id.iv_free_option).getVisibility() == View.VISIBLE);
        // A guest's tap must push the login page rather than change the label.
        Screen.click(review(fm).findViewById(R.id.iv_free_option));
        Screen.run(0);
        assertNotNull(find(fm, LoginFragment.class));
    }

    @Test
    public void aSignedInUserAddsAndRemovesTheStock() throws Exception {
        // Signing in comes before openStock, so the stock page is opened for that user.
        SignedIn.as("13900009001");
        MainActivity main = openStock("fy0003");
        FragmentManager fm = main.getSupportFragmentManager();
        waitFor(() -> find(fm, FreeOptionStockReviewFragment.class) != null
                && "关注".equals(text(review(fm), R.id.iv_free_option)));
        assertFalse(onServer("fy0003"));

        Screen.click(review(fm).findViewById(R.id.iv_free_option));
        // The label change and the local row are awaited together; the local table is checked by
        // code 000303, the server list by cid fy0003.
        waitFor(() -> "已关注".equals(text(review(fm), R.id.iv_free_option)) && stored("000303"));
        assertEquals("已关注", text(review(fm), R.id.iv_free_option));
        assertTrue(stored("000303"));
        assertTrue(onServer("fy0003"));

        Screen.run(1000);
        Screen.click(review(fm).findViewById(R.id.iv_free_option));
        Screen.run(0);
        // Unfollowing asks for confirmation, so the positive button of the latest AlertDialog is
        // clicked before the label and both stores are checked.
        Screen.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> "关注".equals(text(review(fm), R.id.iv_free_option)) && !stored("000303"));
        assertFalse(stored("000303"));
        assertFalse(onServer("fy0003"));
    }
}
