package com.fy.information.utils;

import retrofit2.Call;

/**
 * Decides whether an HTTP error status of a request is reported as such by ApiRequest.
 */
public class HttpErrorHelper {
    private static final HttpErrorHelper instance = new HttpErrorHelper();

    private HttpErrorHelper() {
    }

    public static HttpErrorHelper getInstance() {
        return instance;
    }

    /** A request the caller cancelled is not reported; any other one is. */
    public static boolean shouldReportHttpError(Call call) {
        return call != null && !call.isCanceled();
    }
}
