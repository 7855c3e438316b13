package com.fy.information.mvp.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import com.fy.information.Screen;
import com.fy.information.bean.StockQuoteInfo;
import com.fy.stomp.StompClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A pushed quote goes to the subscribers of its code only: an index (market type 1) is keyed
 * "index_" + code, so the index 000001 and the stock 000001 reach different subscribers.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotePushDispatcherTest {

    private static StockQuoteInfo quote(String code, String marketType) {
        StockQuoteInfo q = new StockQuoteInfo();
        q.setSecurityCode(code);
        q.setMarketType(marketType);
        return q;
    }

    /** Records what reaches it, as "code/marketType" per single quote and "[...]" per batch. */
    private static class Recorder implements QuoteCallback {
        final List<String> got = new ArrayList<>();

        @Override
        public void onQuote(String id, StockQuoteInfo data) {
            got.add(id + "/" + data.getMarketType());
        }

        @Override
        public void onQuotes(List<StockQuoteInfo> quotes) {
            List<String> codes = new ArrayList<>();
            for (StockQuoteInfo q : quotes) codes.add(q.getSecurityCode() + "/" + q.getMarketType());
            got.add(codes.toString());
        }

        @Override
        public boolean isActive() {
            return true;
        }
    }

    @Test
    public void anIndexAndAStockOfTheSameCodeReachOnlyTheirOwnSubscribers() {
        Recorder indexBar = new Recorder();
        Recorder stockRow = new Recorder();
        // as the watch list sets its index bar's code (replaceCodes adds the "index_" prefix)
        HandlerQuoteSubscriber indexSubscriber = new HandlerQuoteSubscriber(indexBar, null, false, true);
        indexSubscriber.replaceCodes("000001");
        HandlerQuoteSubscriber stockSubscriber = new HandlerQuoteSubscriber(stockRow, null, false, false);
        stockSubscriber.replaceCodes("000001");
        List<QuoteSubscriber> subscribers = Arrays.asList(indexSubscriber, stockSubscriber);
        List<StockQuoteInfo> pushed = Arrays.asList(quote("000001", "1"), quote("000001", "2"), quote("600101", "2"));
        QuotePushDispatcher dispatcher = new QuotePushDispatcher();

        dispatcher.dispatch("stocks", subscribers, pushed);
        dispatcher.dispatch("/user/subed", subscribers, pushed);
        dispatcher.dispatch("/user/other", subscribers, pushed);
        Screen.run(0);

        // one tick each, the index without its prefix; then one batch each; the unknown destination is dropped
        assertEquals(Arrays.asList("000001/1", "[000001/1]"), indexBar.got);
        assertEquals(Arrays.asList("000001/2", "[000001/2]"), stockRow.got);
    }

    @Test
    public void aSuspendedStockWithoutATradePriceShowsThePreviousClose() {
        StockQuoteInfo q = quote("600101", "0");
        q.setStatus("03");
        q.setPreClosePx("12.30");
        q.setTradePrice("");
        assertEquals("12.30", q.getTradePrice(14, 0));
    }

    @Test
    public void aPushThatFailsWhileDispatchingStillLetsSubscribersChange() throws Exception {
        QuoteSocketManager manager = new QuoteSocketManager(
                new StompClient.Builder().setOkHttpClient(new okhttp3.OkHttpClient()).build(), "bearer", "token");
        // the listener that connect() hands to the STOMP client
        Constructor<?> listenerOf = Class.forName(QuoteSocketManager.class.getName() + "$SocketListener")
                .getDeclaredConstructor(QuoteSocketManager.class);
        listenerOf.setAccessible(true);
        StompClient.Callback listener = (StompClient.Callback) listenerOf.newInstance(manager);
        // a row whose time field (index 15) is blank: its time can't be read
        String row = "[[\"2\",\"600101\",\"10.00\",\"0\",\"10.00\",\"0\",\"10.10\",\"9.90\",\"100\",\"0\",\"0\","
                + "\"9.90\",\"9.95\",\"0\",\"600101\",\"\",\"A\"]]";
        try {
            listener.onMessage(null, "stocks", row);
        } catch (RuntimeException thrown) {
            // the push is lost; the permit it took must not be
        }
        Thread unsubscribing = new Thread(() -> manager.unsubscribe(new HandlerQuoteSubscriber(new Recorder(), null, false, false)));
        unsubscribing.setDaemon(true);
        unsubscribing.start();
        unsubscribing.join(5000);
        assertFalse("unsubscribe still waits for the failed push", unsubscribing.isAlive());
    }
}
