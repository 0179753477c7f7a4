package com.dratevel.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Enum singleton: the JVM builds the client and the API proxy once, on first use of INSTANCE, and
 * every caller shares them.
 */
public enum AppNetWork {
    INSTANCE;

    private final NetWorkApi mApi;

    AppNetWork() {
        IdiomHttpInterceptor mInterceptor = new IdiomHttpInterceptor();
        // Retrofit needs this to end in "/". The API paths have no leading slash, so they resolve
        // under this base.
        String mApiBaseUrl = "https://api.app.example/";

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


    public NetWorkApi getApi() {
        return mApi;
    }
}
