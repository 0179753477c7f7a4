/*
 * Binds the item_coins layout, whose LinearLayout root holds the amount and balance text views, to
 * typed final fields. bind looks up those two views and fails on the first one that is absent.
 * itemBox is not looked up; it is taken from the root itself.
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

public final class ItemCoinsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView balance;

  /**
   * The same object as rootView, exposed publicly under a second name.
   */
  @NonNull
  public final LinearLayout itemBox;

  private ItemCoinsBinding(@NonNull LinearLayout rootView, @NonNull TextView amount,
      @NonNull TextView balance, @NonNull LinearLayout itemBox) {
    this.rootView = rootView;
    this.amount = amount;
    this.balance = balance;
    this.itemBox = itemBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_coins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoinsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      // There is no lookup and so no failure case here, since the root is cast directly. The cast
      // also fails if the root is not a LinearLayout.
      LinearLayout itemBox = (LinearLayout) rootView;

      return new ItemCoinsBinding((LinearLayout) rootView, amount, balance, itemBox);
    }
    // Reached only when amount or balance is absent. id holds whichever was tried last, and amount
    // is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
