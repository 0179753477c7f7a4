/*
 * Declares the Retrofit endpoints that AppNetWork turns into a live service. Paths have no leading
 * slash, so each resolves against the base URL's path; most use POST, taking a caller-built
 * RequestBody where they take a body. Every method returns Call<ResponseBody>, so Retrofit's
 * built-in handling passes request and response bodies through raw, the Gson converter and RxJava3
 * adapter go unused here, and each returned Call must be executed or enqueued once by the caller.
 */
package com.dratevel.http;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 注意，这是网络api（接口）地址
 */
public interface NetWorkApi {


    /**
     * 设备登录
     */
    @POST("api/device-login")
    Call<ResponseBody> deviceLogin(@Body RequestBody requestBody);

    @POST("api/destory")
    Call<ResponseBody> destroy();

    @POST("api/account/logs")
    Call<ResponseBody> getFundDetails(@Body RequestBody requestBody);

    /**
     * This is only a request header; the client in AppNetWork sets no cache, and OkHttp's cache
     * stores GET responses only, so these POSTs are not cached locally.
     */
    @Headers("Cache-Control: public, max-age=86400")
    @POST("api/sys/consume")
    Call<ResponseBody> consumeList();

    @GET("api/home/banners")
    Call<ResponseBody> getBanner();

    @Headers("Cache-Control: public, max-age=86400")
    @POST("api/sys/jobs")
    Call<ResponseBody> getJobs();

    @POST("api/login")
    Call<ResponseBody> login(@Body RequestBody requestBody);

    @POST("api/sys/config")
    Call<ResponseBody> getConfig();

    @POST("api/gift/send")
    Call<ResponseBody> sendGifts(@Body RequestBody body);

    @Headers("Cache-Control: public, max-age=86400")
    @POST("api/gift/lists")
    Call<ResponseBody> getAllGifts();


    @POST("api/main/recommends")
    Call<ResponseBody> getRecommends(@Body RequestBody body);

    @POST("api/main/new-users")
    Call<ResponseBody> getNewUsers(@Body RequestBody body);

    @POST("api/main/rankings")
    Call<ResponseBody> getRankings(@Body RequestBody body);

    @POST("api/main/actives")
    Call<ResponseBody> getActives(@Body RequestBody body);

    @POST("api/user/recent")
    Call<ResponseBody> getRecent(@Body RequestBody body);


    @POST("api/user/my")
    Call<ResponseBody> userInfo();

    @POST("api/user/gifts")
    Call<ResponseBody> getUserGifts(@Body RequestBody body);

    @Headers("Cache-Control: public, max-age=86400")
    @POST("api/home/activate")
    Call<ResponseBody> userActivate();

    @POST("api/user/info")
    Call<ResponseBody> getOtherUserInfo(@Body RequestBody body);

    @POST("api/relation/follow")
    Call<ResponseBody> toFollows(@Body RequestBody body);

    @POST("api/user/edit")
    Call<ResponseBody> updateUserInfo(@Body RequestBody body);

    /**
     * This is the path the interceptor skips for the shared headers, so Content-Type, Channel,
     * Version and the rest are not added, while Authorization and Uid still are; renaming it means
     * changing the interceptor's string too.
     */
    @POST("api/attachment/upload")
    Call<ResponseBody> uploadFile(@Body RequestBody body);

    @POST("api/user/del-attachment")
    Call<ResponseBody> delAttachment(@Body RequestBody body);

    @POST("api/sys/version")
    Call<ResponseBody> version();

    @GET
    @Streaming
    Call<ResponseBody> downloadApp(@Url String url);

    @POST("api/audit/submit-video")
    Call<ResponseBody> submitAuth(@Body RequestBody body);

    @POST("api/audit/info")
    Call<ResponseBody> myAuth();

    @POST("api/audit/status")
    Call<ResponseBody> myAuthStatus();

    @POST("api/relation/fans")
    Call<ResponseBody> getFans(@Body RequestBody body);

    @POST("api/relation/follows")
    Call<ResponseBody> getFollows(@Body RequestBody body);

    @POST("api/chat/send")
    Call<ResponseBody> sendChatMessage(@Body RequestBody body);

    @POST("api/user/log")
    Call<ResponseBody> logs(@Body RequestBody body);

    @Headers("Cache-Control: public, max-age=86400")
    @POST("api/sys/install")
    Call<ResponseBody> install(@Body RequestBody body);

    @POST("api/relation/black")
    Call<ResponseBody> toBlack(@Body RequestBody body);

    @POST("api/sys/complaint")
    Call<ResponseBody> toComplaint(@Body RequestBody body);

    @POST("api/sys/feedback")
    Call<ResponseBody> feedback(@Body RequestBody body);

    @POST("api/pay/google")
    Call<ResponseBody> googlePay(@Body RequestBody body);

    @POST("api/account/call-deduct")
    Call<ResponseBody> callDeduct(@Body RequestBody body);

    @POST("api/relation/blacks")
    Call<ResponseBody> getBlacks();

    @POST("api/sys/agora-token")
    Call<ResponseBody> getAgoraToken(@Body RequestBody body);
}
