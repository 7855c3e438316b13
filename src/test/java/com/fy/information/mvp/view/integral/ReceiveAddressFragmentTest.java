/*
 * Drives the delivery-address screens through MainActivity under Robolectric, signed in as a given
 * phone. openAddresses walks from the bottom navigation to the address list and returns the list
 * fragment, handing back the fragment manager through a one-slot array. addNew opens the editor
 * from that list and fills its text fields. One test adds, edits and deletes an address and checks
 * each step on the rows and in the server's address/list reply. The other checks the editor's
 * phone-length rules.
 */
package com.fy.information.mvp.view.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fy.information.R;
import com.fy.information.Screen;
import com.fy.information.SignedIn;
import com.fy.information.mvp.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Delivery addresses as a signed-in user reaches them: Mine tab, "receive address" (the list,
 * opened with start()), add (the editor, started for its result and popped on save), edit, delete.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveAddressFragmentTest {

    /** Signed in, the Mine tab, "receive address": the address list. */
    private static ReceiveAddressFragment openAddresses(String phone, FragmentManager[] fmOut) throws Exception {
        // Sign-in comes before the activity is built, so the Mine tab opens for that account.
        SignedIn.as(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.run(0);
        FragmentManager fm = main.getSupportFragmentManager();
        // The return value is already the list fragment, so the manager goes back through the
        // caller's array.
        fmOut[0] = fm;
        // Child 3 of the bottom navigation is the tab that holds the receive-address row.
        Screen.click(((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(3));
        Screen.run(0);
        Screen.click(main.findViewById(R.id.item_receive_address));
        // The list may appear only after the click is handled, so this polls until it is shown
        // before returning it.
        Screen.waitFor(() -> Screen.shown(fm, ReceiveAddressFragment.class) != null);
        return Screen.shown(fm, ReceiveAddressFragment.class);
    }

    /** Taps "add" on the list and fills the editor's fields. */
    private static ReceiveAddressDetailFragment addNew(FragmentManager fm, ReceiveAddressFragment list, String phone) {
        Screen.click(list.getView().findViewById(R.id.tv_add_address));
        ReceiveAddressDetailFragment detail = Screen.shown(fm, ReceiveAddressDetailFragment.class);
        assertNotNull(detail);
        ((EditText) detail.getView().findViewById(R.id.et_receiver)).setText("张三");
        ((EditText) detail.getView().findViewById(R.id.et_receiver_phone)).setText(phone);
        ((EditText) detail.getView().findViewById(R.id.et_address_detail)).setText("中关村大街1号");
        return detail;
    }

    @Test
    public void anAddressIsAddedEditedAndDeleted() throws Exception {
        FragmentManager[] fms = new FragmentManager[1];
        ReceiveAddressFragment list = openAddresses("13906011001", fms);
        FragmentManager fm = fms[0];
        // Captured once: later row counts read this same RecyclerView, which holds only while the
        // shown list stays this fragment, as checked after saving.
        RecyclerView rows = list.getView().findViewById(R.id.rv_address);

        // add
        ReceiveAddressDetailFragment detail = addNew(fm, list, "13906011001");
        // The area picker opens as a dialog, and three taps choose province, city and district.
        // The field then shows the names on separate lines, while the saved row joins them with no
        // separator before the street.
        Screen.click(detail.getView().findViewById(R.id.fl_address));
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView areas = picker.findViewById(R.id.rv_choose_area);
        Screen.tapRow(areas, 0); // 北京市
        Screen.tapRow(areas, 0); // 北京市
        Screen.tapRow(areas, 2); // 海淀区: the picker closes
        assertEquals("北京市\n北京市\n海淀区", ((TextView) detail.getView().findViewById(R.id.tv_address)).getText().toString());
        Screen.click(detail.getView().findViewById(R.id.tv_save_address));
        // Both conditions are awaited so the checks below see the editor gone and the new row
        // already listed.
        Screen.waitFor(() -> Screen.shown(fm, ReceiveAddressDetailFragment.class) == null
                && rows.getAdapter().getItemCount() == 1);
        assertEquals(list, Screen.shown(fm, ReceiveAddressFragment.class));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(rowText(rows).contains("北京市北京市海淀区中关村大街1号"));

        // edit
        Screen.tapRow(rows, 0);
        detail = Screen.shown(fm, ReceiveAddressDetailFragment.class);
        assertEquals("张三", ((EditText) detail.getView().findViewById(R.id.et_receiver)).getText().toString());
        ((EditText) detail.getView().findViewById(R.id.et_receiver)).setText("李四");
        Screen.click(detail.getView().findViewById(R.id.tv_save_address));
        Screen.waitFor(() -> Screen.shown(fm, ReceiveAddressDetailFragment.class) == null);
        assertTrue(rowText(rows).contains("李四"));
        // Reads the first address in the server's data array, so the edit is checked as stored and
        // not only as drawn.
        assertEquals("李四", SignedIn.post("address/list", "{}").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("consignee").getAsString());

        // delete
        Screen.tapRow(rows, 0);
        detail = Screen.shown(fm, ReceiveAddressDetailFragment.class);
        Screen.click(detail.getView().findViewById(R.id.tv_delete_address));
        // Delete first asks for confirmation in a dialog, and the removal happens on its delete
        // button.
        Screen.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_delete_address));
        Screen.waitFor(() -> Screen.shown(fm, ReceiveAddressDetailFragment.class) == null);
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(0, SignedIn.post("address/list", "{}").getAsJsonArray("data").size());
    }

    /**
     * Joins the first row's receiver and address texts with a bar, after laying out pending
     * changes. It needs at least one row, because with none findViewByPosition gives null and this
     * throws.
     */
    private static String rowText(RecyclerView rows) {
        Screen.run(0);
        return ((TextView) rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_receiver)).getText()
                + "|" + ((TextView) rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_receive_address)).getText();
    }

    @Test
    public void aPhoneShorterThan11DigitsIsRefusedAndALongerOneIsCut() throws Exception {
        FragmentManager[] fms = new FragmentManager[1];
        ReceiveAddressFragment list = openAddresses("13906011002", fms);
        // A 7-digit phone such as 1390001 is shorter than the 11 digits the editor needs.
        ReceiveAddressDetailFragment detail = addNew(fms[0], list, "1390001");
        Screen.click(detail.getView().findViewById(R.id.tv_save_address));
        assertEquals(detail.getString(R.string.edit_receiver_phone_limit_2),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        assertEquals(detail, Screen.shown(fms[0], ReceiveAddressDetailFragment.class));
        assertEquals(0, SignedIn.post("address/list", "{}").getAsJsonArray("data").size());

        EditText phone = detail.getView().findViewById(R.id.et_receiver_phone);
        // Twelve digits go in and only the first eleven stay, so 139060110021 reads back as
        // 13906011002.
        phone.setText("139060110021");
        assertEquals("13906011002", phone.getText().toString());
    }
}
