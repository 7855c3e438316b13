/*
 * Thin wrappers over android.util.Base64 that turn bytes into Base64 text and back, both using the
 * DEFAULT flag.
 */
package com.fy.information.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Base64相关工具类
 */
public class Base64Utils {

    /**
     * 编码base64
     */
    public static String encodeBase64(byte[] content) {
        String encode;
        try {
            // With DEFAULT, the encoder inserts line breaks into longer output, so the returned
            // text can span several lines.
            encode = new String(Base64.encode(content, Base64.DEFAULT), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encode = Base64.encodeToString(content, Base64.DEFAULT);
        }
        return encode;
    }

    /**
     * 解码base64
     */
    public static byte[] decodeBase64(String content){
        // DEFAULT decoding accepts the line-wrapped text that encodeBase64 produces, but malformed
        // input makes Base64.decode throw IllegalArgumentException.
        byte[] decode = Base64.decode(content.getBytes(Charset.forName("UTF-8")),Base64.DEFAULT);
        return decode;
    }

}
