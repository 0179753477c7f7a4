/*
 * Binds the layout of one chat-list row: an avatar, a nickname, a time, a text and an unread-count
 * view under a RelativeLayout root. inflate creates the tree and hands it to bind. bind resolves
 * all five children by id and builds the binding only if none is missing; otherwise it throws a
 * NullPointerException that names the missing id.
 */
package com.dratevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratevel.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public final class ChatUserListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadiusImageView avatar;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView txt;

  @NonNull
  public final TextView unReadCount;

  private ChatUserListBinding(@NonNull RelativeLayout rootView, @NonNull RadiusImageView avatar,
      @NonNull TextView nickName, @NonNull TextView time, @NonNull TextView txt,
      @NonNull TextView unReadCount) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nickName = nickName;
    this.time = time;
    this.txt = txt;
    this.unReadCount = unReadCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView below applies attachToParent. When a parent is given,
    // it still shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.chat_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatUserListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The order of lookups decides which id is reported when several are absent: if both time
      // and txt are missing, the block breaks at time and only time is named.
      id = R.id.avatar;
      RadiusImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.txt;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      id = R.id.unReadCount;
      TextView unReadCount = ViewBindings.findChildViewById(rootView, id);
      if (unReadCount == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a root of another class fails here with
      // ClassCastException, even though all lookups have passed.
      return new ChatUserListBinding((RelativeLayout) rootView, avatar, nickName, time, txt,
          unReadCount);
    }
    // Only runs after a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
