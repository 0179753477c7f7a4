/*
 * Binds the popup_choose_sex layout, a LinearLayout root with two ImageViews found by is_man and
 * is_women. Inflation and binding follow one path: inflate builds the tree, and bind checks is_man
 * then is_women and constructs the binding only when both exist.
 */
package com.dratevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratevel.R;

public final class PopupChooseSexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView isMan;

  @NonNull
  public final ImageView isWomen;

  /**
   * Private, so bind is the only way to create an instance and the non-null field contract rests
   * on its checks.
   */
  private PopupChooseSexBinding(@NonNull LinearLayout rootView, @NonNull ImageView isMan,
      @NonNull ImageView isWomen) {
    this.rootView = rootView;
    this.isMan = isMan;
    this.isWomen = isWomen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupChooseSexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupChooseSexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_choose_sex, parent, false);
    // The view is added here rather than by the inflater, after params were built from parent;
    // with attachToParent true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupChooseSexBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.is_man;
      ImageView isMan = ViewBindings.findChildViewById(rootView, id);
      if (isMan == null) {
        break missingId;
      }

      id = R.id.is_women;
      ImageView isWomen = ViewBindings.findChildViewById(rootView, id);
      if (isWomen == null) {
        break missingId;
      }

      return new PopupChooseSexBinding((LinearLayout) rootView, isMan, isWomen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
