/*
 * Binds risk news card items to the rv_item_mine_information layout. createBaseViewHolder is
 * overridden so the base adapter builds NewsViewHolder instances, which lets convert cast its
 * holder to that type. bindNews looks up the date, content, source and read-mark text views, and
 * setSourceText builds a coloured source line in one reused builder.
 */
package com.fy.information.mvp.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.RiskNewsBean;

import java.util.List;

public class RiskNewsAdapter extends BaseQuickAdapter {
    private SpannableStringBuilder sourceBuilder;
    private Resources resources;

    /**
     * Resources come from the given context, not from the application context.
     */
    public RiskNewsAdapter(Context context, List data) {
        super(R.layout.rv_item_mine_information, data);

        resources = context.getResources();
        sourceBuilder = new SpannableStringBuilder();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindNews((NewsViewHolder) helper, (RiskNewsBean.CardItem) item);
    }

    protected NewsViewHolder createNewsViewHolder(View v) {
        return new NewsViewHolder(v);
    }

    /**
     * Called by the base adapter for each new row; without this override, the cast in convert
     * would fail.
     */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return createNewsViewHolder(view);
    }

    protected void bindNews(NewsViewHolder holder, RiskNewsBean.CardItem item) {
        TextView tv_read_information_mark = (TextView) holder.getView(R.id
                .tv_read_information_mark);
        TextView tv_information_date = (TextView) holder.getView(R.id.tv_information_date);
        TextView tv_information_content = (TextView) holder.getView(R.id.tv_information_content);
        TextView tv_information_source = (TextView) holder.getView(R.id.tv_information_source);
    }


    /**
     * Clears the shared builder first, so text from the previous call never carries over. substart
     * must be the index where source begins in the formatted string. For example, if the format
     * puts 3 characters before source, then substart is 3, and a 4-character source is coloured
     * over indexes 3 to 7. A wrong index colours the wrong text, and one past the end throws.
     */
    private void setSourceText(TextView tv_source, String source, int substart) {
        sourceBuilder.clear();
        sourceBuilder.append(String.format(mContext.getString(R.string.information_source), source));
        sourceBuilder.setSpan(new ForegroundColorSpan(resources.getColor(R.color.mine_3881e9)),
                substart, substart + source.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_source.setText(sourceBuilder);
    }

    /**
     * Adds nothing to BaseViewHolder; it exists so that this adapter's holders have a distinct
     * type.
     */
    static final class NewsViewHolder extends BaseViewHolder {

        public NewsViewHolder(View v) {
            super(v);
        }
    }
}
