/*
 * Renders research report rows: title and summary turn grey once the parent's isViewed reports the
 * item id, the first related company shows as "name（code）", then date and type. With no company,
 * or with hiding switched on through setHideCompany, the company label is removed and the title
 * moves down to a 15dp top margin. The layout's own margin is recorded the first time that
 * happens, so later rows that do show a company can restore it.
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

public class ResearchAdapter extends StateSynchronousAdapter {
    /**
     * Set by setHideCompany with no refresh, so rows already bound keep their look until they are
     * bound again.
     */
    private boolean hideCompany;
    private Resources resources = BaseApplication.appContext.getResources();
    /** Title top margin from the layout, recorded before the first bind changes it. */
    private Integer titleTopMargin;

    public ResearchAdapter(){
        super(R.layout.rv_item_research, null);
    }
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        renderResearch(helper, (InformationBean.CommonInformation) item);
    }

    protected void renderResearch(BaseViewHolder helper, InformationBean.CommonInformation item){
        TextView tv_company = helper.getView(R.id.tv_company);
        TextView tv_research_title = helper.getView(R.id.tv_research_title);
        TextView tv_research_summary = helper.getView(R.id.tv_research_summary);
        TextView tv_research_date = helper.getView(R.id.tv_research_date);
        TextView tv_research_type = helper.getView(R.id.tv_research_type);

        tv_research_title.setTextColor(isViewed(item.get_id()) ? resources.getColor(R.color.mine_999999) : resources.getColor(R.color.mine_333333));
        tv_research_summary.setTextColor(isViewed(item.get_id()) ? resources.getColor(R.color.mine_999999) : resources.getColor(R.color.mine_333333));
        helper.addOnClickListener(R.id.tv_company);
        List<InformationBean.Company> companyList = item.getCompanyList();
        if(companyList ==null || companyList.isEmpty() || hideCompany){
            tv_company.setVisibility(View.GONE);
            TextView tv_title = helper.getView(R.id.tv_research_title);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)tv_title.getLayoutParams();
            // Captured once, from the first row that takes this branch and before its margin is
            // overwritten; rows inflated from the same layout start with that value.
            if (titleTopMargin == null) {
                titleTopMargin = layoutParams.topMargin;
            }
            layoutParams.setMargins(0, DisplayUtils.dpToPx(BaseApplication.appContext, 15.0F), 0, 0);
            tv_title.setLayoutParams(layoutParams);
        }else{
            InformationBean.Company company = companyList.get(0);
            String  name = company.getStockName();
            String code = company.getCode();
            tv_company.setVisibility(View.VISIBLE);
            // Only the first company is shown, even when several are attached.
            tv_company.setText(String.format(name + "（%s）", code));
            // Null means no row has been shifted yet, so every title still has its layout margin
            // and nothing needs restoring.
            if (titleTopMargin != null) {
                LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams)tv_research_title.getLayoutParams();
                titleParams.topMargin = titleTopMargin;
                tv_research_title.setLayoutParams(titleParams);
            }
        }

        tv_research_title.setText(item.getTitle());
        tv_research_summary.setText(item.getSummary());
        tv_research_date.setText(item.getDate());
        tv_research_type.setText(item.getMessageType());
    }

    public void setHideCompany(boolean hideCompany){
        this.hideCompany = hideCompany;
    }
}
