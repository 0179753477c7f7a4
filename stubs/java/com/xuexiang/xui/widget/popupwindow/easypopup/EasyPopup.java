// Stand-in for XUI's EasyPopup: a focusable PopupWindow (Back closes it) built from a view or a layout.
// Written from the app's calls.
package com.xuexiang.xui.widget.popupwindow.easypopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public class EasyPopup {
    private final Context context;
    private View contentView;
    private int layoutId;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT, height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusAndOutsideEnable;
    private int animationStyle = -1;
    private PopupWindow popup;
    private PopupWindow.OnDismissListener onDismissListener;
    private OnAttachedWindowListener onAttachedWindowListener;

    public EasyPopup(Context context) {
        this.context = context;
    }

    public EasyPopup setContentView(View view, int width, int height) {
        contentView = view;
        this.width = width;
        this.height = height;
        return this;
    }

    public EasyPopup setContentView(int layoutId) {
        contentView = null;
        this.layoutId = layoutId;
        return this;
    }

    public EasyPopup setContentView(int layoutId, int width, int height) {
        setContentView(layoutId);
        this.width = width;
        this.height = height;
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        focusAndOutsideEnable = enable;
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    public EasyPopup setWidth(int width) {
        this.width = width;
        return this;
    }

    public EasyPopup createPopup() {
        if (contentView == null) contentView = LayoutInflater.from(context).inflate(layoutId, null);
        popup = new PopupWindow(contentView, width, height, true);
        if (focusAndOutsideEnable) {
            popup.setOutsideTouchable(true);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (animationStyle != -1) popup.setAnimationStyle(animationStyle);
        popup.setOnDismissListener(() -> {
            if (onDismissListener != null) onDismissListener.onDismiss();
        });
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    public EasyPopup setOnDismissListener(PopupWindow.OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public EasyPopup setOnAttachedWindowListener(OnAttachedWindowListener listener) {
        onAttachedWindowListener = listener;
        return this;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popup.showAtLocation(parent, gravity, x, y);
        View view = contentView;
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (onAttachedWindowListener != null) {
                    onAttachedWindowListener.onAttachedWindow(view.getWidth(), view.getHeight(), EasyPopup.this);
                }
            }
        });
    }

    public void dismiss() {
        if (popup != null) popup.dismiss();
    }

    public interface OnAttachedWindowListener {
        void onAttachedWindow(int width, int height, EasyPopup popup);
    }
}
