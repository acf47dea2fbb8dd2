package mcpe.box.maps.API;

import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the map service on UrlRepo's current base URL. The system
 * property mcpe.api.url, when set, sends every request to that address instead.
 */
public class AppConfig {

    /**
     * Built on each call, so a base URL switched by isInternetError is used from the next call on.
     */
    public static Retrofit getRetrofit() {
        return getRetrofit(new OkHttpClient.Builder());
    }

    /**
     * Callbacks run on the main thread, as Retrofit's Android default does.
     */
    static Retrofit getRetrofit(OkHttpClient.Builder client) {
        addApiUrl(client);
        // Retrofit rejects a base URL whose path does not end in "/", so UrlRepo's URL must end
        // with one.
        return new Retrofit.Builder()
                .baseUrl(UrlRepo.getInstance().getURL())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client.build())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    /**
     * This only switches UrlRepo; Retrofit instances built earlier keep the base URL they were
     * built with.
     */
    public static void isInternetError() {
        UrlRepo.getInstance().isInternetError();
    }

    /**
     * With mcpe.api.url set, adds an interceptor that rewrites scheme, host and port of every
     * request, absolute URLs included, to that address.
     */
    private static void addApiUrl(OkHttpClient.Builder client) {
        // An unset or malformed property yields null here, so no interceptor is added and requests
        // keep their own addresses.
        HttpUrl apiUrl = HttpUrl.parse(System.getProperty("mcpe.api.url", ""));
        if (apiUrl == null) {
            return;
        }
        client.addInterceptor(chain -> {
            Request request = chain.request();
            // Path and query are kept, so the target at mcpe.api.url must serve the same paths as
            // the real service.
            HttpUrl url = request.url().newBuilder()
                    .scheme(apiUrl.scheme())
                    .host(apiUrl.host())
                    .port(apiUrl.port())
                    .build();
            return chain.proceed(request.newBuilder().url(url).build());
        });
    }
}
