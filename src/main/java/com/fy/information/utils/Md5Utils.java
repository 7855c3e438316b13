/*
 * Computes MD5 digests as 32-character lowercase hex strings in three ways: a manual nibble lookup
 * over raw bytes, a salted string variant that appends the salt before hashing, and a Guava
 * Hashing call on UTF-8 text. The methods share no state.
 */
package com.fy.information.utils;

import android.text.TextUtils;

import com.google.common.hash.Hashing;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    private Md5Utils() {
    }

    //md5 Hex
    public static final String toHexMd5(byte[] bytes) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            md.update(bytes);
            byte tmp[] = md.digest();
            char str[] = new char[16 * 2];
            int k = 0;
            // Each of the 16 digest bytes yields two characters, high nibble first; the & 0xf
            // removes sign extension from the promoted byte, so 0xA3 (-93) gives 'a' then '3'.
            for (int i = 0; i < 16; i++) {
                byte byte0 = tmp[i];
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            // Any exception, including one from a null array, yields null instead of propagating.
            return null;
        }
    }

    /**
     * md5加盐
     *
     * @param password 传入的密码
     * @param salt     Salt
     * @return 拼接传进来的密码+salt后MD5并返回
     */
    public static String md5Salted(String password, String salt) {
        String result = "";
        // A null or empty password returns "" without hashing; a null salt is concatenated as the
        // text "null".
        if (TextUtils.isEmpty(password)) {
            return result;
        }
        password += salt;
        try {
            // getBytes() uses the platform default charset, whereas md5 always encodes as UTF-8.
            byte[] bytes = MessageDigest.getInstance("MD5").digest(password.getBytes());
            for (byte b : bytes) {
                // Masking with 0xff makes the byte non-negative, and toHexString drops leading
                // zeros, so 0x0f comes out as "f" and is padded to "0f".
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
        } catch (NoSuchAlgorithmException e) {
            // The exception is only printed, and the still-empty result is returned.
            e.printStackTrace();
        }
        return result;
    }

    public static String md5(String token){
        // Guava's HashCode.toString gives lowercase hex; unlike md5Salted, an empty token is
        // hashed rather than returned as "".
        String md5 = Hashing.md5().hashString(token, Charset.forName("utf8")).toString();
        return md5;
    }
}
