/*
 * Lists risk notices as RiskItems whose scene type selects the row: 16 is a real notice, and 17
 * and 18 are placeholders. Only type 16 rows get text bound. Each placeholder helper replaces the
 * whole data set with a single placeholder item.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.FreeSharesRiskResult;
import com.fy.information.mvp.view.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class FreeSharesRiskAdapter extends BaseBannerAdapter {

    private Resources resources;

    public FreeSharesRiskAdapter() {
        super(null);
        registerItemType(16, R.layout.rv_item_freesharesrisk);
        registerItemType(17, R.layout.rv_item_freesharesrisk_placeholder);
        registerItemType(18, R.layout.rv_item_freesharesrisk_placeholder);
        resources = BaseApplication.appContext.getResources();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRiskItem(helper, (FreeSharesRiskResult.RiskItem) item);
    }

    protected void bindRiskItem(BaseViewHolder helper, FreeSharesRiskResult.RiskItem item) {
        // Placeholder types 17 and 18 carry no fields, so their rows keep the inflated layout as
        // is.
        if (item.getSceneType() == 16) {
            helper.setText(R.id.tv_punish, item.getPunish())
                    .setText(R.id.tv_tittle, item.getTitle())
                    .setText(R.id.tv_stock_name, item.getShortName());
        }
    }

    /**
     * This replaces rather than prepends: setNewData discards the current items and leaves a
     * single type 17 row.
     */
    public void addPlaceholderTop() {
        List<FreeSharesRiskResult.RiskItem> mRiskItems = new ArrayList<>();
        FreeSharesRiskResult.RiskItem riskItem = new FreeSharesRiskResult.RiskItem();
        riskItem.setSceneType(17);
        mRiskItems.add(riskItem);
        this.setNewData(mRiskItems);
    }

    /**
     * Like the top placeholder, this discards all current items, leaving one type 18 row.
     */
    public void addPlaceholderBottom() {
        List<FreeSharesRiskResult.RiskItem> mRiskItems = new ArrayList<>();
        FreeSharesRiskResult.RiskItem riskItem = new FreeSharesRiskResult.RiskItem();
        riskItem.setSceneType(18);
        mRiskItems.add(riskItem);
        this.setNewData(mRiskItems);
    }
}
