/*
 * Holds typed references to the LinearLayout root of the activity_setting layout and five child
 * views found by id. Either inflate overload inflates the layout and passes the root to bind. A
 * caller with an existing view can call bind directly. bind looks up each child in turn and throws
 * on the first one it cannot find, so a returned binding has every field non-null.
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
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the supplied root to that class, which throws
   * ClassCastException for any other root; getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SuperTextView cancellation;

  @NonNull
  public final SuperTextView clearCache;

  @NonNull
  public final SuperTextView feed;

  @NonNull
  public final TextView logout;

  @NonNull
  public final TitleBar pageTitle;

  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull SuperTextView cancellation, @NonNull SuperTextView clearCache,
      @NonNull SuperTextView feed, @NonNull TextView logout, @NonNull TitleBar pageTitle) {
    this.rootView = rootView;
    this.cancellation = cancellation;
    this.clearCache = clearCache;
    this.feed = feed;
    this.logout = logout;
    this.pageTitle = pageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root comes back detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root rather than the parent, while
    // the parent still supplies layout params; when attachToParent is true the root is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to report the first missing view.
    int id;
    missingId: {
      id = R.id.cancellation;
      SuperTextView cancellation = ViewBindings.findChildViewById(rootView, id);
      if (cancellation == null) {
        break missingId;
      }

      id = R.id.clear_cache;
      SuperTextView clearCache = ViewBindings.findChildViewById(rootView, id);
      if (clearCache == null) {
        break missingId;
      }

      id = R.id.feed;
      SuperTextView feed = ViewBindings.findChildViewById(rootView, id);
      if (feed == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.page_title;
      TitleBar pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      return new ActivitySettingBinding((LinearLayout) rootView, cancellation, clearCache, feed,
          logout, pageTitle);
    }
    // Reached only by a break, with id still set to the first lookup that returned null. If feed
    // and logout are both absent, the search stops at feed, and the message ends with that id's
    // resource name, such as id/feed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
