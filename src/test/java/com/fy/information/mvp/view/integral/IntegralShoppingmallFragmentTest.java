/*
 * Exercises the points shop opened in ContainerActivity: goods by type and by search, the sign-in
 * entry in the points records, and an order within the user's points next to one over them. It
 * also covers picking a delivery address, a colour and a size, and a card's confirm screen. Each
 * test signs in its own user and seeds server state with SignedIn.post; open then builds the
 * activity and waits for the "all" goods grid. goods finds one goods type's grid among the shop's
 * child fragments. confirm walks from a grid row through the goods detail to OrderEnsureFragment,
 * and pickAddress goes from the confirm to the address list and back.
 */
package com.fy.information.mvp.view.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fy.information.R;
import com.fy.information.Screen;
import com.fy.information.SignedIn;
import com.fy.information.bean.Address;
import com.fy.information.bean.GoodsBean;
import com.fy.information.mvp.view.ContainerActivity;
import com.fy.information.mvp.view.adapter.CommodityConditionSelectAdapter;
import com.fy.information.mvp.view.adapter.GoodsAdapter;
import com.fy.information.mvp.view.adapter.ReceiveAddressAdapter;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The points shop as the program opens it: ContainerActivity with "tofragment" = 6. */
@RunWith(RobolectricTestRunner.class)
public class IntegralShoppingmallFragmentTest {

    private static ContainerActivity open() throws InterruptedException {
        // The extra is set on the intent before the build, because the activity reads it at setup
        // to choose the shop.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra("tofragment", 6);
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        // The tests read goods(activity, 0) straight after open, so open waits until that grid is
        // attached and has items.
        Screen.waitFor(() -> goods(activity, 0) != null && goods(activity, 0).getAdapter().getItemCount() > 0);
        return activity;
    }

    /** The goods grid of the page of this goods type, when it is attached. */
    private static RecyclerView goods(ContainerActivity activity, int type) {
        // Returns null until the shop is shown and the GoodsFragment of that type is attached with
        // a view, so callers query it inside waitFor.
        IntegralShoppingmallFragment shop = Screen.shown(activity.getSupportFragmentManager(), IntegralShoppingmallFragment.class);
        if (shop == null) return null;
        for (Fragment f : shop.getChildFragmentManager().getFragments()) {
            // The "type" argument picks the page; 0 is the "all" page that open and confirm use.
            if (f instanceof GoodsFragment && f.getView() != null && f.getArguments().getInt("type") == type) {
                return f.getView().findViewById(R.id.rv_goods);
            }
        }
        return null;
    }

    private static List<String> titles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        // Titles come in adapter order, so indexOf gives a grid position, or -1 for a title that
        // is not in the grid.
        for (Object g : ((GoodsAdapter) grid.getAdapter()).getData()) titles.add(((GoodsBean) g).getTitle());
        return titles;
    }

    private static int indexOf(RecyclerView grid, String title) {
        return titles(grid).indexOf(title);
    }

    /** From the shop's "all" page: the goods' detail, then its exchange button: the order confirm. */
    private static OrderEnsureFragment confirm(ContainerActivity activity, String title, String integral) throws InterruptedException {
        FragmentManager fm = activity.getSupportFragmentManager();
        Screen.tapRow(goods(activity, 0), indexOf(goods(activity, 0), title));
        // The detail is awaited until it shows the expected points price. This confirms that the
        // detail of the tapped goods has loaded from the server before exchange is pressed.
        Screen.waitFor(() -> Screen.shown(fm, GoodsDetailFragment.class) != null
                && ((TextView) Screen.shown(fm, GoodsDetailFragment.class).getView().findViewById(R.id.tv_integral)).getText().toString().equals(integral));
        Screen.click(Screen.shown(fm, GoodsDetailFragment.class).getView().findViewById(R.id.tv_exchange));
        Screen.waitFor(() -> Screen.shown(fm, OrderEnsureFragment.class) != null);
        return Screen.shown(fm, OrderEnsureFragment.class);
    }

    private static void saveAddress(String consignee, String phone, String detail) throws Exception {
        // The values are spliced into the JSON unescaped, so they must not contain quotes or
        // backslashes; the province, city and area are fixed, so every saved address lies in the
        // same area.
        SignedIn.post("address/save", "{\"address\":{\"consignee\":\"" + consignee + "\",\"phone\":\"" + phone + "\",\"provinceName\":\"上海市\","
                + "\"provinceCode\":\"31\",\"cityName\":\"上海市\",\"cityCode\":\"3101\",\"areaName\":\"徐汇区\",\"areaCode\":\"310104\","
                + "\"detailAddress\":\"" + detail + "\"}}");
    }

    /** Taps a row of the confirm's address (rl_add_address or rl_reciever_info) and picks the address at this street. */
    private static void pickAddress(ContainerActivity activity, OrderEnsureFragment ensure, int row, String detail) throws InterruptedException {
        FragmentManager fm = activity.getSupportFragmentManager();
        Screen.click(ensure.getView().findViewById(row));
        Screen.waitFor(() -> Screen.shown(fm, ReceiveAddressFragment.class) != null);
        RecyclerView rows = Screen.shown(fm, ReceiveAddressFragment.class).getView().findViewById(R.id.rv_address);
        // The wait needs both items and laid-out rows, because tapRow taps a laid-out row.
        Screen.waitFor(() -> rows.getAdapter().getItemCount() > 0 && rows.getChildCount() > 0);
        List<?> addresses = ((ReceiveAddressAdapter) rows.getAdapter()).getData();
        int at = -1;
        for (int i = 0; i < addresses.size(); i++) {
            // There is no break, so the last address with that street wins; with no match, at
            // stays -1.
            if (detail.equals(((Address) addresses.get(i)).getDetailAddress())) at = i;
        }
        Screen.tapRow(rows, at);
        // The address list closing shows that the pick has returned to the confirm.
        Screen.waitFor(() -> Screen.shown(fm, ReceiveAddressFragment.class) == null);
    }

    @Test
    public void thePointsRecordsShowTheSignInRewardWithOneSign() throws Exception {
        SignedIn.as("13906013004");
        // Signing in awards the entry that the records later show as "+5".
        SignedIn.post("bonus/signIn", "{}");
        ContainerActivity activity = open();
        Screen.click(activity.findViewById(R.id.tv_integral_detail));
        Screen.waitFor(() -> activity.findViewById(R.id.tv_points) != null);
        assertEquals("+5", ((TextView) activity.findViewById(R.id.tv_points)).getText().toString());
    }

    @Test
    public void theShopListsGoodsByTypeAndBySearch() throws Exception {
        SignedIn.as("13906013001");
        ContainerActivity activity = open();
        FragmentManager fm = activity.getSupportFragmentManager();
        TabLayout tabs = activity.findViewById(R.id.tbl_commodity);
        assertEquals(4, tabs.getTabCount());
        assertEquals("卡券", tabs.getTabAt(2).getText().toString());
        // "all" lists the goods on shelf (the withdrawn card is left out)
        assertEquals(6, goods(activity, 0).getAdapter().getItemCount());
        assertTrue(!titles(goods(activity, 0)).contains("视频会员月卡"));

        tabs.getTabAt(2).select();
        // The type-2 page attaches only once its tab is selected, so goods(activity, 2) is null
        // until then, hence the wait.
        Screen.waitFor(() -> goods(activity, 2) != null && goods(activity, 2).getAdapter().getItemCount() > 0);
        assertEquals(java.util.Collections.singletonList("10元话费券"), titles(goods(activity, 2)));

        Screen.click(activity.findViewById(R.id.tv_search));
        GoodsSearchFragment search = Screen.shown(fm, GoodsSearchFragment.class);
        assertNotNull(search);
        ((EditText) search.getView().findViewById(R.id.et_search)).setText("贴纸");
        RecyclerView found = search.getView().findViewById(R.id.rv_goods);
        Screen.waitFor(() -> found.getAdapter().getItemCount() > 0);
        assertEquals(java.util.Collections.singletonList("风险眼贴纸"), titles(found));
    }

    @Test
    public void anOrderWithinThePointsIsPlacedAndOneOverThemIsRefused() throws Exception {
        SignedIn.as("13906013002");
        // 5 points for signing in and 10 for the sign-in mission; an address to deliver to
        SignedIn.post("bonus/signIn", "{}");
        SignedIn.post("bonus/points", "{\"missionType\":1}");
        SignedIn.post("address/save", "{\"address\":{\"consignee\":\"王五\",\"phone\":\"13906013002\",\"provinceName\":\"上海市\","
                + "\"provinceCode\":\"31\",\"cityName\":\"上海市\",\"cityCode\":\"3101\",\"areaName\":\"徐汇区\",\"areaCode\":\"310104\","
                + "\"detailAddress\":\"漕溪北路1号\"}}");
        ContainerActivity activity = open();
        FragmentManager fm = activity.getSupportFragmentManager();

        // the sticker (10 points): detail, exchange, confirm
        Screen.tapRow(goods(activity, 0), indexOf(goods(activity, 0), "风险眼贴纸"));
        Screen.waitFor(() -> Screen.shown(fm, GoodsDetailFragment.class) != null
                && ((TextView) Screen.shown(fm, GoodsDetailFragment.class).getView().findViewById(R.id.tv_integral)).getText().toString().equals("10"));
        Screen.click(Screen.shown(fm, GoodsDetailFragment.class).getView().findViewById(R.id.tv_exchange));
        OrderEnsureFragment ensure = Screen.shown(fm, OrderEnsureFragment.class);
        TextView have = ensure.getView().findViewById(R.id.tv_integral_you_have);
        TextView address = ensure.getView().findViewById(R.id.tv_recieve_address);
        // 15 is the 5 from signing in plus the 10 from the mission, and the address saved
        // beforehand is filled in without a pick.
        Screen.waitFor(() -> have.getText().toString().equals("15") && address.getText().toString().contains("漕溪北路1号"));
        Screen.click(ensure.getView().findViewById(R.id.tv_ensure_order));
        Screen.waitFor(() -> Screen.shown(fm, OrderDetailFrament.class) != null
                && ((TextView) Screen.shown(fm, OrderDetailFrament.class).getView().findViewById(R.id.tv_recieve_address)).getText().toString().contains("漕溪北路1号"));
        String delivered = ((TextView) Screen.shown(fm, OrderDetailFrament.class).getView().findViewById(R.id.tv_recieve_address)).getText().toString();
        // The detail joins province, city, area and street with no separators: 上海市 + 上海市 + 徐汇区 +
        // 漕溪北路1号.
        assertTrue(delivered, delivered.contains("上海市上海市徐汇区漕溪北路1号"));

        // my orders, from the shop
        Screen.shown(fm, OrderDetailFrament.class).popTo(IntegralShoppingmallFragment.class, false);
        Screen.waitFor(() -> Screen.shown(fm, OrderDetailFrament.class) == null);
        Screen.click(activity.findViewById(R.id.tv_myorder));
        MyOrderFragment orders = Screen.shown(fm, MyOrderFragment.class);
        RecyclerView orderRows = orders.getView().findViewById(R.id.rv_orders);
        Screen.waitFor(() -> orderRows.getAdapter().getItemCount() > 0);
        // Exactly one order exists for this user, the sticker.
        assertEquals(1, orderRows.getAdapter().getItemCount());
        Screen.tapRow(orderRows, 0);
        Screen.waitFor(() -> Screen.shown(fm, OrderDetailFrament.class) != null
                && ((TextView) Screen.shown(fm, OrderDetailFrament.class).getView().findViewById(R.id.tv_recieve_address)).getText().toString().contains("漕溪北路1号"));
        // Opened from my orders, the detail shows the same address text as right after the order
        // was placed.
        assertEquals(delivered, ((TextView) Screen.shown(fm, OrderDetailFrament.class).getView().findViewById(R.id.tv_recieve_address)).getText().toString());

        // the notebook (300 points) with 5 left: refused before anything is sent
        Screen.shown(fm, OrderDetailFrament.class).popTo(IntegralShoppingmallFragment.class, false);
        Screen.waitFor(() -> Screen.shown(fm, OrderDetailFrament.class) == null);
        Screen.tapRow(goods(activity, 0), indexOf(goods(activity, 0), "笔记本"));
        Screen.waitFor(() -> Screen.shown(fm, GoodsDetailFragment.class) != null
                && ((TextView) Screen.shown(fm, GoodsDetailFragment.class).getView().findViewById(R.id.tv_integral)).getText().toString().equals("300"));
        Screen.click(Screen.shown(fm, GoodsDetailFragment.class).getView().findViewById(R.id.tv_exchange));
        OrderEnsureFragment second = Screen.shown(fm, OrderEnsureFragment.class);
        TextView left = second.getView().findViewById(R.id.tv_integral_you_have);
        // 15 − 10 = 5 points remain after the sticker, far short of the 300 the notebook costs.
        Screen.waitFor(() -> left.getText().toString().equals("5"));
        Screen.click(second.getView().findViewById(R.id.tv_ensure_order));
        assertEquals(activity.getString(R.string.integral_not_enough), ((TextView) org.robolectric.shadows.ShadowDialog
                .getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        // No order detail opens and the same confirm stays on top, so the refusal happens on the
        // confirm itself.
        assertNull(Screen.shown(fm, OrderDetailFrament.class));
        assertEquals(second, Screen.shown(fm, OrderEnsureFragment.class));
        // The server's order list and points show that nothing was sent: still one order and 5
        // points.
        JsonArray placed = SignedIn.post("pointsRedeem/orderList", "{}").getAsJsonArray("data");
        assertEquals(1, placed.size());
        assertEquals(5, SignedIn.post("me/points", "{}").getAsJsonObject("data").get("points").getAsInt());
    }

    @Test
    public void theConfirmsAddressRowsPickTheAddressTheOrderGoesTo() throws Exception {
        SignedIn.as("13906013005");
        SignedIn.post("bonus/signIn", "{}");
        SignedIn.post("bonus/points", "{\"missionType\":1}");
        ContainerActivity activity = open();
        FragmentManager fm = activity.getSupportFragmentManager();
        OrderEnsureFragment ensure = confirm(activity, "风险眼贴纸", "10");
        TextView address = ensure.getView().findViewById(R.id.tv_recieve_address);

        // no address yet: the confirm offers to add one, and the one added is picked
        Screen.waitFor(() -> ensure.getView().findViewById(R.id.rl_add_address).isShown());
        // The address is saved on the server after the confirm is open, and it appears in the list
        // that the pick opens.
        saveAddress("王五", "13906013005", "漕溪北路1号");
        pickAddress(activity, ensure, R.id.rl_add_address, "漕溪北路1号");
        Screen.waitFor(() -> address.getText().toString().contains("漕溪北路1号"));
        // Once an address is picked, the receiver-info row is shown, and it is the row the second
        // pick taps.
        assertTrue(ensure.getView().findViewById(R.id.rl_reciever_info).isShown());

        // the shown address opens the list again to pick another
        saveAddress("赵六", "13906013006", "虹桥路2号");
        pickAddress(activity, ensure, R.id.rl_reciever_info, "虹桥路2号");
        Screen.waitFor(() -> address.getText().toString().contains("虹桥路2号"));
        Screen.click(ensure.getView().findViewById(R.id.tv_ensure_order));
        Screen.waitFor(() -> Screen.shown(fm, OrderDetailFrament.class) != null
                && ((TextView) Screen.shown(fm, OrderDetailFrament.class).getView().findViewById(R.id.tv_recieve_address)).getText().toString().contains("虹桥路2号"));
        RecyclerView ordered = Screen.shown(fm, OrderDetailFrament.class).getView().findViewById(R.id.rv_goods);
        Screen.waitFor(() -> ordered.getChildCount() > 0);
        Screen.reach(ordered.getChildAt(0));
    }

    @Test
    public void aColourAndASizeArePickedOnTheConfirm() throws Exception {
        SignedIn.as("13906013006");
        ContainerActivity activity = open();
        OrderEnsureFragment ensure = confirm(activity, "风险眼定制T恤", "800");
        RecyclerView colours = ensure.getView().findViewById(R.id.rv_goods_color);
        RecyclerView sizes = ensure.getView().findViewById(R.id.rv_goods_dimen);
        // Picks the colour at position 1 and the size at position 2 by tapping each row's
        // tv_condition.
        Screen.tapChild(colours, 1, R.id.tv_condition);
        Screen.tapChild(sizes, 2, R.id.tv_condition);
        assertEquals("黑色", ((CommodityConditionSelectAdapter) colours.getAdapter()).getSelectedCondition());
        assertEquals("XL", ((CommodityConditionSelectAdapter) sizes.getAdapter()).getSelectedCondition());
    }

    @Test
    public void aCardsConfirmAsksNoAddressAndShowsThePhoneLine() throws Exception {
        SignedIn.as("13906013007");
        ContainerActivity activity = open();
        OrderEnsureFragment ensure = confirm(activity, "风险眼VIP周卡", "500");
        Screen.reach(ensure.getView().findViewById(R.id.tv_contact_phone));
        assertEquals(activity.getString(R.string.phone_number), ((TextView) ensure.getView().findViewById(R.id.tv_contact_phone)).getText().toString());
        // A card's confirm hides the address line and offers no add-address row, since nothing is
        // delivered.
        assertEquals(View.GONE, ensure.getView().findViewById(R.id.tv_recieve_address).getVisibility());
        assertFalse(ensure.getView().findViewById(R.id.rl_add_address).isShown());
    }
}
