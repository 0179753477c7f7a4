/*
 * Binds the tab_item_txt_active layout, whose root is itself the only view. bind checks the root
 * for null and casts it to TextView, so rootView and tabTxt refer to the same object.
 */
package com.dratevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dratevel.R;

public final class TabItemTxtActiveBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tabTxt;

  private TabItemTxtActiveBinding(@NonNull TextView rootView, @NonNull TextView tabTxt) {
    this.rootView = rootView;
    this.tabTxt = tabTxt;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemTxtActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabItemTxtActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_item_txt_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemTxtActiveBinding bind(@NonNull View rootView) {
    // No id lookup happens here, so a null root is the only case reported as NullPointerException;
    // a root of another class fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tabTxt = (TextView) rootView;

    // The same TextView is passed twice, so text set through tabTxt is what getRoot shows.
    return new TabItemTxtActiveBinding((TextView) rootView, tabTxt);
  }
}
