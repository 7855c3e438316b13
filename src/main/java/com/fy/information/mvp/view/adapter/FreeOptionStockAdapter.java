/*
 * Binds a watch-list of StockItem rows (short name, code, amplitude, current price) and keeps them
 * current as quote pushes arrive. The caller first sets StockItems as the adapter data.
 * getAllCodes or getCodesInRange then yield the codes to subscribe for. Each incoming
 * StockQuoteInfo is parsed into a StockQuota, and its status, amplitude, regulation and price are
 * written back into the matching item before that row is redrawn. findPosition maps a code back to
 * its row index. The item list returned by getData is the state that every method reads or
 * changes.
 */
package com.fy.information.mvp.view.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.StockQuotaBean;
import com.fy.information.bean.StockItem;
import com.fy.information.bean.StockQuoteInfo;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.utils.stock.FreeOptionDisplay;
import com.fy.information.utils.stock.StockDisplayBase;
import com.fy.information.utils.stock.StockTextUpdater;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class FreeOptionStockAdapter extends BaseRealTimeQuotesAdapter{

    public FreeOptionStockAdapter(){
        super(R.layout.rv_item_freeoptionstock,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindStockItem(helper, (StockItem) item);
    }

    /**
     * StockTextUpdater formats and styles the amplitude and price text, using the
     * FreeOptionDisplay style and the item's status. The change field is given a null view, so the
     * regulation value is passed in but this row has no text view for it.
     */
    protected void bindStockItem(BaseViewHolder helper, StockItem item) {
        KLog.e("convert", item.getShortName());
        helper.setText(R.id.tv_name, item.getShortName())
                .setText(R.id.tv_code, item.getCode());

        new StockTextUpdater.Builder()
                .display(new FreeOptionDisplay())
                .displayType(StockDisplayBase.DisplayType.FREESTOCK)
                .status(item.getStatus())
                .rate((TextView) helper.getView(R.id.tv_amplitude), item.getAmplitude())
                .price((TextView) helper.getView(R.id.tv_now), item.getNow())
                .change(null, item.getRegulation())
                .update();

        // Posting defers the check until after layout, when getMeasuredWidth and getMeasuredHeight
        // hold real values. A row that already measures 85dp by 34dp keeps its params, so it
        // triggers no extra relayout.
        final TextView amplitudeView = ((TextView) helper.getView(R.id.tv_amplitude));
        // Force the amplitude view to its fixed size once it has been measured
        amplitudeView.post(new Runnable() {
            @Override
            public void run() {
                int currentWidth = amplitudeView.getMeasuredWidth();
                int currentHeight = amplitudeView.getMeasuredHeight();
                int expectedWidth = DisplayUtils.dpToPx(BaseApplication.appContext, 85.0f);
                int expectedHeight = DisplayUtils.dpToPx(BaseApplication.appContext, 34f);
                if (currentWidth != expectedWidth || currentHeight != expectedHeight) {
                    // The cast requires the view's parent to be a RelativeLayout, since the params
                    // object's type follows the parent. setLayoutParams is what requests the
                    // relayout with the new size.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) amplitudeView.getLayoutParams();
                    layoutParams.width = expectedWidth;
                    layoutParams.height = expectedHeight;
                    amplitudeView.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * Returns the code of every item in data order, duplicates included. Empty data gives an empty
     * list.
     */
    public List<String> getAllCodes(){
        List<String> codes = new ArrayList<>();
        for (StockItem stockItem : (List<StockItem>) this.getData()) {
            codes.add(stockItem.getCode());
        }
        return codes;
    }

    /**
     * endIndex is inclusive, hence endIndex+1 for subList. Both bounds must lie inside the data or
     * subList throws IndexOutOfBoundsException. For example, begin 0 and end 2 return the codes of
     * the first three rows.
     */
    @Override
    public List<String> getCodesInRange(int beginIndex,int endIndex){
        List<String> codes = new ArrayList<>();

        KLog.e(endIndex);

        List<StockItem> stockItems = this.getData().subList(beginIndex, endIndex+1);
        for (StockItem stockItem : stockItems) {
            codes.add(stockItem.getCode());
        }
        return codes;
    }

    /**
     * Matches by position, not by code, so index must already be the row the quote belongs to. An
     * index past the last row is ignored. A negative index reaches get and throws.
     */
    @Override
    public void updateQuote(StockQuoteInfo currentQuote, int index) {
        if (getData() == null) {
            return;
        }
        if (index <= getData().size() - 1) {
            StockItem matchedItem = (StockItem) getData().get(index);
            StockQuotaBean.StockQuota quotation = currentQuote.parseToStockQuota();
            matchedItem.setStatus(quotation.getStatus());
            matchedItem.setAmplitude(quotation.getAmplitude());
            matchedItem.setRegulation(quotation.getRegulation());
            matchedItem.setNow(quotation.getNow());
            notifyItemChanged(index);
        }
    }

    /**
     * Each quote is matched by a linear scan, and only the first row with the same code is updated
     * and redrawn on its own. Quotes with no matching code are dropped. n quotes over m rows cost
     * up to n*m comparisons.
     */
    @Override
    public void updateQuotes(List quotes) {
        int position = 0;
        for (Object info : quotes) {
            StockQuoteInfo quoteInfo = (StockQuoteInfo) info;
            StockQuotaBean.StockQuota quotation = quoteInfo.parseToStockQuota();
            for (int i = 0; i < getData().size(); i ++) {
                StockItem quoteItem = (StockItem) getItem(i);
                if (quoteItem.getCode().equals(quotation.getCode())) {
                    quoteItem.setStatus(quotation.getStatus());
                    quoteItem.setAmplitude(quotation.getAmplitude());
                    quoteItem.setRegulation(quotation.getRegulation());
                    quoteItem.setNow(quotation.getNow());
                    position = i;
                    notifyItemChanged(position);
                    break;
                }
            }
        }
    }

    /**
     * Starts from the base adapter's answer and replaces it with the index of any row whose code
     * equals stockCode. The scan does not stop at a match, so if a code appears twice the last
     * index wins. With no match, the base result is returned unchanged.
     */
    @Override
    public int findPosition(String stockCode) {
        int position = super.findPosition(stockCode);
        if (getData() != null) {
            for (int i = 0; i <= getData().size() - 1; i++) {
                StockItem item = (StockItem) getData().get(i);
                if (item.getCode().equals(stockCode)) {
                    position = i;
                }
            }
        }
        return position;
    }
}
