/*
 * Keeps a list of header name/value pairs, built once by the subclass's createHeaders, and looks
 * them up in either direction, returning the first match or null.
 */
package com.fy.stomp;

import android.text.TextUtils;
import android.util.Pair;

import java.util.List;

public abstract class HeaderProvider {
    List<Pair<String, String>> headers;

    public HeaderProvider() {
        // createHeaders runs from this constructor, before a subclass's own field initializers, so
        // it cannot rely on them.
        headers = createHeaders();
    }

    public abstract List<Pair<String, String>> createHeaders();

    /**
     * An empty value, or no pair holding it, gives null.
     */
    public String findKey(String vaule) {
        String key = null;
        if (!TextUtils.isEmpty(vaule)) {
            for (Pair<String, String> header : headers) {
                if (header.second.equals(vaule)) {
                    key = header.first;
                    break;
                }
            }
        }
        return key;
    }

    public String findValue(String key) {
        String value = null;
        if (!TextUtils.isEmpty(key)) {
            for (Pair<String, String> header : headers) {
                if (header.first.equals(key)) {
                    value = header.second;
                    break;
                }
            }
        }
        return value;
    }
}
