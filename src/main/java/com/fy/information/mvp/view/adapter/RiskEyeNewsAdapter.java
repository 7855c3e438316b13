/*
 * Binds one list of risk news rows to a single layout. Every row gets the same type label, taken
 * from newsType, which setNewsType must set before rows bind or the label is set to null. Each row
 * shows the stick icon only for pinned items and colours the summary by isViewed on the item id.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.RiskEyeResponse;
import com.fy.information.mvp.view.base.BaseApplication;

import java.util.List;

public class RiskEyeNewsAdapter extends StateSynchronousAdapter {
    private String newsType;
    private Resources resources;


    public RiskEyeNewsAdapter(List data) {
        super(R.layout.rv_item_risk_eye_news, data);

        // Both constructors share init, so resources is ready before any bind.
        init();
    }

    public RiskEyeNewsAdapter() {
        super(R.layout.rv_item_risk_eye_news, null);

        init();
    }

    private void init() {
        resources = BaseApplication.appContext.getResources();
    }

    /**
     * Not a per-item value: a new value shows on rows only once they bind again.
     */
    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem(holder, (RiskEyeResponse.RiskEyeItem) item);
    }

    protected void bindItem(BaseViewHolder holder, RiskEyeResponse.RiskEyeItem item) {
        String summary = item.getSummary();

        // Both branches set visibility, because a recycled row may still show the icon from a
        // pinned item.
        if (item.isStick()) {
            holder.setVisible(R.id.iv_news_stick, true);
        } else {
            holder.setVisible(R.id.iv_news_stick, false);
        }

        // Viewed items take mine_999999 and others mine_333333.
        holder.setText(R.id.tv_news_date, item.getDate()).setText(R.id.tv_risk_news_summary,
                summary).setTextColor(R.id.tv_risk_news_summary, isViewed(item.get_id()) ?
                resources.getColor(R.color.mine_999999) : resources.getColor(R.color.mine_333333));


        holder.setText(R.id.tv_news_type, newsType);
    }
}
