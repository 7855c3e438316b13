/*
 * Header provider that adds no extra headers. Each call returns a new, empty, mutable list.
 */
package com.fy.stomp;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class EmptyHeaderProvider extends HeaderProvider {

    @Override
    public List<Pair<String, String>> createHeaders() {
        return new ArrayList<>();
    }
}
