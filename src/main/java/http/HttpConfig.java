package http;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

/** The base URL and interceptors every Retrofit service is built with (set up by APP). */
public class HttpConfig {

    private static String baseUrl;
    private static final List<Interceptor> interceptors = new ArrayList<>();

    public static void setup(String url, List<Interceptor> list) {
        baseUrl = url;
        interceptors.clear();
        if (list != null) {
            interceptors.addAll(list);
        }
    }

    /** Moves the services built from now on to url, keeping the interceptors. */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static List<Interceptor> getInterceptors() {
        return new ArrayList<>(interceptors);
    }
}
