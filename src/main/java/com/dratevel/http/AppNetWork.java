/*
 * A single enum constant builds, once, the Retrofit service used for API calls: the constructor
 * resolves the base URL through serverUrl, hands its host to the interceptor, and wires an OkHttp
 * client with 10-second timeouts, Gson conversion and the RxJava3 adapter; getApi returns that
 * same proxy each time.
 */
package com.dratevel.http;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public enum AppNetWork {
    INSTANCE;

    private final NetWorkApi mApi;

    AppNetWork() {
        String mApiBaseUrl = serverUrl("https://api.app.example/");
        // HttpUrl.get throws on a malformed URL, so a bad dratevel.api value fails the enum's
        // initialization.
        IdiomHttpInterceptor mInterceptor = new IdiomHttpInterceptor(HttpUrl.get(mApiBaseUrl).host());

        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(mApiBaseUrl)
                .callFactory(new OkHttpClient.Builder()
                        .addInterceptor(mInterceptor)
                        .retryOnConnectionFailure(true)
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();

        mApi = mRetrofit.create(NetWorkApi.class);
    }


    /**
     * The code's server URLs are the defaults; the system properties "dratevel.api" and
     * "dratevel.socket" (for example http://127.0.0.1:18080) replace their scheme and host where set.
     */
    public static String serverUrl(String url) {
        String api = System.getProperty("dratevel.api"), socket = System.getProperty("dratevel.socket");
        if (api != null) url = url.replaceFirst("^https?://api\\.app\\.example", api);
        if (socket != null) url = url.replaceFirst("^ws://socket\\.example", socket);
        return url;
    }

    public NetWorkApi getApi() {
        return mApi;
    }
}
