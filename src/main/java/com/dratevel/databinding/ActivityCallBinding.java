/*
 * Wraps an inflated activity_call layout and gives typed, non-null references to the eighteen
 * views the call screen works with: image buttons, the boxes around them, two text views and two
 * video containers. Both inflate overloads end in bind. bind searches under the root for each
 * required id in turn and either builds the binding or throws, naming the first id it could not
 * find. Only bind calls the private constructor, so every instance that exists has passed all
 * eighteen checks. The root itself stays private and is exposed through getRoot.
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
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public final class ActivityCallBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the view it is given to that class before
   * constructing. A root of any other class fails at that cast, so it is never stored.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as the XUI RadiusImageView. The lookup in bind casts to this type, so a layout whose
   * avatar is another view class throws ClassCastException there.
   */
  @NonNull
  public final RadiusImageView avatar;

  @NonNull
  public final ImageView callAccept;

  @NonNull
  public final LinearLayout callAcceptBox;

  @NonNull
  public final ImageView callActivityScale;

  @NonNull
  public final ImageView callCancel;

  @NonNull
  public final LinearLayout callCancelBox;

  @NonNull
  public final ImageView callFinish;

  @NonNull
  public final LinearLayout callFinishBox;

  @NonNull
  public final TextView callStatus;

  @NonNull
  public final LinearLayout localVideoViewContainer;

  @NonNull
  public final ImageView microphone;

  @NonNull
  public final LinearLayout microphoneBox;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final LinearLayout remoteVideoViewContainer;

  @NonNull
  public final ImageView speaker;

  @NonNull
  public final LinearLayout speakerBox;

  @NonNull
  public final LinearLayout userinfo;

  @NonNull
  public final RelativeLayout videoBox;

  /**
   * Private, so bind is the only way to build one. It stores the references exactly as passed and
   * checks nothing itself, because bind has already rejected every null.
   */
  private ActivityCallBinding(@NonNull RelativeLayout rootView, @NonNull RadiusImageView avatar,
      @NonNull ImageView callAccept, @NonNull LinearLayout callAcceptBox,
      @NonNull ImageView callActivityScale, @NonNull ImageView callCancel,
      @NonNull LinearLayout callCancelBox, @NonNull ImageView callFinish,
      @NonNull LinearLayout callFinishBox, @NonNull TextView callStatus,
      @NonNull LinearLayout localVideoViewContainer, @NonNull ImageView microphone,
      @NonNull LinearLayout microphoneBox, @NonNull TextView nickName,
      @NonNull LinearLayout remoteVideoViewContainer, @NonNull ImageView speaker,
      @NonNull LinearLayout speakerBox, @NonNull LinearLayout userinfo,
      @NonNull RelativeLayout videoBox) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.callAccept = callAccept;
    this.callAcceptBox = callAcceptBox;
    this.callActivityScale = callActivityScale;
    this.callCancel = callCancel;
    this.callCancelBox = callCancelBox;
    this.callFinish = callFinish;
    this.callFinishBox = callFinishBox;
    this.callStatus = callStatus;
    this.localVideoViewContainer = localVideoViewContainer;
    this.microphone = microphone;
    this.microphoneBox = microphoneBox;
    this.nickName = nickName;
    this.remoteVideoViewContainer = remoteVideoViewContainer;
    this.speaker = speaker;
    this.speakerBox = speakerBox;
    this.userinfo = userinfo;
    // Each field is final, so callers can change the views' state but cannot swap a reference
    // after construction.
    this.videoBox = videoBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This is the outermost view of the layout, the one to attach to a window or parent. Every
    // public field is a view found beneath it.
    return rootView;
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to derive layout params from for the root,
    // and nothing is attached. The caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is wanted. With true, inflate would
    // return the parent rather than the layout's own root, and bind would then search and cast the
    // wrong view. The parent still supplies layout params here.
    View root = inflater.inflate(R.layout.activity_call, parent, false);
    // Passing true requires a non-null parent, otherwise addView is invoked on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind only searches beneath root, so having added root to the parent first does not change
    // which views it finds.
    return bind(root);
  }

  @NonNull
  public static ActivityCallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each search, so when a check breaks out, id still holds the id that
    // failed. For example, with avatar present and call_accept absent, id ends as R.id.call_accept
    // and the remaining sixteen views are never searched.
    missingId: {
      id = R.id.avatar;
      // ViewBindings.findChildViewById looks through the children of rootView and their subtrees,
      // not rootView itself. It returns null when rootView is not a ViewGroup or no descendant has
      // the id.
      RadiusImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.call_accept;
      ImageView callAccept = ViewBindings.findChildViewById(rootView, id);
      if (callAccept == null) {
        break missingId;
      }

      id = R.id.call_accept_box;
      LinearLayout callAcceptBox = ViewBindings.findChildViewById(rootView, id);
      if (callAcceptBox == null) {
        break missingId;
      }

      id = R.id.call_activity_scale;
      ImageView callActivityScale = ViewBindings.findChildViewById(rootView, id);
      if (callActivityScale == null) {
        break missingId;
      }

      id = R.id.call_cancel;
      ImageView callCancel = ViewBindings.findChildViewById(rootView, id);
      if (callCancel == null) {
        break missingId;
      }

      id = R.id.call_cancel_box;
      LinearLayout callCancelBox = ViewBindings.findChildViewById(rootView, id);
      if (callCancelBox == null) {
        break missingId;
      }

      id = R.id.call_finish;
      ImageView callFinish = ViewBindings.findChildViewById(rootView, id);
      if (callFinish == null) {
        break missingId;
      }

      id = R.id.call_finish_box;
      LinearLayout callFinishBox = ViewBindings.findChildViewById(rootView, id);
      if (callFinishBox == null) {
        break missingId;
      }

      id = R.id.call_status;
      TextView callStatus = ViewBindings.findChildViewById(rootView, id);
      if (callStatus == null) {
        break missingId;
      }

      id = R.id.local_video_view_container;
      LinearLayout localVideoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (localVideoViewContainer == null) {
        break missingId;
      }

      id = R.id.microphone;
      ImageView microphone = ViewBindings.findChildViewById(rootView, id);
      if (microphone == null) {
        break missingId;
      }

      id = R.id.microphone_box;
      LinearLayout microphoneBox = ViewBindings.findChildViewById(rootView, id);
      if (microphoneBox == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.remote_video_view_container;
      LinearLayout remoteVideoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (remoteVideoViewContainer == null) {
        break missingId;
      }

      id = R.id.speaker;
      ImageView speaker = ViewBindings.findChildViewById(rootView, id);
      if (speaker == null) {
        break missingId;
      }

      id = R.id.speaker_box;
      LinearLayout speakerBox = ViewBindings.findChildViewById(rootView, id);
      if (speakerBox == null) {
        break missingId;
      }

      id = R.id.userinfo;
      LinearLayout userinfo = ViewBindings.findChildViewById(rootView, id);
      if (userinfo == null) {
        break missingId;
      }

      id = R.id.video_box;
      RelativeLayout videoBox = ViewBindings.findChildViewById(rootView, id);
      if (videoBox == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast makes the root type a second
      // requirement besides the ids.
      return new ActivityCallBinding((RelativeLayout) rootView, avatar, callAccept, callAcceptBox,
          callActivityScale, callCancel, callCancelBox, callFinish, callFinishBox, callStatus,
          localVideoViewContainer, microphone, microphoneBox, nickName, remoteVideoViewContainer,
          speaker, speakerBox, userinfo, videoBox);
    }
    // Reached only through a break. The full resource name, for example "com.dratevel:id/avatar",
    // tells which required view was absent from the tree passed in.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever holds a binding with some fields
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
