package network;

import java.util.concurrent.TimeUnit;

import http.HttpConfig;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit API services on HttpConfig's base URL and interceptors, with Gson bodies
 * and RxJava 2 return types. Calls run on OkHttp's own threads (the async call adapter), so a
 * chain may subscribe on the main thread and still keep the request off it.
 */
public class ServiceFactory {

    private static final int DEFAULT_TIMEOUT_SECONDS = 15;

    private final int timeoutSeconds;

    public ServiceFactory() {
        this(DEFAULT_TIMEOUT_SECONDS);
    }

    public ServiceFactory(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public <T> T create(Class<T> service) {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
        for (Interceptor interceptor : HttpConfig.getInterceptors()) {
            client.addInterceptor(interceptor);
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HttpConfig.getBaseUrl())
                .client(client.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(service);
    }
}
