package com.fy.information.mvp.api;

import e.ac;
import e.ae;
import e.w;

import java.io.IOException;

/**
 * Logs each request with its body and each response with its JSON and elapsed time. For example,
 * 12,345,678 ns is printed as 12.3ms.
 */
public class LoggingInterceptor implements w {
    private static final String TAG = "e";

    @Override
    public ae intercept(w.a_2 chain) throws IOException {
        ac request = chain.a();

        long t1 = System.nanoTime();
        f.c_2 requestBuffer = new f.c_2();
        if (request.d() != null) {
            request.d().writeTo(requestBuffer);
        }
        com.g.b.a_2.e(String.format("Sending request %s on %s%n%sRequest Params: %s", request.a(),
                chain.b(), request.c(), requestBuffer.D().s()));
        requestBuffer.close();

        ae response = chain.a(request);
        long t2 = System.nanoTime();

        // The whole body is buffered and logged from the buffered copy, so the response returned
        // below can still be read by the caller.
        f.e_2 responseBody = response.h().source();
        responseBody.b(Long.MAX_VALUE);
        f.c_2 buffer = responseBody.b().D();
        com.g.b.a_2.e(String.format("Received response for %s%nin %.1fms%n%sResponse Json: %s",
                response.a().a(), (t2 - t1) / 1e6d, response.g(), buffer.s()));
        buffer.close();

        return response;
    }
}
