package com.fy.information;

import com.fy.information.utils.UserSettings;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Signs a phone in at the server replacement by its SMS code (a new phone is a new user) and
 * stores the session as the app's own login does (UserSettings token and sign).
 */
public final class SignedIn {
    private SignedIn() {
    }

    public static JsonObject post(String path, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(TestServer.url() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        if (UserSettings.hasToken()) {
            request.header("token", UserSettings.getToken());
        }
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    public static void as(String phone) throws Exception {
        post("me/validateCode", "{\"phone\":\"" + phone + "\"}");
        String code = TestServer.smsCode(phone);
        JsonObject data = post("me/quickLogin", "{\"phone\":\"" + phone + "\",\"code\":\"" + code + "\"}")
                .getAsJsonObject("data");
        UserSettings.setToken(data.get("token").getAsString());
        UserSettings.setSignature(data.get("sign").getAsString());
        UserSettings.setPhoneNumber(phone);
        UserSettings.setTimeStamp(System.currentTimeMillis());
    }
}
