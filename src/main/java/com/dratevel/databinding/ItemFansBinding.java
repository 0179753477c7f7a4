/*
 * Binds the item_fans layout, a LinearLayout root with an avatar image and a nick_name text view
 * beneath it, to typed final fields. Both inflate overloads end in bind, which checks the two ids
 * in order and only then runs the private constructor.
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

public final class ItemFansBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadiusImageView avatar;

  @NonNull
  public final TextView nickName;

  /**
   * Both arguments come from bind already checked as non-null. No other caller can reach this
   * constructor.
   */
  private ItemFansBinding(@NonNull LinearLayout rootView, @NonNull RadiusImageView avatar,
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
  public static ItemFansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching even when a parent is given, so the returned view is the item
    // root rather than the parent. The parent still supplies the layout params.
    View root = inflater.inflate(R.layout.item_fans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFansBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // If both views are missing, only avatar is reported, because it is checked first.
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

      return new ItemFansBinding((LinearLayout) rootView, avatar, nickName);
    }
    // Maps the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
