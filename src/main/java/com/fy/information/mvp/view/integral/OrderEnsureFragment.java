/*
 * Confirms an order for a single goods item before it is submitted. newInstance packs the goods'
 * options, image, title, id, type and unit price into the arguments, and loadData unpacks them
 * into fields. loadData also fills the views, sets up the color and size grids and recomputes the
 * total whenever the counter changes. The user's points and, for types 1 and 2, the goods info are
 * requested. Address responses bind a receiver, and results from the address screen come back
 * through onFragmentResult; both update addressId. The confirm click checks the points and the
 * address, posts the order, and a successful result opens the order detail for the new id.
 */
package com.fy.information.mvp.view.integral;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fy.information.R;
import com.fy.information.event.BlankPayload;
import com.fy.information.bean.Address;
import com.fy.information.bean.GoodsDetailBean;
import com.fy.information.bean.AddressPageBean;
import com.fy.information.bean.InfoItemBean;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.BaseListBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.news.AddressContract;
import com.fy.information.mvp.presenter.misc.ProfileOrderPresenter;
import com.fy.information.mvp.view.adapter.CommodityConditionSelectAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.glide.GlideImageLoader;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.widgets.CommodityCountView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderEnsureFragment extends BaseMvpListFragment
        implements View.OnClickListener, AddressContract.Presenter {


    @BindView(R.id.rl_goods_detail)
    RelativeLayout rlGoodsDetail;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_reciever_info)
    RelativeLayout rlRecieverInfo;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.tv_reciever)
    TextView tvReciever;
    @BindView(R.id.tv_contact_phone)
    TextView tvContactPhone;
    @BindView(R.id.tv_recieve_address)
    TextView tvRecieveAddress;
    @BindView(R.id.rl_add_address)
    RelativeLayout rlAddAddress;
    @BindView(R.id.iv_goods)
    ImageView ivGoods;
    @BindView(R.id.tv_goods_tittle)
    TextView tvGoodsTittle;
    @BindView(R.id.rv_goods_color)
    RecyclerView rvGoodsColor;
    @BindView(R.id.rv_goods_dimen)
    RecyclerView rvGoodsDimen;
    @BindView(R.id.ccv_goods)
    CommodityCountView ccvGoods;
    @BindView(R.id.tv_integral_you_have)
    TextView tvIntegralYouHave;
    @BindView(R.id.tv_total_integral)
    TextView tvTotalIntegral;
    @BindView(R.id.tv_ensure_order)
    TextView tvEnsureOrder;
    private CommodityConditionSelectAdapter colorAdapter;
    private LinearLayoutManager colorLayoutManager;
    private CommodityConditionSelectAdapter dimenAdapter;
    private LinearLayoutManager dimenLayoutManager;
    private List<String> sizes;
    private List<String> colors;
    /**
     * Price for the current quantity. It starts at goodsIntegral, the count listener rewrites it,
     * and the confirm click compares it with userPoints.
     */
    private int totalIntegral;
    private String goodsImage;
    /**
     * Stays 0 until showPoints accepts a response, so until then any positive total fails the
     * points check.
     */
    private int userPoints;
    private String goodsTitle;
    private String goodsId;
    /**
     * Set only when bindAddress handles type 1 or 2 and cleared in onFragmentResult. Type 3 orders
     * are therefore posted with it null.
     */
    private String addressId;
    /**
     * Values 1, 2 and 3 are handled. Type 3 shows only a contact phone and never needs an address.
     */
    private int goodsType;
    private int goodsIntegral;

    @Override
    public BaseContract.BaseView createPresenter() {
        return newPresenter();
    }

    /**
     * getColors and getSizes must return ArrayList instances, because they are cast before being
     * stored. The keys used here, including "goodsTittle", must match the ones loadData reads.
     */
    public static OrderEnsureFragment newInstance(GoodsDetailBean good) {
        OrderEnsureFragment fragment = new OrderEnsureFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("colors", (ArrayList<String>) good.getColors());
        args.putStringArrayList("sizes", (ArrayList<String>) good.getSizes());
        args.putString("goodsImg", good.getImage());
        args.putString("goodsTittle", good.getTitle());
        args.putString("goodsId", good.get_id());
        args.putInt("goodsType", good.getType());
        args.putInt("goodsIntegral", good.getIntegral());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Pushes the header below the status bar by adding the bar height to the current top
        // padding.
        rlGoodsDetail.setPadding(rlGoodsDetail.getPaddingLeft(),
                ScreenUtils.getStatusBarHeight(BaseApplication.appContext)
                        + rlGoodsDetail.getPaddingTop(),
                rlGoodsDetail.getPaddingRight(),
                rlGoodsDetail.getPaddingBottom());

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_ensure;
    }

    public AddressContract.View2 newPresenter() {
        return new ProfileOrderPresenter(this);
    }

    @Override
    public void loadData() {
        // Every value comes from the arguments set in newInstance. A fragment built any other way
        // has null lists and strings and zero for the type and price.
        colors = getArguments().getStringArrayList("colors");
        sizes = getArguments().getStringArrayList("sizes");
        goodsTitle = getArguments().getString("goodsTittle");
        goodsImage = getArguments().getString("goodsImg");
        goodsId = getArguments().getString("goodsId");
        goodsType = getArguments().getInt("goodsType");
        goodsIntegral = getArguments().getInt("goodsIntegral");


        // The total starts at the price of one unit. The counter listener replaces it whenever the
        // count changes.
        totalIntegral = goodsIntegral;

        GlideImageLoader.loadImageWithPlaceholder(
                goodsImage, ivGoods, R.mipmap.ic_goodsimg_placeholder);

        tvGoodsTittle.setText(goodsTitle);
        tvTotalIntegral.setText(totalIntegral + "");

        ivBack.setOnClickListener(this);
        rlRecieverInfo.setOnClickListener(this);
        tvEnsureOrder.setOnClickListener(this);
        rlAddAddress.setOnClickListener(this);


        ccvGoods.setOnCountChangeListener(new CommodityCountView.OnCountChangeListener() {
            @Override
            public void onCountChanged(int count) {
                // For example, a unit price of 200 and a count of 3 give a total of 600.
                totalIntegral = goodsIntegral * count;
                tvTotalIntegral.setText(totalIntegral + "");
            }
        });

        colorAdapter = new CommodityConditionSelectAdapter();
        // Both option grids lay out four entries per row.
        colorLayoutManager = new GridLayoutManager(BaseApplication.appContext, 4);
        rvGoodsColor.setLayoutManager(colorLayoutManager);
        rvGoodsColor.setAdapter(colorAdapter);
        colorAdapter.setNewData(colors);

        dimenAdapter = new CommodityConditionSelectAdapter();

        dimenLayoutManager = new GridLayoutManager(BaseApplication.appContext, 4);
        rvGoodsDimen.setLayoutManager(dimenLayoutManager);
        rvGoodsDimen.setAdapter(dimenAdapter);
        dimenAdapter.setNewData(sizes);

        // Any type other than 1, 2 or 3 sends no goods request and changes no layout.
        switch (goodsType) {
            case 1:
                requestGoodsInfo();
                break;
            case 2:
                requestGoodsInfo();
                break;
            case 3:
                // 类型 3 不显示收货人和地址，只显示联系电话
                tvReciever.setVisibility(View.GONE);
                tvRecieveAddress.setVisibility(View.GONE);
                rlRecieverInfo.setVisibility(View.VISIBLE);
                ivEdit.setVisibility(View.GONE);
                // The phone line gets margins of 30 dp at top and bottom and 19 dp on the left. It
                // shows the number exactly as UserSettings returns it.
                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) tvContactPhone.getLayoutParams();
                layoutParams.topMargin = DisplayUtils.
                        dpToPx(BaseApplication.appContext, 30.0F);
                layoutParams.bottomMargin = DisplayUtils.
                        dpToPx(BaseApplication.appContext, 30.0F);
                layoutParams.leftMargin = DisplayUtils.
                        dpToPx(BaseApplication.appContext, 19.0F);
                tvContactPhone.setLayoutParams(layoutParams);
                tvContactPhone.setText(String.format(getString(R.string.phone_number),
                        UserSettings.getPhoneNumber()));
                break;
        }
        // Points are requested for every goods type, including type 3.
        requestPoints();
    }


    @Override
    public void showError(@Nullable Throwable e) {
        super.showError(e);
        // Dismissing here means a failed request does not leave an open dialog on screen.
        dismissDialogs();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                hostActivity.onBackPressed();
                break;
            case R.id.rl_reciever_info:
            case R.id.rl_add_address:
                // The address picker opens with request code 1638 for every type except 3. Its
                // answer comes back through onFragmentResult.
                if (goodsType != 3) {
                    startForResult(ReceiveAddressFragment.newInstance(1), 1638);
                }
                break;
            case R.id.tv_ensure_order:
                // The points check runs first. For example, 500 points against a total of 600
                // stops here with a tip and posts nothing.
                if (userPoints < totalIntegral) {
                    showTipDialog(getString(R.string.integral_not_enough));
                    return;
                }
                // 类型 3 以外的商品需要选择地址
                if (goodsType != 3) {
                    // An address is required only for types other than 3.
                    if (TextUtils.isEmpty(addressId)) {
                        showTipDialog(getString(R.string.please_add_address));
                        return;
                    }
                }
                // Builds one order line with goodsId, the selected color and size, and the count.
                // Only a single line is ever added to the list.
                Map<String, Object> goods = new HashMap<>();
                goods.put("goodsId", goodsId);
                goods.put("color", colorAdapter.getSelectedCondition());
                goods.put("size", dimenAdapter.getSelectedCondition());
                goods.put("number", ccvGoods.getCount());
                List<Map> datas = new ArrayList<>();
                datas.add(goods);
                submitOrder(datas);
                // onReset is called right after posting, before any response has arrived.
                onReset();
                break;
        }
    }

    @Override
    public void showSubmitResult(BaseInstanceBean<InfoItemBean> updateResult) {

        dismissDialogs();

        // On success, a BlankPayload event goes out on the default EventBus and the order detail
        // opens for the id of the newly created order.
        if (isStatusOne(updateResult.getStatus())) {
            showMessage(getString(R.string.submit_success));
            EventBus.getDefault().post(new BlankPayload());
            start(OrderDetailFrament.newInstance(updateResult.getData().get_id()));
        } else if (updateResult.getStatus().equals("1009")) {
            showMessage(getString(R.string.goods_has_down));
        }
    }

    @Override
    public void showAddress(BaseListBean<Address> addressResult) {
        if (isStatusOne(addressResult.getStatus())) {
            // An empty or null list shows the add-address row instead. Otherwise the first default
            // address is bound, and if none is default, the first entry is bound once the loop
            // reaches the last index. For example, for [x, y, z] with no default, reaching z binds
            // x.
            if (addressResult.getData() != null && addressResult.getData().size() > 0) {

                for (Address address : addressResult.getData()) {
                    if (address.isDefaultAddress()) {
                        bindAddress(address);
                        return;
                    }
                    if (addressResult.getData().indexOf(address)
                            == addressResult.getData().size() - 1) {
                        // 如果遍历到最后一个还没有默认地址则显示第一个
                        bindAddress(addressResult.getData().get(0));
                        return;
                    }
                }
            } else {
                // 历史地址为空，显示添加地址按钮
                rlRecieverInfo.setVisibility(View.GONE);
                rlAddAddress.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showPoints(BaseInstanceBean<AddressPageBean> addressPageResult) {
        // Only an accepted status updates userPoints. Otherwise the earlier value, 0 at first,
        // stays in place.
        if (isStatusOne(addressPageResult.getStatus())) {
            userPoints = addressPageResult.getData().getPoints();
            tvIntegralYouHave.setText(userPoints + "");
        }
    }

    private void bindAddress(Address address) {
        // Types 1 and 2 fill the receiver lines and record the address id. Type 3 only switches
        // the visible row, and any other type changes nothing.
        switch (goodsType) {
            case 1:
            case 2:
                tvReciever.setText(String.format(getString(R.string.receiver), address.getConsignee()));
                tvContactPhone.setText(String.format(getString(R.string.receiver_phone), address.getPhone()));
                tvRecieveAddress.setText(String.format(getString(R.string.receiver_address), buildFullAddress(address)));
                rlRecieverInfo.setVisibility(View.VISIBLE);
                rlAddAddress.setVisibility(View.GONE);

                addressId = address.get_id();

                break;
            case 3:
                rlRecieverInfo.setVisibility(View.VISIBLE);
                rlAddAddress.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 构建完整地址信息
     */
    private String buildFullAddress(Address repAddr) {
        // Joins the non-empty parts with no separator, in the order province, city, area, detail.
        // For example, the parts "P", "", "A" and "D" give "PAD".
        StringBuilder finalAddress = new StringBuilder();
        if (!TextUtils.isEmpty(repAddr.getProvinceName())) {
            finalAddress.append(repAddr.getProvinceName());
        }
        if (!TextUtils.isEmpty(repAddr.getCityName())) {
            finalAddress.append(repAddr.getCityName());
        }
        if (!TextUtils.isEmpty(repAddr.getAreaName())) {
            finalAddress.append(repAddr.getAreaName());
        }
        if (!TextUtils.isEmpty(repAddr.getDetailAddress())) {
            finalAddress.append(repAddr.getDetailAddress());
        }
        return finalAddress.toString();
    }

    private void requestPoints() {
        // Sends only the signature; the reply arrives in showPoints.
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());

        ((AddressContract.View2) presenter).fetchPoints(params);
    }

    private void requestGoodsInfo() {
        // Sends only the signature, without goodsId.
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());

        ((AddressContract.View2) presenter).fetchGoodsInfo(params);
    }

    /**
     * 提交订单
     */
    private void submitOrder(List<Map> goodsList) {
        // Sends the signature, the order lines and addressId, which is null for type 3 or when no
        // address has been bound.
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("goods", goodsList);
        params.put("addressId", addressId);

        ((AddressContract.View2) presenter).postOrder(params);
    }


    @Override
    public void onFragmentResult(int type, int result, Bundle bundle) {
        super.onFragmentResult(type, result, bundle);
        boolean hasDefaultAddress = false;

        // Result 1283 carries one chosen address under "address", and this branch binds it.
        if (result == 1283) {
            Address address = bundle.getParcelable("address");
            bindAddress(address);
        } else if (result == 1284) {
            if (bundle != null) {
                ArrayList<Address> addressList =
                        bundle.getParcelableArrayList("address_list");

                for (Address addr : addressList) {
                    if (addr.get_id().equals(addressId)) {
                        hasDefaultAddress = true;
                        break;
                    }
                }

                if (!hasDefaultAddress) {
                    rlRecieverInfo.setVisibility(View.GONE);
                    rlAddAddress.setVisibility(View.VISIBLE);
                    addressId = null;
                }
            }
        }
    }
}
