/*
 * Shows a static risk-eye banner in which only scene type 16 is registered. Each item's drawable
 * resource id goes straight into the banner image.
 */
package com.fy.information.mvp.view.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.SceneResource;

/**
 * 风眼资讯标频
 *
 */
public class BannerRiskEyeAdapter extends BaseBannerAdapter {


    public BannerRiskEyeAdapter() {
        super(null);
        registerItemType(16, R.layout.rv_item_banner_riskeye);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Object item) {
        bindRiskEye(helper, (SceneResource) item);
    }

    protected void bindRiskEye(BaseViewHolder helper, SceneResource res) {
        // Any other scene type leaves the image unchanged.
        if (res.getSceneType() == 16) {
            helper.setImageResource(R.id.iv_banner_lmg, res.getmRes());
        }
    }
}
