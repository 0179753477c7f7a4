/*
 * Binds the profile-editing form, all beneath a LinearLayout root: a TitleBar, a save text view,
 * MaterialEditText inputs for nickname, height and weight, and a MultiLineEditText for the intro.
 * inflate builds the tree and calls bind. bind resolves the six ids in the order height, intro,
 * nick_name, page_title, save, weight and returns a binding only when every one is found.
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
import com.xuexiang.xui.widget.edittext.MultiLineEditText;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

public final class EditProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the view reference, not its text; the binding stores no values, so current input must be
   * read from the view each time.
   */
  @NonNull
  public final MaterialEditText height;

  @NonNull
  public final MultiLineEditText intro;

  @NonNull
  public final MaterialEditText nickName;

  @NonNull
  public final TitleBar pageTitle;

  @NonNull
  public final TextView save;

  @NonNull
  public final MaterialEditText weight;

  private EditProfileBinding(@NonNull LinearLayout rootView, @NonNull MaterialEditText height,
      @NonNull MultiLineEditText intro, @NonNull MaterialEditText nickName,
      @NonNull TitleBar pageTitle, @NonNull TextView save, @NonNull MaterialEditText weight) {
    this.rootView = rootView;
    this.height = height;
    this.intro = intro;
    this.nickName = nickName;
    this.pageTitle = pageTitle;
    this.save = save;
    this.weight = weight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached. When attachToParent is true, addView adds the tree, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditProfileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.height;
      MaterialEditText height = ViewBindings.findChildViewById(rootView, id);
      if (height == null) {
        break missingId;
      }

      id = R.id.intro;
      MultiLineEditText intro = ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }

      id = R.id.nick_name;
      // The chat-row layout also uses nick_name, as a TextView. Here the result is cast to
      // MaterialEditText, so a different class in this layout throws ClassCastException instead of
      // the missing-view error.
      MaterialEditText nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.page_title;
      TitleBar pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.weight;
      MaterialEditText weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      // Six non-null views and the root, cast to LinearLayout, make up the binding; nothing is
      // bound if any step above broke out.
      return new EditProfileBinding((LinearLayout) rootView, height, intro, nickName, pageTitle,
          save, weight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
