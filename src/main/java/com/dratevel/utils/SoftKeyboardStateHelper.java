package com.dratevel.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells listeners when the soft keyboard opens or closes, judged from how much of the root view
 * the visible window frame leaves uncovered (over a quarter of it means the keyboard is up).
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    private final View rootView;
    private boolean opened;

    public SoftKeyboardStateHelper(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int height = rootView.getRootView().getHeight();
        int keyboardHeight = height - visible.bottom;
        if (opened == keyboardHeight > height / 4) return;
        opened = !opened;
        for (SoftKeyboardStateListener listener : listeners) {
            if (opened) listener.onSoftKeyboardOpened(keyboardHeight);
            else listener.onSoftKeyboardClosed();
        }
    }
}
