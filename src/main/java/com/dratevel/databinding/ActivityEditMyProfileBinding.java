/*
 * Binds an inflated activity_edit_my_profile layout, whose root is a LinearLayout, to thirteen
 * typed fields. Most of these are XUI SuperTextView rows, alongside a loading view, a container
 * and a TitleBar. Both inflate overloads reach bind. bind looks up every child by id beneath the
 * root and either constructs the binding or throws an exception naming the first id not found.
 * Since the constructor is private and only bind calls it, no instance exists with a null field.
 */
package com.dratevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratevel.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.progress.loading.MiniLoadingView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class ActivityEditMyProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MiniLoadingView arcLoading;

  /**
   * In this layout avatar is a SuperTextView, whereas ActivityCallBinding and ActivityChatBinding
   * look up the same R.id.avatar as a RadiusImageView. The view type comes from each layout, not
   * from the shared id.
   */
  @NonNull
  public final SuperTextView avatar;

  @NonNull
  public final SuperTextView birthday;

  @NonNull
  public final LinearLayout contentBox;

  @NonNull
  public final SuperTextView gender;

  @NonNull
  public final SuperTextView height;

  @NonNull
  public final SuperTextView job;

  @NonNull
  public final SuperTextView marry;

  @NonNull
  public final SuperTextView nickName;

  @NonNull
  public final TitleBar pageTitle;

  @NonNull
  public final SuperTextView personalSignature;

  @NonNull
  public final SuperTextView userId;

  @NonNull
  public final SuperTextView weight;

  /**
   * Private, and it does no validation, so its non-null guarantees rest entirely on the checks in
   * bind.
   */
  private ActivityEditMyProfileBinding(@NonNull LinearLayout rootView,
      @NonNull MiniLoadingView arcLoading, @NonNull SuperTextView avatar,
      @NonNull SuperTextView birthday, @NonNull LinearLayout contentBox,
      @NonNull SuperTextView gender, @NonNull SuperTextView height, @NonNull SuperTextView job,
      @NonNull SuperTextView marry, @NonNull SuperTextView nickName, @NonNull TitleBar pageTitle,
      @NonNull SuperTextView personalSignature, @NonNull SuperTextView userId,
      @NonNull SuperTextView weight) {
    this.rootView = rootView;
    this.arcLoading = arcLoading;
    this.avatar = avatar;
    this.birthday = birthday;
    this.contentBox = contentBox;
    this.gender = gender;
    this.height = height;
    this.job = job;
    this.marry = marry;
    this.nickName = nickName;
    this.pageTitle = pageTitle;
    this.personalSignature = personalSignature;
    this.userId = userId;
    this.weight = weight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to place getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the layout root, not the parent. A true
    // attachToParent then adds the root via addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_my_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditMyProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The thirteen lookups run in field order and end at the first null, with id still holding
    // that view's id. For example, if birthday is missing, the search stops after arc_loading and
    // avatar, and the remaining ten are never searched.
    missingId: {
      id = R.id.arc_loading;
      MiniLoadingView arcLoading = ViewBindings.findChildViewById(rootView, id);
      if (arcLoading == null) {
        break missingId;
      }

      id = R.id.avatar;
      // The lookup returns whatever type the assignment declares. A layout whose avatar view is
      // not a SuperTextView throws ClassCastException here instead of taking the missing-view
      // path.
      SuperTextView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.birthday;
      SuperTextView birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.content_box;
      LinearLayout contentBox = ViewBindings.findChildViewById(rootView, id);
      if (contentBox == null) {
        break missingId;
      }

      id = R.id.gender;
      SuperTextView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.height;
      SuperTextView height = ViewBindings.findChildViewById(rootView, id);
      if (height == null) {
        break missingId;
      }

      id = R.id.job;
      SuperTextView job = ViewBindings.findChildViewById(rootView, id);
      if (job == null) {
        break missingId;
      }

      id = R.id.marry;
      SuperTextView marry = ViewBindings.findChildViewById(rootView, id);
      if (marry == null) {
        break missingId;
      }

      id = R.id.nick_name;
      SuperTextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.page_title;
      TitleBar pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.personal_signature;
      SuperTextView personalSignature = ViewBindings.findChildViewById(rootView, id);
      if (personalSignature == null) {
        break missingId;
      }

      id = R.id.user_id;
      SuperTextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.weight;
      SuperTextView weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The root must also be a LinearLayout or the
      // cast throws.
      return new ActivityEditMyProfileBinding((LinearLayout) rootView, arcLoading, avatar, birthday,
          contentBox, gender, height, job, marry, nickName, pageTitle, personalSignature, userId,
          weight);
    }
    // Only reached via break. The resource name, for example "com.dratevel:id/user_id", identifies
    // the required view the tree lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
