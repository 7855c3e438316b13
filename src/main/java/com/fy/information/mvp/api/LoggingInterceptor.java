/*
 * Logs each request's URL, connection, headers and body, then the matching response's URL, elapsed
 * milliseconds, headers and body, and passes both through unchanged.
 */
package com.fy.information.mvp.api;

import com.socks.library.KLog;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSource;

import java.io.IOException;

public class LoggingInterceptor implements Interceptor {
    private static final String TAG = "e";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        // t2 is taken before the body is read, so the elapsed time covers the exchange up to the
        // response headers.
        long t1 = System.nanoTime();
        Buffer requestBuffer = new Buffer();
        if (request.body() != null) {
            request.body().writeTo(requestBuffer);
        }
        // The connection prints as null when this runs as an application interceptor.
        KLog.e(String.format("Sending request %s on %s%n%sRequest Params: %s", request.url(),
                chain.connection(), request.headers(), requestBuffer.clone().readUtf8()));
        requestBuffer.close();

        Response response = chain.proceed(request);
        long t2 = System.nanoTime();

        // Buffers the entire body and logs a clone, so the caller can still read the full body. A
        // response without a body is not handled here.
        BufferedSource responseBody = response.body().source();
        responseBody.request(Long.MAX_VALUE);
        Buffer buffer = responseBody.buffer().clone();
        KLog.e(String.format("Received response for %s%nin %.1fms%n%sResponse Json: %s",
                response.request().url(), (t2 - t1) / 1e6d, response.headers(), buffer.readUtf8()));
        buffer.close();

        return response;
    }
}
