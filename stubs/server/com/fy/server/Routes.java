package com.fy.server;

/** The app's server replacement: every group of endpoints, registered on the dispatcher. */
final class Routes {
    private Routes() {
    }

    static void registerAll(FyServer s) {
        StartRoutes.register(s);
    }
}
