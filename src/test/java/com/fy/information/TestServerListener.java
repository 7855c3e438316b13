package com.fy.information;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the server replacement before any test, so that the setting AppConstants reads at class
 * initialisation (fy.server.url) already points at it when the application is created.
 */
public class TestServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        TestServer.url();
    }
}
