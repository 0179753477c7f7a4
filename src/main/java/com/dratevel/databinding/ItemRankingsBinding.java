/*
 * Binds the item_rankings layout, a RelativeLayout root with a nick_name TextView and a photo
 * RadiusImageView beneath it. The inflate overloads create the tree and pass its root to bind,
 * which resolves each child by ID in order and either builds the binding or throws naming the
 * first ID not found.
 */
package com.dratevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratevel.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public final class ItemRankingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView: bind takes it from a cast of the root rather than from a lookup,
   * so getRoot() and this field are interchangeable.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final RadiusImageView photo;

  private ItemRankingsBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layout,
      @NonNull TextView nickName, @NonNull RadiusImageView photo) {
    this.rootView = rootView;
    this.layout = layout;
    this.nickName = nickName;
    this.photo = photo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rankings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      RelativeLayout layout = (RelativeLayout) rootView;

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

      return new ItemRankingsBinding((RelativeLayout) rootView, layout, nickName, photo);
    }
    // Reached only by a break, with id holding the lookup that failed; for example, if nick_name
    // is found but photo is not, id is R.id.photo and the message ends in id/photo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
