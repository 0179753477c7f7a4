/*
 * Binds the item_gifts layout, a LinearLayout root holding a plain ImageView and a number text
 * view, to typed final fields. bind checks gift_img and then number. It returns a complete binding
 * or throws, naming the first missing id.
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

public final class ItemGiftsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain ImageView, so a layout that uses an ImageView subclass for this id still
   * binds.
   */
  @NonNull
  public final ImageView giftImg;

  @NonNull
  public final TextView number;

  private ItemGiftsBinding(@NonNull LinearLayout rootView, @NonNull ImageView giftImg,
      @NonNull TextView number) {
    this.rootView = rootView;
    this.giftImg = giftImg;
    this.number = number;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so that its layout params apply, but attaching waits for the flag below.
    View root = inflater.inflate(R.layout.item_gifts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // gift_img is checked before number, so it is the id reported when both are absent.
      id = R.id.gift_img;
      ImageView giftImg = ViewBindings.findChildViewById(rootView, id);
      if (giftImg == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemGiftsBinding((LinearLayout) rootView, giftImg, number);
    }
    // id holds the lookup that failed, turned into a resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
