package com.fy.server;

import java.util.HashMap;
import java.util.Map;

/** The program's start: the session sign, the launch advertisement, notices and the update check. */
final class StartRoutes {
    private StartRoutes() {
    }

    static void register(FyServer s) {
        s.post("sign", call -> {
            Map<String, Object> data = new HashMap<>();
            data.put("sign", call.store.newSign());
            return FyServer.ok(data);
        });
    }
}
