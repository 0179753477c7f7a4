/*
 * Binds the item_recommends layout, whose RelativeLayout root holds an is_vip ImageView, a
 * nick_name TextView, a photo RadiusImageView and a status TextView. The inflate overloads build
 * the view tree and pass the root to bind, which resolves the four children in that order, stops
 * at the first absent one, and otherwise returns a binding whose fields all hold found views.
 */
package com.dratevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratevel.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public final class ItemRecommendsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView isVip;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final RadiusImageView photo;

  @NonNull
  public final TextView status;

  private ItemRecommendsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView isVip,
      @NonNull TextView nickName, @NonNull RadiusImageView photo, @NonNull TextView status) {
    this.rootView = rootView;
    this.isVip = isVip;
    this.nickName = nickName;
    this.photo = photo;
    this.status = status;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's own layout_ attributes are not turned into LayoutParams,
    // so callers that need them should use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recommends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the shared error code below
    // instead of repeating the throw four times; id always holds the last ID tried.
    missingId: {
      id = R.id.is_vip;
      ImageView isVip = ViewBindings.findChildViewById(rootView, id);
      if (isVip == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.photo;
      RadiusImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.status;
      // findChildViewById is generic, so a view with this ID but of another type fails with
      // ClassCastException at this assignment rather than returning null.
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      return new ItemRecommendsBinding((RelativeLayout) rootView, isVip, nickName, photo, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
