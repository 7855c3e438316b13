package com.fy.information;

import com.fy.information.utils.UserSettings;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Talks to the server replacement over HTTP as the app would, with the stored session, and reads
 * state back from the server.
 */
public final class ServerProbe {
    private ServerProbe() {
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** POST (or another method) of a JSON body, with the stored session's token and signature. */
    public static JsonObject call(String method, String path, JsonObject body) throws Exception {
        Request.Builder request = new Request.Builder().url(TestServer.url() + path)
                .method(method, RequestBody.create(MediaType.parse("application/json"), body.toString()));
        if (UserSettings.getToken() != null) request.header("token", UserSettings.getToken());
        if (UserSettings.getSignature() != null) request.header("signature", UserSettings.getSignature());
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** The "data" of a detail as the server gives it now to the stored session. */
    public static JsonObject detail(String path, String id) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("id", id);
        body.addProperty("sign", UserSettings.getSignature());
        return call("POST", path, body).getAsJsonObject("data");
    }
}
