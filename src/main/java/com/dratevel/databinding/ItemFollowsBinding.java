/*
 * Binds the item_follows layout, a LinearLayout root with four views beneath it, to typed final
 * fields. inflate builds the tree and optionally attaches it, then bind resolves attention,
 * avatar, loading and nick_name in that order. The first null result stops the scan and becomes
 * the exception, while a full set goes to the private constructor.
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
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.progress.loading.MiniLoadingView;

public final class ItemFollowsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attention;

  @NonNull
  public final RadiusImageView avatar;

  @NonNull
  public final MiniLoadingView loading;

  @NonNull
  public final TextView nickName;

  /**
   * Arguments are positional, and attention and nickName are both TextView. Swapping them here or
   * in bind would compile yet wire the wrong view.
   */
  private ItemFollowsBinding(@NonNull LinearLayout rootView, @NonNull TextView attention,
      @NonNull RadiusImageView avatar, @NonNull MiniLoadingView loading,
      @NonNull TextView nickName) {
    this.rootView = rootView;
    this.attention = attention;
    this.avatar = avatar;
    this.loading = loading;
    this.nickName = nickName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the layout params here. Adding happens below, and
    // only when asked.
    View root = inflater.inflate(R.layout.item_follows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so its id is the one in the message whenever it is missing along with
      // others.
      id = R.id.attention;
      TextView attention = ViewBindings.findChildViewById(rootView, id);
      if (attention == null) {
        break missingId;
      }

      id = R.id.avatar;
      RadiusImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.loading;
      MiniLoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      return new ItemFollowsBinding((LinearLayout) rootView, attention, avatar, loading, nickName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a caller never holds a binding with an unset view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
