package com.fy.stomp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fy.information.TestServer;
import com.fy.information.bean.StockQuoteInfo;
import com.fy.information.mvp.quote.QuoteParser;
import com.fy.information.mvp.quote.RouteMapping;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The STOMP client against the server replacement: token, CONNECT, SUBSCRIBE, SEND /sub, a quote MESSAGE. */
@RunWith(RobolectricTestRunner.class)
public class StompQuoteTest {

    @Test
    public void subscribedCodeComesBackAsAQuote() throws Exception {
        // through the system class loader: inside Robolectric's sandbox the server's classes have
        // no code source for TestServer to build its class path from
        String base = (String) ClassLoader.getSystemClassLoader()
                .loadClass(TestServer.class.getName()).getMethod("url").invoke(null);
        OkHttpClient http = new OkHttpClient();
        // the token as QuoteManager.requestToken asks for it
        Request tokenRequest = new Request.Builder().url(base + "oauth/token").post(new FormBody.Builder()
                .add("client_id", "YOUR_CLIENT_ID").add("client_secret", "YOUR_CLIENT_SECRET")
                .add("grant_type", "client_credentials").build()).build();
        JSONObject token;
        try (Response response = http.newCall(tokenRequest).execute()) {
            token = new JSONObject(response.body().string());
        }
        // the client as QuoteManager builds it, the socket request as QuoteSocketManager does
        StompClient client = new StompClient.Builder().setOkHttpClient(http)
                .setHeartbeatIn(13 * 1000L).setHeartbeatOut(13 * 1000L).setConnectTimeout(3 * 1000L)
                .setHeaderProvider(new RouteMapping()).build();
        Request socket = new Request.Builder().url(System.getProperty("fy.socket.url"))
                .addHeader("Authorization", token.getString("token_type") + " " + token.getString("access_token")).build();

        CountDownLatch opened = new CountDownLatch(1);
        CountDownLatch received = new CountDownLatch(1);
        AtomicReference<String> body = new AtomicReference<>();
        client.newSubscriber(socket, new NoOpListener() {
            @Override
            public void onOpen(String host, String port) {
                opened.countDown();
            }

            @Override
            public void onMessage(StompFrame frame, String destination, String message) {
                body.set(message);
                received.countDown();
            }
        }).addDestination("stocks").addDestination("/user/subed").start();

        assertTrue("connected", opened.await(20, TimeUnit.SECONDS));
        Thread.sleep(1000); // QuoteSocketManager also sends its codes a second after CONNECTED
        client.send("/sub", socket, "[\"600101\"]");
        assertTrue("quote received", received.await(20, TimeUnit.SECONDS));

        List<StockQuoteInfo> quotes = new QuoteParser().parse(body.get(), StockQuoteInfo.class);
        assertFalse(quotes.isEmpty());
        assertEquals("600101", quotes.get(0).getSecurityCode());
        assertTrue(quotes.get(0).getBuyPrice() > 0);
        client.close(socket);
    }
}
