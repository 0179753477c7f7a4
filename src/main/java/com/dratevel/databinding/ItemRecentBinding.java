/*
 * Binds the item_recent layout: a LinearLayout root, an avatar RadiusImageView and a nick_name
 * TextView. Instances come only from bind, reached directly or through either inflate overload, so
 * both children are checked before an instance exists and its public fields are never null.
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
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public final class ItemRecentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadiusImageView avatar;

  @NonNull
  public final TextView nickName;

  private ItemRecentBinding(@NonNull LinearLayout rootView, @NonNull RadiusImageView avatar,
      @NonNull TextView nickName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nickName = nickName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup writes its ID into id before searching so the error path after the block can
      // name it; avatar is tried first, so if both views are missing the message names avatar.
      id = R.id.avatar;
      RadiusImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException, not the missing-view error, if the bound view is
      // not a LinearLayout.
      return new ItemRecentBinding((LinearLayout) rootView, avatar, nickName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
