/*
 * Stores STOMP headers in one flat list that alternates name and value, so pair i sits at slots 2i
 * and 2i+1. Lookups, the name and value lists and the wire encoding all walk the pairs by that
 * index. add and addAll append in order, so duplicate names are kept and getValue returns the
 * first match.
 */
package com.fy.stomp;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Headers {

    private ArrayList<String> pairs;

    /**
     * The list is used as given, and it may be null. In that case reads return null or zero and
     * writes do nothing.
     */
    public Headers(ArrayList<String> pairs) {
        this.pairs = pairs;
    }

    public Headers() {
        pairs = new ArrayList<>();
    }

    public String getValue(String name) {
        String value = null;
        // A list of odd length yields null for every name. Matching ignores case, so
        // "Content-Length" finds "content-length".
        if (pairs != null
                && pairs.size() % 2 == 0
                && !TextUtils.isEmpty(name)) {
            int size = pairs.size() / 2;
            int index;
            for (int i = 0; i < size; i++) {
                index = i * 2;
                if (name.equalsIgnoreCase(pairs.get(index))) {
                    value = pairs.get(index + 1);
                    break;
                }
            }
        }
        return value;
    }

    public int size() {
        return pairs != null ? pairs.size() / 2 : 0;
    }

    /**
     * index counts pairs, not list slots: nameAt(1) reads slot 2.
     */
    public String nameAt(int index) {
        return pairs != null ? pairs.get(index * 2) : null;
    }

    public String valueAt(int index) {
        return pairs != null ? pairs.get(index * 2 + 1) : null;
    }

    public List<String> getNames() {
        List<String> names = null;
        if (pairs != null) {
            int size = pairs.size() / 2;
            names = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                names.add(pairs.get(i * 2));
            }
        }
        return names;
    }

    public List<String> getValues() {
        List<String> values = null;
        if (pairs != null) {
            int size = pairs.size() / 2;
            values = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                values.add(pairs.get(i * 2 + 1));
            }
        }
        return values;
    }

    public void add(String name, String value) {
        if (pairs != null) {
            pairs.add(name);
            pairs.add(value);
        }
    }

    /**
     * Entries are added in the map's iteration order.
     */
    public void addAll(Map<String, String> pairs) {
        if (this.pairs != null
                && pairs != null) {
            Set<Map.Entry<String, String>> entries = pairs.entrySet();
            String name, value;
            for (Map.Entry<String, String> entry : entries) {
                name = entry.getKey();
                value = entry.getValue();
                this.pairs.add(name);
                this.pairs.add(value);
            }
        }
    }

    /**
     * Each pair becomes name:value followed by LF, with no escaping, and a null value prints as
     * "null". StompFrame.toString adds the blank line that ends the header block.
     */
    public String encode() {
        StringBuilder builder = new StringBuilder();
        if (pairs != null) {
            int size = pairs.size() / 2;
            int realIndex;
            for (int i = 0; i < size; i++) {
                realIndex = i * 2;
                builder.append(pairs.get(realIndex))
                        .append(":")
                        .append(pairs.get(realIndex + 1))
                        .append(StompConstants.LF);
            }
        }
        return builder.toString();
    }
}
