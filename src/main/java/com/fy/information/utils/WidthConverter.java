/*
 * Converts between ASCII printable characters and their Unicode fullwidth forms by shifting each
 * char by one fixed offset. The ordinary space is handled separately, because it maps to the
 * ideographic space rather than by the offset. Null input comes back as null, and every other
 * character passes through unchanged.
 */
package com.fy.information.utils;

public class WidthConverter {

    static final char halfWidthStart = '!';
    static final char halfWidthEnd = '~';
    static final char fullWidthStart = '！';
    static final char fullWidthEnd = '～';
    /**
     * The offset works out to 0xFEE0, so 'A' (U+0041) becomes U+FF21, and toHalfWidth subtracts it
     * to go back.
     */
    static final int widthOffset = fullWidthStart - halfWidthStart;
    static final char fullWidthSpace = '　';
    static final char halfWidthSpace = ' ';

    /**
     * 转换为全角
     */
    public static String toFullWidth(String input) {
        if (input == null) return input;

        StringBuilder sb = new StringBuilder(input.length());
        char[] cs = input.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            //处理空格
            if (cs[i] == halfWidthSpace) {
                sb.append(fullWidthSpace);
                continue;
            }
            //处理半角可见字符区域
            if (cs[i] >= halfWidthStart && cs[i] <= halfWidthEnd) {
                // Only '!' through '~' are shifted, so control characters and non-ASCII text are
                // never moved into the fullwidth block.
                sb.append((char) (cs[i] + widthOffset));
                continue;
            }
            sb.append(cs[i]);
        }
        return sb.toString();
    }

    /**
     * 转换为半角
     */
    public static String toHalfWidth(String input) {
        if (input == null) return input;
        StringBuilder sb = new StringBuilder(input.length());
        char[] cs = input.toCharArray();
        // The ideographic space U+3000 lies outside U+FF01–U+FF5E, so the order of the two checks
        // does not change the result.
        for (int i = 0; i < input.length(); i++) {
            //处理全角可见字符区域
            if (cs[i] >= fullWidthStart && cs[i] <= fullWidthEnd) {
                sb.append((char) (cs[i] - widthOffset));
                continue;
            }
            //处理空格
            if (cs[i] == fullWidthSpace) {
                sb.append(halfWidthSpace);
                continue;
            }
            sb.append(cs[i]);
        }
        return sb.toString();
    }
}
