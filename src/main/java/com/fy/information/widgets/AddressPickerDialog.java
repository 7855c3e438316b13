/*
 * Shows a bottom-sheet picker for a three-level region (province, city, area) read from a JSON
 * asset, with a grid of hot-city shortcuts and a breadcrumb list for stepping back. The three
 * selected fields are the shared state: the click listeners, refreshViews and resetSelection all
 * rewrite them and then reload the area list and the breadcrumbs from them. Choosing an area
 * dismisses the dialog, and every dismissal hands the current selection, nulls included, to the
 * registered listener. The selection is not cleared on dismissal, so reopening the dialog
 * continues from where it was left, unless the close button reset it first.
 */
package com.fy.information.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.bean.AreaInfo;
import com.fy.information.bean.HotCity;
import com.fy.information.mvp.view.adapter.ChooseLocationAdapter;
import com.fy.information.mvp.view.adapter.HotCityAdapter;
import com.fy.information.mvp.view.adapter.SelectedLocationAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.AssetReader;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.utils.GsonHelper;
import com.fy.information.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressPickerDialog implements DialogInterface.OnDismissListener, View.OnClickListener {

    private BottomSheetDialog dialog;
    private ImageView closeButton;
    private List<HotCity> hotCities;
    /**
     * Taken from the screen width minus 70 dp: on a 1080-pixel-wide screen where 70 dp converts to
     * 210 px, the sheet is 870 px tall. It is used both as the peek height and as the window
     * height in show().
     */
    private int maxDialogHeight = ScreenUtils.getScreenWidth(BaseApplication.appContext) - DisplayUtils.dpToPx(BaseApplication.appContext, 70f);
    private ChooseLocationAdapter areaAdapter;
    private RecyclerView areaRecyclerView;
    private RecyclerView hotCityRecyclerView;
    private HotCityAdapter hotCityAdapter;
    private RecyclerView selectedRecyclerView;
    private List<AreaInfo> provinces;
    private LinearLayout hotAddressLayout;
    private Resources resources;
    /**
     * The click handlers fill these three fields top-down and clear them bottom-up. Which ones are
     * null decides which level the area list shows and which placeholder ends the breadcrumbs.
     */
    private AreaInfo selectedProvince;
    private AreaInfo selectedCity;
    private AreaInfo selectedArea;
    private OnAddressSelectedListener listener;
    private SelectedLocationAdapter selectedAdapter;

    public AddressPickerDialog(Context context) {
        dialog = new BottomSheetDialog(context, R.style.AlertDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(this);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_choose_address, null, false);
        dialog.setContentView(contentView);

        closeButton = dialog.findViewById(R.id.iv_cancel);
        // A peek height equal to the full dialog height makes the sheet open fully expanded. Being
        // hideable lets it be dragged down out of view.
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from(dialog.findViewById(R.id.design_bottom_sheet));
        mBehavior.setHideable(true);
        mBehavior.setPeekHeight(maxDialogHeight);

        closeButton.setOnClickListener(this);

        selectedRecyclerView = contentView.findViewById(R.id.rv_selected_address);
        resources = BaseApplication.appContext.getResources();
        hotAddressLayout = contentView.findViewById(R.id.ll_hot_address);
        TimelineItemDecoration decoration = new TimelineItemDecoration(context);

        selectedAdapter = new SelectedLocationAdapter();
        decoration.setLeftOffset(DisplayUtils.dpToPx(BaseApplication.appContext, 20f));
        selectedRecyclerView.addItemDecoration(decoration);
        selectedRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        selectedRecyclerView.addOnItemTouchListener(new SelectedLocationClickListener());
        selectedRecyclerView.setAdapter(selectedAdapter);

        // The data must be loaded before the adapters below are built, because they are handed the
        // provinces and hotCities lists directly.
        loadAddressData(context);
        initHotCities();

        hotCityRecyclerView = dialog.findViewById(R.id.rv_hot_address);
        hotCityAdapter = new HotCityAdapter(context, hotCities);
        hotCityRecyclerView.setAdapter(hotCityAdapter);
        // Four columns, so the twelve hot cities fill three rows.
        hotCityRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        hotCityRecyclerView.addOnItemTouchListener(new HotCityClickListener());

        areaRecyclerView = dialog.findViewById(R.id.rv_choose_area);
        areaAdapter = new ChooseLocationAdapter(provinces);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        areaRecyclerView.setLayoutManager(layoutManager);
        areaRecyclerView.setHasFixedSize(true);
        areaRecyclerView.addOnItemTouchListener(new ChooseAreaClickListener());

        areaRecyclerView.setAdapter(areaAdapter);
        // With nothing selected yet, this shows the hot-city panel and the province list.
        refreshViews();
    }


    public void show() {
        dialog.show();
        // The window is resized on every show, to full width and maxDialogHeight, anchored to the
        // bottom of the screen.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = maxDialogHeight;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Codes are compared with equals and the first match at each level wins. A level with no match
     * keeps any earlier selection, and so do the levels below it. This method shows the dialog
     * itself through show().
     */
    public void selectRegion(String province, String city, String area) {
        // Each inner loop runs only inside a matched parent, so a city is looked up only under the
        // matched province, and an area only under the matched city.
        for (AreaInfo areaInfo : provinces) {
            if (areaInfo.getCode().equals(province)) {
                selectedProvince = areaInfo;
                for (AreaInfo cityInfo : areaInfo.getChildren()) {
                    if (cityInfo.getCode().equals(city)) {
                        selectedCity = cityInfo;
                        for (AreaInfo areaCityInfo : cityInfo.getChildren()) {
                            if (areaCityInfo.getCode().equals(area)) {
                                selectedArea = areaCityInfo;
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }
        // For example, a known province and city code with an unknown area code, and no earlier
        // selection, lists that city's areas and ends the breadcrumbs with the choose-area
        // placeholder.
        refreshViews();
        show();
    }

    public void dismiss() {
        dialog.dismiss();
    }


    private void loadAddressData(Context context) {
        String areaJson = AssetReader.readAsset("AddressCode.json", context);
        // Each province's children are its cities and each city's children are its areas. Every
        // lookup in this class compares these codes as strings.
        provinces = GsonHelper.getInstance().fromJsonToList(areaJson, AreaInfo.class);
    }

    private void refreshViews() {
        // No province selected means the user is at the top level, so the hot cities are shown
        // instead of breadcrumbs.
        if (selectedProvince == null) {
            hotAddressLayout.setVisibility(View.VISIBLE);
            selectedRecyclerView.setVisibility(View.GONE);
            selectedAdapter.setNewData(null);
            areaAdapter.setNewData(provinces);

        } else {
            hotAddressLayout.setVisibility(View.GONE);
            selectedRecyclerView.setVisibility(View.VISIBLE);

            // The list shows the children of the deepest chosen level below area. Once an area is
            // chosen, the list still shows its city's areas, so another can be tapped.
            List<AreaInfo> rightChild = selectedProvince.getChildren();
            if (selectedCity != null) {
                rightChild = selectedCity.getChildren();
            }
            areaAdapter.setNewData(rightChild);
            selectedAdapter.setNewData(buildBreadcrumbs());
        }
    }


    /**
     * Unlike a tap on the first breadcrumb, this also brings back the hot-city panel and hides the
     * breadcrumbs.
     */
    private void resetSelection() {

        selectedProvince = null;
        selectedCity = null;
        selectedArea = null;
        selectedAdapter.setNewData(null);
        selectedRecyclerView.setVisibility(View.GONE);
        hotAddressLayout.setVisibility(View.VISIBLE);
        areaAdapter.setNewData(provinces);
    }

    /**
     * Each entry's city code starts with its province code. HotCityClickListener looks both up in
     * the asset data, so the pairs must exist there.
     */
    private void initHotCities() {
        hotCities = new ArrayList<>();

        HotCity hotCity1 = new HotCity();
        hotCity1.setCityName("北京");
        hotCity1.setProvince("11");
        hotCity1.setCityCode("1101");
        hotCities.add(hotCity1);

        HotCity hotCity2 = new HotCity();
        hotCity2.setCityName("上海");
        hotCity2.setProvince("31");
        hotCity2.setCityCode("3101");
        hotCities.add(hotCity2);

        HotCity hotCity3 = new HotCity();
        hotCity3.setCityName("广州 ");
        hotCity3.setProvince("44");
        hotCity3.setCityCode("4401");
        hotCities.add(hotCity3);

        HotCity hotCity4 = new HotCity();
        hotCity4.setCityName("深圳");
        hotCity4.setProvince("44");
        hotCity4.setCityCode("4403");
        hotCities.add(hotCity4);

        HotCity hotCity5 = new HotCity();
        hotCity5.setCityName("杭州");
        hotCity5.setProvince("33");
        hotCity5.setCityCode("3301");
        hotCities.add(hotCity5);

        HotCity hotCity6 = new HotCity();
        hotCity6.setCityName("南京");
        hotCity6.setProvince("32");
        hotCity6.setCityCode("3201");
        hotCities.add(hotCity6);

        HotCity hotCity7 = new HotCity();
        hotCity7.setCityName("苏州");
        hotCity7.setProvince("32");
        hotCity7.setCityCode("3205");
        hotCities.add(hotCity7);

        HotCity hotCity8 = new HotCity();
        hotCity8.setCityName("天津");
        hotCity8.setProvince("12");
        hotCity8.setCityCode("1201");
        hotCities.add(hotCity8);

        HotCity hotCity9 = new HotCity();
        hotCity9.setCityName("武汉");
        hotCity9.setProvince("42");
        hotCity9.setCityCode("4201");
        hotCities.add(hotCity9);

        HotCity hotCity10 = new HotCity();
        hotCity10.setCityName("长沙");
        hotCity10.setProvince("43");
        hotCity10.setCityCode("4301");
        hotCities.add(hotCity10);

        HotCity hotCity11 = new HotCity();
        hotCity11.setCityName("重庆");
        hotCity11.setProvince("50");
        hotCity11.setCityCode("5001");
        hotCities.add(hotCity11);

        HotCity hotCity12 = new HotCity();
        hotCity12.setCityName("成都");
        hotCity12.setProvince("51");
        hotCity12.setCityCode("5101");
        hotCities.add(hotCity12);
    }

    @Override
    public void onClick(View v) {
        // The reset comes before dismiss so that onDismiss reports all three levels as null to the
        // listener.
        resetSelection();
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Scrolling back to the top means the next showing starts at the head of the list.
        areaRecyclerView.scrollToPosition(0);
        if (listener != null) {
            // This also runs when the dialog is cancelled by a touch outside or by back, so the
            // listener may get a partial selection, such as a province and city with a null area.
            listener.onSelected(selectedProvince, selectedCity, selectedArea);
        }
    }

    /**
     * The result holds each chosen level in order, followed by one name-only placeholder for the
     * next level to pick, unless an area is chosen. With a province picked and no city, it is
     * [province, choose-city placeholder].
     */
    private List<AreaInfo> buildBreadcrumbs() {
        List<AreaInfo> areaInfos = new ArrayList<>();

        if (selectedProvince != null) {
            areaInfos.add(selectedProvince);

            if (selectedCity != null) {
                areaInfos.add(selectedCity);

                if (selectedArea != null) {
                    areaInfos.add(selectedArea);
                } else {
                    AreaInfo areaItemInfo = new AreaInfo();
                    areaItemInfo.setName(resources.getString(R.string.choose_area_item));
                    areaInfos.add(areaItemInfo);
                }
            } else {
                AreaInfo areaItemInfo = new AreaInfo();
                areaItemInfo.setName(resources.getString(R.string.choose_city_item));
                areaInfos.add(areaItemInfo);
            }

        } else {
            AreaInfo areaItemInfo = new AreaInfo();
            areaItemInfo.setName(resources.getString(R.string.choose_province_item));
            areaInfos.add(areaItemInfo);
        }
        return areaInfos;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Each tap fills the first empty level with the tapped item and lists that item's children. A
     * tap while an area is already set replaces that area.
     */
    private class ChooseAreaClickListener extends OnItemClickListener {

        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            ChooseLocationAdapter chooseAdapter = (ChooseLocationAdapter) adapter;
            if (selectedProvince == null) {
                selectedProvince = (AreaInfo) chooseAdapter.getData().get(position);
                areaAdapter.setNewData(selectedProvince.getChildren());
            } else if (selectedCity == null) {
                selectedCity = (AreaInfo) chooseAdapter.getData().get(position);
                areaAdapter.setNewData(selectedCity.getChildren());
            } else {
                selectedArea = (AreaInfo) chooseAdapter.getData().get(position);
            }
            // The breadcrumbs must be rebuilt after every tap so that the placeholder moves down
            // to the next empty level.
            hotAddressLayout.setVisibility(View.GONE);
            selectedRecyclerView.setVisibility(View.VISIBLE);
            selectedAdapter.setNewData(buildBreadcrumbs());

            if (selectedArea != null) {
                // Only an area choice closes the dialog. Province and city taps keep it open for
                // the next level.
                dismiss();
            }
        }
    }

    private class SelectedLocationClickListener extends OnItemClickListener {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The positions match the breadcrumb order from buildBreadcrumbs: 0 is the province or
            // its placeholder, 1 the city or its placeholder, 2 the area or its placeholder.
            if (position == 0) {
                selectedProvince = null;
                selectedCity = null;
                selectedArea = null;
                // The hot-city panel stays hidden here. The breadcrumbs stay visible and show only
                // the choose-province placeholder.
                areaAdapter.setNewData(provinces);
                selectedAdapter.setNewData(buildBreadcrumbs());

            } else if (position == 1) {
                // When no city is set, position 1 is the choose-city placeholder and the tap
                // changes nothing. Position 2 works the same way for the area.
                if (selectedCity != null) {
                    selectedCity = null;
                    selectedArea = null;
                    areaAdapter.setNewData(selectedProvince.getChildren());
                    selectedAdapter.setNewData(buildBreadcrumbs());
                }
            } else if (position == 2) {
                if (selectedArea != null) {
                    selectedArea = null;
                    areaAdapter.setNewData(selectedCity.getChildren());
                    selectedAdapter.setNewData(buildBreadcrumbs());
                }
            }
        }
    }

    private class HotCityClickListener extends OnItemClickListener {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            // A hot city selects both the province and the city but leaves the dialog open, and
            // the list moves straight to that city's areas.
            HotCity item = (HotCity) adapter.getItem(position);

            hotAddressLayout.setVisibility(View.GONE);
            selectedRecyclerView.setVisibility(View.VISIBLE);

            String province = item.getProvince();
            String city = item.getCityCode();
            for (AreaInfo areaInfo : provinces) {
                if (areaInfo.getCode().equals(province)) {
                    selectedProvince = areaInfo;
                    for (AreaInfo cityInfo : areaInfo.getChildren()) {
                        if (cityInfo.getCode().equals(city)) {
                            selectedCity = cityInfo;
                            break;
                        }
                    }
                    break;
                }
            }
            // This relies on both lookups above succeeding. The city's areas are listed next, so
            // the user only has to pick an area.
            areaAdapter.setNewData(selectedCity.getChildren());
            selectedAdapter.setNewData(buildBreadcrumbs());
        }
    }

    public interface OnAddressSelectedListener {
        /**
         * An argument is null for any level left unchosen. All three are null after the close
         * button is used.
         */
        void onSelected(AreaInfo province, AreaInfo city, AreaInfo area);
    }
}
