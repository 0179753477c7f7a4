/*
 * Binds the popup_img layout, a LinearLayout root with a big_img ImageView, a delete TextView and
 * a page_title TitleBar. Callers get an instance from either inflate overload, which builds the
 * view tree, or from bind on an existing root; bind checks the three children in that order and
 * throws on the first one missing.
 */
package com.dratevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratevel.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class PopupImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bigImg;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TitleBar pageTitle;

  private PopupImgBinding(@NonNull LinearLayout rootView, @NonNull ImageView bigImg,
      @NonNull TextView delete, @NonNull TitleBar pageTitle) {
    this.rootView = rootView;
    this.bigImg = bigImg;
    this.delete = delete;
    this.pageTitle = pageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout_ attributes yield no LayoutParams until the view is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupImgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.big_img;
      ImageView bigImg = ViewBindings.findChildViewById(rootView, id);
      if (bigImg == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.page_title;
      // The search only sees descendants of rootView, so a TitleBar placed elsewhere in a hosting
      // screen does not count.
      TitleBar pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      return new PopupImgBinding((LinearLayout) rootView, bigImg, delete, pageTitle);
    }
    // If page_title alone is missing, the big_img and delete views found earlier are discarded and
    // the exception names page_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
