package core;

import config.UnitConfig;

/** The API host LauncherApplication picks (test or production), handed to UnitConfig. */
public class ApiConfig {

    private static String baseUrl;

    public static void setBaseUrl(String url) {
        baseUrl = url;
        UnitConfig.useHost(url);
    }

    public static String getBaseUrl() {
        return baseUrl;
    }
}
