/*
 * A single ViewModel that sends every backend request the screens use. Each public request method
 * enqueues a Retrofit call and turns the raw body into a ResponseResult through getResult. It then
 * publishes the data either to one of its MutableLiveData fields or to a one-method listener
 * interface the caller passes in. getResult and retry hold the shared error handling: error codes,
 * a 401 that removes the stored token, and network failures re-sent against one counter shared by
 * all requests. Login results go into the "MyCache" preferences, and two flags let the own-profile
 * and other-profile fetches together signal that a chat can start.
 */
package com.dratevel;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dratevel.entity.Actives;
import com.dratevel.entity.AgoraToken;
import com.dratevel.entity.AuthData;
import com.dratevel.entity.AuthStatus;
import com.dratevel.entity.BannerImage;
import com.dratevel.entity.Blacks;
import com.dratevel.entity.Coins;
import com.dratevel.entity.Config;
import com.dratevel.entity.Consume;
import com.dratevel.entity.Deduct;
import com.dratevel.entity.Fans;
import com.dratevel.entity.Follows;
import com.dratevel.entity.FundDetail;
import com.dratevel.entity.GiftList;
import com.dratevel.entity.Gifts;
import com.dratevel.entity.Jobs;
import com.dratevel.entity.Login;
import com.dratevel.entity.MyUserInfo;
import com.dratevel.entity.NewUsers;
import com.dratevel.entity.Rankings;
import com.dratevel.entity.Recent;
import com.dratevel.entity.ResponseResult;
import com.dratevel.entity.UploadFile;
import com.dratevel.entity.UserInfo;
import com.dratevel.entity.UserList;
import com.dratevel.entity.Vips;
import com.dratevel.entity.Vision;
import com.dratevel.http.AppNetWork;
import com.dratevel.http.NetWorkApi;
import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.IGetter;
import com.google.gson.reflect.TypeToken;
import com.xuexiang.xutil.data.SPUtils;
import com.xuexiang.xutil.net.JsonUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Values are pushed with setValue rather than postValue, and setValue must run on the main thread,
 * so the Retrofit callbacks that feed these fields must be delivered there. Screens observe the
 * LiveData returned by the getters. A few getters also start their own fetch each time they are
 * called.
 */
public class DataViewModel extends ViewModel {
    /**
     * The API proxy taken from the AppNetWork singleton; every request in this class is built and
     * enqueued through it.
     */
    private final NetWorkApi netWorkApi = AppNetWork.INSTANCE.getApi();
    /**
     * Preferences file holding the "token" and "uid" strings written by both login methods; the
     * token is removed whenever a reply carries code 401.
     */
    private final SharedPreferences MyCache = SPUtils.getSharedPreferences("MyCache");
    private MutableLiveData<List<BannerImage>> bannerImage;
    private MutableLiveData<AuthStatus> myAuthStatus;
    private MutableLiveData<AuthData> myAuth;
    private MutableLiveData<List<Blacks>> blacksData;
    private MutableLiveData<List<Recent>> recentData;
    private MutableLiveData<List<Fans>> fansData;
    private MutableLiveData<List<Jobs>> jobs;
    private MutableLiveData<List<NewUsers>> newUsers;
    private MutableLiveData<List<Actives>> actives;
    private MutableLiveData<List<Rankings>> rankings;
    private MutableLiveData<List<Gifts>> userGifts;
    private MutableLiveData<UserInfo> userInfo;
    private MutableLiveData<List<UserList>> recommendsData;
    private MutableLiveData<List<Follows>> followsData;
    private MutableLiveData<Config> configData;
    private MutableLiveData<MyUserInfo> myUserInfo;
    private MutableLiveData<Vision> visionData;
    private MutableLiveData<String> unionId;
    private MutableLiveData<Boolean> loginStatus;
    private MutableLiveData<Boolean> updateUserStatus;
    private MutableLiveData<Boolean> isTokenExpired;
    private MutableLiveData<Boolean> isApiErrorCode;
    private MutableLiveData<String> apiErrorMsg;
    private MutableLiveData<Boolean> isApiTimeOut;
    private MutableLiveData<Boolean> chatInitStatus;
    private MutableLiveData<Boolean> callDeductStatus;
    private MutableLiveData<List<Coins>> coinList;
    private MutableLiveData<List<Vips>> vipList;
    private MutableLiveData<List<FundDetail>> fundDetailList;
    /**
     * Set true when the own profile arrives in getMineInfo. Together with isToUserGot it decides
     * when chatInitStatus fires, and nothing in this class sets either flag back to false.
     */
    private boolean isFromUserGot;
    private boolean isToUserGot;
    /**
     * Number of re-sends made since the last reply with code 200, kept between 0 and 5 by retry().
     * getResult and sendChatMessage reset it on success.
     */
    private int retryCount = 0;

    /**
     * Every field is still null when this runs, so each check passes and all LiveData objects
     * exist before any getter or callback can touch them. As a result no getter in this class
     * returns null.
     */
    public DataViewModel() {
        if (fundDetailList == null) fundDetailList = new MutableLiveData<>();
        if (vipList == null) vipList = new MutableLiveData<>();
        if (coinList == null) coinList = new MutableLiveData<>();
        if (callDeductStatus == null) callDeductStatus = new MutableLiveData<>();
        if (bannerImage == null) bannerImage = new MutableLiveData<>();
        if (chatInitStatus == null) chatInitStatus = new MutableLiveData<>();
        if (myAuthStatus == null) myAuthStatus = new MutableLiveData<>();
        if (myAuth == null) myAuth = new MutableLiveData<>();
        if (blacksData == null) blacksData = new MutableLiveData<>();
        if (recentData == null) recentData = new MutableLiveData<>();
        if (fansData == null) fansData = new MutableLiveData<>();
        if (jobs == null) jobs = new MutableLiveData<>();
        if (newUsers == null) newUsers = new MutableLiveData<>();
        if (actives == null) actives = new MutableLiveData<>();
        if (rankings == null) rankings = new MutableLiveData<>();
        if (userGifts == null) userGifts = new MutableLiveData<>();
        if (userInfo == null) userInfo = new MutableLiveData<>();
        if (recommendsData == null) recommendsData = new MutableLiveData<>();
        if (followsData == null) followsData = new MutableLiveData<>();
        if (configData == null) configData = new MutableLiveData<>();
        if (myUserInfo == null) myUserInfo = new MutableLiveData<>();
        if (visionData == null) visionData = new MutableLiveData<>();
        if (unionId == null) unionId = new MutableLiveData<>();
        if (loginStatus == null) loginStatus = new MutableLiveData<>();
        if (updateUserStatus == null) updateUserStatus = new MutableLiveData<>();
        if (isTokenExpired == null) isTokenExpired = new MutableLiveData<>();
        if (isApiErrorCode == null) isApiErrorCode = new MutableLiveData<>();
        if (apiErrorMsg == null) apiErrorMsg = new MutableLiveData<>();
        if (isApiTimeOut == null) isApiTimeOut = new MutableLiveData<>();
    }

    /**
     * Becomes true when a reply read by getResult or sendChatMessage carries code 401. By then the
     * stored token has already been removed.
     */
    public MutableLiveData<Boolean> getIsTokenExpired() {
        return isTokenExpired;
    }

    /**
     * Set true for any code other than 200 or 401 read by getResult. apiErrorMsg is set just
     * before it, so an observer of this flag can read the matching message.
     */
    public MutableLiveData<Boolean> getIsApiErrorCode() {
        return isApiErrorCode;
    }

    public MutableLiveData<String> getApiErrorMsg() {
        return apiErrorMsg;
    }

    /**
     * Raised either when reading a body throws in getResult or when retry() has used up its five
     * re-sends for a failing call.
     */
    public MutableLiveData<Boolean> getIsApiTimeOut() {
        return isApiTimeOut;
    }

    /**
     * Becomes true when the own profile and another user's profile have both loaded, in whichever
     * order they arrive.
     */
    public MutableLiveData<Boolean> getChatInitStatus() {
        return chatInitStatus;
    }

    /**
     * Parses the body twice: first as an untyped ResponseResult only to read its code, then, for
     * code 200 alone, again into the caller's type. It returns null for a missing body and for
     * every code other than 200, having already raised the matching LiveData. For example, a body
     * with code 401 removes the token, sets isTokenExpired and returns null, so the caller does
     * nothing more.
     */
    private <T> ResponseResult<T> getResult(Response<ResponseBody> response, Type type) {
        String result = null;
        try {
            // A response body stream can be read once, so the text is kept in result and both
            // parses work from this one string.
            if (response.body() != null) result = response.body().string();
            else return null;
        } catch (IOException e) {
            e.printStackTrace();
            // The connection dropped while the body was read: reported as no network.
            isApiTimeOut.setValue(true);
        }
        // The wildcard type lets the code and message be read whatever shape the data field has,
        // before the caller's type is applied.
        ResponseResult<?> parsed = JsonUtil.fromJson(result, new TypeToken<ResponseResult<?>>(){}.getType());
        if (parsed != null) {
            if (parsed.getCode() == 200) {
                // A success ends any failure chain, so the next one has all five retries again.
                retryCount = 0;
                Log.d("TAG", "成功: " + parsed.getCode() + "--" + type);
                // Parsing the same text again with the caller's type gives typed data, for example
                // a List of Follows instead of generic maps.
                return JsonUtil.fromJson(result, type);
            } else if (parsed.getCode() == 401) {
                // The token is removed before the flag is raised, so an observer reacting to
                // isTokenExpired already finds no stored token.
                SPUtils.remove(MyCache, "token");
                isTokenExpired.setValue(true);
            } else {
                Log.d("TAG", "错误: " + parsed.getCode() + "--" + parsed.getMessage());
                apiErrorMsg.setValue(parsed.getMessage());
                isApiErrorCode.setValue(true);
            }
        }
        return null;
    }

    public MutableLiveData<Boolean> getLoginStatus() {
        return loginStatus;
    }

    /**
     * Sends the caller's credentials. On code 200 it stores the token and the uid as strings, for
     * example uid 1024 saved as "1024", then sets loginStatus true. A null result, already
     * reported by getResult, gives false. A network failure goes to retry instead and leaves
     * loginStatus unchanged until a reply arrives or the timeout flag is raised.
     */
    public void login(RequestBody requestBody) {
        netWorkApi.login(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseResult<Login> result = getResult(response, new TypeToken<ResponseResult<Login>>() {
                }.getType());
                if (result != null) {
                    if (result.getCode() == 200) {
                        Login data = result.getData();
                        String token = data.getToken();
                        String uid = String.valueOf(data.getUid());
                        SPUtils.putString(MyCache, "token", token);
                        SPUtils.putString(MyCache, "uid", uid);
                        // Both preference writes happen before the status is published, so an
                        // observer that reads the token on true finds it stored.
                        loginStatus.setValue(true);
                    } else loginStatus.setValue(false);
                } else loginStatus.setValue(false);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    /**
     * Handled the same way as login but against the device login endpoint. Both write the same two
     * keys, so whichever login succeeds last owns the stored token and uid.
     */
    public void deviceLogin(RequestBody requestBody) {
        netWorkApi.deviceLogin(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseResult<Login> result = getResult(response, new TypeToken<ResponseResult<Login>>() {
                }.getType());
                if (result != null) {
                    if (result.getCode() == 200) {
                        Login data = result.getData();
                        String token = data.getToken();
                        String uid = String.valueOf(data.getUid());
                        SPUtils.putString(MyCache, "token", token);
                        SPUtils.putString(MyCache, "uid", uid);
                        loginStatus.setValue(true);
                    } else loginStatus.setValue(false);
                } else loginStatus.setValue(false);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    /**
     * Each call starts a fresh id lookup. On the OAID path the value arrives asynchronously, so
     * callers should observe the returned LiveData instead of reading getValue right away.
     */
    public MutableLiveData<String> getUnionId() {
        getDeviceID();
        return unionId;
    }

    public void getDeviceID() {
        // When OAID is supported, the id comes back through the callback. On error nothing is
        // published and unionId keeps its previous value, which is null if nothing was set before.
        if (DeviceID.supportedOAID(MyApp.getInstance())) DeviceID.getOAID(MyApp.getInstance(), new IGetter() {
            @Override
            public void onOAIDGetComplete(String s) {
                unionId.setValue(s);
            }

            @Override
            public void onOAIDGetError(Exception e) {
                e.printStackTrace();
            }
        });
        else {
            // Without OAID support, the unique ID is used. When it is an empty string, a GUID from
            // the same library is published instead.
            String mDeviceID = DeviceID.getUniqueID(MyApp.getInstance());
            if (mDeviceID.equals("")) {
                mDeviceID = DeviceID.getGUID(MyApp.getInstance());
                unionId.setValue(mDeviceID);
            } else unionId.setValue(mDeviceID);
        }
    }

    public void install() {
        // Reads the current unionId, so this must run after getUnionId has published a value. If
        // it is still null, string concatenation writes the text null into the JSON.
        String json = "{\"unionid\":\"" + unionId.getValue() + "\"}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        netWorkApi.install(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only the status code is logged. The body is never read, so this request raises
                // none of the error LiveData on an error code.
                Log.d("TAG", "安装统计-->onResponse: " + response.code());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    /**
     * Every call starts a new version request; the returned LiveData fills when the reply arrives.
     */
    public MutableLiveData<Vision> getVisionData() {
        version();
        return visionData;
    }

    public void version() {
        netWorkApi.version().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseResult<Vision> result = getResult(response, new TypeToken<ResponseResult<Vision>>() {
                }.getType());
                // getResult hands back a result only after reading code 200, so a null here has
                // already been reported through the error LiveData, and visionData keeps its old
                // value.
                if (result != null) {
                    if (result.getCode() == 200) {
                        Vision vision = result.getData();
                        visionData.setValue(vision);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    public MutableLiveData<MyUserInfo> getMineData() {
        return myUserInfo;
    }

    /**
     * Publishes the own profile to myUserInfo before calling the listener, then marks
     * isFromUserGot and raises chatInitStatus if the other user's profile is already in.
     */
    public void getMineInfo(onGetMineInfoListener onGetMineInfoListener) {
        netWorkApi.userInfo().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseResult<MyUserInfo> result = getResult(response, new TypeToken<ResponseResult<MyUserInfo>>() {
                }.getType());
                if (result != null) {
                    if (result.getCode() == 200) {
                        MyUserInfo myUserInfoResult = result.getData();
                        myUserInfo.setValue(myUserInfoResult);
                        onGetMineInfoListener.onCall(myUserInfoResult);
                        isFromUserGot = true;
                        // Either fetch can finish first. Whichever completes second sees the
                        // other's flag already set and raises chatInitStatus. Because the flags
                        // are never cleared, each later successful fetch of either profile raises
                        // it again.
                        if (isToUserGot) chatInitStatus.setValue(true);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    public MutableLiveData<Boolean> getUpdateUserStatus() {
        return updateUserStatus;
    }

    /**
     * Only success is published, as true followed by the listener call. An error reply sets
     * nothing here, so observers see no false value from this method.
     */
    public void updateUserInfo(RequestBody requestBody, onUpdateUserInfoListener onUpdateUserInfoListener) {
        netWorkApi.updateUserInfo(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d("TAG", "更新用户信息:" + response.code());
                // The reply's data is not used, so the wildcard type is enough to read the code.
                ResponseResult<?> result = getResult(response, new TypeToken<ResponseResult<?>>() {
                }.getType());
                if (result != null) {
                    if (result.getCode() == 200) {
                        updateUserStatus.setValue(true);
                        onUpdateUserInfoListener.onCall();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    public MutableLiveData<Config> getConfigData() {
        return configData;
    }

    /**
     * Unlike getVisionData, the getter for this LiveData does not start a fetch, so this must be
     * called for configData to fill.
     */
    public void getConfig() {
        netWorkApi.getConfig().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseResult<Config> result = getResult(response, new TypeToken<ResponseResult<Config>>() {
                }.getType());
                if (result != null) {
                    if (result.getCode() == 200) {
                        Config config = result.getData();
                        configData.setValue(config);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    /**
     * Fire-and-forget like install: only the status code is logged, and network failures still go
     * through retry.
     */
    public void userActivate() {
        netWorkApi.userActivate().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d("TAG", "用户激活-->onResponse: " + response.code());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    public MutableLiveData<UserInfo> getUserInfo() {
        return userInfo;
    }

    /**
     * The uid is sent quoted as a string, for example 42 becomes {"uid":"42"}. The listener
     * receives the profile before the userInfo LiveData is updated.
     */
    public void getOtherUserInfo(int uid, onGetOtherUserInfoListener onGetOtherUserInfoListener) {
        String json = "{\"uid\":\"" + uid + "\"}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        netWorkApi.getOtherUserInfo(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseResult<UserInfo> result = getResult(response, new TypeToken<ResponseResult<UserInfo>>() {
                }.getType());
                if (result != null) {
                    if (result.getCode() == 200) {
                        UserInfo userResult = result.getData();
                        onGetOtherUserInfoListener.onCall(userResult);
                        if (userInfo != null) {
                            userInfo.setValue(userResult);
                            // Mirrors isFromUserGot in getMineInfo, so that whichever of the two
                            // profiles arrives second starts the chat.
                            isToUserGot = true;
                            if (isFromUserGot) chatInitStatus.setValue(true);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    public MutableLiveData<List<Follows>> getFollowsData() {
        return followsData;
    }

    /**
     * page and number are sent quoted, for example page 2 with number 20 becomes
     * {"page":"2","number":"20"}. Each reply replaces the whole value of followsData, so adding
     * pages to a list is left to the observer.
     */
    public void getFollows(int page, int number) {
        String json = "{\"page\":\"" + page + "\",\"number\":\"" + number + "\"}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        netWorkApi.getFollows(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseResult<List<Follows>> result = getResult(response, new TypeToken<ResponseResult<List<Follows>>>() {
                }.getType());
                if (result != null) {
                    if (result.getCode() == 200) {
                        List<Follows> follows = result.getData();
                        followsData.setValue(follows);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    public MutableLiveData<List<Fans>> getFansData() {
        return fansData;
    }

    /**
     * Same paging body and whole-value replacement as getFollows, published to fansData.
     */
    public void getFans(int page, int number) {
        String json = "{\"page\":\"" + page + "\",\"number\":\"" + number + "\"}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        netWorkApi.getFans(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseResult<List<Fans>> result = getResult(response, new TypeToken<ResponseResult<List<Fans>>>() {
                }.getType());
                if (result != null) {
                    if (result.getCode() == 200) {
                        List<Fans> fans = result.getData();
                        fansData.setValue(fans);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    public MutableLiveData<List<Recent>> getRecentData() {
        return recentData;
    }

    /**
     * Same paging body as getFollows; each page replaces the value of recentData.
     */
    public void getRecent(int page, int number) {
        String json = "{\"page\":\"" + page + "\",\"number\":\"" + number + "\"}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        netWorkApi.getRecent(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseResult<List<Recent>> result = getResult(response, new TypeToken<ResponseResult<List<Recent>>>() {
                }.getType());
                if (result != null) {
                    if (result.getCode() == 200) {
                        List<Recent> recents = result.getData();
                        recentData.setValue(recents);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    public MutableLiveData<List<Blacks>> getBlacksData() {
        return blacksData;
    }

    /**
     * Sends no body and no paging, so each reply holds the full list that replaces blacksData.
     */
    public void getBlacks() {
        netWorkApi.getBlacks().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseResult<List<Blacks>> result = getResult(response, new TypeToken<ResponseResult<List<Blacks>>>() {
                }.getType());
                if (result != null) {
                    if (result.getCode() == 200) {
                        List<Blacks> blacks = result.getData();
                        blacksData.setValue(blacks);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    /**
     * The listener fires only on code 200 with a message that is exactly "OK". Any other message
     * on a 200 reply ends without a callback.
     */
    public void toFollows(int uid, onToFollowsListener onToFollowsListener) {
        String json = "{\"uid\":\"" + uid + "\"}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        netWorkApi.toFollows(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseResult<?> result = getResult(response, new TypeToken<ResponseResult<?>>() {
                }.getType());
                if (result != null) {
                    if (result.getCode() == 200) {
                        if (result.getMessage().equals("OK")) onToFollowsListener.onCall();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    public MutableLiveData<List<UserList>> getRecommendsData() {
        return recommendsData;
    }

    /**
     * Same paging body as getFollows; each page replaces the value of recommendsData.
     */
    public void getRecommends(int page, int number) {
        String json = "{\"page\":\"" + page + "\",\"number\":\"" + number + "\"}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        netWorkApi.getRecommends(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseResult<List<UserList>> result = getResult(response, new TypeToken<ResponseResult<List<UserList>>>() {
                }.getType());
                if (result != null) {
                    if (result.getCode() == 200) {
                        List<UserList> recommends = result.getData();
                        recommendsData.setValue(recommends);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    /**
     * The listener receives the server's message from a 200 reply; error codes reach only the
     * error LiveData.
     */
    public void toBlack(int uid, onToBlackListener onToBlackListener) {
        String json = "{\"uid\":\"" + uid + "\"}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        netWorkApi.toBlack(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseResult<?> result = getResult(response, new TypeToken<ResponseResult<?>>() {
                }.getType());
                if (result != null) {
                    if (result.getCode() == 200) {
                        onToBlackListener.onCall(result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    public MutableLiveData<List<Gifts>> getUserGiftsData() {
        return userGifts;
    }

    /**
     * The uid is sent quoted like getOtherUserInfo, and the returned list replaces userGifts.
     */
    public void getUserGifts(int uid) {
        String json = "{\"uid\":\"" + uid + "\"}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        netWorkApi.getUserGifts(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseResult<List<Gifts>> result = getResult(response, new TypeToken<ResponseResult<List<Gifts>>>() {
                }.getType());
                if (result != null) {
                    if (result.getCode() == 200) {
                        List<Gifts> gifts = result.getData();
                        userGifts.setValue(gifts);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    /**
     * The caller builds the request body. Only a 200 reply passes its message to the listener.
     */
    public void toComplaint(RequestBody requestBody, onToComplaintListener onToComplaintListener) {
        netWorkApi.toComplaint(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseResult<?> result = getResult(response, new TypeToken<ResponseResult<?>>() {
                }.getType());
                if (result != null) {
                    if (result.getCode() == 200) {
                        onToComplaintListener.onCall(result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    public MutableLiveData<List<Rankings>> getRankingsData() {
        return rankings;
    }

    /**
     * type is placed into the JSON text as is, so it must not contain quotes or backslashes that
     * would need escaping.
     */
    public void getRankings(String type) {
        String json = "{\"type\":\"" + type + "\"}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        netWorkApi.getRankings(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseResult<List<Rankings>> result = getResult(response, new TypeToken<ResponseResult<List<Rankings>>>() {
                }.getType());
                if (result != null) {
                    if (result.getCode() == 200) {
                        List<Rankings> rankingUsers = result.getData();
                        rankings.setValue(rankingUsers);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    public MutableLiveData<List<Actives>> getActivesData() {
        return actives;
    }

    /**
     * Same paging body as getFollows; each page replaces the value of actives.
     */
    public void getActives(int page, int number) {
        String json = "{\"page\":\"" + page + "\",\"number\":\"" + number + "\"}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        netWorkApi.getActives(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseResult<List<Actives>> result = getResult(response, new TypeToken<ResponseResult<List<Actives>>>() {
                }.getType());
                if (result != null) {
                    if (result.getCode() == 200) {
                        List<Actives> activesList = result.getData();
                        actives.setValue(activesList);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    public MutableLiveData<List<NewUsers>> getNewUsersData() {
        return newUsers;
    }

    /**
     * Same paging body as getFollows; each page replaces the value of newUsers.
     */
    public void getNewUsers(int page, int number) {
        String json = "{\"page\":\"" + page + "\",\"number\":\"" + number + "\"}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        netWorkApi.getNewUsers(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseResult<List<NewUsers>> result = getResult(response, new TypeToken<ResponseResult<List<NewUsers>>>() {
                }.getType());
                if (result != null) {
                    if (result.getCode() == 200) {
                        List<NewUsers> newUsersList = result.getData();
                        newUsers.setValue(newUsersList);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    /**
     * The attachment id is sent quoted, for example 7 becomes {"id":"7"}. The listener is called
     * only on code 200.
     */
    public void delAttachment(int id, onDelAttachmentListener onDelAttachmentListener) {
        String json = "{\"id\":\"" + id + "\"}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        netWorkApi.delAttachment(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseResult<?> result = getResult(response, new TypeToken<ResponseResult<?>>() {
                }.getType());
                if (result != null) {
                    if (result.getCode() == 200) {
                        onDelAttachmentListener.onCall();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    /**
     * Sends the file as the multipart part "file" under its own name, with plid in the form field
     * "cid". The UploadFile from a 200 reply goes only to the listener.
     */
    public void uploadFile(File file, int plid, onUploadFileListener onUploadFileListener) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), requestBody)
                .addFormDataPart("cid", String.valueOf(plid))
                .build();
        netWorkApi.uploadFile(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseResult<UploadFile> result = getResult(response, new TypeToken<ResponseResult<UploadFile>>() {
                }.getType());
                if (result != null) {
                    if (result.getCode() == 200) {
                        Log.d("TAG", "图片上传成功: ");
                        UploadFile uploadFile = result.getData();
                        onUploadFileListener.onCall(uploadFile);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    public MutableLiveData<List<Jobs>> getJobsData() {
        return jobs;
    }

    /**
     * Fetches the full job list with no request body and replaces the value of jobs.
     */
    public void getJobs() {
        netWorkApi.getJobs().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseResult<List<Jobs>> result = getResult(response, new TypeToken<ResponseResult<List<Jobs>>>() {
                }.getType());
                if (result != null) {
                    if (result.getCode() == 200) {
                        List<Jobs> jobsList = result.getData();
                        jobs.setValue(jobsList);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    /**
     * The listener is called only on a 200 reply. An error reply or used-up retries leave the
     * caller without a callback.
     */
    public void destroy(onDestroyListener onDestroyListener) {
        netWorkApi.destroy().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseResult<?> result = getResult(response, new TypeToken<ResponseResult<?>>() {
                }.getType());
                if (result != null) {
                    if (result.getCode() == 200) {
                        onDestroyListener.onCall();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    /**
     * The caller builds the body. Only a 200 reply calls the listener.
     */
    public void feedback(RequestBody requestBody, onFeedbackListener onFeedbackListener) {
        netWorkApi.feedback(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseResult<?> result = getResult(response, new TypeToken<ResponseResult<?>>() {
                }.getType());
                if (result != null) {
                    if (result.getCode() == 200) {
                        onFeedbackListener.onCall();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    public MutableLiveData<AuthData> getAuthData() {
        return myAuth;
    }

    /**
     * Fills myAuth with the AuthData from a 200 reply; the getter does not start this fetch.
     */
    public void getMyAuth() {
        netWorkApi.myAuth().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseResult<AuthData> result = getResult(response, new TypeToken<ResponseResult<AuthData>>() {
                }.getType());
                if (result != null) {
                    if (result.getCode() == 200) {
                        AuthData authData = result.getData();
                        myAuth.setValue(authData);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    public MutableLiveData<AuthStatus> getAuthStatusData() {
        return myAuthStatus;
    }

    /**
     * Fills myAuthStatus from a 200 reply; the getter does not start this fetch.
     */
    public void getMyAuthStatus() {
        netWorkApi.myAuthStatus().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseResult<AuthStatus> result = getResult(response, new TypeToken<ResponseResult<AuthStatus>>() {
                }.getType());
                if (result != null) {
                    if (result.getCode() == 200) {
                        AuthStatus authStatus = result.getData();
                        myAuthStatus.setValue(authStatus);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    /**
     * The caller builds the body. Only a 200 reply calls the listener.
     */
    public void submitAuth(RequestBody requestBody, onSubmitAuthListener onSubmitAuthListener) {
        netWorkApi.submitAuth(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseResult<?> result = getResult(response, new TypeToken<ResponseResult<?>>() {
                }.getType());
                if (result != null) {
                    if (result.getCode() == 200) {
                        onSubmitAuthListener.onCall();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    /**
     * Parses the reply itself instead of calling getResult, so the listener also learns about
     * error codes. status is true only for 200, and the code and message are passed through. A 401
     * is handled as in getResult and skips the listener. Other error codes do not raise
     * isApiErrorCode here.
     */
    public void sendChatMessage(RequestBody requestBody, onSendChatMessageListener onSendChatMessageListener) {
        netWorkApi.sendChatMessage(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A missing body, or text that does not parse, is reported to the listener as
                // (false, 0, null).
                if (response.body() != null) {
                    String result = null;
                    try {
                        // An IOException leaves result null and, unlike getResult, does not raise
                        // isApiTimeOut.
                        result = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ResponseResult<?> parsed = JsonUtil.fromJson(result, new TypeToken<ResponseResult<?>>(){}.getType());
                    if (parsed != null) {
                        Log.d("TAG", "消息发送是否成功: " + (parsed.getCode() == 200));
                        // Resets the shared retry counter on success, as getResult does.
                        if (parsed.getCode() == 200) retryCount = 0;
                        if (parsed.getCode() == 401) {
                            SPUtils.remove(MyCache, "token");
                            isTokenExpired.setValue(true);
                        } else onSendChatMessageListener.onCall(parsed.getCode() == 200, parsed.getCode(), parsed.getMessage());
                    } else onSendChatMessageListener.onCall(false, 0, null);
                } else onSendChatMessageListener.onCall(false, 0, null);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Five retries spent: this failure is the last, as retry() sends no more.
                if (retryCount == 5) onSendChatMessageListener.onCall(false, 0, null);
                retry(call, this);
                // Logged after retry() has run, so after the final failure this shows 0, because
                // retry has already reset the counter.
                Log.d("TAG", "onFailure:次数 " + retryCount);
            }
        });
    }

    public MutableLiveData<List<BannerImage>> getBannerImage() {
        return bannerImage;
    }

    /**
     * Fetches the banner list with no request body and replaces the value of bannerImage.
     */
    public void getBanner() {
        netWorkApi.getBanner().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseResult<List<BannerImage>> result = getResult(response, new TypeToken<ResponseResult<List<BannerImage>>>() {
                }.getType());
                if (result != null) {
                    if (result.getCode() == 200) {
                        List<BannerImage> banner = result.getData();
                        bannerImage.setValue(banner);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    /**
     * channel is placed into the JSON text without escaping. The token from a 200 reply goes only
     * to the listener.
     */
    public void getAgoraToken(String channel, onAgoraTokenListener onAgoraTokenListener) {
        String json = "{\"channel\":\"" + channel + "\"}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        netWorkApi.getAgoraToken(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseResult<AgoraToken> result = getResult(response, new TypeToken<ResponseResult<AgoraToken>>() {
                }.getType());
                if (result != null) {
                    if (result.getCode() == 200) {
                        AgoraToken agoraToken = result.getData();
                        onAgoraTokenListener.onCall(agoraToken);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    public MutableLiveData<Boolean> getCallDeductStatus() {
        return callDeductStatus;
    }

    /**
     * Publishes false for any reply without code 200. A network failure is retried without
     * touching this flag, so false appears only once a reply arrives.
     */
    public void callDeduct(RequestBody requestBody) {
        netWorkApi.callDeduct(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseResult<Deduct> result = getResult(response, new TypeToken<ResponseResult<Deduct>>() {
                }.getType());
                if (result != null) {
                    if (result.getCode() == 200) {
                        Log.d("TAG", "计费: " + result.getMessage());
                        callDeductStatus.setValue(true);
                    } else callDeductStatus.setValue(false);
                } else callDeductStatus.setValue(false);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    /**
     * The whole gift catalogue from a 200 reply goes to the listener; nothing is kept in a
     * LiveData.
     */
    public void getAllGifts(onGetAllGiftsListener onGetAllGiftsListener) {
        netWorkApi.getAllGifts().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseResult<List<GiftList>> result = getResult(response, new TypeToken<ResponseResult<List<GiftList>>>() {
                }.getType());
                if (result != null) {
                    if (result.getCode() == 200) {
                        List<GiftList> giftData = result.getData();
                        onGetAllGiftsListener.onCall(giftData);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    public void sendGifts(RequestBody requestBody, onSendGiftsListener onSendGiftsListener) {
        netWorkApi.sendGifts(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseResult<?> result = getResult(response, new TypeToken<ResponseResult<?>>() {
                }.getType());
                // getResult returns a result only for code 200, so the code handed to the listener
                // is 200. Other codes reach only the error LiveData.
                if (result != null) onSendGiftsListener.onCall(result.getCode());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    public MutableLiveData<List<Vips>> getVipList() {
        return vipList;
    }

    public MutableLiveData<List<Coins>> getCoinList() {
        return coinList;
    }

    /**
     * One reply feeds two LiveData. vipList is set before coinList, so observers of vipList run
     * while coinList still holds its previous value.
     */
    public void getConsumeList() {
        netWorkApi.consumeList().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseResult<Consume> result = getResult(response, new TypeToken<ResponseResult<Consume>>() {
                }.getType());
                if (result != null) {
                    if (result.getCode() == 200) {
                        Consume consume = result.getData();
                        vipList.setValue(consume.getVips());
                        coinList.setValue(consume.getCoins());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    public MutableLiveData<List<FundDetail>> getFundDetailList() {
        return fundDetailList;
    }

    /**
     * The caller builds the body. The list from a 200 reply replaces fundDetailList.
     */
    public void getFundDetails(RequestBody requestBody) {
        netWorkApi.getFundDetails(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseResult<List<FundDetail>> result = getResult(response, new TypeToken<ResponseResult<List<FundDetail>>>() {
                }.getType());
                if (result != null) {
                    if (result.getCode() == 200) {
                        List<FundDetail> fundDetails = result.getData();
                        fundDetailList.setValue(fundDetails);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    /**
     * Unlike the other requests, this one also re-sends after a reply: a null result for any error
     * code re-sends the same verification and uses the shared counter. For example, if the first
     * reply and five re-sends all answer 500, the sixth reply reaches the limit, raises
     * isApiTimeOut and resets the counter, and the listener is never called.
     */
    public void verifyGooglePay(RequestBody requestBody, onVerifyPaysListener onVerifyPaysListener) {
        netWorkApi.googlePay(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseResult<?> result = getResult(response, new TypeToken<ResponseResult<?>>() {
                }.getType());
                if (result != null) {
                    if (result.getCode() == 200) {
                        onVerifyPaysListener.onCall();
                    } else retry(call, this);
                } else retry(call, this);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retry(call, this);
            }
        });
    }

    // Re-sends a copy of the call up to five times, then reports a timeout and resets the counter.
    private void retry(Call<ResponseBody> call, Callback<ResponseBody> responseBodyCallback) {
        // The counter is one field shared by every request in this ViewModel, so failures of
        // different endpoints all count against the same five retries until a request succeeds.
        if (retryCount < 5) {
            retryCount++;
            // A Retrofit Call can run only once, so a clone carrying the same request is enqueued.
            // It reuses the same callback, so its outcome is handled the way the first attempt's
            // would have been. For example, starting from 0, five failures in a row raise the
            // counter to 5 and send five clones.
            call.clone().enqueue(responseBodyCallback);
        } else {
            // A sixth failure in a row lands here. Resetting the counter after the timeout gives
            // the next failing request a fresh five re-sends.
            isApiTimeOut.setValue(true);
            retryCount = 0;
        }
    }

    /**
     * Called once the server accepts the verification with code 200; not called when retries run
     * out.
     */
    public interface onVerifyPaysListener {
        void onCall();
    }

    /**
     * Receives the code of a reply that getResult let through.
     */
    public interface onSendGiftsListener {
        void onCall(int code);
    }

    public interface onGetAllGiftsListener {
        void onCall(List<GiftList> giftData);
    }

    public interface onAgoraTokenListener {
        void onCall(AgoraToken agoraToken);
    }

    /**
     * status is true only when code is 200. A code of 0 with a null msg means no reply could be
     * read or the retries ran out.
     */
    public interface onSendChatMessageListener {
        void onCall(boolean status, int code, String msg);
    }

    public interface onSubmitAuthListener {
        void onCall();
    }

    public interface onFeedbackListener {
        void onCall();
    }

    public interface onDestroyListener {
        void onCall();
    }

    public interface onUploadFileListener {
        void onCall(UploadFile uploadFile);
    }

    public interface onDelAttachmentListener {
        void onCall();
    }

    /**
     * msg is the server's message from a 200 reply.
     */
    public interface onToComplaintListener {
        void onCall(String msg);
    }

    /**
     * msg is the server's message from a 200 reply.
     */
    public interface onToBlackListener {
        void onCall(String msg);
    }

    public interface onToFollowsListener {
        void onCall();
    }

    /**
     * Called with the profile before the userInfo LiveData is updated.
     */
    public interface onGetOtherUserInfoListener {
        void onCall(UserInfo userResult);
    }

    public interface onUpdateUserInfoListener {
        void onCall();
    }

    /**
     * Called with the own profile after myUserInfo has been set.
     */
    public interface onGetMineInfoListener {
        void onCall(MyUserInfo myUserInfoResult);
    }
}
