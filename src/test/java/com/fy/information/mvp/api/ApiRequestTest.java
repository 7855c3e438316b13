/*
 * Runs real requests through ApiRequest against the server replacement that TestServer starts,
 * under Robolectric. The helper execute builds a request whose success and error callbacks both
 * write one slot, then polls until the slot fills. The first test starts with no stored sign and
 * expects the reply as its bean and a sign stored afterwards. The second signs one phone in twice
 * at the server so the first token is stale, sends a request with it, and expects a CodedException
 * with code 1002 and no stored token.
 */
package com.fy.information.mvp.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.fy.information.Screen;
import com.fy.information.TestServer;
import com.fy.information.bean.BannerNewsResult;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.utils.UserSettings;
import com.fy.information.utils.exception.CodedException;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    @Before
    public void server() {
        // Starts the server on the first call in this JVM; later calls only return its stored URL.
        TestServer.url();
    }

    private static Object execute(retrofit2.Call<?> call, Class<?> type) throws InterruptedException {
        // Success stores the bean and error stores the exception, so the caller tells them apart
        // by type; null still means no answer came.
        AtomicReference<Object> result = new AtomicReference<>();
        new ApiRequest.Builder<Object>().setCall(call).setResponseType(type)
                .setOnSuccess(result::set)
                .setOnError(result::set)
                .build().execute();
        // 200 rounds of 25 ms give roughly five seconds; each round calls Screen.run(0) before
        // sleeping, so work the reply leaves on the main looper can reach the callbacks.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Screen.run(0);
            Thread.sleep(25);
        }
        return result.get();
    }

    @Test
    public void aRequestWithoutSignFetchesOneThenIsAnsweredAndUnwrapped() throws Exception {
        // With no sign stored the request has to fetch one first; the last assertion checks that
        // it was kept.
        UserSettings.clearSignature();
        Map<String, String> params = new HashMap<>();
        Object reply = execute(ApiClient.getInstance().getApi().getBannerNews(params), BannerNewsResult.class);
        assertTrue(String.valueOf(reply), reply instanceof BannerNewsResult);
        assertEquals("1", ((BannerNewsResult) reply).getStatus());
        assertFalse(((BannerNewsResult) reply).getData().isEmpty());
        assertTrue(UserSettings.hasSignature());
    }

    @Test
    public void aTokenLoggedInElsewhereGets1002AndTheSessionIsCleared() throws Exception {
        String phone = "13900001002";
        String first = quickLogin(phone);
        // The second login issues the phone a new token, which makes the first one no longer the
        // session's current token.
        quickLogin(phone); // the same phone signs in on another device
        // A sign is stored so the request goes out with the stale first token rather than starting
        // with a sign fetch.
        UserSettings.setSignature("a-sign");
        UserSettings.setToken(first);
        Object reply = execute(ApiClient.getInstance().getApi().getServerStopNotification(new HashMap<>()), BaseInstanceBean.class);
        assertTrue(String.valueOf(reply), reply instanceof CodedException);
        // The server's code reaches the caller inside the CodedException, and the stored token has
        // been removed by the time the error arrives.
        assertEquals("1002", ((CodedException) reply).getCode());
        assertFalse(UserSettings.hasToken());
    }

    /** Signs a phone in by SMS code, as another device would, and returns its token. */
    private static String quickLogin(String phone) throws Exception {
        // A separate client from the app's ApiClient, standing for the second device.
        OkHttpClient client = new OkHttpClient();
        MediaType json = MediaType.parse("application/json");
        client.newCall(new Request.Builder().url(TestServer.url() + "me/validateCode")
                .post(RequestBody.create(json, "{\"phone\":\"" + phone + "\"}")).build()).execute().close();
        // smsCode polls up to 100 times at 20 ms, about two seconds, for the code the server
        // logged for this phone, and clears it once read.
        String body = client.newCall(new Request.Builder().url(TestServer.url() + "me/quickLogin")
                .post(RequestBody.create(json, "{\"phone\":\"" + phone + "\",\"code\":\"" + TestServer.smsCode(phone) + "\"}"))
                .build()).execute().body().string();
        // The token sits in the reply's data object.
        return new JSONObject(body).getJSONObject("data").getString("token");
    }
}
