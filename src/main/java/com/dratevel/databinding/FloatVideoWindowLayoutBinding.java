/*
 * Binds the floating video window layout. Its LinearLayout root also serves as the small-size
 * frame and contains one ImageView, float_view. bind looks up only float_view, because the frame
 * is the root itself, so a missing float_view is the only way binding can report a missing view.
 */
package com.dratevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratevel.R;

public final class FloatVideoWindowLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView floatView;

  @NonNull
  public final LinearLayout smallSizeFrameLayout;

  private FloatVideoWindowLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView floatView, @NonNull LinearLayout smallSizeFrameLayout) {
    this.rootView = rootView;
    this.floatView = floatView;
    this.smallSizeFrameLayout = smallSizeFrameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatVideoWindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatVideoWindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.float_video_window_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatVideoWindowLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.float_view;
      ImageView floatView = ViewBindings.findChildViewById(rootView, id);
      if (floatView == null) {
        break missingId;
      }

      // This view is the root itself, which the child lookup never examines, so it is taken
      // directly; smallSizeFrameLayout and getRoot() return the same object.
      LinearLayout smallSizeFrameLayout = (LinearLayout) rootView;

      return new FloatVideoWindowLayoutBinding((LinearLayout) rootView, floatView,
          smallSizeFrameLayout);
    }
    // Can only name float_view, the sole lookup that can break out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
