/*
 * A draggable floating window that snaps to screen edges. Tapping it reopens CallActivity and
 * removes the window. The view's layout is float_video_window_layout, and the view needs no setup
 * of its own in initFloatView.
 */
package com.dratevel.widget;

import android.content.Context;
import android.content.Intent;

import com.dratevel.CallActivity;
import com.dratevel.MyApp;
import com.dratevel.R;
import com.xuexiang.xfloatview.XFloatView;

public class MonitorView extends XFloatView {


    public MonitorView(Context context) {
        super(context);
    }

    @Override
    protected void initFloatView() {

    }

    @Override
    protected void initListener() {
        setOnFloatViewClickListener(view -> {
            Intent intent = new Intent(MyApp.getInstance(), CallActivity.class);
            // The activity is started from the application context rather than an Activity, so
            // FLAG_ACTIVITY_NEW_TASK is required.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApp.getInstance().startActivity(intent);
            dismiss();
        });
    }


    @Override
    public void clear() {
        super.clear();
    }

    @Override
    protected boolean canMoveOrTouch() {
        return true;
    }

    @Override
    protected boolean isAdsorbView() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.float_video_window_layout;
    }

}
