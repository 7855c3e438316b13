/*
 * Index picker list: each IndexItem row shows its name and quote fields and toggles selection on
 * tap. Selection lives in two places kept in step: the item's selected flag and the selectedItems
 * list, which getSelectedCodes turns into codes in the order items were added. Binding reconciles
 * the list with the flag. Taps update both and restyle the row directly without notifying.
 * setNewData empties the list so it is rebuilt as new rows bind. Quote updates copy values only
 * when they differ and notify only then.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.IndexQuoteBean;
import com.fy.information.bean.IndexResult;
import com.fy.information.bean.StockQuoteInfo;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.stock.IndexDisplay;
import com.fy.information.utils.stock.StockDisplayBase;
import com.fy.information.utils.stock.StockTextUpdater;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 指数选择 列表
 */

public class StockMarketBroaderSelectAdapter extends BaseRealTimeQuotesAdapter {

    /**
     * Filled during binding and on taps. An item flagged selected but never bound is not in this
     * list, so getSelectedCodes omits it.
     */
    private List<IndexResult.IndexData.IndexItem> selectedItems;
    private Resources resources;

    public StockMarketBroaderSelectAdapter() {
        super(R.layout.rv_item_broader_select, null);
        selectedItems = new ArrayList<>();
        resources = BaseApplication.appContext.getResources();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        IndexResult.IndexData.IndexItem mIndexItem = (IndexResult.IndexData.IndexItem) item;

        bindSelectItem(helper, mIndexItem);

    }

    protected void bindSelectItem(BaseViewHolder helper, IndexResult.IndexData.IndexItem mIndexItem) {
        helper.setText(R.id.tv_short_name, mIndexItem.getShortName());

        //声明一个涨跌的显示控制器
        StockTextUpdater.Builder builder = new StockTextUpdater.Builder();
        builder.display(new IndexDisplay())
                .displayType(StockDisplayBase.DisplayType.INDEX)
                .rate(helper.getView(R.id.tv_amplitude), mIndexItem.getAmplitude())
                .price(helper.getView(R.id.tv_now), mIndexItem.getNow())
                .change(helper.getView(R.id.tv_regulation), mIndexItem.getRegulation())
                .update();

        if (mIndexItem.isSelected()) {
            // The contains check keeps one entry when the same item rebinds, e.g. when scrolled
            // back into view.
            if (!selectedItems.contains(mIndexItem)) {
                selectedItems.add(mIndexItem);
            }
            markSelected(helper);
        } else {
            if (selectedItems.contains(mIndexItem)) {
                selectedItems.remove(mIndexItem);
            }
            markUnselected(helper);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag, the list and the row style in place; no notify is issued, so the
                // row is not rebound.
                if (mIndexItem.isSelected()) {
                    selectedItems.remove(mIndexItem);
                    mIndexItem.setSelected(false);
                    markUnselected(helper);
                } else {
                    selectedItems.add(mIndexItem);
                    mIndexItem.setSelected(true);
                    markSelected(helper);
                }
            }
        });

    }

    public List<String> getSelectedCodes() {
        List<String> codes = new ArrayList<>();
        // Codes come out in the order items entered selectedItems, not data order.
        for (IndexResult.IndexData.IndexItem item : selectedItems) {
            codes.add(item.getCode());
        }
        return codes;

    }

    @Override
    public void setNewData(List data) {
        // Cleared before the base call so items from the previous data cannot linger in the
        // selection.
        selectedItems.clear();
        super.setNewData(data);
    }

    private void markSelected(BaseViewHolder helper) {
        helper.getView(R.id.ll_stock).setBackgroundResource(R.drawable.bg_dialog_broader_select_rv_item);
        helper.getView(R.id.iv_selected).setBackgroundResource(R.mipmap.ic_index_chose);
    }

    private void markUnselected(BaseViewHolder helper) {
        helper.getView(R.id.ll_stock).setBackgroundResource(R.drawable.bg_fff_background);
        helper.getView(R.id.iv_selected).setBackgroundResource(R.drawable.bg_fff_background);
    }

    private void setDrawableEnd(final TextView textView, int res) {
        Drawable drawable = textView.getResources().getDrawable(res);
        // The cast applies before the arithmetic, so height is about 90% of the truncated text
        // size: 41.5 becomes 41 * 9 / 10 = 36. Width is the drawable's minimum width.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), (int) textView.getTextSize() * 9 / 10);
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void updateQuote(StockQuoteInfo quote, int position) {
        // The position serves as both the data index and the notify position, with no header
        // offset.
        if (getData() != null && position <= getData().size() - 1) {

            int realPosition = position;

            IndexResult.IndexData.IndexItem item = (IndexResult.IndexData.IndexItem) getData().get(realPosition);

            IndexQuoteBean.BroaderQuoteInfo newQuote = quote.parseToBroaderQuote();

            // The three stored fields must be non-null, since equals is called on them. Example:
            // now "10.5" against a new "10.6" copies all three and redraws the row; identical
            // values skip both.
            if (!item.getAmplitude().equals(newQuote.getAmplitude()) ||
                    !item.getRegulation().equals(newQuote.getRegulation()) ||
                    !item.getNow().equals(newQuote.getNow())) {
                item.setAmplitude(newQuote.getAmplitude());
                item.setRegulation(newQuote.getRegulation());
                item.setNow(newQuote.getNow());

                notifyItemChanged(position);
            }
        }
    }

    @Override
    public void updateQuotes(List quotes) {

        boolean hasChanged = false;
        // For each data item, incoming quotes are parsed in turn until the first code match; a
        // data item with no matching quote is left as is.
        for (IndexResult.IndexData.IndexItem mQuote : (List<IndexResult.IndexData.IndexItem>) getData()) {
            for (StockQuoteInfo stockQuoteInfo : (List<StockQuoteInfo>) quotes) {
                IndexQuoteBean.BroaderQuoteInfo newQuote = stockQuoteInfo.parseToBroaderQuote();
                if (mQuote.getCode().equals(newQuote.getCode())) {
                    if (mQuote.getAmplitude().equals(newQuote.getAmplitude()) &&
                            mQuote.getRegulation().equals(newQuote.getRegulation()) &&
                            mQuote.getNow().equals(newQuote.getNow())) {

                    } else {
                        hasChanged = true;
                        mQuote.setAmplitude(newQuote.getAmplitude());
                        mQuote.setRegulation(newQuote.getRegulation());
                        mQuote.setNow(newQuote.getNow());
                    }
                    break;
                }
            }
        }

        // Identical ticks cause no redraw; any single change refreshes the whole list once.
        if (hasChanged) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int findPosition(String code) {

        int posFoundInAdapter = super.findPosition(code);

        int realPosition = posFoundInAdapter;

        if (getData() != null) {
            for (int i = 0; i <= getData().size() - 1; i++) {
                // Every index is checked and the last match wins. A null code never equals, so the
                // base result is returned.
                int position = ((IndexResult.IndexData.IndexItem) getData().get(i)).getCode().equals(code) ? i : -1;
                if (position > -1) {
                    realPosition = position;
                }
            }
        }
        return realPosition;
    }

    @Override
    public List<String> getCodesInRange(int startIndex, int endIndex) {
        List<IndexResult.IndexData.IndexItem> codes = new ArrayList<>();
        // subList's end is exclusive, so the +1 makes endIndex inclusive and it must stay below
        // the data size. Example: 0 and 2 read items 0, 1 and 2. The list created just above is
        // replaced here.
        codes = getData().subList(startIndex, endIndex + 1);
        List<String> list = new ArrayList<>();
        for (IndexResult.IndexData.IndexItem item : codes) {
            list.add(item.getCode());
        }

        return list;
    }
}
