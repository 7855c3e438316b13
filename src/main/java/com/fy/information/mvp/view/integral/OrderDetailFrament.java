/*
 * Shows the details of one order chosen by id. newInstance stores the id in the fragment
 * arguments, and loadData reads it back. loadData also wires the back and call clicks, attaches an
 * empty goods list and sends a request carrying the user's signature and that id. showOrderDetail
 * takes the response and fills the status, number, consignee, goods, totals and payment lines. The
 * tv_call view opens the phone dialer with a hotline number loaded from resources. orderId and
 * hotLineNumber are set only in loadData, so that method has to run before any request or click
 * uses them.
 */
package com.fy.information.mvp.view.integral;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fy.information.R;
import com.fy.information.bean.GoodsInfo;
import com.fy.information.bean.InfoItemBean;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.ConsigneeInfo;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.news.ProductContract;
import com.fy.information.mvp.presenter.misc.ProfileSettingsPresenter;
import com.fy.information.mvp.view.adapter.OrderGoodsAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.StringUtils;
import com.fy.information.utils.UserSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click listener for the back arrow and the call text.
 */
public class OrderDetailFrament extends BaseMvpListFragment
        implements View.OnClickListener, ProductContract.Presenter {

    @BindView(R.id.rl_goods_detail)
    RelativeLayout rlGoodsDetail;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.rl_tittlebar)
    RelativeLayout rlTittlebar;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_reciever)
    TextView tvReciever;
    @BindView(R.id.tv_contact_phone)
    TextView tvContactPhone;
    @BindView(R.id.tv_recieve_address)
    TextView tvRecieveAddress;
    @BindView(R.id.rl_reciever_info)
    RelativeLayout rlRecieverInfo;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.tv_total_integral)
    TextView tvTotalIntegral;
    @BindView(R.id.rl_goods_info)
    RelativeLayout rlGoodsInfo;
    @BindView(R.id.tv_order_submit_date)
    TextView tvOrderSubmitDate;
    @BindView(R.id.tv_pay_mode)
    TextView tvPayMode;
    @BindView(R.id.tv_buy_count)
    TextView tvBuyCount;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_call)
    TextView tvCall;
    private OrderGoodsAdapter goodsAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Null until loadData copies it out of the arguments, and requestOrderDetail sends whatever
     * value it holds.
     */
    private String orderId;
    /**
     * Read from a string resource in loadData. callPhone uses it as the number to dial, and
     * showOrderDetail uses it in the phone line.
     */
    private String hotLineNumber;

    /**
     * Delegates to newPresenter, so the presenter is a ProfileSettingsPresenter that holds this
     * fragment.
     */
    @Override
    public BaseContract.BaseView createPresenter() {
        return newPresenter();
    }

    /**
     * The id goes under the key "id", which is the key loadData reads. Fragment arguments survive
     * recreation, which plain constructor fields would not.
     */
    public static OrderDetailFrament newInstance(String orderId) {
        OrderDetailFrament fragment = new OrderDetailFrament();
        Bundle args = new Bundle();
        args.putString("id", orderId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Adds the status-bar height to the existing top padding so the header starts below the
        // status bar. For example, 8 px of padding plus a 24 px bar gives 32 px.
        rlGoodsDetail.setPadding(rlGoodsDetail.getPaddingLeft(),
                ScreenUtils.getStatusBarHeight(BaseApplication.appContext)
                        + rlGoodsDetail.getPaddingTop(),
                rlGoodsDetail.getPaddingRight(),
                rlGoodsDetail.getPaddingBottom());

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_detail;
    }

    public ProductContract.View2 newPresenter() {
        return new ProfileSettingsPresenter(this);
    }

    @Override
    public void loadData() {
        // getArguments must hold the "id" that newInstance stored. Without it orderId stays null
        // and the request goes out without an id.
        orderId = getArguments().getString("id");
        hotLineNumber = getString(R.string.hot_line_format_num);

        ivBack.setOnClickListener(this);
        tvCall.setOnClickListener(this);

        // Starts with no rows; showOrderDetail later hands it the order's goods through
        // setNewData.
        goodsAdapter = new OrderGoodsAdapter(R.layout.rv_item_goods_in_orderdetail);
        layoutManager = new LinearLayoutManager(BaseApplication.appContext);
        rvGoods.setLayoutManager(layoutManager);
        rvGoods.setAdapter(goodsAdapter);

        requestOrderDetail();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back navigation is handed to the host activity rather than handled here.
                hostActivity.onBackPressed();
                break;
            case R.id.tv_call:
                callPhone(hotLineNumber);
                break;
            default:
                break;
        }
    }

    @Override
    public void showOrderDetail(BaseInstanceBean<InfoItemBean> profileResult) {

        // The screen changes only when isStatusOne accepts the response status and data is
        // present. Otherwise every view keeps its current text.
        if (isStatusOne(profileResult.getStatus())) {
            if (profileResult.getData() != null) {
                InfoItemBean orderInfo = profileResult.getData();

                // Any order status other than 1, 2 or 3 leaves the status text unchanged.
                switch (orderInfo.getStatus()) {
                    case 1:
                        tvOrderStatus.setText(getString(R.string.order_has_submit));
                        // 已提交状态
                        break;
                    case 2:
                        tvOrderStatus.setText(getString(R.string.order_has_send));
                        // 已发货状态
                        break;
                    case 3:
                        tvOrderStatus.setText(getString(R.string.order_has_complete));
                        // 已完成状态
                        break;

                }
                tvOrderNumber.setText(String.format(getString(R.string.order_number), orderInfo.getOrderNo()));

                final ConsigneeInfo consignee
                        = orderInfo.getConsigneeInfo();
                if (consignee != null) {
                    // With a consignee, the name, the phone passed through StringUtils.maskPhone
                    // and the full address fill their three lines.
                    tvReciever.setText(String.format(getString(R.string.receiver), consignee.getConsignee()));
                    tvContactPhone.setText(String.format(getString(R.string.receiver_phone),
                            StringUtils.maskPhone(consignee.getPhone())));
                    tvRecieveAddress.setText(String.format(getString(R.string.receiver_address),
                            consignee.getFullAddress()));
                } else {
                    // Without a consignee only the phone line is used. Its margins become 30 dp at
                    // top and bottom and 0 on the left, and it shows the signed-in user's number
                    // from UserSettings, also passed through maskPhone.
                    RelativeLayout.LayoutParams layoutParams =
                            (RelativeLayout.LayoutParams) tvContactPhone.getLayoutParams();
                    layoutParams.topMargin = DisplayUtils.
                            dpToPx(BaseApplication.appContext, 30.0F);
                    layoutParams.bottomMargin = DisplayUtils.
                            dpToPx(BaseApplication.appContext, 30.0F);
                    layoutParams.leftMargin = 0;

                    tvContactPhone.setLayoutParams(layoutParams);
                    tvContactPhone.setText(String.format(getString(R.string.phone_number),
                            StringUtils.maskPhone(UserSettings.getPhoneNumber())));
                }

                // The same goods list feeds both the adapter rows and the quantity sum below.
                goodsAdapter.setNewData(orderInfo.getGoodsOrderInfos());

                // Adds up the quantity of each goods entry. For example, entries with numbers 2
                // and 3 give 5, and that value appears in both the total-count and buy-count
                // lines.
                int totalCount = 0;

                for (GoodsInfo goodsInfo : orderInfo.getGoodsOrderInfos()) {
                    totalCount += goodsInfo.getNumber();
                }
                tvTotalCount.setText(String.format(getString(R.string.total_goods_count),
                        totalCount + ""));
                // The order's integral is shown bare here and again, formatted, as the paid amount
                // in tvPay.
                tvTotalIntegral.setText(orderInfo.getIntegral() + "");

                tvOrderSubmitDate.setText(String.format(getString(R.string.submit_date),
                        orderInfo.getDate()));
                tvPayMode.setText(String.format(getString(R.string.pay_mode),
                        orderInfo.getPayType()));

                tvBuyCount.setText(String.format(getString(R.string.buy_count),
                        totalCount + ""));
                tvPay.setText(String.format(getString(R.string.pay_account),
                        orderInfo.getIntegral() + ""));
                tvTel.setText(String.format(getString(R.string.phone), hotLineNumber));
            }
        }
    }

    /**
     * Sends only the stored signature and orderId. The cast below requires the presenter to
     * implement ProductContract.View2, which the object built in newPresenter does.
     */
    private void requestOrderDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("id", orderId);

        ((ProductContract.View2) presenter).fetchOrderDetail(params);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so the
     * user still has to confirm it.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }
}
