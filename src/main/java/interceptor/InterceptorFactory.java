package interceptor;

import com.prilalin.pets.APP;

import okhttp3.Interceptor;
import okhttp3.Request;

/** Builds the interceptor that signs each request with the session's Authorization header. */
public class InterceptorFactory {

    public static Interceptor create() {
        return chain -> {
            Request request = chain.request();
            String authorization = APP.getAuthorization();
            if (authorization != null) {
                request = request.newBuilder().header("Authorization", authorization).build();
            }
            return chain.proceed(request);
        };
    }
}
