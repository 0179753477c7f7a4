/*
 * Binds R.layout.activity_recharge to six required children: arc_loading, balance, content_box,
 * google_pay, page_title and rv_list. Both inflate overloads end in bind, so every binding,
 * however it is made, passes the same six lookups.
 */
package com.dratevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratevel.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.progress.loading.MiniLoadingView;

/** View binding for R.layout.activity_recharge. */
public final class ActivityRechargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MiniLoadingView arcLoading;

  @NonNull
  public final TextView balance;

  @NonNull
  public final LinearLayout contentBox;

  @NonNull
  public final FrameLayout googlePay;

  @NonNull
  public final TitleBar pageTitle;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Called only from bind once all six references are non-null.
   */
  private ActivityRechargeBinding(@NonNull LinearLayout rootView,
      @NonNull MiniLoadingView arcLoading, @NonNull TextView balance,
      @NonNull LinearLayout contentBox, @NonNull FrameLayout googlePay,
      @NonNull TitleBar pageTitle, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.arcLoading = arcLoading;
    this.balance = balance;
    this.contentBox = contentBox;
    this.googlePay = googlePay;
    this.pageTitle = pageTitle;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached, then added to the parent only on request, so bind always
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechargeBinding bind(@NonNull View rootView) {
    int id;
    // The first id that cannot be found ends the search; later ids are not looked up.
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

      id = R.id.content_box;
      LinearLayout contentBox = ViewBindings.findChildViewById(rootView, id);
      if (contentBox == null) {
        break missingId;
      }

      // google_pay is typed as FrameLayout, so the layout must declare that id on a FrameLayout or
      // subclass; any other view type fails at this assignment with ClassCastException.
      id = R.id.google_pay;
      FrameLayout googlePay = ViewBindings.findChildViewById(rootView, id);
      if (googlePay == null) {
        break missingId;
      }

      id = R.id.page_title;
      TitleBar pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityRechargeBinding((LinearLayout) rootView, arcLoading, balance, contentBox,
          googlePay, pageTitle, rvList);
    }
    // The message carries the full resource name of the absent id, which ties the crash to the
    // layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
