// Stand-in for XUI's ARCLoadingView: an indeterminate ProgressBar. Written from the app's calls.
package com.xuexiang.xui.widget.progress.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ARCLoadingView extends ProgressBar {

    public ARCLoadingView(Context context) {
        super(context);
    }

    public ARCLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
