/*
 * Popup that gives recording feedback through an image whose drawable level tracks the input level
 * and a text field showing the elapsed time.
 */
package com.dratevel.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratevel.R;

public class AudioRecorderDialog extends BasePopupWindow {
    private final ImageView imageView;
    private final TextView textView;
    public AudioRecorderDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_recoder_dialog,null);
        imageView = view.findViewById(android.R.id.progress);
        textView = view.findViewById(android.R.id.text1);
        setContentView(view);
    }

    public void setLevel(int level){
        // Maps the level into 3000–9000 on the drawable's level scale: 0 gives 3000, 50 gives 6000
        // and 100 gives 9000. Multiplying before dividing keeps integer precision.
        imageView.getDrawable().setLevel(level * 6000 / 100 + 3000);
    }

    public void setTime(long time){
        textView.setText(ProgressTextUtils.getProgressText(time));
    }
}
