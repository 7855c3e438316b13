/*
 * Binds policy search results to rows through convert and bindPolicy. Each row shows a title,
 * summary, date and collect and thumbs-up state. The title and summary dim when the inherited
 * isViewed check reports the item's id. Collect, share, thumbs-up icon and thumbs-up count taps
 * are registered as child clicks for the base adapter to dispatch.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.Information;
import com.fy.information.mvp.view.base.BaseApplication;

public class SearchPolicyAdapter extends StateSynchronousAdapter<Information, BaseViewHolder> {

    private Resources resources = BaseApplication.appContext.getResources();

    public SearchPolicyAdapter() {
        super(R.layout.rv_item_search_policy, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Information item) {
        bindPolicy(helper, item);
    }

    protected void bindPolicy(BaseViewHolder helper, Information item) {
        TextView tvTitle = helper.getView(R.id.tv_policy_title);
        TextView tvSummary = helper.getView(R.id.tv_policy_summary);
        TextView tvDate = helper.getView(R.id.tv_policy_date);
        tvTitle.setTextColor(isViewed(String.valueOf(item.get_id())) ? resources.getColor(R.color.mine_999999) :
                resources.getColor(R.color.mine_333333));
        // isViewed is called a second time with the same key, so title and summary always get the
        // same colour.
        tvSummary.setTextColor(isViewed(String.valueOf(item.get_id())) ? resources.getColor(R.color.mine_999999) :
                resources.getColor(R.color.mine_333333));
        tvTitle.setText(item.getTitle());
        tvSummary.setText(item.getSummary());
        // Visibility is set on every bind, so a recycled row regains its summary after showing an
        // item without one.
        tvSummary.setVisibility(TextUtils.isEmpty(item.getSummary()) ? View.GONE : View.VISIBLE);
        tvDate.setText(item.getDate());

        //收藏
        helper.setImageResource(R.id.iv_collection, item.isCollect() ? R.mipmap.ic_collect_red :
                R.mipmap.ic_collect_grey);
        //赞
        helper.setImageResource(R.id.iv_zan, item.isThumbsUp() ? R.mipmap.ic_zan_red :
                R.mipmap.ic_zan_grey);
        //赞数量
        helper.setText(R.id.tv_zan_count, "" + item.getThumbsUpCnt());

        // This row has no company label, so only the action views are registered.
        helper.addOnClickListener(R.id.iv_collection)
                .addOnClickListener(R.id.iv_share)
                .addOnClickListener(R.id.iv_zan)
                .addOnClickListener(R.id.tv_zan_count);
    }
}
