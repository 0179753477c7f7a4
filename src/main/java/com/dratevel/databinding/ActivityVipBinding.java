/*
 * Holds typed references to the LinearLayout root of the activity_vip layout and eight child
 * views, including a TitleBar, a RecyclerView, a MiniLoadingView and a FrameLayout found by the
 * google_pay id. Either inflate overload inflates the layout and passes the root to bind. bind
 * looks up each child by id and returns a binding only when all eight are present; otherwise it
 * throws with the name of the first missing id.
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
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.progress.loading.MiniLoadingView;

public final class ActivityVipBinding implements ViewBinding {
  /**
   * Kept as LinearLayout because bind casts the root to that class; getRoot returns this same
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MiniLoadingView arcLoading;

  @NonNull
  public final RadiusImageView avatar;

  @NonNull
  public final LinearLayout contentBox;

  @NonNull
  public final FrameLayout googlePay;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TitleBar pageTitle;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView vipTime;

  private ActivityVipBinding(@NonNull LinearLayout rootView, @NonNull MiniLoadingView arcLoading,
      @NonNull RadiusImageView avatar, @NonNull LinearLayout contentBox,
      @NonNull FrameLayout googlePay, @NonNull TextView nickName, @NonNull TitleBar pageTitle,
      @NonNull RecyclerView rvList, @NonNull TextView vipTime) {
    this.rootView = rootView;
    this.arcLoading = arcLoading;
    this.avatar = avatar;
    this.contentBox = contentBox;
    this.googlePay = googlePay;
    this.nickName = nickName;
    this.pageTitle = pageTitle;
    this.rvList = rvList;
    this.vipTime = vipTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is returned detached, without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself. Attaching happens
    // through addView only when the flag is set, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to report the first missing view.
    int id;
    missingId: {
      id = R.id.arc_loading;
      // Lookups follow alphabetical order of the id names, arc_loading to vip_time. The local type
      // is the cast target, so a view of another class under the id throws ClassCastException.
      MiniLoadingView arcLoading = ViewBindings.findChildViewById(rootView, id);
      if (arcLoading == null) {
        break missingId;
      }

      id = R.id.avatar;
      RadiusImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content_box;
      LinearLayout contentBox = ViewBindings.findChildViewById(rootView, id);
      if (contentBox == null) {
        break missingId;
      }

      id = R.id.google_pay;
      FrameLayout googlePay = ViewBindings.findChildViewById(rootView, id);
      if (googlePay == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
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

      id = R.id.vip_time;
      TextView vipTime = ViewBindings.findChildViewById(rootView, id);
      if (vipTime == null) {
        break missingId;
      }

      // The root cast runs after all eight lookups, so a non-LinearLayout root with every child
      // present still fails here with ClassCastException.
      return new ActivityVipBinding((LinearLayout) rootView, arcLoading, avatar, contentBox,
          googlePay, nickName, pageTitle, rvList, vipTime);
    }
    // id holds the lookup that broke out: with google_pay and vip_time both missing, the search
    // stops at google_pay and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
