/*
 * Converts a flat map to a string of the form key1'val1^key2'val2 and parses such a string back
 * into a HashMap. The ^ character separates entries and ' separates a key from its value.
 */
package com.fy.information.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

public class MapStringUtils {
    /**
     * 将Map编码成String字符串
     *
     * @return 返回string类型对象
     * @param: "^" : 分割key-value对
     * "'" : 分割key,value
     * <p/>
     * 例如: key1'val1^key2'val2
     */
    public static String encodeMap(Map map) {

        StringBuffer sb = new StringBuffer();

        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // A null value is written as an empty string, and ^ is appended only while more
            // entries follow, so there is no trailing separator; entry order is the map's
            // iteration order.
            sb.append(entry.getKey().toString()).append("'").append(entry.getValue() == null ? "" : entry.getValue().toString()).append(
                    iterator.hasNext() ? "^" : "");
        }
        return sb.toString();
    }

    public static Map parseStringToMap(String line) {
        Map resultMap = new HashMap<String, String>();
        // StringTokenizer skips empty tokens, so repeated ^ produce no entries, and an empty value
        // written as "b'" parses back as null: "a'1^b'" gives {a=1, b=null}.
        StringTokenizer tokenizer = new StringTokenizer(line, "^");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            StringTokenizer tokenizer2 = new StringTokenizer(token, "'");
            // A token made only of ' characters has no key token, and this call throws
            // NoSuchElementException.
            String key = tokenizer2.nextToken();
            String val = null;
            if (tokenizer2.hasMoreTokens()) {
                val = tokenizer2.nextToken();
            }
            // Only the first two pieces of a token are used, and a repeated key keeps the value
            // parsed last.
            resultMap.put(key, val);
        }
        return resultMap;
    }
}
