// Stand-in for XUI's BottomSheet: a list of icon+text rows at the bottom of the window; a tap reports the row's tag.
// Written from the app's calls.
package com.xuexiang.xui.widget.dialog.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;

public class BottomSheet extends Dialog {

    private BottomSheet(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class BottomListSheetBuilder {
        private final Context context;
        private final LinearLayout list;
        private final BottomSheet sheet;
        private OnSheetItemClickListener listener;

        public BottomListSheetBuilder(Context context) {
            this.context = context;
            sheet = new BottomSheet(context);
            list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
        }

        public BottomListSheetBuilder addItem(int iconRes, String text, String tag) {
            int p = DensityUtils.dp2px(16);
            int position = list.getChildCount();
            TextView row = new TextView(context);
            row.setText(text);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(p, p, p, p);
            row.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
            row.setCompoundDrawablePadding(p);
            row.setOnClickListener(v -> {
                if (listener != null) listener.onClick(sheet, v, position, tag);
            });
            list.addView(row);
            return this;
        }

        public BottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public BottomSheet build() {
            sheet.setContentView(list);
            sheet.getWindow().setGravity(Gravity.BOTTOM);
            sheet.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return sheet;
        }

        public interface OnSheetItemClickListener {
            void onClick(BottomSheet dialog, View itemView, int position, String tag);
        }
    }
}
