/*
 * Shows market index tiles (short name, amplitude, price and change) whose StockItems are
 * refreshed by quote pushes. Each StockQuoteInfo is parsed into a StockQuota. Its status,
 * amplitude, regulation and price are copied into the item at the given position or with the same
 * code, and the affected rows are redrawn. The load-more row's v_loadend view forwards taps to an
 * OnLoadEndListener set by the host.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.StockQuotaBean;
import com.fy.information.bean.StockItem;
import com.fy.information.bean.StockQuoteInfo;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.utils.stock.IndexDisplay;
import com.fy.information.utils.stock.StockDisplayBase;
import com.fy.information.utils.stock.StockTextUpdater;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class FreeSharesQuotesAdapter extends BaseRealTimeQuotesAdapter {

    private Resources resources = BaseApplication.appContext.getResources();
    private OnLoadEndListener listener;

    public FreeSharesQuotesAdapter() {
        super(R.layout.rv_item_freeshares_quotes, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindQuoteItem(helper, (StockItem) item);
    }

    /**
     * The base binding runs first. Only for the load-more row type is a click handler attached to
     * v_loadend, so that layout must contain the view. The listener may be unset, which is why the
     * call is guarded.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder.getItemViewType() == BaseQuickAdapter.LOADING_VIEW) {
            holder.getView(R.id.v_loadend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLoadEnd();
                    }
                }
            });
        }
    }

    protected void bindQuoteItem(BaseViewHolder helper, StockItem item) {
        helper.setText(R.id.tv_short_name, item.getShortName());

        // Unlike the watch-list rows, these use the IndexDisplay style and bind the change value
        // to its own tv_regulation view.
        new StockTextUpdater.Builder()
                .display(new IndexDisplay())
                .displayType(StockDisplayBase.DisplayType.FREESTOCK)
                .status(item.getStatus())
                .rate((TextView) helper.getView(R.id.tv_amplitude), item.getAmplitude())
                .price((TextView) helper.getView(R.id.tv_now), item.getNow())
                .change((TextView) helper.getView(R.id.tv_regulation), item.getRegulation())
                .update();

        final LinearLayout itemContainer = (LinearLayout) helper.getView(R.id.item_container);
        // Force the item container to its fixed size once it has been measured
        itemContainer.post(new Runnable() {
            @Override
            public void run() {
                int currentWidth = itemContainer.getMeasuredWidth();
                int currentheight = itemContainer.getMeasuredHeight();
                // Target size is 94dp wide by 94.5dp high, converted with DisplayUtils.dpToPx. A
                // mismatch in either dimension reassigns both.
                int expectedWidth = DisplayUtils.dpToPx(BaseApplication.appContext, 94);
                int expectedHeight = DisplayUtils.dpToPx(BaseApplication.appContext, 94.5f);
                if (currentWidth != expectedWidth || currentheight != expectedHeight) {
                    // Casting to RecyclerView.LayoutParams requires item_container to be the row
                    // view attached directly to the RecyclerView.
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemContainer.getLayoutParams();
                    layoutParams.width = expectedWidth;
                    layoutParams.height = expectedHeight;
                    itemContainer.setLayoutParams(layoutParams);
                }
            }
        });
    }

    public void setLoadEndListener(OnLoadEndListener listener) {
        this.listener = listener;
    }

    public interface OnLoadEndListener {
        void onLoadEnd();
    }

    /**
     * endIndex is inclusive, hence endIndex+1. Both bounds must lie within the data or subList
     * throws IndexOutOfBoundsException.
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
     * Updates by position, so index must already be the quote's row. An index past the end is
     * ignored, and a negative one reaches get and throws.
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
            this.notifyItemChanged(index);
        }
    }

    /**
     * Every quote updates, in place, the first item with the same code. Unmatched quotes are
     * ignored. The whole list is redrawn once at the end, not row by row. The scan costs up to
     * quotes times rows comparisons.
     */
    @Override
    public void updateQuotes(List quotes) {
        List<StockItem> mStockItems = getData();
        for (Object info : quotes) {
            StockQuoteInfo quoteInfo = (StockQuoteInfo) info;
            StockQuotaBean.StockQuota quotation = quoteInfo.parseToStockQuota();
            for (StockItem quoteItem : mStockItems) {
                if (quoteItem.getCode().equals(quotation.getCode())) {
                    quoteItem.setStatus(quotation.getStatus());
                    quoteItem.setAmplitude(quotation.getAmplitude());
                    quoteItem.setRegulation(quotation.getRegulation());
                    quoteItem.setNow(quotation.getNow());
                    break;
                }
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * The base adapter's result is overwritten by the index of any row with this code. The loop
     * does not break, so with duplicate codes the last index wins.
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
