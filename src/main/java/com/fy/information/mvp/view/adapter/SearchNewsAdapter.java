/*
 * Binds news search results. Each row gets a date, title, summary, company label, optional
 * thumbnail, collect and thumbs-up state, and a nested horizontal RecyclerView of tags. The title
 * and summary dim through the inherited isViewed check. Tag taps pass from the nested
 * InformationTagAdapter to the listener set with setOnItemTagClickListener; that field is read at
 * tap time, so it may be set after rows are bound. Other taps go through the base adapter's
 * child-click ids.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.bean.Information;
import com.fy.information.bean.InformationBean;
import com.fy.information.glide.GlideImageLoader;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.DisplayUtils;

import java.util.List;

public class SearchNewsAdapter extends StateSynchronousAdapter<Information, BaseViewHolder> {
    private final Resources resources = BaseApplication.appContext.getResources();
    /**
     * Receives tag codes from the nested tag lists; while it is null, taps are only logged.
     */
    private OnItemTagClickListener listener;

    public SearchNewsAdapter() {
        super(R.layout.rv_item_search_news, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Information item) {
        bindNews(helper, item);
    }

    protected void bindNews(BaseViewHolder helper, Information item) {
        boolean isViewed = isViewed(String.valueOf(item.get_id()));
        helper.setText(R.id.tv_company_day_news_date, item.getDate());
        helper.setText(R.id.tv_company_day_news_title, item.getTitle());
        helper.setText(R.id.tv_company_day_news_summary, item.getSummary());
        helper.setTextColor(R.id.tv_company_day_news_title, isViewed ? resources.getColor
                (R.color.mine_999999) : resources.getColor(R.color.mine_333333));
        helper.setTextColor(R.id.tv_company_day_news_summary, isViewed ? resources.getColor
                (R.color.mine_999999) : resources.getColor(R.color.mine_333333));
        //股票名里列表
        List<InformationBean.Company> companies = item.getCompanyList();
        if (companies != null && companies.size() > 0) {
            helper.setVisible(R.id.tv_company, true);
            // Several companies show a shared label text in another colour and no click; a single
            // company shows its name and code and is clickable.
            if (companies.size() > 1) {
                helper.setText(R.id.tv_company,
                        BaseApplication.appContext.getResources().getString(R.string.alot_compay));
                helper.setTextColor(R.id.tv_company, resources.getColor(R.color.app_textcolor_four));
                // This recycled row may have registered tv_company as clickable while it held a
                // single-company item, and removing the id from the holder's set undoes that.
                helper.getChildClickViewIds().remove(R.id.tv_company);
            } else {
                InformationBean.Company company = companies.get(0);
                // Example: name "X" and code "000001" give "X(000001)", with ASCII parentheses
                // unlike the full-width ones in the announcement adapter.
                helper.setText(R.id.tv_company, company.getStockName() + "(" + company.getCode() + ")");
                helper.setTextColor(R.id.tv_company, resources.getColor(R.color.risk_shares_color));
                //点击股票名称
                helper.addOnClickListener(R.id.tv_company);
            }
        } else {
            helper.setVisible(R.id.tv_company, false);
        }
        //新闻缩略图
        if (!TextUtils.isEmpty(item.getImage())) {
            // With an image, the text column gets 15dp right padding so it clears the thumbnail.
            helper.getView(R.id.iv_news).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_content_text).setPadding(0, 0, DisplayUtils.dpToPx(BaseApplication
                    .appContext, 15.0f), 0);
            GlideImageLoader.loadImage(item.getImage(), (ImageView) helper.getView(R.id.iv_news));
        } else {
            helper.getView(R.id.iv_news).setVisibility(View.GONE);
            helper.getView(R.id.ll_content_text).setPadding(0, 0, 0, 0);
            // Without an image, Glide.clear drops any pending or previous load, so a recycled row
            // does not keep showing an earlier item's picture.
            Glide.clear((ImageView) helper.getView(R.id.iv_news));
        }
        //收藏
        helper.setImageResource(R.id.iv_collection, item.isCollect() ? R.mipmap.ic_collect_red :
                R.mipmap.ic_collect_grey);
        //赞
        helper.setImageResource(R.id.iv_zan, item.isThumbsUp() ? R.mipmap.ic_zan_red :
                R.mipmap.ic_zan_grey);
        //赞数量
        helper.setText(R.id.tv_zan_count, "" + item.getThumbsUpCnt());
        //新闻TAG
        //可能小于两个
        if (item.getTags() != null && item.getTags().size() > 0) {
            // The more-tags indicator shows only when there are more than two tags, matching the
            // limit of 2 passed to the tag adapter.
            helper.setVisible(R.id.rv_tag, true).setVisible(R.id.iv_more_tag, item.getTags().size() > 2);

            RecyclerView rvTag = helper.getView(R.id.rv_tag);
            // A null layout manager means this RecyclerView has not been bound before; the touch
            // listener below is added only then, so it does not pile up on each rebind.
            boolean firstBind = rvTag.getLayoutManager() == null;
            LinearLayoutManager manager = new LinearLayoutManager(BaseApplication.appContext,
                    LinearLayoutManager.HORIZONTAL, false);
            // A new layout manager and tag adapter are created on every bind.
            rvTag.setLayoutManager(manager);
            InformationTagAdapter adapter = new InformationTagAdapter(item.getTags(), 2);
            rvTag.setAdapter(adapter);
            //注册空的条目点击监听
            if (firstBind) {
                rvTag.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                    }
                });
            }
            //处理TAG点击事件
            adapter.setListener(new InformationTagAdapter.OnTagClickListener() {
                @Override
                public void onTagClick(int code) {

                    // The listener is looked up when a tag is tapped, not when the row is bound.
                    if (listener != null){
                        com.socks.library.KLog.e("SearchNewsAdapter","SearchNewsAdaptercode="+ code+"     onItemTagClickListener");

                        listener.onItemTagClick(code);
                    } else
                    {                        com.socks.library.KLog.e("SearchNewsAdapter","SearchNewsAdaptercode="+ code+"     onItemTagClickListener=null");
                    }
                }
            });
        } else {
            helper.setVisible(R.id.rv_tag, false)
                    .setVisible(R.id.iv_more_tag, false);
        }

        // rv_tag is registered as a child click id along with the action icons.
        helper.addOnClickListener(R.id.iv_collection)
                .addOnClickListener(R.id.iv_share)
                .addOnClickListener(R.id.iv_zan)
                .addOnClickListener(R.id.tv_zan_count)
                .addOnClickListener(R.id.rv_tag);
    }

    /**
     * Replaces any earlier listener; rows that are already bound pick it up, because their tag
     * callbacks read the field at tap time.
     */
    public void setOnItemTagClickListener(OnItemTagClickListener listener){
        this.listener = listener;
        com.socks.library.KLog.e("SearchNewsAdapter","SearchNewsAdaptersetOnItemTagClickListener");
    }

    public interface OnItemTagClickListener {
        /**
         * Called with the tag code from onTagClick, despite the parameter's name.
         */
        void onItemTagClick(int position);
    }
}
