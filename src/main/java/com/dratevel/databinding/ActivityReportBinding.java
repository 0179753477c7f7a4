/*
 * Binds R.layout.activity_report to eight required children. These are the image views att_one,
 * att_two and att_three, a nick_name TextView, the title bar, the MaterialEditText fields
 * report_contact and report_type, and a save TextView. bind looks all eight up under the root in
 * id name order and returns a binding only when none is missing; otherwise it throws naming the
 * first absent id.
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
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

/** View binding for R.layout.activity_report. */
public final class ActivityReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields follow id name order, so attThree sits before attTwo; the constructor takes them in
   * that same order.
   */
  @NonNull
  public final RadiusImageView attOne;

  @NonNull
  public final RadiusImageView attThree;

  @NonNull
  public final RadiusImageView attTwo;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TitleBar pageTitle;

  @NonNull
  public final MaterialEditText reportContact;

  @NonNull
  public final MaterialEditText reportType;

  @NonNull
  public final TextView save;

  /**
   * Arguments are positional, so swapping two same-typed ones, such as attThree and attTwo, would
   * compile and bind the wrong image views.
   */
  private ActivityReportBinding(@NonNull LinearLayout rootView, @NonNull RadiusImageView attOne,
      @NonNull RadiusImageView attThree, @NonNull RadiusImageView attTwo,
      @NonNull TextView nickName, @NonNull TitleBar pageTitle,
      @NonNull MaterialEditText reportContact, @NonNull MaterialEditText reportType,
      @NonNull TextView save) {
    this.rootView = rootView;
    this.attOne = attOne;
    this.attThree = attThree;
    this.attTwo = attTwo;
    this.nickName = nickName;
    this.pageTitle = pageTitle;
    this.reportContact = reportContact;
    this.reportType = reportType;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params here; whether the root joins it is decided by
    // attachToParent just below.
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    int id;
    // Example: if report_contact is absent, att_one through page_title resolve, then id becomes
    // report_contact and the thrown message names that id. report_type and save are never
    // searched.
    missingId: {
      id = R.id.att_one;
      RadiusImageView attOne = ViewBindings.findChildViewById(rootView, id);
      if (attOne == null) {
        break missingId;
      }

      id = R.id.att_three;
      RadiusImageView attThree = ViewBindings.findChildViewById(rootView, id);
      if (attThree == null) {
        break missingId;
      }

      id = R.id.att_two;
      RadiusImageView attTwo = ViewBindings.findChildViewById(rootView, id);
      if (attTwo == null) {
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

      id = R.id.report_contact;
      MaterialEditText reportContact = ViewBindings.findChildViewById(rootView, id);
      if (reportContact == null) {
        break missingId;
      }

      id = R.id.report_type;
      MaterialEditText reportType = ViewBindings.findChildViewById(rootView, id);
      if (reportType == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root must be a LinearLayout for the
      // cast.
      return new ActivityReportBinding((LinearLayout) rootView, attOne, attThree, attTwo, nickName,
          pageTitle, reportContact, reportType, save);
    }
    // id still names the view whose lookup failed, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
