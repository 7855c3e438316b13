/*
 * Shows a rules page as HTML in a WebView placed under the title bar. loadData wires the back
 * button, inserts the web view into llActiveRules and asks the MarketPresenter for the rules. The
 * presenter answers through onChartLoaded, which renders the returned content. Page-start padding
 * and layout params shape how the web view sits in its LinearLayout parent.
 */
package com.fy.information.mvp.view.game;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.fy.information.R;
import com.fy.information.bean.ApiResponse;
import com.fy.information.mvp.contract.analysis.ChartContract.ChartCallback;
import com.fy.information.mvp.contract.analysis.ChartContract.ChartView;
import com.fy.information.mvp.stock.MarketPresenter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseTitleWebFragment;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.UserSettings;

import java.util.HashMap;
import java.util.Map;

public class ActiveRulesFragment extends BaseTitleWebFragment implements ChartCallback {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_tittlebar)
    RelativeLayout rlTittlebar;
    @BindView(R.id.ll_active_rules)
    LinearLayout llActiveRules;
    public static ActiveRulesFragment newInstance() {
        return new ActiveRulesFragment();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Adds the status bar height to the existing top padding so the title bar content sits
        // below the status bar; e.g. a 24 px status bar and 8 px padding give 32 px.
        rlTittlebar.setPadding(rlTittlebar.getPaddingLeft(), ScreenUtils.getStatusBarHeight(BaseApplication.appContext) + rlTittlebar.getPaddingTop(),
                rlTittlebar.getPaddingRight(), rlTittlebar.getPaddingBottom());
    }

    @Override
    public void onPageFinish() {

    }

    @Override
    public void loadData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        });
            webView.setBackgroundColor(getResources().getColor(R.color.app_background_default));
            // Index 1 puts the web view after the first child, so llActiveRules must already hold
            // at least one child or addView throws.
            llActiveRules.addView(webView, 1);
            loadRules();
    }

    @Override
    public void onChartLoaded(ApiResponse<ApiResponse.ChartSeries> response) {
        // Nothing is rendered when the status check fails or the data is null; the HTML loads with
        // a null base URL, so its relative links have no page address to resolve against.
        if (isStatusOne(response.getStatus())){
            if (response.getData() != null){
                webView.loadDataWithBaseURL(null, response.getData().getContent(), "text/html", "UTF-8", null);
            }
        }
    }

    /**
     * The request carries only the user signature; the result arrives in onChartLoaded.
     */
    private void loadRules(){
        Map<String, Object> map = new HashMap<>();
        map.put("sign", UserSettings.getSignature());
        ((ChartView)presenter).showChartParams(map);
    }

    @Override
    public ChartView createPresenter() {
        // The presenter gets this fragment as its ChartCallback and is reached through the
        // ChartView cast in loadRules.
        return new MarketPresenter(this);
    }

    @Override
    public void onPageLoadStart() {
        // Sets 15 dp side, 30 dp top and 150 dp bottom padding, converted to pixels, each time a
        // page starts loading.
        webView.setPadding(DisplayUtils.dpToPx(BaseApplication.appContext,15), DisplayUtils.dpToPx(BaseApplication.appContext,30),DisplayUtils.dpToPx(BaseApplication.appContext,15), DisplayUtils.dpToPx(BaseApplication.appContext,150));
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        // Full width with content-wrapping height, as LinearLayout params to match llActiveRules.
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onJsCall(Uri uri) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activerules;
    }
}
