package com.fy.server;

/** The app's server replacement: every group of endpoints, registered on the dispatcher. */
final class Routes {
    private Routes() {
    }

    static void registerAll(FyServer s) {
        StartRoutes.register(s);
        AccountRoutes.register(s);
        PointsRoutes.register(s);
        GameRoutes.register(s);
        ContentRoutes.register(s);
        DetailRoutes.register(s);
        H5Routes.register(s);
        StockRoutes.register(s);
    }
}
