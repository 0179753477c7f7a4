/*
 * Binds the badge layout: a LinearLayout root and one TextView found by the msg id. inflate hands
 * the inflated root to bind, which returns a binding only when msg is found.
 */
package com.dratevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratevel.R;

public final class BadgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView msg;

  private BadgeBinding(@NonNull LinearLayout rootView, @NonNull TextView msg) {
    this.rootView = rootView;
    this.msg = msg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the badge root itself is returned; it is added to parent only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to report the first missing view.
    int id;
    missingId: {
      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when msg was
      // found.
      return new BadgeBinding((LinearLayout) rootView, msg);
    }
    // With a single lookup, id is always R.id.msg here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
