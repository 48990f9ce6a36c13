package config;

import http.HttpConfig;

/**
 * Where the app's server is, and the default units.
 *
 * The one server setting: every request (baseUrl, read by APP for HttpConfig) and the device
 * WebSocket (DeviceSubscribeManager, through socketUrl) go to the host the code names
 * (LauncherApplication's host, handed over through ApiConfig) unless a run points them at
 * another server, either with the system property "pets.server" (e.g.
 * -Dpets.server=http://127.0.0.1:8080) or with setServer(url) (tests: setServer(server.url())).
 */
public class UnitConfig {

    public static final String SERVER_PROPERTY = "pets.server";

    /** The production host the code names. */
    public static final String DEFAULT_HOST = "https://www.storefront.example";

    /** Weight unit symbol for pounds, as the unit list gives it. */
    public static final String POUND = "lb";

    public static String defaultUnitWeight = "kg";
    public static String defaultUnitTemp = "℃";

    /** Base URL of the HTTP API, no trailing slash. */
    public static String baseUrl;
    /** Base URL of the web pages (protocols); the same server. */
    public static String serverUrl;

    /** The server a run points at, or null for the host the code names. */
    private static String server;

    static {
        server = trim(System.getProperty(SERVER_PROPERTY));
        apply(server != null ? server : DEFAULT_HOST);
    }

    /** Points every request and the device WebSocket at url (null goes back to the default host). */
    public static void setServer(String url) {
        server = trim(url);
        apply(server != null ? server : DEFAULT_HOST);
        HttpConfig.setBaseUrl(baseUrl);
    }

    public static String getServer() {
        return server;
    }

    /** The host chosen by the app (test or production); a server set for the run still wins. */
    public static void useHost(String host) {
        if (server == null && host != null) {
            apply(trim(host));
            HttpConfig.setBaseUrl(baseUrl);
        }
    }

    /**
     * The WebSocket URL for the device channel: defaultUrl as the code names it, or, when a
     * server is set for the run, the same path on that server (http becomes ws, https wss).
     */
    public static String socketUrl(String defaultUrl) {
        if (server == null) {
            return defaultUrl;
        }
        String path = defaultUrl.replaceFirst("^[a-z]+://[^/]*", "");
        String host = server.replaceFirst("^http", "ws");
        return host + path;
    }

    private static void apply(String url) {
        baseUrl = url;
        serverUrl = url;
    }

    private static String trim(String url) {
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        url = url.trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }
}
