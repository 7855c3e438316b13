/*
 * Holds a media type and a charset name for a frame body. The charset starts as UTF-8 and is
 * turned into a Charset with a caller-chosen fallback.
 */
package com.fy.stomp;

import android.text.TextUtils;

import java.nio.charset.Charset;

public class ContentType {

    private String type;
    private String charset;
    private final String defaultCharset = "UTF-8";

    public ContentType() {
        charset = defaultCharset;
    }

    /**
     * Returns the argument when the stored name is null or empty. It also returns the argument
     * when the name is malformed or unsupported, since both exceptions extend
     * IllegalArgumentException. Passing null therefore gives null whenever the stored name does
     * not resolve.
     */
    public Charset charsetOrDefault(Charset charset) {
        Charset result = null;
        try {
            if (!TextUtils.isEmpty(this.charset)) {
                result = Charset.forName(this.charset);
            } else {
                result = charset;
            }
        } catch (IllegalArgumentException e) {
            result = charset;
        }
        return result;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    /**
     * The given charset replaces the UTF-8 default even when it is null.
     */
    public static final ContentType create(String type, String charset) {
        ContentType contentType = new ContentType();
        contentType.setType(type);
        contentType.setCharset(charset);
        return contentType;
    }
}
