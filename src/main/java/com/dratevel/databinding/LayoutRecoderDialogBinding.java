/*
 * Binds the layout_recoder_dialog layout: a LinearLayout root holding an ImageView and a TextView
 * that use the platform IDs android.R.id.progress and android.R.id.text1 rather than app IDs. The
 * inflate overloads build the tree and pass the root to bind, which finds both children or throws.
 */
package com.dratevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratevel.R;

public final class LayoutRecoderDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView progress;

  @NonNull
  public final TextView text1;

  private LayoutRecoderDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView progress,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.progress = progress;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecoderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecoderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_recoder_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecoderDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Because these are framework IDs, getResourceName in the error path resolves them under the
      // android package, so a missing progress view is reported as android:id/progress.
      id = android.R.id.progress;
      ImageView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = android.R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // progress is looked up before text1, so when both are absent only progress appears in the
      // exception.
      return new LayoutRecoderDialogBinding((LinearLayout) rootView, progress, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
