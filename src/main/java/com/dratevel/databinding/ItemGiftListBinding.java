/*
 * Binds the item_gift_list layout to typed final fields. Its LinearLayout root holds a
 * RadiusImageView image plus name and price text views. Both inflate overloads lead to bind, which
 * resolves gift_img, gift_name and gift_price in that order and throws on the first one that is
 * absent.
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

public final class ItemGiftListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadiusImageView giftImg;

  @NonNull
  public final TextView giftName;

  @NonNull
  public final TextView giftPrice;

  /**
   * giftName and giftPrice are both TextView, so only the argument order keeps them apart.
   */
  private ItemGiftListBinding(@NonNull LinearLayout rootView, @NonNull RadiusImageView giftImg,
      @NonNull TextView giftName, @NonNull TextView giftPrice) {
    this.rootView = rootView;
    this.giftImg = giftImg;
    this.giftName = giftName;
    this.giftPrice = giftPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equal to calling the three-argument form with a null parent and false.
   */
  @NonNull
  public static ItemGiftListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only. Attaching waits for the flag below.
    View root = inflater.inflate(R.layout.item_gift_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.gift_img;
      RadiusImageView giftImg = ViewBindings.findChildViewById(rootView, id);
      if (giftImg == null) {
        break missingId;
      }

      // Worked case: with gift_name and gift_price both missing, the scan stops here and only
      // gift_name's id is reported.
      id = R.id.gift_name;
      TextView giftName = ViewBindings.findChildViewById(rootView, id);
      if (giftName == null) {
        break missingId;
      }

      id = R.id.gift_price;
      TextView giftPrice = ViewBindings.findChildViewById(rootView, id);
      if (giftPrice == null) {
        break missingId;
      }

      // Reached only once all three lookups are non-null.
      return new ItemGiftListBinding((LinearLayout) rootView, giftImg, giftName, giftPrice);
    }
    // Converts the failing id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
