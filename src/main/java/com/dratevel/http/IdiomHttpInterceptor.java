/*
 * Adds request headers for the OkHttp client built in AppNetWork. On each call it reads the token,
 * uid and coordinates from the "MyCache" preferences and logs the URL with them. It adds the
 * shared headers unless the path is the upload endpoint, and adds Authorization and Uid only when
 * the request host equals the host given at construction.
 */
package com.dratevel.http;

import android.content.SharedPreferences;
import android.util.Log;

import com.dratevel.MyApp;
import com.xuexiang.xutil.app.AppUtils;
import com.xuexiang.xutil.data.SPUtils;
import com.xuexiang.xutil.system.DeviceUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class IdiomHttpInterceptor implements Interceptor {
    /**
     * Fetched once, but values are read on every request, so a newly stored token applies from the
     * next call.
     */
    private final SharedPreferences MyCache = SPUtils.getSharedPreferences("MyCache");
    /** The API's host: the stored token and uid go to it alone. */
    private final String apiHost;

    public IdiomHttpInterceptor(String apiHost) {
        this.apiHost = apiHost;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        // Missing keys give empty strings, and the headers are still sent with those empty values.
        String token = SPUtils.getString(MyCache, "token", "");
        String uid = SPUtils.getString(MyCache, "uid", "");
        String longitude = SPUtils.getString(MyCache, "lng", "");
        String latitude = SPUtils.getString(MyCache, "lat", "");
        String version = AppUtils.getAppVersionCode() + "";
        Log.d("TAG", "请求地址：" + chain.request().url().toString() + "\nheader信息: uid--" + uid +
                "\nlongitude--" + longitude + "\nlatitude--" + latitude + "\nversion--" + version + "\nlanguage--" + DeviceUtils.getLanguage());
        Request.Builder mNewRequest = chain.request().newBuilder();

        //上传接口不加这些公共header
        if (!chain.request().url().encodedPath().equals("/api/attachment/upload")) {
            mNewRequest.header("Content-Type", "application/json; charset=utf-8")
                    .header("Channel", MyApp.channelName)
                    .header("Version", version)
                    .header("Client", "1")
                    .header("Longitude", longitude)
                    .header("Latitude", latitude)
                    .header("Pkg", AppUtils.getAppPackageName())
                    .header("Language", DeviceUtils.getLanguage())
                    .header("Appname", AppUtils.getAppName());
        }

        // These go on every request to the API's host, uploads included, but not on a downloadApp
        // request to another host. The token is sent as stored, with no scheme prefix.
        if (chain.request().url().host().equals(apiHost)) {
            mNewRequest.header("Authorization", token)
                    .header("Uid", uid);
        }
        return chain.proceed(mNewRequest.build());
    }
}
