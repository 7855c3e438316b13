/*
 * Feeds live quotes into a RecyclerView adapter, taking its codes from the adapter rather than
 * from the caller. Each getCodes call works out a range of data rows, all of them in MODE_ALL or
 * the visible ones in MODE_VISIBLE, and reads the codes in that range, adding "index_" in index
 * mode. Pushes are posted to the main thread, where a single quote updates the row found by its
 * code and a list goes to the adapter whole. In MODE_VISIBLE, a stopped scroll makes QuoteManager
 * resend every subscriber's codes, which calls getCodes again with the new range.
 */
package com.fy.information.mvp.quote;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.WorkerThread;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.fy.information.bean.StockQuoteInfo;
import com.fy.information.mvp.view.adapter.BaseRealTimeQuotesAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecyclerQuoteSubscriber extends QuoteSubscriber {

    public static final int MODE_VISIBLE = 0;
    public static final int MODE_ALL = 1;

    private BaseRealTimeQuotesAdapter adapter;
    private LinearLayoutManager layoutManager;
    private boolean indexMode;
    private Handler mainHandler;
    private int scrollState;
    private List<String> codes;
    private int mode;

    /**
     * Data-row indexes that exclude header views, and -1 until refreshRange first sets them.
     */
    private int firstPosition = -1;
    private int lastPosition = -1;

    private String type;

    public RecyclerQuoteSubscriber(RecyclerView recyclerView, BaseRealTimeQuotesAdapter adapter, LinearLayoutManager layoutManager, boolean indexMode) {
        this(recyclerView, adapter, layoutManager, MODE_ALL, indexMode);
    }

    public RecyclerQuoteSubscriber(RecyclerView recyclerView, BaseRealTimeQuotesAdapter adapter, LinearLayoutManager layoutManager, int mode, boolean indexMode) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.adapter = adapter;
        this.layoutManager = layoutManager;
        this.type = "List";
        this.indexMode = indexMode;
        this.mode = mode;
        this.codes = new ArrayList<>();
        recyclerView.addOnScrollListener(new ScrollListener());
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public List<String> getCodes() {
        refreshRange();
        List<StockQuoteInfo> data = adapter.getData();
        int size = data != null ? data.size() : 0;
        // The range is used only when it lies inside the current data, and an empty result also
        // keeps the previous codes. Example: lastPosition 9 with 8 data rows returns the old list.
        List<String> list = size > lastPosition && lastPosition >= 0
                ? adapter.getCodesInRange(firstPosition, lastPosition) : null;
        if (list != null && !list.isEmpty()) {
            codes.clear();
            for (String item : list) {
                if (TextUtils.isEmpty(item)) {
                    continue;
                }
                if (indexMode && !item.startsWith("index_")) {
                    item = "index_".concat(item);
                }
                codes.add(item);
            }
        }
        return codes;
    }

    @WorkerThread
    @Override
    public void onQuote(String code, StockQuoteInfo quoteInfo) {
        mainHandler.post(() -> updateQuote(code, quoteInfo));
    }

    private void updateQuote(String code, StockQuoteInfo quoteInfo) {
        if (adapter == null) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            code = quoteInfo.getSecurityCode();
        } else if (indexMode && code.startsWith("index_")) {
            code = code.split("_")[1];
        }
        int position = adapter.findPosition(code);
        if (position >= 0) {
            adapter.updateQuote(quoteInfo, position);
        }
    }

    @Override
    public void onQuotes(List<StockQuoteInfo> quotes) {
        mainHandler.post(() -> updateQuotes(quotes));
    }

    private void updateQuotes(List quoteInfo) {
        if (adapter == null) {
            return;
        }
        if (quoteInfo == null || quoteInfo.isEmpty()) {
            return;
        }
        adapter.updateQuotes(quoteInfo);
    }

    @Override
    public boolean matchesCode(String securityCode, boolean index) {
        String code = securityCode;
        // Matches against the codes cached by the last getCodes call, so rows that scrolled in
        // since then do not match until the codes are resent.
        if (indexMode && index && !securityCode.startsWith("index_")) {
            code = "index_".concat(securityCode);
        }
        return codes != null && codes.contains(code);
    }

    private void refreshRange() {
        int headerCount = adapter.getHeaderLayoutCount();
        int dataSize = adapter.getData().size();

        // Example: 25 data rows give the range 0 to 24, whatever is on screen.
        if (mode == MODE_ALL) {
            firstPosition = 0;
            lastPosition = dataSize - 1;
        } else if (mode == MODE_VISIBLE) {
            if (adapter == null || dataSize == 0) {
                return;
            }

            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();

            // Layout positions include header views, so the header count is subtracted to get data
            // indexes. Example: 2 headers, visible positions 1 to 9 and 5 data rows give start 0
            // and end 4.
            int start = first - headerCount;
            start = start < 0 ? 0 : start;

            int end = last - headerCount;
            end = end >= dataSize ? dataSize - 1 : end;
            // An end below 0 means only headers are visible, and a start past the end means no
            // data row is in view; both keep the previous range.
            if (end < 0) {
                return;
            }
            if (start > end) {
                return;
            }

            firstPosition = start;
            lastPosition = end;
        }
    }

    class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            scrollState = newState;
            // when scrolling stops in visible-only mode, resubscribe the newly visible codes
            if (scrollState == 0 && mode == MODE_VISIBLE) {
                QuoteManager.getInstance().resubscribeAll();
            }
        }
    }

}
