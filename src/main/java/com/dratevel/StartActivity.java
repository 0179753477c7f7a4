/*
 * Launch screen that decides where the user goes next. On a first launch it shows a consent
 * dialog. After consent, or on any later launch, it asks for location permission and then sends
 * the user to login or fetches their profile. Control passes through LiveData: getMineInfo fills
 * getMineData. That observer either sends the user to pick a gender or stores the gender and calls
 * getConfig. The getConfigData observer then routes by intercept type and needAuth. The
 * first-launch flag, token, deviceId and gender all live in the MyCache preferences.
 */
package com.dratevel;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dratevel.utils.DownloadAPK;
import com.dratevel.utils.LocationUtil;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.toast.XToast;
import com.xuexiang.xutil.app.AppUtils;
import com.xuexiang.xutil.data.SPUtils;
import com.xuexiang.xutil.display.BarUtils;
import com.xuexiang.xutil.system.DeviceUtils;
import com.xuexiang.xutil.system.PermissionUtils;

public class StartActivity extends AppCompatActivity {
    private final SharedPreferences MyCache = SPUtils.getSharedPreferences("MyCache");
    private DataViewModel dataViewModel;
    /**
     * Holds this activity so anonymous classes and dialog callbacks can pass it as a Context
     * without writing StartActivity.this.
     */
    private StartActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        BarUtils.setStatusBarVisibility(this, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //状态栏文字深色，布局延伸到状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setNavigationBarColor(getColor(R.color.black));
        } else {
            //布局延伸到状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        //设置状态栏透明
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        //普通方法获取dataViewModel对象
        dataViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(DataViewModel.class);
        instance = this;

        //判断是否是第一次进入程序
        if (isFirstEnterApp()) {
            //获取到unionId后上报安装
            dataViewModel.getUnionId().observe(this, new Observer<String>() {
                @Override
                public void onChanged(String unionId) {
                    // The install is reported only once a non-null unionId arrives; this observer
                    // is registered only on a first launch, so later launches from this screen
                    // never report it.
                    if (unionId != null) {
                        dataViewModel.install();
                    }
                }
            });
            //是：显示弹框
            startDialog();
        } else {
            //否：直接进入APP
            //是否进入APP之前进行权限申请
            toMainActivity();
        }

        //监听Token是否失效
        dataViewModel.getIsTokenExpired().observe(this, aBoolean -> {
            if (aBoolean) {
                dataViewModel.getIsTokenExpired().setValue(false);
                Intent intent = new Intent(this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        //监听请求接口错误
        dataViewModel.getIsApiErrorCode().observe(this, aBoolean -> {
            if (aBoolean) {
                if (dataViewModel.getApiErrorMsg().getValue() != null) {
                    XToast.normal(this, dataViewModel.getApiErrorMsg().getValue(), Toast.LENGTH_LONG).show();
                }
                dataViewModel.getIsApiErrorCode().setValue(false);
            }
        });
        //监听接口请求超时
        dataViewModel.getIsApiTimeOut().observe(this, aBoolean -> {
            if (aBoolean) {
                XToast.normal(this, R.string.noNetWork, Toast.LENGTH_LONG).show();
                dataViewModel.getIsApiTimeOut().setValue(false);
            }
        });
        //监听用户的性别是否选择
        dataViewModel.getMineData().observe(this, aboutUserModel -> {
            Log.d("TAG", "启动页获取用户信息: " + aboutUserModel.toString());
            int gender = aboutUserModel.getGender();
            // Only 1 and 2 count as a chosen gender; any other value, such as 0, opens
            // LoginActivity to choose one, and this screen is not finished.
            if (gender != 1 && gender != 2) {
                //跳转登录页：选择性别
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                //存储性别
                SPUtils.putInt(MyCache, "gender", gender);
                //获取_后台配置信息
                dataViewModel.getConfig();
            }
        });
        //获取后台配置的信息
        dataViewModel.getConfigData().observe(this, config -> {
            //打印配置信息
            Log.d("TAG", "监听全局配置: " + config);
            // A null config does nothing, and so do a type outside 0 to 3 and a needAuth other
            // than 0 or 1 under type 0; in each of these cases the user stays on this screen.
            if (config != null) {
                int type = config.getInterceptConfig().getType();
                int needAuth = config.getNeedAuth();
                switch (type) {
                    case 0://正常使用
                        if (needAuth == 0) {
                            //直接进入主页
                            startActivity(new Intent(instance, MainActivity.class));
                            // Finishing removes the launch screen, so Back from the main or auth
                            // screen does not return here.
                            finish();
                        } else if (needAuth == 1) {
                            //进入主页之前，先进行认证
                            startActivity(new Intent(instance, AuthActivity.class));
                            finish();
                        }
                        break;
                    case 1:
                    case 2://1-停用应用，2-弹框提示
                        // Types 1 and 2 share one dialog that cannot be cancelled and has
                        // autoDismiss off, so only the OK handler acts: type 1 exits the app,
                        // while type 2 just dismisses and leaves the user on this screen without
                        // going on.
                        new MaterialDialog.Builder(this)
                                .iconRes(R.drawable.icon_tip) // 这里设置图标
                                .title(config.getInterceptConfig().getTitle())// 标题
                                .content(config.getInterceptConfig().getContent())// 内容
                                .positiveText(R.string.ok)// 确认按钮
                                .onPositive((dialog, which) -> {
                                    if (type == 1) {
                                        //关闭APP
                                        AppUtils.exitApp();
                                    } else {
                                        //关闭弹框
                                        dialog.dismiss();
                                    }
                                })
                                .cancelable(false)
                                .autoDismiss(false)
                                .show();
                        break;
                    case 3://3-弹框强制更新
                        //apk下载标志位
                        final boolean[] isDownloading = {false};
                        // progress(false, 100, true) gives a determinate bar with a maximum of 100
                        // and a numeric label. OK has an empty handler and autoDismiss is off, so
                        // pressing it leaves the dialog open.
                        new MaterialDialog.Builder(this)
                                .title(config.getInterceptConfig().getTitle())
                                .iconRes(R.drawable.icon_tip) // 这里设置图标
                                .content(config.getInterceptConfig().getContent())
                                .progress(false, 100, true)
                                .positiveText(R.string.ok)
                                .onPositive((dialog, which) -> {
                                })
                                .showListener(dialogInterface -> {
                                    MaterialDialog dialog = (MaterialDialog) dialogInterface;
                                    if (!isDownloading[0]) {
                                        isDownloading[0] = true;
                                        //下载apk并显示进度
                                        new DownloadAPK().downloadNewApk(config.getInterceptConfig().getApkUrl(), (totalSize, percent, currentSize) -> {
                                            // percent goes straight to the bar, whose maximum is
                                            // 100; at 100 the flag is cleared, so a later show
                                            // event can start a new download.
                                            dialog.setProgress(percent);
                                            if (percent == 100) {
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
     * 进入主页：进入之前定位权限的申请
     */
    private void toMainActivity() {
        // Below API 23 permissions are granted at install, so startup goes on as granted; from API
        // 23 the request is skipped only when fine and coarse location are both granted.
        if (DeviceUtils.getSDKVersionCode() >= Build.VERSION_CODES.M) {
            if (PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                    && PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                next(true);
            } else {
                //申请定位权限
                PermissionUtils.permission(Manifest.permission_group.LOCATION)
                        .callback(new PermissionUtils.SimpleCallback() {
                            @Override
                            public void onGranted() {
                                next(true);
                            }

                            @Override
                            public void onDenied() {
                                // A denial still continues to next, without the location fetch, so
                                // startup is not blocked by the permission answer.
                                next(false);
                            }
                        })
                        .request();
            }
        } else {
            next(true);
        }
    }

    /**
     * Continues startup after the permission step: it fetches the location only when granted,
     * calls initSDK when no deviceId is cached, and then routes by the cached token.
     */
    private void next(boolean isGranted) {
        if (isGranted) {
            LocationUtil locationUtil = new LocationUtil();
            locationUtil.getLocation();
        }
        // A missing deviceId reads as the empty default and triggers initSDK; with any stored
        // deviceId the call is skipped.
        if (SPUtils.getString(MyCache, "deviceId", "").equals("")) {
            //第一次进入APP，初始化SDK
            MyApp.getInstance().initSDK();
        }
        //获取缓存的token
        String token = SPUtils.getString(MyCache, "token", "");
        // No token counts as logged out: LoginActivity opens without finishing this screen, so the
        // launch screen stays beneath it.
        if (token == null || token.equals("")) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            // The callback is empty because the result arrives through getMineData, whose observer
            // in onCreate carries on the routing.
            dataViewModel.getMineInfo(info -> {
            });
        }
    }

    /**
     * 是否是第一次进入APP
     */
    private boolean isFirstEnterApp() {
        // Defaults to true, so a fresh install or cleared preferences count as a first launch.
        return SPUtils.getBoolean(MyCache, "isFirstEnterApp", true);
    }

    /**
     * Builds the first-launch consent dialog with two clickable links. Cancel keeps the
     * first-launch flag true and finishes this screen. Agree stores false and goes on to
     * toMainActivity.
     */
    private void startDialog() {
        //弹窗设置
        AlertDialog dialog = new AlertDialog.Builder(instance, R.style.customDialog).create();
        // The dialog is shown before its width and content are set, so those changes apply to its
        // live window.
        dialog.show();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();

        //弹窗宽度为屏幕宽度的80%
        Point point = new Point();
        defaultDisplay.getSize(point);
        // The width is 80% of the display width, truncated; for a display 1080 px wide, (int)(1080
        // * 0.8) gives 864 px.
        layoutParams.width = (int) (point.x * 0.8);
        dialog.getWindow().setAttributes(layoutParams);
        //点击周边弹窗不消失
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // 设置自定义布局文件
            window.setContentView(R.layout.dialog_custom);
            // 设置弹窗样式为居中
            window.setGravity(Gravity.CENTER);

            /*获取自定义布局文件中的控件*/
            TextView tv_content = window.findViewById(R.id.tv_content);
            TextView tv_cancel = window.findViewById(R.id.tv_cancel);
            TextView tv_agree = window.findViewById(R.id.tv_agree);

            String str = getString(R.string.first_enter_app_tip);
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            spannable.append(str);

            // The agreement link covers the first 《…》 pair, brackets included. setSpan's end is
            // exclusive, so 》's index needs +1: 《 at 5 and 》 at 10 give a span from 5 to 11.
            int agreementIndexStart = str.indexOf("《");
            int agreementIndexEnd = str.indexOf("》");
            ClickableSpan agreementSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    //用户协议
                    Intent intent = new Intent(instance, ContentActivity.class);
                    intent.putExtra("name", "agreement");
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // The super call keeps the default link paint; the red colour and underline
                    // then mark the span as a link.
                    ds.setColor(getResources().getColor(R.color.red));
                    ds.setUnderlineText(true);
                }
            };
            spannable.setSpan(agreementSpan, agreementIndexStart, agreementIndexEnd + 1, 0);

            // lastIndexOf picks the final 《…》 pair for the privacy link; when the text holds
            // exactly two pairs, the two links do not overlap.
            int privacyIndexStart = str.lastIndexOf("《");
            int privacyIndexEnd = str.lastIndexOf("》");
            ClickableSpan privacySpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    //隐私政策
                    Intent intent = new Intent(instance, ContentActivity.class);
                    // ContentActivity receives the same extra key for both links, and its value,
                    // "agreement" or "privacy", selects the page.
                    intent.putExtra("name", "privacy");
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.red));
                    ds.setUnderlineText(true);
                }
            };
            spannable.setSpan(privacySpan, privacyIndexStart, privacyIndexEnd + 1, 0);

            //只有下面这两个方法同时调用TextView上才能展示超链接文本
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content.setText(spannable, TextView.BufferType.SPANNABLE);

            //取消
            tv_cancel.setOnClickListener(v -> {
                // Cancel keeps the flag true so the dialog returns on the next launch, then
                // finishes without entering the app.
                SPUtils.putBoolean(MyCache, "isFirstEnterApp", true);

                dialog.cancel();
                finish();
            });
            //同意
            tv_agree.setOnClickListener(v -> {
                SPUtils.putBoolean(MyCache, "isFirstEnterApp", false);

                dialog.cancel();
                // Agree saves false before going on, so later launches skip this dialog and call
                // toMainActivity straight from onCreate.
                toMainActivity();
            });
        }
    }
}
