/*
 * Binds announcement search results to rows through convert and bindAnnouncement. Each row shows
 * the type, title and date, the first listed company's stock name and code, and collect and
 * thumbs-up icons that reflect the item's flags. The title colour follows the inherited isViewed
 * check. Taps on the company, collect, share, thumbs-up icon and thumbs-up count are registered as
 * child clicks, so the owning screen handles them through the base adapter's child-click listener.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.Information;
import com.fy.information.bean.InformationBean;
import com.fy.information.mvp.view.base.BaseApplication;

import java.util.List;

public class SearchAnnouncementAdapter extends StateSynchronousAdapter<Information, BaseViewHolder> {

    private Resources resources = BaseApplication.appContext.getResources();

    public SearchAnnouncementAdapter() {
        // Starts with null data; results are supplied later through the base adapter.
        super(R.layout.rv_item_search_announcement, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Information item) {
        bindAnnouncement(helper, item);
    }

    protected void bindAnnouncement(BaseViewHolder helper, Information item) {
        TextView tvCompany = helper.getView(R.id.tv_company);
        TextView tvTittle = helper.getView(R.id.tv_announcement_title);
        TextView tvDate = helper.getView(R.id.tv_announcement_date);
        // String.valueOf turns the id into the string key that isViewed is given here.
        tvTittle.setTextColor(isViewed(String.valueOf(item.get_id())) ? resources.getColor(R.color.mine_999999) :
                resources.getColor(R.color.mine_333333));
        //点击股票名称
        helper.addOnClickListener(R.id.tv_company);
        helper.setText(R.id.tv_announcement_type, item.getMessageType());
        //股票名
        List<InformationBean.Company> companies = item.getCompanyList();
        // Only the first company is shown, even when several are listed; a null or empty list
        // hides the label, which also resets a recycled row.
        if (companies != null && !companies.isEmpty()) {
            tvCompany.setVisibility(View.VISIBLE);
            InformationBean.Company company = companies.get(0);
            String shortName = company.getStockName();
            String code = company.getCode();
            // The text is built from the stock name with the code in full-width parentheses, e.g.
            // name "ABC" and code "600001" give "ABC（600001）".
            tvCompany.setText(String.format(shortName + "（%s）", code));
        } else {
            tvCompany.setVisibility(View.GONE);
        }
        //公告标题
        tvTittle.setText(item.getTitle());
        //公告发布日期
        tvDate.setText(item.getDate());

        //收藏
        helper.setImageResource(R.id.iv_collection, item.isCollect() ? R.mipmap.ic_collect_red :
                R.mipmap.ic_collect_grey);
        //赞
        helper.setImageResource(R.id.iv_zan, item.isThumbsUp() ? R.mipmap.ic_zan_red :
                R.mipmap.ic_zan_grey);
        //赞数量
        helper.setText(R.id.tv_zan_count, "" + item.getThumbsUpCnt());

        // Registering these ids lets the base adapter send taps on them to its child click
        // listener instead of treating them as a row click.
        helper.addOnClickListener(R.id.iv_collection)
                .addOnClickListener(R.id.iv_share)
                .addOnClickListener(R.id.iv_zan)
                .addOnClickListener(R.id.tv_zan_count);
    }
}
