/*
 * Binds the avatar-editing screen's layout: a TitleBar and two text views, from_album and
 * photograph, under a LinearLayout root. Both inflate overloads go through bind. bind resolves the
 * three ids in order and constructs the binding only when all exist; otherwise it throws a
 * NullPointerException naming the first missing id.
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

public final class EditAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fromAlbum;

  @NonNull
  public final TitleBar pageTitle;

  @NonNull
  public final TextView photograph;

  private EditAvatarBinding(@NonNull LinearLayout rootView, @NonNull TextView fromAlbum,
      @NonNull TitleBar pageTitle, @NonNull TextView photograph) {
    this.rootView = rootView;
    this.fromAlbum = fromAlbum;
    this.pageTitle = pageTitle;
    this.photograph = photograph;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: nothing is attached, and the root's XML layout parameters have no
    // parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditAvatarBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.from_album;
      TextView fromAlbum = ViewBindings.findChildViewById(rootView, id);
      if (fromAlbum == null) {
        break missingId;
      }

      id = R.id.page_title;
      // The edit-profile layout also uses the page_title id; lookups stay within this root's
      // subtree, so the two screens do not interfere.
      TitleBar pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.photograph;
      TextView photograph = ViewBindings.findChildViewById(rootView, id);
      if (photograph == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views.
      return new EditAvatarBinding((LinearLayout) rootView, fromAlbum, pageTitle, photograph);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
