// Stand-in for XUI's MultiLineEditText: an EditText (multi-line through the layout's android:inputType).
// Written from the app's calls.
package com.xuexiang.xui.widget.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MultiLineEditText extends EditText {

    public MultiLineEditText(Context context) {
        super(context);
    }

    public MultiLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentText(String text) {
        setText(text);
    }

    public String getContentText() {
        return getText().toString();
    }
}
