package com.dratevel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.dratevel.databinding.ActivityMainBinding;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.xuexiang.xui.widget.toast.XToast;
import com.xuexiang.xutil.app.AppUtils;
import com.xuexiang.xutil.app.BroadcastUtils;
import com.xuexiang.xutil.display.BarUtils;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class MainActivity extends AppCompatActivity {

    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private TextView tv_badge;
    private MsgReceiver msgReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMainBinding binding = ActivityMainBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        BarUtils.setStatusBarVisibility(this, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//白底黑字状态栏
            getWindow().setNavigationBarColor(getColor(R.color.black));
        }
        getWindow().setStatusBarColor(Color.WHITE);
        ViewModelProvider.AndroidViewModelFactory factory = new ViewModelProvider.AndroidViewModelFactory(getApplication());
        DataViewModel dataViewModel = new ViewModelProvider(this, factory).get(DataViewModel.class);

        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);
        BottomNavigationView navView = binding.navView;

        NavigationUI.setupWithNavController(navView, navController);


        //监听登陆过期
        dataViewModel.getIsTokenExpired().observe(this, aBoolean -> {
            if (aBoolean){
                dataViewModel.getIsTokenExpired().setValue(false);
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        //监听erroMsg
        dataViewModel.getIsApiErrorCode().observe(this, aBoolean -> {
            if (aBoolean){
                if (dataViewModel.getApiErrorMsg().getValue() != null){
                    XToast.normal(this, dataViewModel.getApiErrorMsg().getValue(), Toast.LENGTH_LONG).show();
                }
                dataViewModel.getIsApiErrorCode().setValue(false);
            }
        });
        //监听timeOut
        dataViewModel.getIsApiTimeOut().observe(this, aBoolean -> {
            if (aBoolean){
                XToast.normal(this,R.string.noNetWork, Toast.LENGTH_LONG).show();
                dataViewModel.getIsApiTimeOut().setValue(false);
            }
        });

        //启动webSocket,监听消息提示红点
        MyApp.getInstance().startWebSocketService();
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) binding.navView.getChildAt(0);
        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(1);
        View badge = LayoutInflater.from(this).inflate(R.layout.badge, bottomNavigationMenuView, false);
        itemView.addView(badge);
        tv_badge = badge.findViewById(R.id.msg);
        tv_badge.setVisibility(View.GONE);
        BroadcastUtils.registerReceiver(this, msgReceiver = new MsgReceiver(), "ShowHasMsg", "HideHasMsg");
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("TAG", "广播: " + intent.getAction());
            if ("ShowHasMsg".equals(intent.getAction())) {
                tv_badge.setVisibility(View.VISIBLE);
            }
            if ("HideHasMsg".equals(intent.getAction())) {
                tv_badge.setVisibility(View.GONE);
            }
        }
    }

    private long exitTime = 0;

    /**
     * 双击退出
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                XToast.normal(this, getString(R.string.exit), Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
                return;
            } else {
                finish();
                AppUtils.exitApp();
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastUtils.unregisterReceiver(this, msgReceiver);
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }
}
