/*
 * Binds the item_video layout: a RelativeLayout root with one ImageView found by video_img. The
 * inflate overloads build the tree and forward its root to bind, which returns a binding or throws
 * if the image is missing.
 */
package com.dratevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratevel.R;

public final class ItemVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView videoImg;

  private ItemVideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView videoImg) {
    this.rootView = rootView;
    this.videoImg = videoImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.video_img;
      // ViewBindings.findChildViewById looks only among the root's children and their subtrees,
      // and returns null when rootView is not a ViewGroup, so the root itself never matches.
      ImageView videoImg = ViewBindings.findChildViewById(rootView, id);
      if (videoImg == null) {
        break missingId;
      }

      return new ItemVideoBinding((RelativeLayout) rootView, videoImg);
    }
    // The error names the resource rather than the number: for a missing video_img the message
    // reads Missing required view with ID: followed by the app's package and :id/video_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
