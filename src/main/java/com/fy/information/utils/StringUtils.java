/*
 * Static string helpers: null and blank handling, lenient number and boolean parsing with
 * fallbacks, and regex checks for e-mail, image URLs, http URLs and passwords. They also clamp
 * substrings, mask phone numbers, run the Chinese-character and digit tests used by stock search,
 * and build colored spans. highlight finds the first case-insensitive match and passes its
 * position to highlightRange, which resolves color resource ids through the application context.
 */
package com.fy.information.utils;

import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.fy.information.mvp.view.base.BaseApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern EMAIL_PATTERN = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
    private static final Pattern IMAGE_URL_PATTERN = Pattern.compile(".*?(gif|jpeg|png|jpg|bmp)");
    private static final Pattern HTTP_URL_PATTERN = Pattern.compile("^(https|http)://.*?$(net|com|.com.cn|org|me|)");
    /**
     * Requires 8 to 16 ASCII letters or digits, not all digits and not all letters: abc12345
     * passes, while 12345678 and abcdefgh fail.
     */
    private static final Pattern PASSWORD_PATTERN = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$");

    /**
     * Null and the empty string both become 0; whitespace-only strings are returned unchanged.
     */
    public static String emptyToZero(String str){
        if (!"".equals(str) && str!=null){
            return str;
        }
        return "0";
    }

    public static boolean isBlank(final String cs) {
        char ch;
        if (cs == null || (cs.length() == 0)) {
            return true;
        }

        if (TextUtils.isEmpty(cs.trim())){
            return true;
        }

        for (int i=0;i<cs.length();i++){
            ch = cs.charAt(i);
            if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n'){
                return false;
            }
        }

        return true;
    }

    public static boolean isEmail(String email) {
        if (email == null || email.trim().length() == 0) return false;
        return EMAIL_PATTERN.matcher(email).matches();
    }

    public static boolean isImageUrl(String url){
        if (url == null || url.trim().length() == 0) return false;
        return IMAGE_URL_PATTERN.matcher(url).matches();
    }

    public static boolean isHttpUrl(String url){
        if (url == null || url.trim().length() == 0) return false;
        return HTTP_URL_PATTERN.matcher(url).matches();
    }

    /**
     * Any parse failure, including null or a value outside the int range, returns the default.
     */
    public static int parseInt(final String string, final int defaultValue) {
        try {
            return Integer.parseInt(string);
        } catch (final Exception e) {
            return defaultValue;
        }
    }

    /**
     * Parses the object's toString(), so the Integer 5 and the string 5 both give 5; null or
     * non-numeric input gives 0.
     */
    public static int toInt(Object obj){
        return obj == null ? 0 : parseInt(obj.toString(), 0);
    }

    public static long parseLong(final String string) {
        try {
            return Long.parseLong(string);
        } catch (final Exception e) {
            return 0;
        }
    }

    public static boolean parseBoolean(final String string) {
        try {
            return Boolean.parseBoolean(string);
        } catch (final Exception e) {
            return false;
        }
    }

    /**
     * Appends <br> after every line, so a newline b becomes a<br>b<br>. On a read error the text
     * read so far is returned.
     */
    public static String readAll(InputStream inp) {
    	StringBuffer mStringBuffer = new StringBuffer();
        InputStreamReader mInputStreamReader = new InputStreamReader(inp);
        BufferedReader mBufferedReader = new BufferedReader(mInputStreamReader);
        try {
            for (String line = mBufferedReader.readLine(); line != null; line = mBufferedReader.readLine()) {
                mStringBuffer.append(line + "<br>");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                mInputStreamReader.close();
                mInputStreamReader.close();
                mBufferedReader.close();
                if (inp != null) {
                    inp.close();
                }
            } catch (IOException e) {
            }
        }
        String result = mStringBuffer.toString();
        return result;
    }

    public static String nullToEmpty(String str){
        return str == null ? "" : str;
    }

    /**
     * Clamps instead of throwing. index is held within 0..length, a negative len becomes 1, and a
     * range past the end returns the tail. For abcdef, index 4 with len 5 gives ef, and index -2
     * with len 3 gives abc.
     */
    public static String substring(int index, int len, String text) {
        if (text == null) {
            return "";
        }
        int length = text.length();
        if (index < 0) {
            index = 0;
        }
        if (index > length) {
            index = length;
        }
        if (len < 0) {
            len = 1;
        }
        if (index + len > length) {
            return text.substring(index);
        }
        return text.substring(index, index + len);
    }

    public static boolean isPassword(String password) {
        if (PASSWORD_PATTERN != null) {
            return PASSWORD_PATTERN.matcher(password).matches();
        }else{
            return false;
        }
    }

    /**
     * Keeps the first three characters and everything from index 7, putting **** in between:
     * 12345678901 becomes 123****8901.
     */
    public static String maskPhone(String str){
        String front = str.substring(0,str.length()-str.substring(3).length());
        String after = str.substring(7);

        return front + "****" + after;
    }

    public static boolean containsChinese(String str){
        // The range is the CJK Unified Ideographs block U+4E00 to U+9FA5; one such character
        // anywhere is enough.
        String regEx = "[\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        if (m.find()){
            return true;
        }else{
            return false;
        }
    }

    public static boolean isLetters(String str){
        String pattern = "[a-zA-Z]+";
        return str.matches(pattern);
    }

    public static boolean isDigits(String str){
        // The * also matches nothing, so the empty string counts as digits.
        Pattern p = Pattern.compile("[0-9]*");
        Matcher m = p.matcher(str);

        return m.matches();
    }

    /**
     * Returns the plain text when the key is empty, doesn't occur in str, or str is empty;
     * otherwise only the first case-insensitive occurrence is highlighted.
     */
    public static SpannableStringBuilder highlight(String str, String key, int normalTextColor, int highLightedColor){
        if (!TextUtils.isEmpty(key) && str.toLowerCase().contains(key.toLowerCase())){
            if (!TextUtils.isEmpty(str)){
                if (str.length() < key.length()){
                    return new SpannableStringBuilder(str);
                }

                String search = key.toLowerCase();
                int matchedIndex = str.toLowerCase().indexOf(key.toLowerCase());
                return highlightRange(str,search,matchedIndex,normalTextColor,highLightedColor);
            }else{
                return new SpannableStringBuilder(str);
            }
        }else{
            return new SpannableStringBuilder(str);
        }
    }

    /**
     * For abcde with search cd at index 2, 0–2 is normal, 2–4 is highlighted and 4–5 is normal. A
     * match running to the end, such as cd in abcd, gets no after span. A match at 0 covering the
     * whole text gets a zero-length after span at the end.
     */
    public static SpannableStringBuilder highlightRange(String str, String search, int matchedIndex, int normalTextColor, int highLightedColor){
        int matchedLength = search.length();
        int length = str.length();

        Resources r = BaseApplication.appContext.getResources();
        SpannableStringBuilder span = new SpannableStringBuilder(str);

        ForegroundColorSpan highLightSpan = new ForegroundColorSpan(r.getColor(highLightedColor));
        ForegroundColorSpan textBeforeSpan = new ForegroundColorSpan(r.getColor(normalTextColor));
        ForegroundColorSpan textAfterSpan = new ForegroundColorSpan(r.getColor(normalTextColor));

        if (matchedIndex==0){
            span.setSpan(highLightSpan,0,matchedLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (matchedLength+1>length){
                span.setSpan(textAfterSpan,length,length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else{
                span.setSpan(textAfterSpan,matchedLength,length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }else{
            span.setSpan(textBeforeSpan,0,matchedIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(highLightSpan,matchedIndex,matchedIndex+matchedLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (matchedIndex+matchedLength+1<=length){
                span.setSpan(textAfterSpan,matchedIndex+matchedLength,length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return span;
    }
}
