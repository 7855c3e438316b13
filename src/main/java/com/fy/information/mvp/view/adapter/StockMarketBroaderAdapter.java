/*
 * Shows market index quotes as an endlessly repeating list. With more than one item, getItemCount
 * reports Integer.MAX_VALUE and each adapter position maps back to a data item by modulo. Rows are
 * drawn through StockTextUpdater with IndexDisplay in INDEX mode. Real-time updates come through
 * updateQuote and updateQuotes, which copy amplitude, regulation and now into the stored beans and
 * redraw everything. getCodesInRange builds "index_"-prefixed codes for a window of positions,
 * wrapping the same way.
 */
package com.fy.information.mvp.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.IndexQuoteBean;
import com.fy.information.bean.StockQuoteInfo;
import com.fy.information.utils.stock.IndexDisplay;
import com.fy.information.utils.stock.StockDisplayBase;
import com.fy.information.utils.stock.StockTextUpdater;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 大盘 指数 列表适配器
 */

public class StockMarketBroaderAdapter extends BaseRealTimeQuotesAdapter {

    public StockMarketBroaderAdapter() {
        super(R.layout.rv_item_boader_or_shares, null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Routes every bind to the BaseViewHolder overload below so the modulo mapping is applied.
        onBindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        IndexQuoteBean.BroaderQuoteInfo mQuote = (IndexQuoteBean.BroaderQuoteInfo) item;

        bindBroaderItem(helper, mQuote);

    }

    protected void bindBroaderItem(BaseViewHolder helper, IndexQuoteBean.BroaderQuoteInfo mQuote) {
        helper.setText(R.id.tv_short_name, mQuote.getShortName());

        //声明一个涨跌的显示控制器
        StockTextUpdater.Builder builder = new StockTextUpdater.Builder();
        builder.display(new IndexDisplay())
                .displayType(StockDisplayBase.DisplayType.INDEX)
                .rate(helper.getView(R.id.tv_amplitude), mQuote.getAmplitude())
                .price(helper.getView(R.id.tv_now), mQuote.getNow())
                .change(helper.getView(R.id.tv_regulation), mQuote.getRegulation())
                .update();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        // With empty data the modulo below would divide by zero, so binding stops first.
        if (getData().size() == 0) {
            return;
        }
        int type = holder.getItemViewType();

        switch (type) {
            // view types bound by the base adapter
            case 273:
            case 546:
            case 819:
            case 1365:
                super.onBindViewHolder(holder, position);
                break;
            default:
                // Uses the holder's layout position rather than the position argument. Example: 3
                // quotes, one header, layout position 7 gives (7 - 1) % 3 = 0, the first quote.
                IndexQuoteBean.BroaderQuoteInfo mQuote = (IndexQuoteBean.BroaderQuoteInfo) mData.get((holder.getLayoutPosition() - getHeaderLayoutCount()) % getData().size());

                bindBroaderItem(holder, mQuote);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 0, so rows created by this adapter reach the default branch
        // above.
        return 0;
    }

    @Override
    public int getItemCount() {
        // Two or more quotes give Integer.MAX_VALUE so the list never ends; zero or one item is
        // shown as is.
        if (getData().size() > 1) {
            return Integer.MAX_VALUE;
        } else {
            return getData().size();
        }
    }

    @Override
    public List<String> getCodesInRange(int startIndex, int endIndex) {
        List<String> codes = new ArrayList<>();
        List<IndexQuoteBean.BroaderQuoteInfo> datas = getData();
        int dataSize = datas.size();
        // endIndex is inclusive and indices wrap, so data must be non-empty. Example: startIndex
        // 4, endIndex 6, size 3 reads items 1, 2, 0. Null entries are skipped.
        for (int i = startIndex; i < endIndex + 1; i++) {
            IndexQuoteBean.BroaderQuoteInfo quote = datas.get(i % dataSize);
            if (quote != null) {
                codes.add("index_".concat(quote.getCode()));
            }
        }
        return codes;
    }

    @Override
    public void updateQuote(StockQuoteInfo quote, int position) {

        com.socks.library.KLog.e("index" + position);

        // The position is used directly as a data index, without modulo; positions past the last
        // item are ignored.
        if (getData() != null && position <= getData().size() - 1) {

            int realPosition = position;

            IndexQuoteBean.BroaderQuoteInfo mQuote = (IndexQuoteBean.BroaderQuoteInfo) getData().get(realPosition);

            IndexQuoteBean.BroaderQuoteInfo newQuote = quote.parseToBroaderQuote();

            mQuote.setAmplitude(newQuote.getAmplitude());
            mQuote.setRegulation(newQuote.getRegulation());
            mQuote.setNow(newQuote.getNow());

            // One quote backs many adapter positions in the repeating list, so the whole list is
            // redrawn.
            notifyDataSetChanged();
        }
    }

    @Override
    public void updateQuotes(List quotes) {

        List<IndexQuoteBean.BroaderQuoteInfo> datas = getData();

        for (StockQuoteInfo stockQuoteInfo : (List<StockQuoteInfo>) quotes) {
            IndexQuoteBean.BroaderQuoteInfo newQuote = stockQuoteInfo.parseToBroaderQuote();
            // Each incoming quote updates the first data item with the same code. Quotes with no
            // match are ignored, and the redraw runs regardless.
            for (IndexQuoteBean.BroaderQuoteInfo mQuote : datas) {
                if (mQuote.getCode().equals(newQuote.getCode())) {

                    mQuote.setAmplitude(newQuote.getAmplitude());
                    mQuote.setRegulation(newQuote.getRegulation());
                    mQuote.setNow(newQuote.getNow());
                    break;
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int findPosition(String code) {

        // The base result is kept as the fallback when the code is empty, data is null, or nothing
        // matches.
        int posFoundInAdapter = super.findPosition(code);

        int realPosition = posFoundInAdapter;

        List<IndexQuoteBean.BroaderQuoteInfo> datas = getData();

        if (!TextUtils.isEmpty(code) && datas != null) {
            int dataSize = datas.size();

            // The loop does not stop at a match, so the last matching index wins: codes [A, B, A]
            // looking for A give 2.
            for (int i = 0; i < dataSize; i++) {
                IndexQuoteBean.BroaderQuoteInfo quote = datas.get(i);
                int position = code.equals(quote.getCode()) ? i : -1;
                if (position > -1) {
                    realPosition = position;
                }
            }
        }

        return realPosition;
    }
}
