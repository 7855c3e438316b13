/*
 * Subscriber with its own list of security codes that forwards matching quotes to a QuoteCallback
 * on the main thread. The constructor copies the codes as given, while setCodes and replaceCodes
 * store each code with an "index_" prefix in index mode. matchesCode adds that prefix to incoming
 * index codes before the lookup, and updateQuote strips it before calling back. onQuote and
 * onQuotes only post to the main Handler, and delivery is skipped while the callback reports
 * itself inactive.
 */
package com.fy.information.mvp.quote;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.fy.information.bean.StockQuoteInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HandlerQuoteSubscriber extends QuoteSubscriber {

    private Handler mainHandler;
    private QuoteCallback callback;
    private List<String> codes;
    private boolean indexMode;
    private String type;

    public HandlerQuoteSubscriber(QuoteCallback callback, List<String> codes, boolean detail, boolean indexMode) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.callback = callback;
        this.indexMode = indexMode;
        // This value is never empty, so QuoteSocketManager.addSubscriptions does not skip this
        // subscriber for an empty type.
        this.type = detail ? "Detail" : "List";
        if (codes != null) {
            // Copied so later changes to the caller's list do not alter the subscribed codes.
            this.codes = new ArrayList<>(codes);
        } else {
            this.codes = new ArrayList<>();
        }
    }

    public void setCodes(List<String> codes) {
        // A null or empty list is ignored, which leaves the current codes in place rather than
        // clearing them.
        if (codes == null || codes.isEmpty()) {
            return;
        }
        // The set drops duplicates, so a code given twice is kept once, and the stored order
        // follows the HashSet rather than the input.
        Set<String> array = new HashSet<>();
        this.codes.clear();
        for (String item : codes) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            // Example: in index mode "000001" becomes "index_000001", and "index_000001" is kept
            // as is.
            if (indexMode && !item.startsWith("index_")) {
                item = "index_".concat(item);
            }
            array.add(item);
        }
        this.codes.addAll(array);
    }

    public void replaceCodes(String... codes) {
        if (codes == null || codes.length == 0) {
            return;
        }
        Set<String> array = new HashSet<>();
        this.codes.clear();
        for (String item : codes) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            if (indexMode && !item.startsWith("index_")) {
                item = "index_".concat(item);
            }
            array.add(item);
        }
        this.codes.addAll(array);
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public List<String> getCodes() {
        return codes;
    }

    @WorkerThread
    @Override
    public void onQuote(String code, StockQuoteInfo quoteInfo) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        // Posting moves delivery onto the main thread, as QuoteCallback's MainThread annotations
        // require.
        mainHandler.post(() -> updateQuote(code, quoteInfo));
    }

    private void updateQuote(String code, StockQuoteInfo quoteInfo) {
        if (callback == null) {
            return;
        }
        if (!callback.isActive()) {
            return;
        }
        // An empty code falls back to the quote's own security code, and an index code like
        // "index_000001" is split on "_" and passed on as "000001".
        if (TextUtils.isEmpty(code)) {
            code = quoteInfo.getSecurityCode();
        } else if (code.startsWith("index_")) {
            code = code.split("_")[1];
        }
        callback.onQuote(code, quoteInfo);
    }

    @Override
    public void onQuotes(List<StockQuoteInfo> quotes) {
        mainHandler.post(() -> updateQuotes(quotes));
    }

    private void updateQuotes(List quoteInfo) {
        if (callback == null) {
            return;
        }
        if (!callback.isActive()) {
            return;
        }
        if (callback != null) {
            callback.onQuotes(quoteInfo);
        }
    }

    @Override
    public boolean matchesCode(String code, boolean index) {
        String securityCode = code;
        // Only index quotes in index mode get the prefix, so a plain code is looked up exactly as
        // given.
        if (indexMode && index && !code.startsWith("index")) {
            securityCode = "index_".concat(code);
        }
        //直接检查其在代码中是否存在
        return codes != null ? codes.contains(securityCode) : false;
    }
}
