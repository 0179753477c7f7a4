/*
 * Binds the item_blacks layout, a LinearLayout root with four views found beneath it, to typed
 * final fields. inflate builds the tree and passes its root to bind. bind looks up avatar, black,
 * loading and nick_name in that order and throws on the first one that is absent. Only a complete
 * set reaches the private constructor.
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

public final class ItemBlacksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadiusImageView avatar;

  @NonNull
  public final TextView black;

  @NonNull
  public final MiniLoadingView loading;

  @NonNull
  public final TextView nickName;

  /**
   * Called only from bind, with all four views already checked as non-null.
   */
  private ItemBlacksBinding(@NonNull LinearLayout rootView, @NonNull RadiusImageView avatar,
      @NonNull TextView black, @NonNull MiniLoadingView loading, @NonNull TextView nickName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.black = black;
    this.loading = loading;
    this.nickName = nickName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, nothing is attached and no container's layout params are applied.
   */
  @NonNull
  public static ItemBlacksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true needs a non-null parent, because addView is called on it.
   */
  @NonNull
  public static ItemBlacksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_blacks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlacksBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order fixes which id is reported. With both avatar and loading gone, the
      // message names avatar.
      id = R.id.avatar;
      RadiusImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.black;
      TextView black = ViewBindings.findChildViewById(rootView, id);
      if (black == null) {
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

      // The root must be a LinearLayout. Any other type fails this cast, but only after all four
      // lookups succeed.
      return new ItemBlacksBinding((LinearLayout) rootView, avatar, black, loading, nickName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
