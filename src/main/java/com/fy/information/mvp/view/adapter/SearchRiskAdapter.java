/*
 * Binds risk search results to rows: the punish and refer texts, title, date, company label and
 * collect and thumbs-up state. Only the title dims through isViewed, which here is given the id
 * without a String.valueOf conversion. Taps on collect, share, thumbs-up and company go through
 * child-click ids.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.Information;
import com.fy.information.mvp.view.base.BaseApplication;

public class SearchRiskAdapter extends StateSynchronousAdapter<Information, BaseViewHolder> {

    private Resources resources = BaseApplication.appContext.getResources();

    public SearchRiskAdapter() {
        super(R.layout.rv_item_search_risk, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Information item) {
        bindRisk(helper, item);
    }

    protected void bindRisk(BaseViewHolder helper, Information item) {
        helper.setText(R.id.tv_punish, item.getPunish());
        helper.setText(R.id.tv_tittle, item.getTitle());
        helper.setText(R.id.tv_refer, item.getRefer());
        helper.setText(R.id.tv_date, item.getDate());
        helper.setTextColor(R.id.tv_tittle,isViewed(item.get_id()) ? resources.getColor(R.color.mine_999999) :
                resources.getColor(R.color.mine_333333));
        // Only the short name is checked, so a null code would show as "Name(null)" through string
        // concatenation.
        if (!TextUtils.isEmpty(item.getShortName())) {
            helper.setVisible(R.id.tv_company, true);
            // ASCII parentheses, e.g. "X(000001)".
            helper.setText(R.id.tv_company, item.getShortName() + "(" + item.getCode() + ")");
        } else {
            helper.setVisible(R.id.tv_company, false);
        }
        //收藏
        helper.setImageResource(R.id.iv_collection, item.isCollect() ? R.mipmap.ic_collect_red :
                R.mipmap.ic_collect_grey);
        //赞
        helper.setImageResource(R.id.iv_zan, item.isThumbsUp() ? R.mipmap.ic_zan_red :
                R.mipmap.ic_zan_grey);
        //赞数量
        helper.setText(R.id.tv_zan_count, "" + item.getThumbsUpCnt());
        // The thumbs-up count is not registered here; tv_company is registered even when hidden.
        helper.addOnClickListener(R.id.iv_collection)
                .addOnClickListener(R.id.iv_share)
                .addOnClickListener(R.id.iv_zan)
                .addOnClickListener(R.id.tv_company);
    }
}
