package com.dratevel.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.dratevel.widget.MonitorView;

/**
 * Bound by the call screen when it is minimised: shows the floating call window (MonitorView)
 * from binding on, shows it again on showFloatView, and removes it when the service ends.
 */
public class FloatVideoWindowService extends Service {
    private MonitorView monitorView;

    @Override
    public void onCreate() {
        super.onCreate();
        monitorView = new MonitorView(getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        showFloatView();
        return new MyBinder();
    }

    public void showFloatView() {
        monitorView.show();
    }

    @Override
    public void onDestroy() {
        monitorView.clear();
        super.onDestroy();
    }

    public class MyBinder extends Binder {
        public FloatVideoWindowService getService() {
            return FloatVideoWindowService.this;
        }
    }
}
