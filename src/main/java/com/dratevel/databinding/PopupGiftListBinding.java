/*
 * Binds the popup_gift_list layout: a RelativeLayout root containing a MiniLoadingView, a balance
 * TextView, a balance_box LinearLayout, give and recharge RoundButtons, an ll_dots LinearLayout, a
 * popup_bg view, a quantity MaterialSpinner and a tab_page ViewPager. Both inflate overloads build
 * the tree from the layout and send its root to bind. bind resolves the nine children one at a
 * time and returns a binding only if every lookup succeeded, so all public fields are non-null
 * afterwards.
 */
package com.dratevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dratevel.R;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.progress.loading.MiniLoadingView;
import com.xuexiang.xui.widget.spinner.materialspinner.MaterialSpinner;

public final class PopupGiftListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MiniLoadingView arcLoading;

  @NonNull
  public final TextView balance;

  @NonNull
  public final LinearLayout balanceBox;

  @NonNull
  public final RoundButton btnGive;

  @NonNull
  public final RoundButton btnRecharge;

  @NonNull
  public final LinearLayout llDots;

  /**
   * Typed as plain View, so any widget with the popup_bg ID passes the type check in bind.
   */
  @NonNull
  public final View popupBg;

  @NonNull
  public final MaterialSpinner quantity;

  @NonNull
  public final ViewPager tabPage;

  /**
   * Parameters follow the order of the lookups in bind, which is alphabetical by ID; a new child
   * must be added to the fields, this signature, bind's lookups and the final constructor call
   * together.
   */
  private PopupGiftListBinding(@NonNull RelativeLayout rootView,
      @NonNull MiniLoadingView arcLoading, @NonNull TextView balance,
      @NonNull LinearLayout balanceBox, @NonNull RoundButton btnGive,
      @NonNull RoundButton btnRecharge, @NonNull LinearLayout llDots, @NonNull View popupBg,
      @NonNull MaterialSpinner quantity, @NonNull ViewPager tabPage) {
    this.rootView = rootView;
    this.arcLoading = arcLoading;
    this.balance = balance;
    this.balanceBox = balanceBox;
    this.btnGive = btnGive;
    this.btnRecharge = btnRecharge;
    this.llDots = llDots;
    this.popupBg = popupBg;
    this.quantity = quantity;
    this.tabPage = tabPage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupGiftListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupGiftListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_gift_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupGiftListBinding bind(@NonNull View rootView) {
    int id;
    // The nine lookups run in a fixed order and the first null ends the search; for example, if
    // arc_loading and balance are found but balance_box is not, id is R.id.balance_box when the
    // block is left and the later six IDs are never checked.
    missingId: {
      id = R.id.arc_loading;
      MiniLoadingView arcLoading = ViewBindings.findChildViewById(rootView, id);
      if (arcLoading == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balance_box;
      LinearLayout balanceBox = ViewBindings.findChildViewById(rootView, id);
      if (balanceBox == null) {
        break missingId;
      }

      id = R.id.btn_give;
      RoundButton btnGive = ViewBindings.findChildViewById(rootView, id);
      if (btnGive == null) {
        break missingId;
      }

      id = R.id.btn_recharge;
      RoundButton btnRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = R.id.ll_dots;
      LinearLayout llDots = ViewBindings.findChildViewById(rootView, id);
      if (llDots == null) {
        break missingId;
      }

      id = R.id.popup_bg;
      View popupBg = ViewBindings.findChildViewById(rootView, id);
      if (popupBg == null) {
        break missingId;
      }

      id = R.id.quantity;
      MaterialSpinner quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.tab_page;
      ViewPager tabPage = ViewBindings.findChildViewById(rootView, id);
      if (tabPage == null) {
        break missingId;
      }

      return new PopupGiftListBinding((RelativeLayout) rootView, arcLoading, balance, balanceBox,
          btnGive, btnRecharge, llDots, popupBg, quantity, tabPage);
    }
    // getResourceName turns the numeric ID into package:id/name form so the exception names the
    // view, such as an id/tab_page suffix when only the ViewPager is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
