/*
 * Settings screen that ties four actions to confirmation dialogs and view-model calls: destroying
 * the account, opening feedback, clearing cached chats and logging out. One DataViewModel carries
 * LiveData flags for token expiry, API errors and timeouts. Each observer sets its flag back to
 * false after acting, so one event is handled once. Logout does not navigate by itself: it removes
 * the stored token and uid and then raises the token-expired flag. The observer registered earlier
 * then opens LoginActivity in a cleared task.
 */
package com.dratevel;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dratevel.Database.AppDatabase;
import com.dratevel.databinding.ActivitySettingBinding;
import com.dratevel.entity.ChatMsgDao;
import com.dratevel.entity.ChatUserListDao;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.toast.XToast;
import com.xuexiang.xutil.app.AppUtils;
import com.xuexiang.xutil.data.SPUtils;
import com.xuexiang.xutil.display.BarUtils;

public class SettingActivity extends AppCompatActivity {
    /**
     * Preferences handle created with the activity; StartActivity reads the same MyCache file for
     * token, uid, deviceId and the first-launch flag, so keys removed here change how the next
     * launch routes.
     */
    private final SharedPreferences MyCache = SPUtils.getSharedPreferences("MyCache");
    private DataViewModel dataViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySettingBinding binding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        BarUtils.setStatusBarVisibility(this, true);

        //设置状态栏背景色和文字的颜色
        // 设置状态栏背景色
        getWindow().setStatusBarColor(Color.WHITE);
        //如果SDK API >= 23，则设置状态栏文字和图标为深色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Dark status-bar icons keep them visible on the white bar set just above; the flag
            // and getColor need API 23, hence the version check.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setNavigationBarColor(getColor(R.color.black));
        }
        //普通方法获取dataViewModel对象
        dataViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(DataViewModel.class);
        //监听Token是否失效
        dataViewModel.getIsTokenExpired().observe(this, aBoolean -> {
            if (aBoolean) {
                // The flag is cleared before navigating, so a redelivered true value does not open
                // LoginActivity a second time.
                dataViewModel.getIsTokenExpired().setValue(false);
                Intent intent = new Intent(this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK drops every activity in the current task, so
                // Back from the login screen cannot return to settings.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        //监听请求接口错误
        dataViewModel.getIsApiErrorCode().observe(this, aBoolean -> {
            if (aBoolean) {
                // The message is optional; a null message skips the toast, but the error flag
                // below is still reset.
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

        //返回上一页
        binding.pageTitle.setLeftClickListener(view -> finish());

        //注销用户
        binding.cancellation.setOnClickListener(view -> {
            // Destroying the account asks for confirmation first; destroy receives a callback, and
            // preferences are cleared and the app exits only when that callback runs.
            new MaterialDialog.Builder(this)
                    .iconRes(R.drawable.icon_tip) // 这里设置图标
                    .title(R.string.tip_infos)// 标题
                    .content(R.string.confirm_destroy)// 内容
                    .positiveText(R.string.ok)// 确认按钮
                    .onPositive((dialog, which) ->
                            dataViewModel.destroy(() -> {
                                //执行销毁操作
                                SPUtils.clear(MyCache);
                                // Clearing MyCache first means the next launch finds no token and
                                // reads the first-launch flag at its default of true, so the
                                // consent dialog appears again.
                                AppUtils.exitApp();
                            })
                    )
                    .negativeText(R.string.lab_cancel)
                    .show();
        });

        //投诉与建议
        binding.feed.setOnClickListener(view -> startActivity(new Intent(this, FeedActivity.class)));

        //清除缓存
        binding.clearCache.setOnClickListener(view -> {
            new MaterialDialog.Builder(this)
                    .iconRes(R.drawable.icon_tip) // 这里设置图标
                    .title(R.string.tip_infos)// 标题
                    .content(R.string.confirm_clear_cache)// 内容
                    .positiveText(R.string.ok)// 确认按钮
                    .onPositive((dialog, which) -> {
                        // The database is opened with the application instance as its context
                        // rather than this activity.
                        AppDatabase db = AppDatabase.getInstance(MyApp.getInstance());
                        ChatMsgDao chatMsgDao = db.chatMsgDao();
                        ChatUserListDao chatUserListDao = db.chatUserListDao();

                        // Both deletes run on a new background thread, off the UI thread; nothing
                        // waits for it, so the dialog closes before the tables are empty.
                        Thread thread = new Thread(() -> {
                            chatMsgDao.deleteAll();
                            chatUserListDao.deleteAll();
                            // isShowHasMsg on the app's mWebSocketService is called after both
                            // deletes, so it runs against tables that are already empty.
                            MyApp.getInstance().mWebSocketService.isShowHasMsg();
                        });
                        thread.start();
                    })
                    .negativeText(R.string.lab_cancel)
                    .show();
        });

        //退出登录
        binding.logout.setOnClickListener(view -> {
            new MaterialDialog.Builder(this)
                    .iconRes(R.drawable.icon_tip) // 这里设置图标
                    .title(R.string.tip_infos)// 标题
                    .content(R.string.confirm_logout)// 内容
                    .positiveText(R.string.ok)// 确认按钮
                    .onPositive((dialog, which) -> {
                        SPUtils.remove(MyCache, "token");
                        SPUtils.remove(MyCache, "uid");
                        // Raising the expired flag reuses the observer above, which resets the
                        // flag and opens LoginActivity in a cleared task.
                        dataViewModel.getIsTokenExpired().setValue(true);
                    })
                    .negativeText(R.string.lab_cancel)
                    .show();
        });
    }
}
