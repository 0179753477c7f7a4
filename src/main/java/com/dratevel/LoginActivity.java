package com.dratevel;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dratevel.databinding.ActivityLoginBinding;
import com.dratevel.utils.DownloadAPK;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.popupwindow.easypopup.EasyPopup;
import com.xuexiang.xui.widget.toast.XToast;
import com.xuexiang.xutil.app.AppUtils;
import com.xuexiang.xutil.data.SPUtils;
import com.xuexiang.xutil.display.BarUtils;

import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginActivity extends AppCompatActivity {

    private CallbackManager callbackManager;
    private final SharedPreferences MyCache = SPUtils.getSharedPreferences("MyCache");
    private DataViewModel dataViewModel;
    private MiniLoadingDialog miniLoadingDialog;
    private Intent intent;
    private LoginActivity instance;
    private String loginType;
    private EasyPopup chooseGender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLoginBinding binding = ActivityLoginBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        BarUtils.setStatusBarVisibility(this, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setNavigationBarColor(getColor(R.color.black));
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        ViewModelProvider.AndroidViewModelFactory factory = new ViewModelProvider.AndroidViewModelFactory(getApplication());
        dataViewModel = new ViewModelProvider(this, factory).get(DataViewModel.class);
        instance = this;
        // A sign-in screen open while this screen was rebuilt returns its result here.
        if (savedInstanceState != null) loginType = savedInstanceState.getString("loginType");
        intent = new Intent(this, MainActivity.class);
        //转圈
        miniLoadingDialog = WidgetUtils.getMiniLoadingDialog(this);
        miniLoadingDialog.setCancelable(true);
        miniLoadingDialog.updateMessage(R.string.loading);
        //errorMsg
        dataViewModel.getIsApiErrorCode().observe(this, b -> {
            if (b) {
                if (dataViewModel.getApiErrorMsg().getValue() != null) {
                    XToast.normal(this, dataViewModel.getApiErrorMsg().getValue(), Toast.LENGTH_LONG).show();
                }
                dataViewModel.getIsApiErrorCode().setValue(false);
            }
        });
        //timeOut
        dataViewModel.getIsApiTimeOut().observe(this, aBoolean -> {
            if (aBoolean) {
                XToast.normal(this, R.string.noNetWork, Toast.LENGTH_LONG).show();
                dataViewModel.getIsApiTimeOut().setValue(false);
            }
        });
        //设备号登陆
        binding.phone.setOnClickListener(v -> {
            miniLoadingDialog.show();
            // One login per tap: the observer goes once it has sent the request.
            LiveData<String> unionId = dataViewModel.getUnionId();
            unionId.observe(this, s -> {
                if (s != null) {
                    unionId.removeObservers(this);
                    String jsonData = "{\"deviceUnionId\":\"" + s + "\",\"sign\":\"" + "" + "\"}";
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData);
                    dataViewModel.deviceLogin(body);
                }
            });
        });
        //facebook登陆
        binding.facebook.setOnClickListener(v -> {
            miniLoadingDialog.show();
            loginType = "FB";
            LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
        });
        //facebook授权
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                String token = loginResult.getAccessToken().getToken();
                String userId = loginResult.getAccessToken().getUserId();
                String jsonData = "{\"facebook_access_token\":\"" + token + "\",\"facebook_userid\":\"" + userId + "\"}";
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData);
                dataViewModel.login(body);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                Toast toast = XToast.normal(instance, getString(R.string.facebook_auth_faild), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
        //google登陆
        binding.google.setOnClickListener(v -> {
            getGoogleIntent();
        });
        //登陆接口监听
        dataViewModel.getLoginStatus().observe(this, aBoolean -> {
            Log.d("TAG", "登录状态: " + aBoolean);
            if (aBoolean) {
                dataViewModel.getMineInfo(userInfo -> {//获取本地信息
                });
                dataViewModel.userActivate();
            } else {
                if (miniLoadingDialog.isShowing()) {
                    miniLoadingDialog.dismiss();
                }
                Toast toast = XToast.normal(instance, getString(R.string.login_failed), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
        //用户信息监听
        dataViewModel.getMineData().observe(this, userInfo -> {
            Log.d("TAG", "用户信息: " + userInfo.toString());
            int sex = userInfo.getGender();
            if (sex == 1 || sex == 2) {
                SPUtils.putInt(MyCache, "gender", sex);
                //获取全局配置
                dataViewModel.getConfig();
            } else {
                //选择性别
                if (miniLoadingDialog.isShowing()) {
                    miniLoadingDialog.dismiss();
                }
                if (chooseGender == null) {
                    chooseGender = new EasyPopup(instance);
                    View popupView = View.inflate(instance, R.layout.popup_choose_sex, null);
                    chooseGender.setContentView(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).createPopup();
                }
                ImageView isMan = chooseGender.getContentView().findViewById(R.id.is_man);
                ImageView isWoman = chooseGender.getContentView().findViewById(R.id.is_women);
                isMan.setOnClickListener(v -> {
                    miniLoadingDialog.show();
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"gender\":\"1\"}");
                    dataViewModel.updateUserInfo(body, () -> {

                    });
                    chooseGender.dismiss();
                });
                isWoman.setOnClickListener(v -> {
                    miniLoadingDialog.show();
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"gender\":\"2\"}");
                    dataViewModel.updateUserInfo(body, () -> {

                    });
                    chooseGender.dismiss();
                });
                chooseGender.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        });
        //监听性别更新完成后刷新数据
        dataViewModel.getUpdateUserStatus().observe(this, aBoolean -> {
            Log.d("TAG", "监听性别更新: " + aBoolean);
            if (miniLoadingDialog.isShowing()) {
                miniLoadingDialog.dismiss();
            }
            if (aBoolean) {
                dataViewModel.getMineInfo(userInfo -> {

                });
            }
        });
        //监听获取全局配置
        dataViewModel.getConfigData().observe(this, config -> {
            Log.d("TAG", "监听全局配置: " + config);
            if (miniLoadingDialog.isShowing()) {
                miniLoadingDialog.dismiss();
            }
            if (config != null) {
                int interceptType = config.getInterceptConfig().getType();
                int needAuth = config.getNeedAuth();
                switch (interceptType) {
                    case 0:
                        //正常
                        if (needAuth == 0) {
                            //不需要认证
                            startActivity(intent);
                            finish();
                        } else if (needAuth == 1) {
                            //需要认证
                            startActivity(new Intent(instance, AuthActivity.class));
                            finish();
                        }
                        break;
                    case 1:
                        //强制更新
                        new MaterialDialog.Builder(this)
                                .iconRes(R.drawable.icon_tip)
                                .title(config.getInterceptConfig().getTitle())
                                .content(config.getInterceptConfig().getContent())
                                .positiveText(R.string.ok)
                                .onPositive((dialog, which) -> {
                                    AppUtils.exitApp();
                                })
                                .cancelable(false)
                                .autoDismiss(false)
                                .show();
                        break;
                    case 2:
                        //提示更新
                        new MaterialDialog.Builder(this)
                                .iconRes(R.drawable.icon_tip)
                                .title(config.getInterceptConfig().getTitle())
                                .content(config.getInterceptConfig().getContent())
                                .positiveText(R.string.ok)
                                .onPositive((dialog, which) -> {
                                    dialog.dismiss();
                                })
                                .cancelable(false)
                                .autoDismiss(false)
                                .show();
                        break;
                    case 3:
                        //下载新的apk
                        final boolean[] isDownloading = {false};
                        new MaterialDialog.Builder(this)
                                .title(config.getInterceptConfig().getTitle())
                                .iconRes(R.drawable.icon_tip)
                                .content(config.getInterceptConfig().getContent())
                                .progress(false, 100, true)
                                .positiveText(R.string.ok)
                                .onPositive((dialog, which) -> {

                                })
                                .showListener(dialog -> {
                                    MaterialDialog materialDialog = (MaterialDialog) dialog;
                                    if (!isDownloading[0]) {
                                        isDownloading[0] = true;
                                        new DownloadAPK().downloadNewApk(config.getInterceptConfig().getApkUrl(), (totalSize, progress, currentSize) -> {
                                            materialDialog.setProgress(progress);
                                            if (progress == 100) {
                                                isDownloading[0] = false;
                                            }
                                        });
                                    }
                                })
                                .cancelable(false)
                                .autoDismiss(false)
                                .show();
                        break;
                }
            }
        });
    }

    /**
     * google跳转
     */
    public void getGoogleIntent() {
        miniLoadingDialog.show();
        loginType = "GG";
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestServerAuthCode("YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .build();
        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions);
        Intent intent = googleSignInClient.getSignInIntent();
        intentActivityResultLauncher.launch(intent);
    }

    ActivityResultLauncher<Intent> intentActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (loginType.equals("GG")) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                        try {
                            GoogleSignInAccount account = task.getResult(ApiException.class);
                            String token = account.getServerAuthCode();
                            String jsonData = "{\"google_auth_code\":\"" + token + "\"}";
                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData);
                            dataViewModel.login(body);
                        } catch (ApiException e) {
                            Toast toast = XToast.normal(instance, getString(R.string.login_failed), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            e.printStackTrace();
                        }
                    } else {
                        Toast toast = XToast.normal(instance, getString(R.string.login_failed), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            });

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("loginType", loginType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (loginType.equals("FB")) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
