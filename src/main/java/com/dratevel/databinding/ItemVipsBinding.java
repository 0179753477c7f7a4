/*
 * Binds the item_vips layout, a LinearLayout root with amount, dec and time TextViews. Either
 * inflate overload builds the tree and passes its root to bind, which looks the three text views
 * up in the order amount, dec, time and throws on the first one missing.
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

public final class ItemVipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView dec;

  /**
   * Always the root view itself; bind assigns it by cast with no lookup, so it can never be the
   * cause of a missing-view error.
   */
  @NonNull
  public final LinearLayout itemBox;

  @NonNull
  public final TextView time;

  private ItemVipsBinding(@NonNull LinearLayout rootView, @NonNull TextView amount,
      @NonNull TextView dec, @NonNull LinearLayout itemBox, @NonNull TextView time) {
    this.rootView = rootView;
    this.amount = amount;
    this.dec = dec;
    this.itemBox = itemBox;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no LayoutParams from a container until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.dec;
      TextView dec = ViewBindings.findChildViewById(rootView, id);
      if (dec == null) {
        break missingId;
      }

      // Between the dec and time lookups id still holds R.id.dec, but no break can happen at this
      // step, so that stale value is never reported.
      LinearLayout itemBox = (LinearLayout) rootView;

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new ItemVipsBinding((LinearLayout) rootView, amount, dec, itemBox, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
