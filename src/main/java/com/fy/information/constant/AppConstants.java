package com.fy.information.constant;

import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * App-wide settings, URLs, directories and flags.
 *
 * The server is never a fixed address: its base URL is read once, when this class is loaded, from
 * the Java system property {@code fy.server.url} (default {@code http://localhost:8080/}), and every
 * REST, OAuth and H5 URL below is derived from it. The STOMP WebSocket URL comes from
 * {@code fy.socket.url} (default {@code ws://localhost:8080/quote}). Set the properties before the
 * app starts; ApiClient copies riskAppUrl into its BASE_URL when it is first loaded.
 *
 * The data directories sit under one root: {@code fy.data.dir} when set, otherwise the folder
 * "fyinformation" on the external storage. Every directory name ends with "/".
 */
public class AppConstants {

    /** Off: Bugly and Umeng report channel "test", SQL logging and Stetho are on. */
    public static final boolean isProduction = false;

    // ---- Server -------------------------------------------------------------------------------

    /** Base URL of the server, always ending in "/". */
    private static final String serverUrl = withSlash(System.getProperty("fy.server.url", "http://localhost:8080/"));

    /** REST base URL (ApiClient.BASE_URL) and the base of the risk H5 pages. */
    public static String riskAppUrl = serverUrl;

    /** Base URL that goods-detail HTML resolves its relative links against. */
    public static String apiUrlSelected = serverUrl;

    /** OAuth2 client-credentials token endpoint used before the quote socket connects. */
    public static String authUrlSelected = serverUrl + "oauth/token";

    /** STOMP WebSocket of the live quotes. */
    public static String socketUrlSelected = System.getProperty("fy.socket.url", "ws://localhost:8080/quote");

    // ---- H5 pages -----------------------------------------------------------------------------

    public static String privacyAgreementUrl = serverUrl + "h5/privacy.html";
    public static String aboutUsUrl = serverUrl + "h5/aboutUs.html";
    public static String softwareCopyrightUrl = serverUrl + "h5/copyright.html";
    public static String pointsGuideUrl = serverUrl + "h5/pointsGuide.html";

    // Pages the game share dialogs link to.
    public static String shareLianLianUrl = serverUrl + "h5/share/lianliankan.html";
    public static String shareContestUrl = serverUrl + "h5/share/stockgod.html";
    public static String shareFenFenKanUrl = serverUrl + "h5/share/fenfenkan.html";
    public static String sharePaiPaiLeUrl = serverUrl + "h5/share/paipaile.html";
    public static String shareDaMaoXianUrl = serverUrl + "h5/share/greatadventure.html";

    // ---- Request set-up -----------------------------------------------------------------------

    /** Device parameters sent with the "sign" request (sysType, sysVersion, model, brand, uuid). */
    public static final Map<String, String> paramsMap = new HashMap<>();

    /**
     * Keys of the request signature: ApiClient picks row (t >> 12) % 3 and column (t >> 10) % 3.
     * Placeholders, like the other keys of the project.
     */
    public static final String[][] signatureKeys = {
            {"YOUR_SIGN_KEY_00", "YOUR_SIGN_KEY_01", "YOUR_SIGN_KEY_02"},
            {"YOUR_SIGN_KEY_10", "YOUR_SIGN_KEY_11", "YOUR_SIGN_KEY_12"},
            {"YOUR_SIGN_KEY_20", "YOUR_SIGN_KEY_21", "YOUR_SIGN_KEY_22"}
    };

    /** Broadcast after sign, login, logout and push registration; ReceiverManager listens for it. */
    public static final String jpushChangeAction = "com.fy.information.intent.JPUSH_CHANGE";

    // ---- Paging -------------------------------------------------------------------------------

    /** Number of the first page of the paged lists. */
    public static int currentTab = 1;
    public static final int FIRST_PAGE_INDEX = 1;

    // ---- Runtime state ------------------------------------------------------------------------

    /** Set once the main screen is up; ApiClient.shouldSign and the quote polls wait for it. */
    public static boolean isNotificationOn = false;
    /** True when the content area is shorter than the screen (a navigation bar is shown). */
    public static boolean isVibrateOn = false;
    /** Cleared after the first search screen has been seen. */
    public static boolean isFirstLaunch = true;

    // ---- Directories --------------------------------------------------------------------------

    public static final String informationDir = rootDir();
    public static final String stockDir = informationDir + "stock/";
    public static final String photoDir = informationDir + "photo/";
    public static final String enclosureDir = informationDir + "enclosure/";
    public static final String advertisementDir = informationDir + "advertisement/";
    public static final String installationDir = informationDir + "apk/";
    public static final String glideCacheDir = informationDir + "glide/";

    static {
        for (String dir : new String[]{informationDir, stockDir, photoDir, enclosureDir, advertisementDir,
                installationDir, glideCacheDir}) {
            // Best effort: a directory that cannot be made here is made again by its user.
            new File(dir).mkdirs();
        }
    }

    private static String rootDir() {
        String dir = System.getProperty("fy.data.dir");
        if (dir == null || dir.length() == 0) {
            dir = new File(Environment.getExternalStorageDirectory(), "fyinformation").getPath();
        }
        return withSlash(dir);
    }

    private static String withSlash(String s) {
        return s.endsWith("/") ? s : s + "/";
    }
}
