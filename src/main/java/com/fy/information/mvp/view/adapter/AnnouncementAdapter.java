/*
 * Binds announcement rows. Each item is cast to a CommonInformation, and its title and summary are
 * greyed out when the inherited isViewed check reports its id as read. The company label shows the
 * first listed company's stock name and code. When no company label is shown, the title's own
 * margins are saved in its view tag and replaced by a top-only margin. A later bind that shows a
 * company puts the saved margins back, so a recycled row never keeps the other row kind's spacing.
 * setHideCompany hides the label for every row bound after the call.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.InformationBean;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.DisplayUtils;

import java.util.List;

/**
 * 个人中心公告消息
 */

public class AnnouncementAdapter extends StateSynchronousAdapter {

    /**
     * Resolved once, when the adapter is built, from the application context.
     */
    private Resources resources = BaseApplication.appContext.getResources();
    private boolean hideCompany;

    public AnnouncementAdapter() {
        // Starts with no data; rows arrive later through the inherited data setters.
        super(R.layout.rv_item_announcement, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Object item) {
        bindAnnouncement(helper, (InformationBean.CommonInformation) item);
    }

    protected void bindAnnouncement(BaseViewHolder holder, InformationBean.CommonInformation informationInfo) {
        TextView company = holder.getView(R.id.tv_company);
        TextView title = holder.getView(R.id.tv_announcement_title);
        TextView announcementSummary = holder.getView(R.id.tv_announcement_summary);
        TextView date = holder.getView(R.id.tv_announcement_date);
        // The same isViewed result drives both colours: read rows use mine_999999, unread rows
        // mine_333333.
        title.setTextColor(isViewed(informationInfo.get_id()) ?
                resources.getColor(R.color.mine_999999) : resources.getColor(R.color.mine_333333));
        announcementSummary.setTextColor(isViewed(informationInfo.get_id()) ?
                resources.getColor(R.color.mine_999999) : resources.getColor(R.color.mine_333333));
        // Taps on the company label go to the adapter's child-click listener, not the row click.
        holder.addOnClickListener(R.id.tv_company);
        holder.setText(R.id.tv_announcement_type, informationInfo.getMessageType());
        List<InformationBean.Company> companies = informationInfo.getCompanyList();
        // The label is shown only for a non-empty company list while hideCompany is false; any
        // other case takes the margin-changing branch below.
        if (companies != null && !companies.isEmpty() && !hideCompany) {
            InformationBean.Company cmp = companies.get(0);
            String name = cmp.getStockName();
            String codePre = cmp.getCode();
            company.setVisibility(View.VISIBLE);
            // The name becomes part of the format pattern, and the code fills the full-width
            // parentheses, e.g. name N and code 600000 give "N（600000）".
            company.setText(String.format(name + "（%s）", codePre));
            // Restore the title margins saved before a row without a company changed them.
            if (title.getTag() instanceof int[]) {
                int[] m = (int[]) title.getTag();
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) title.getLayoutParams();
                lp.setMargins(m[0], m[1], m[2], m[3]);
                title.setLayoutParams(lp);
            }
        } else {
            company.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) title.getLayoutParams();
            // Margins are saved only once, so repeated company-less binds keep the layout's first
            // values rather than the 15dp override; the array order is left, top, right, bottom.
            if (title.getTag() == null) {
                title.setTag(new int[]{layoutParams.leftMargin, layoutParams.topMargin,
                        layoutParams.rightMargin, layoutParams.bottomMargin});
            }
            // Only a 15dp top margin is kept, converted to pixels; left, right and bottom become
            // zero.
            layoutParams.setMargins(0, DisplayUtils.dpToPx(BaseApplication.appContext, 15.0F), 0, 0);
            title.setLayoutParams(layoutParams);
        }
        title.setText(informationInfo.getTitle());
        announcementSummary.setText(informationInfo.getSummary());
        date.setText(informationInfo.getDate());
    }

    public void setHideCompany(boolean hideCompany) {
        this.hideCompany = hideCompany;
    }
}
