/*
 * Binds an inflated activity_content layout, whose root is a LinearLayout, to three typed fields:
 * a TextView, a WebView and a TitleBar. The inflate overloads inflate without attaching,
 * optionally add the root to a parent, and hand it to bind. bind finds each child beneath the root
 * and throws, naming the first absent id, if any is missing.
 */
package com.dratevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratevel.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class ActivityContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView email;

  @NonNull
  public final WebView mWebView;

  @NonNull
  public final TitleBar pageTitle;

  private ActivityContentBinding(@NonNull LinearLayout rootView, @NonNull TextView email,
      @NonNull WebView mWebView, @NonNull TitleBar pageTitle) {
    this.rootView = rootView;
    this.email = email;
    this.mWebView = mWebView;
    this.pageTitle = pageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view equal to the layout root. The optional attach
    // follows, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a failed check leaves the failing id in it. With email and
    // m_web_view found but page_title absent, the exception names page_title.
    missingId: {
      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.m_web_view;
      WebView mWebView = ViewBindings.findChildViewById(rootView, id);
      if (mWebView == null) {
        break missingId;
      }

      id = R.id.page_title;
      TitleBar pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      // Reached only when all three views exist. The cast requires the root to be a LinearLayout.
      return new ActivityContentBinding((LinearLayout) rootView, email, mWebView, pageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
