// Stand-in for XFloatView: an overlay window (TYPE_APPLICATION_OVERLAY) with the subclass's layout,
// optionally draggable and snapped to the nearer side, with a click callback. Written from the app's calls.
package com.xuexiang.xfloatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public abstract class XFloatView {
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT);
    private final View floatView;
    private View.OnClickListener clickListener;
    private boolean showing;
    private float downX, downY;
    private int startX, startY;
    private boolean moved;

    public XFloatView(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        params.gravity = Gravity.TOP | Gravity.START;
        floatView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        floatView.setOnTouchListener((v, e) -> {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getRawX();
                    downY = e.getRawY();
                    startX = params.x;
                    startY = params.y;
                    moved = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getRawX() - downX, dy = e.getRawY() - downY;
                    if (!canMoveOrTouch() || (!moved && Math.hypot(dx, dy) < slop)) return true;
                    moved = true;
                    params.x = startX + (int) dx;
                    params.y = startY + (int) dy;
                    windowManager.updateViewLayout(floatView, params);
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!moved) {
                        if (clickListener != null) clickListener.onClick(floatView);
                    } else if (isAdsorbView()) {
                        int screenWidth = v.getResources().getDisplayMetrics().widthPixels;
                        params.x = params.x + floatView.getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - floatView.getWidth();
                        windowManager.updateViewLayout(floatView, params);
                    }
                    return true;
                default:
                    return false;
            }
        });
        initFloatView();
        initListener();
    }

    protected abstract int getLayoutId();

    protected abstract void initFloatView();

    protected abstract void initListener();

    protected abstract boolean canMoveOrTouch();

    protected abstract boolean isAdsorbView();

    public XFloatView setOnFloatViewClickListener(View.OnClickListener listener) {
        clickListener = listener;
        return this;
    }

    public void show() {
        if (showing) return;
        windowManager.addView(floatView, params);
        showing = true;
    }

    public void dismiss() {
        if (!showing) return;
        windowManager.removeView(floatView);
        showing = false;
    }

    public void clear() {
        dismiss();
        clickListener = null;
    }
}
