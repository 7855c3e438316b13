/*
 * Builds four string pairs for the STOMP client's header provider, pairing the "List" and "Detail"
 * forms of both push destinations with the "/subMarketList" and "/subMarketDetail" routes. The
 * names are each destination followed by one of the type strings that subscribers return from
 * getType.
 */
package com.fy.information.mvp.quote;

import android.util.Pair;

import com.fy.stomp.HeaderProvider;

import java.util.ArrayList;
import java.util.List;

public class RouteMapping extends HeaderProvider {

    @Override
    public List<Pair<String, String>> createHeaders() {
        List<Pair<String, String>> headers = new ArrayList<>();
        headers.add(Pair.create("/user/subedMarketList", "/subMarketList"));
        headers.add(Pair.create("stocksList", "/subMarketList"));
        headers.add(Pair.create("/user/subedMarketDetail", "/subMarketDetail"));
        headers.add(Pair.create("stocksDetail", "/subMarketDetail"));
        return headers;
    }
}
