/*
 * Holds typed references to the views of the popup_user layout, so callers can reach them without
 * their own lookups. A caller either hands a LayoutInflater to inflate, which builds the layout
 * and passes the new root to bind, or calls bind directly on a view already inflated from that
 * layout. bind finds all seventeen child views by id before it builds the instance, so an object
 * of this class never exists with an empty field. getRoot returns the LinearLayout that must be
 * the top of the layout.
 */
package com.dratevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratevel.R;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.progress.loading.MiniLoadingView;

public final class PopupUserBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is private and reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MiniLoadingView arcLoading;

  @NonNull
  public final RoundButton auth;

  @NonNull
  public final TextView autograph;

  @NonNull
  public final RadiusImageView avatar;

  @NonNull
  public final RelativeLayout avatarBox;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView city;

  @NonNull
  public final TextView fans;

  @NonNull
  public final TextView follow;

  @NonNull
  public final MiniLoadingView followLoading;

  @NonNull
  public final RadiusImageView gender;

  @NonNull
  public final LinearLayout infoBox;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView shield;

  @NonNull
  public final TextView userChat;

  @NonNull
  public final TextView userHome;

  @NonNull
  public final TextView userId;

  /**
   * Private, so bind is the only way to get an instance, and it stores views bind has already
   * checked for null without checking them again.
   */
  private PopupUserBinding(@NonNull LinearLayout rootView, @NonNull MiniLoadingView arcLoading,
      @NonNull RoundButton auth, @NonNull TextView autograph, @NonNull RadiusImageView avatar,
      @NonNull RelativeLayout avatarBox, @NonNull ImageView back, @NonNull TextView city,
      @NonNull TextView fans, @NonNull TextView follow, @NonNull MiniLoadingView followLoading,
      @NonNull RadiusImageView gender, @NonNull LinearLayout infoBox, @NonNull TextView nickName,
      @NonNull TextView shield, @NonNull TextView userChat, @NonNull TextView userHome,
      @NonNull TextView userId) {
    this.rootView = rootView;
    this.arcLoading = arcLoading;
    this.auth = auth;
    this.autograph = autograph;
    this.avatar = avatar;
    this.avatarBox = avatarBox;
    this.back = back;
    this.city = city;
    this.fans = fans;
    this.follow = follow;
    this.followLoading = followLoading;
    this.gender = gender;
    this.infoBox = infoBox;
    this.nickName = nickName;
    this.shield = shield;
    this.userChat = userChat;
    this.userHome = userHome;
    this.userId = userId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into layout params, so the result
   * is a detached view sized by whatever container later adds it.
   */
  @NonNull
  public static PopupUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attach, so a parent, when given, only supplies layout
    // params; attaching happens next through addView, driven by the caller's flag. A true flag
    // with a null parent fails at that addView call.
    View root = inflater.inflate(R.layout.popup_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupUserBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id so the error can name it.
    int id;
    // Lookups run in field order, and the first one that returns null skips the rest, so the
    // exception names only the first missing id. For example, if both avatar_box and city are
    // absent, id still holds avatar_box when the block exits, and city is never looked up.
    missingId: {
      id = R.id.arc_loading;
      // findChildViewById searches below rootView and returns its result as the type of the
      // variable, so a view under this id that is not a MiniLoadingView throws ClassCastException
      // here rather than the missing-view error.
      MiniLoadingView arcLoading = ViewBindings.findChildViewById(rootView, id);
      if (arcLoading == null) {
        break missingId;
      }

      id = R.id.auth;
      RoundButton auth = ViewBindings.findChildViewById(rootView, id);
      if (auth == null) {
        break missingId;
      }

      id = R.id.autograph;
      TextView autograph = ViewBindings.findChildViewById(rootView, id);
      if (autograph == null) {
        break missingId;
      }

      id = R.id.avatar;
      RadiusImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_box;
      RelativeLayout avatarBox = ViewBindings.findChildViewById(rootView, id);
      if (avatarBox == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.fans;
      TextView fans = ViewBindings.findChildViewById(rootView, id);
      if (fans == null) {
        break missingId;
      }

      id = R.id.follow;
      TextView follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.follow_loading;
      MiniLoadingView followLoading = ViewBindings.findChildViewById(rootView, id);
      if (followLoading == null) {
        break missingId;
      }

      id = R.id.gender;
      RadiusImageView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.info_box;
      LinearLayout infoBox = ViewBindings.findChildViewById(rootView, id);
      if (infoBox == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.shield;
      TextView shield = ViewBindings.findChildViewById(rootView, id);
      if (shield == null) {
        break missingId;
      }

      id = R.id.user_chat;
      TextView userChat = ViewBindings.findChildViewById(rootView, id);
      if (userChat == null) {
        break missingId;
      }

      id = R.id.user_home;
      TextView userHome = ViewBindings.findChildViewById(rootView, id);
      if (userHome == null) {
        break missingId;
      }

      id = R.id.user_id;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a root that is not a LinearLayout throws
      // ClassCastException at this point.
      return new PopupUserBinding((LinearLayout) rootView, arcLoading, auth, autograph, avatar,
          avatarBox, back, city, fans, follow, followLoading, gender, infoBox, nickName, shield,
          userChat, userHome, userId);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing, never by returning null, so callers cannot receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
