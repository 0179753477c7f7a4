/*
 * Binds an inflated activity_chat layout, whose root is a LinearLayout, to twelve typed fields.
 * These cover a loading view, several image views, a title bar, a RecyclerView, a text view and a
 * KJChatKeyboard. Both inflate overloads inflate without attaching, optionally add the root to a
 * parent, and pass it to bind. bind looks each child up beneath the root and either builds the
 * binding or throws naming the first missing id. Because the constructor is private and only bind
 * calls it, every field of an instance is non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratevel.R;
import com.dratevel.widget.KJChatKeyboard;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.progress.loading.MiniLoadingView;

public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MiniLoadingView arcLoading;

  @NonNull
  public final RadiusImageView avatar;

  @NonNull
  public final KJChatKeyboard chatMsgInputBox;

  @NonNull
  public final LinearLayout contentBox;

  @NonNull
  public final RadiusImageView giftList;

  @NonNull
  public final RadiusImageView goVideoCall;

  @NonNull
  public final RadiusImageView goVoiceCall;

  @NonNull
  public final RelativeLayout headBox;

  @NonNull
  public final TitleBar pageTitle;

  @NonNull
  public final ImageView report;

  @NonNull
  public final RecyclerView ryList;

  @NonNull
  public final TextView tvMarquee;

  /**
   * Callers cannot reach this. It assigns references without checking them, relying on bind's null
   * checks.
   */
  private ActivityChatBinding(@NonNull LinearLayout rootView, @NonNull MiniLoadingView arcLoading,
      @NonNull RadiusImageView avatar, @NonNull KJChatKeyboard chatMsgInputBox,
      @NonNull LinearLayout contentBox, @NonNull RadiusImageView giftList,
      @NonNull RadiusImageView goVideoCall, @NonNull RadiusImageView goVoiceCall,
      @NonNull RelativeLayout headBox, @NonNull TitleBar pageTitle, @NonNull ImageView report,
      @NonNull RecyclerView ryList, @NonNull TextView tvMarquee) {
    this.rootView = rootView;
    this.arcLoading = arcLoading;
    this.avatar = avatar;
    this.chatMsgInputBox = chatMsgInputBox;
    this.contentBox = contentBox;
    this.giftList = giftList;
    this.goVideoCall = goVideoCall;
    this.goVoiceCall = goVoiceCall;
    this.headBox = headBox;
    this.pageTitle = pageTitle;
    this.report = report;
    this.ryList = ryList;
    this.tvMarquee = tvMarquee;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller is then responsible for
    // placing getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is fixed so that inflate always returns this layout's root, never the parent.
    // Attaching is done by addView just below.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    // A true flag with a null parent reaches addView on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first null. If only ry_list were missing, the
    // first ten would succeed, id would be left at R.id.ry_list, and tv_marquee would not be
    // searched.
    missingId: {
      id = R.id.arc_loading;
      MiniLoadingView arcLoading = ViewBindings.findChildViewById(rootView, id);
      if (arcLoading == null) {
        break missingId;
      }

      id = R.id.avatar;
      RadiusImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.chat_msg_input_box;
      // The lookup's declared type drives an unchecked cast, so a chat_msg_input_box of another
      // class throws ClassCastException at this assignment rather than breaking out.
      KJChatKeyboard chatMsgInputBox = ViewBindings.findChildViewById(rootView, id);
      if (chatMsgInputBox == null) {
        break missingId;
      }

      id = R.id.content_box;
      LinearLayout contentBox = ViewBindings.findChildViewById(rootView, id);
      if (contentBox == null) {
        break missingId;
      }

      id = R.id.gift_list;
      RadiusImageView giftList = ViewBindings.findChildViewById(rootView, id);
      if (giftList == null) {
        break missingId;
      }

      id = R.id.go_video_call;
      RadiusImageView goVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (goVideoCall == null) {
        break missingId;
      }

      id = R.id.go_voice_call;
      RadiusImageView goVoiceCall = ViewBindings.findChildViewById(rootView, id);
      if (goVoiceCall == null) {
        break missingId;
      }

      id = R.id.head_box;
      RelativeLayout headBox = ViewBindings.findChildViewById(rootView, id);
      if (headBox == null) {
        break missingId;
      }

      id = R.id.page_title;
      TitleBar pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.report;
      ImageView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.ry_list;
      RecyclerView ryList = ViewBindings.findChildViewById(rootView, id);
      if (ryList == null) {
        break missingId;
      }

      id = R.id.tv_marquee;
      TextView tvMarquee = ViewBindings.findChildViewById(rootView, id);
      if (tvMarquee == null) {
        break missingId;
      }

      // Runs only after all twelve views were found. A root that is not a LinearLayout fails here
      // with ClassCastException.
      return new ActivityChatBinding((LinearLayout) rootView, arcLoading, avatar, chatMsgInputBox,
          contentBox, giftList, goVideoCall, goVoiceCall, headBox, pageTitle, report, ryList,
          tvMarquee);
    }
    // Only a break lands here; the exception names the missing view's resource, such as
    // "com.dratevel:id/ry_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
