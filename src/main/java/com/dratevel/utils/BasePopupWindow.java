/*
 * Changes the host window's alpha while the popup is up. showAtLocation applies showAlpha right
 * after showing, and the dismiss listener set in the constructor puts alpha back to 1. Only an
 * Activity context has a window to change, so any other context leaves the alpha untouched.
 */
package com.dratevel.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow that sets the host activity's window alpha to the show alpha while it is shown.
 */
public class BasePopupWindow extends PopupWindow {
    private final Context context;
    private float showAlpha = 1f;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
        // Replacing this listener through setOnDismissListener drops the reset to 1, and the
        // window keeps the show alpha after dismissal.
        setOnDismissListener(() -> setWindowAlpha(1f));
    }

    public void setShowAlpha(float showAlpha) {
        this.showAlpha = showAlpha;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setWindowAlpha(showAlpha);
    }

    private void setWindowAlpha(float alpha) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }
}
