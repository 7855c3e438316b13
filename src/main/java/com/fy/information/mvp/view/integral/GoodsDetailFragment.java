/*
 * Shows one goods item, whose id comes from the fragment arguments, and lets the user go on to
 * exchange it. loadData wires the click handlers, the image banner and the inherited web view,
 * then requests the details through the presenter. onImages fills in the title, description,
 * points, banner images and HTML detail. The exchange button acts only after a successful reply:
 * status 1 opens order confirmation, status -1 shows the removed message, and any other status
 * does nothing. The top padding grows by the status-bar height so the content sits below it.
 */
package com.fy.information.mvp.view.integral;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fy.information.R;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.GoodsDetailBean;
import com.fy.information.constant.AppConstants;
import com.fy.information.mvp.contract.news.ImageContract;
import com.fy.information.mvp.presenter.misc.ListingPresenter;
import com.fy.information.mvp.view.adapter.GoodsImgBannerAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseTitleWebFragment;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.widgets.banner.BannerWithDotView;

import java.util.HashMap;
import java.util.Map;

public class GoodsDetailFragment extends BaseTitleWebFragment implements View.OnClickListener, ImageContract.Presenter {
    @BindView(R.id.bv_goods_img)
    BannerWithDotView bvGoodsImg;
    @BindView(R.id.tv_goods_tittle)
    TextView tvGoodsTittle;
    @BindView(R.id.tv_goods_describe)
    TextView tvGoodsDescribe;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.fl_webview)
    FrameLayout flWebview;
    @BindView(R.id.nts_goods_detail)
    NestedScrollView ntsGoodsDetail;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.rl_tittlebar)
    RelativeLayout rlTittlebar;
    @BindView(R.id.rl_goods_detail)
    RelativeLayout rlGoodsDetail;
    private GoodsImgBannerAdapter bannerAdapter;
    private String goodsId;
    private GoodsDetailBean goods;
    /**
     * Copied from the last successful reply; it stays 0 until one arrives.
     */
    private int status;

    /**
     * The argument, despite its name, is stored under "id" and read back in loadData as the goods
     * id.
     */
    public static GoodsDetailFragment newInstance(String img) {
        GoodsDetailFragment instance = new GoodsDetailFragment();
        Bundle args = new Bundle();
        args.putString("id", img);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_detail;
    }

    @Override
    public ImageContract.View2 createPresenter() {
        return new ListingPresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Adds the status-bar height to the existing top padding and keeps the other three sides
        // as they are.
        rlGoodsDetail.setPadding(rlGoodsDetail.getPaddingLeft(), ScreenUtils.getStatusBarHeight(BaseApplication.appContext) + rlGoodsDetail.getPaddingTop(), rlGoodsDetail.getPaddingRight(), rlGoodsDetail.getPaddingBottom());
    }

    @Override
    public void loadData() {
        goodsId = getArguments().getString("id");
        ivBack.setOnClickListener(this);
        tvExchange.setOnClickListener(this);
        bannerAdapter = new GoodsImgBannerAdapter();
        bvGoodsImg.setLayoutOritention(0);
        bvGoodsImg.setSpeed(5000);
        bvGoodsImg.setRecyclerAdapter(bannerAdapter);
        // The web view comes from the base class; it is sized by createLayoutParams, full width
        // and wrap-content height.
        flWebview.addView(webView);
        onRefreshData();
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        requestGoodsDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                activity.onBackPressed();
                break;
            case R.id.tv_exchange:
                // Before the details arrive goods is null and a tap is ignored.
                if (goods != null) {
                    switch (status) {
                        case -1://已下架
                            showMessage(getString(R.string.goods_has_down));
                            break;
                        case 1://正常
                            start(OrderEnsureFragment.newInstance(goods));
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void onPageFinish() {
    }

    /**
     * A reply that is not status one changes nothing, so goods stays null and exchange stays
     * disabled.
     */
    @Override
    public void onImages(BaseInstanceBean<GoodsDetailBean> response) {
        if (isStatusOne(response.getStatus())) {
            status = response.getData().getStatus();
            goods = response.getData();
            tvGoodsTittle.setText(goods.getTitle());
            tvGoodsDescribe.setText(goods.getDescribe());
            // The empty-string concatenation passes text; setText with a bare int would be read as
            // a string resource id.
            tvIntegral.setText("" + goods.getIntegral());
            bannerAdapter.setNewData(goods.getBannerImages());
            bvGoodsImg.setAutoPlay(true);
            loadDetailHtml(goods.getDetail());
        }
    }

    private void loadDetailHtml(String url) {
        // Despite the parameter name, the detail is loaded as HTML content. Relative links in it
        // resolve against the selected API base URL.
        webView.loadDataWithBaseURL(AppConstants.apiUrlSelected, url, "text/html", "UTF-8", null);
    }

    @Override
    public void onPageStart() {
        com.socks.library.KLog.e("onWebloadStart");
    }

    @Override
    public void onJsCall(Uri url) {
    }

    /**
     * 请求商品详细信息
     */
    private void requestGoodsDetail() {
        // The request carries the signature and the goods id read in loadData; the reply comes
        // back through onImages.
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("id", goodsId);
        ((ImageContract.View2) presenter).showImageList(params);
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }
}
