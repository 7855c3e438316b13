/*
 * Binds research-report search results to rows. Each row shows a company label from the first
 * listed company, a title, an optional summary, a date, a report type and collect and thumbs-up
 * state. The title and summary dim through the inherited isViewed check. Collect, share, thumbs-up
 * and company taps are registered as child clicks; unlike the announcement, policy and QA
 * adapters, the thumbs-up count is not registered.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.Information;
import com.fy.information.bean.InformationBean;
import com.fy.information.mvp.view.base.BaseApplication;

import java.util.List;

public class SearchResearchAdapter extends StateSynchronousAdapter<Information, BaseViewHolder> {

    private final Resources resources = BaseApplication.appContext.getResources();

    public SearchResearchAdapter() {
        super(R.layout.rv_item_search_research, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Information item) {
        bindResearch(helper, item);
    }

    protected void bindResearch(BaseViewHolder helper, Information item) {
        TextView tvCompany = helper.getView(R.id.tv_company);
        TextView tvTittle = helper.getView(R.id.tv_research_title);
        TextView tvContent = helper.getView(R.id.tv_research_summary);
        TextView tvDate = helper.getView(R.id.tv_research_date);
        TextView tvType = helper.getView(R.id.tv_research_type);
        tvTittle.setTextColor(isViewed(String.valueOf(item.get_id())) ? resources.getColor(R.color.mine_999999) :
                resources.getColor(R.color.mine_333333));
        tvContent.setTextColor(isViewed(String.valueOf(item.get_id())) ? resources.getColor(R.color.mine_999999) :
                resources.getColor(R.color.mine_333333));
        //股票名
        List<InformationBean.Company> companies = item.getCompanyList();
        // The label comes only from the list's first entry; there is no fallback to the item's own
        // code and short name as in the QA adapter.
        if (companies != null && !companies.isEmpty()) {
            InformationBean.Company company = companies.get(0);
            String shortName = company.getStockName();
            String code = company.getCode();
            tvCompany.setVisibility(View.VISIBLE);
            tvCompany.setText(String.format(shortName + "（%s）", code));
        } else {
            tvCompany.setVisibility(View.GONE);
        }
        //报告标题
        tvTittle.setText(item.getTitle());
        //报告摘要
        tvContent.setText(item.getSummary());
        // The summary is hidden when null or empty, and shown again for recycled rows that get
        // one.
        tvContent.setVisibility(TextUtils.isEmpty(item.getSummary()) ? View.GONE : View.VISIBLE);
        //报告发布日期
        tvDate.setText(item.getDate());
        //报告类型
        tvType.setText(item.getMessageType());

        //收藏
        helper.setImageResource(R.id.iv_collection, item.isCollect() ? R.mipmap.ic_collect_red :
                R.mipmap.ic_collect_grey);
        //赞
        helper.setImageResource(R.id.iv_zan, item.isThumbsUp() ? R.mipmap.ic_zan_red :
                R.mipmap.ic_zan_grey);
        //赞数量
        helper.setText(R.id.tv_zan_count, String.valueOf(item.getThumbsUpCnt()));

        // tv_company is registered even when the label is hidden.
        helper.addOnClickListener(R.id.iv_collection)
                .addOnClickListener(R.id.iv_share)
                .addOnClickListener(R.id.iv_zan)
                .addOnClickListener(R.id.tv_company);
    }
}
