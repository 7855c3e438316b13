/*
 * Binds policy rows with a title, summary and date. The title and summary turn grey once the item
 * has been viewed, as decided by isViewed from StateSynchronousAdapter.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.InformationBean;
import com.fy.information.mvp.view.base.BaseApplication;

public class PolicyAdapter extends StateSynchronousAdapter {
    private Resources resources = BaseApplication.appContext.getResources();

    public PolicyAdapter() {
        super(R.layout.rv_item_policy, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be InformationBean.CommonInformation; any other type fails at this cast.
        InformationBean.CommonInformation information = (InformationBean.CommonInformation) item;
        bindPolicy(helper, information);
    }

    protected void bindPolicy(BaseViewHolder holder, InformationBean.CommonInformation information) {
        TextView title = holder.getView(R.id.tv_policy_title);
        TextView summary = holder.getView(R.id.tv_policy_summary);
        TextView date = holder.getView(R.id.tv_policy_date);
        // Both viewed checks run on every bind, so a recycled row always gets the colour for its
        // current item. The date keeps the colour set in the layout.
        title.setTextColor(isViewed(information.get_id()) ? resources.getColor(R.color.mine_999999) :
                resources.getColor(R.color.mine_333333));
        summary.setTextColor(isViewed(information.get_id()) ? resources.getColor(R.color.mine_999999) :
                resources.getColor(R.color.mine_333333));
        title.setText(information.getTitle());
        summary.setText(information.getSummary());
        date.setText(information.getDate());
    }
}
