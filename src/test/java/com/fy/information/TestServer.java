package com.fy.information;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Starts the app's server replacement (stubs/server) once per test JVM, in its own process on a
 * free port, and points the app's setting fy.server.url (read by AppConstants) at it.
 */
public final class TestServer {
    private TestServer() {
    }

    /** The SMS code the server last issued to a phone (the server prints each one to its log). */
    public static String smsCode(String phone) throws InterruptedException {
        for (int i = 0; i < 100 && System.getProperty("fy.sms." + phone) == null; i++) {
            Thread.sleep(20);
        }
        return System.clearProperty("fy.sms." + phone);
    }

    private static void log(String line) {
        System.out.println(line);
        if (line.startsWith("SMS code for ")) {
            String[] parts = line.substring("SMS code for ".length()).split(": ");
            System.setProperty("fy.sms." + parts[0], parts[1].trim());
        }
    }

    public static synchronized String url() {
        String url = System.getProperty("fy.server.url");
        if (url != null) {
            return url;
        }
        try {
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            // only the server's own libraries: with Android's classes on its class path okhttp
            // would take itself for the Android platform
            StringBuilder cp = new StringBuilder();
            for (String name : new String[]{"com.fy.server.FyServer", "okhttp3.mockwebserver.MockWebServer",
                    "okhttp3.OkHttpClient", "okio.Buffer", "com.google.gson.Gson", "org.junit.rules.ExternalResource"}) {
                Class<?> c = Class.forName(name, false, TestServer.class.getClassLoader());
                cp.append(new File(c.getProtectionDomain().getCodeSource().getLocation().toURI())).append(File.pathSeparator);
            }
            Process process = new ProcessBuilder(java, "-cp", cp.toString(),
                    "com.fy.server.FyServer", "0").redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            String line;
            while ((line = out.readLine()) != null && !line.startsWith("FyServer listening on ")) {
                System.out.println(line);
            }
            if (line == null) {
                throw new IllegalStateException("the server replacement did not start");
            }
            String port = line.substring("FyServer listening on ".length()).trim();
            Thread log = new Thread(() -> out.lines().forEach(TestServer::log));
            log.setDaemon(true);
            log.start();
            url = "http://127.0.0.1:" + port + "/";
            System.setProperty("fy.server.url", url);
            System.setProperty("fy.socket.url", "ws://127.0.0.1:" + port + "/quote");
            return url;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
