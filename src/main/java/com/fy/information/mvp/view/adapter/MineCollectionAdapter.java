/*
 * Lists collected information items, each with its date split into a year view and a month-day
 * view, plus a title and content. createBaseViewHolder builds every holder through the overridable
 * createCollectionHolder. convert casts the holder back to CollectionViewHolder before
 * bindCollection fills it.
 */
package com.fy.information.mvp.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.InformationBean;

import java.util.List;

public class MineCollectionAdapter<T extends BaseViewHolder> extends StateSynchronousAdapter<InformationBean.CollectionInformation, T> {


    public MineCollectionAdapter(List<InformationBean.CollectionInformation> data) {
        super(R.layout.rv_item_mine_collection, data);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected T createBaseViewHolder(View view) {
        // The cast to T is unchecked, so the holder's real class is whatever
        // createCollectionHolder returns, whatever T is declared as.
        return (T)createCollectionHolder(view);
    }

    protected CollectionViewHolder createCollectionHolder(View itemView) {
        return new CollectionViewHolder(itemView);
    }

    @Override
    protected void convert(T helper, InformationBean.CollectionInformation item) {
        bindCollection((CollectionViewHolder)helper, item);
    }

    protected void bindCollection(CollectionViewHolder helper, InformationBean.CollectionInformation item) {
        TextView tvYear = helper.getView(R.id.tv_collection_year);
        TextView tvMonthDay = helper.getView(R.id.tv_collection_month_day);
        TextView tvTitle = helper.getView(R.id.tv_collection_title);
        TextView tvDetail = helper.getView(R.id.tv_collection_detail);

        // A null or empty date clears both date views.
        if(!TextUtils.isEmpty(item.getDate())) {
            // A value with three dash-separated parts, such as "a-b-c", shows "a" as the year and
            // "b-c" as month-day; a value with no dash shows the whole string as the year.
            String[] dates = item.getDate().split("-");
            tvYear.setText(dates[0]);
            // With fewer than three parts, the month-day view is cleared.
            if(dates.length >= 3)
                tvMonthDay.setText(String.format("%s-%s", dates[1], dates[2]));
            else
                tvMonthDay.setText("");
        } else {
            tvYear.setText("");
            tvMonthDay.setText("");
        }

        // Title and content are set on every bind, so a recycled row never keeps an earlier item's
        // text.
        tvTitle.setText(item.getTitle());
        tvDetail.setText(item.getContent());
    }

    final static class CollectionViewHolder extends BaseViewHolder {

        public CollectionViewHolder(View view) {
            super(view);
        }
    }
}
