/*
 * Holds typed references to the RelativeLayout root of the activity_user layout and forty child
 * views, among them three RecyclerViews, a ScrollView, a MiniLoadingView and many image and text
 * views. inflate builds the view tree and passes its root to bind. bind resolves each child by id
 * in a fixed sequence. It either returns a fully populated binding or throws, naming the first id
 * it could not find. Every field is final and set once by the private constructor, so a binding
 * points at the same views for its whole life and cannot be moved to another tree.
 */
package com.dratevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratevel.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.progress.loading.MiniLoadingView;

public final class ActivityUserBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the supplied root to that class; getRoot returns
   * this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView age;

  /**
   * The binding only holds this MiniLoadingView reference and starts or stops nothing on it.
   */
  @NonNull
  public final MiniLoadingView arcLoading;

  @NonNull
  public final RadiusImageView avatar;

  @NonNull
  public final ImageView avatarBg;

  @NonNull
  public final RadiusImageView avatarSmall;

  @NonNull
  public final RelativeLayout avatarSmallBox;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView birthday;

  @NonNull
  public final TextView constellation;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final TextView fans;

  @NonNull
  public final TextView feed;

  @NonNull
  public final LinearLayout floatBg;

  @NonNull
  public final LinearLayout floatBox;

  @NonNull
  public final ImageView follow;

  /**
   * giftList, photoList and videoList each have a matching LinearLayout field from the
   * no_gifts_data, no_photo_data or no_video_data id; the binding holds references only and sets
   * no adapter or visibility on any of them.
   */
  @NonNull
  public final RecyclerView giftList;

  @NonNull
  public final TextView giftTitle;

  @NonNull
  public final ImageView goChat;

  @NonNull
  public final ImageView goVideoCall;

  @NonNull
  public final ImageView goVoiceCall;

  @NonNull
  public final TextView height;

  @NonNull
  public final RelativeLayout ivHead;

  @NonNull
  public final TextView job;

  @NonNull
  public final TextView marry;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final LinearLayout noGiftsData;

  @NonNull
  public final LinearLayout noPhotoData;

  @NonNull
  public final LinearLayout noVideoData;

  @NonNull
  public final TextView online;

  @NonNull
  public final TextView personalSignature;

  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final LinearLayout photoListMasque;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView shield;

  @NonNull
  public final LinearLayout txBottom;

  @NonNull
  public final TextView userId;

  @NonNull
  public final RecyclerView videoList;

  @NonNull
  public final LinearLayout videoListMasque;

  @NonNull
  public final ImageView vip;

  @NonNull
  public final TextView weight;

  /**
   * Private, so instances come only through bind, which has already resolved all forty children;
   * the parameters after rootView follow the same order as the lookups in bind.
   */
  private ActivityUserBinding(@NonNull RelativeLayout rootView, @NonNull TextView age,
      @NonNull MiniLoadingView arcLoading, @NonNull RadiusImageView avatar,
      @NonNull ImageView avatarBg, @NonNull RadiusImageView avatarSmall,
      @NonNull RelativeLayout avatarSmallBox, @NonNull ImageView back, @NonNull TextView birthday,
      @NonNull TextView constellation, @NonNull ImageView edit, @NonNull TextView fans,
      @NonNull TextView feed, @NonNull LinearLayout floatBg, @NonNull LinearLayout floatBox,
      @NonNull ImageView follow, @NonNull RecyclerView giftList, @NonNull TextView giftTitle,
      @NonNull ImageView goChat, @NonNull ImageView goVideoCall, @NonNull ImageView goVoiceCall,
      @NonNull TextView height, @NonNull RelativeLayout ivHead, @NonNull TextView job,
      @NonNull TextView marry, @NonNull TextView nickName, @NonNull LinearLayout noGiftsData,
      @NonNull LinearLayout noPhotoData, @NonNull LinearLayout noVideoData,
      @NonNull TextView online, @NonNull TextView personalSignature,
      @NonNull RecyclerView photoList, @NonNull LinearLayout photoListMasque,
      @NonNull ScrollView scroll, @NonNull TextView shield, @NonNull LinearLayout txBottom,
      @NonNull TextView userId, @NonNull RecyclerView videoList,
      @NonNull LinearLayout videoListMasque, @NonNull ImageView vip, @NonNull TextView weight) {
    this.rootView = rootView;
    this.age = age;
    this.arcLoading = arcLoading;
    this.avatar = avatar;
    this.avatarBg = avatarBg;
    this.avatarSmall = avatarSmall;
    this.avatarSmallBox = avatarSmallBox;
    this.back = back;
    this.birthday = birthday;
    this.constellation = constellation;
    this.edit = edit;
    this.fans = fans;
    this.feed = feed;
    this.floatBg = floatBg;
    this.floatBox = floatBox;
    this.follow = follow;
    this.giftList = giftList;
    this.giftTitle = giftTitle;
    this.goChat = goChat;
    this.goVideoCall = goVideoCall;
    this.goVoiceCall = goVoiceCall;
    this.height = height;
    this.ivHead = ivHead;
    this.job = job;
    this.marry = marry;
    this.nickName = nickName;
    this.noGiftsData = noGiftsData;
    this.noPhotoData = noPhotoData;
    this.noVideoData = noVideoData;
    this.online = online;
    this.personalSignature = personalSignature;
    this.photoList = photoList;
    this.photoListMasque = photoListMasque;
    this.scroll = scroll;
    this.shield = shield;
    this.txBottom = txBottom;
    this.userId = userId;
    this.videoList = videoList;
    this.videoListMasque = videoListMasque;
    this.vip = vip;
    this.weight = weight;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, giving callers the root without a
   * further cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root comes back detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root rather than the parent; when
    // attachToParent is true the root is added afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to report the first missing view.
    int id;
    // id is declared outside the labelled block so its last value survives a break and can be
    // named in the exception after the block.
    missingId: {
      // Lookups run in alphabetical order of the id names, age first and weight last, and that
      // order alone decides which id is reported when several are absent.
      id = R.id.age;
      // findChildViewById searches below rootView and returns null when nothing matches. The
      // result is cast to the declared local type, so a view of another class under this id throws
      // ClassCastException at this assignment.
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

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

      id = R.id.avatar_bg;
      ImageView avatarBg = ViewBindings.findChildViewById(rootView, id);
      if (avatarBg == null) {
        break missingId;
      }

      id = R.id.avatar_small;
      RadiusImageView avatarSmall = ViewBindings.findChildViewById(rootView, id);
      if (avatarSmall == null) {
        break missingId;
      }

      id = R.id.avatar_small_box;
      // avatar_small and avatar_small_box are separate lookups; how they nest in the layout does
      // not matter, because the search reaches every depth below the root.
      RelativeLayout avatarSmallBox = ViewBindings.findChildViewById(rootView, id);
      if (avatarSmallBox == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.birthday;
      TextView birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.constellation;
      TextView constellation = ViewBindings.findChildViewById(rootView, id);
      if (constellation == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.fans;
      TextView fans = ViewBindings.findChildViewById(rootView, id);
      if (fans == null) {
        break missingId;
      }

      id = R.id.feed;
      TextView feed = ViewBindings.findChildViewById(rootView, id);
      if (feed == null) {
        break missingId;
      }

      id = R.id.float_bg;
      LinearLayout floatBg = ViewBindings.findChildViewById(rootView, id);
      if (floatBg == null) {
        break missingId;
      }

      id = R.id.float_box;
      LinearLayout floatBox = ViewBindings.findChildViewById(rootView, id);
      if (floatBox == null) {
        break missingId;
      }

      id = R.id.follow;
      ImageView follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.gift_list;
      RecyclerView giftList = ViewBindings.findChildViewById(rootView, id);
      if (giftList == null) {
        break missingId;
      }

      id = R.id.gift_title;
      TextView giftTitle = ViewBindings.findChildViewById(rootView, id);
      if (giftTitle == null) {
        break missingId;
      }

      id = R.id.go_chat;
      ImageView goChat = ViewBindings.findChildViewById(rootView, id);
      if (goChat == null) {
        break missingId;
      }

      id = R.id.go_video_call;
      ImageView goVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (goVideoCall == null) {
        break missingId;
      }

      id = R.id.go_voice_call;
      ImageView goVoiceCall = ViewBindings.findChildViewById(rootView, id);
      if (goVoiceCall == null) {
        break missingId;
      }

      id = R.id.height;
      TextView height = ViewBindings.findChildViewById(rootView, id);
      if (height == null) {
        break missingId;
      }

      id = R.id.iv_head;
      // Declared as RelativeLayout, so the view under iv_head must be a RelativeLayout or a
      // subclass for the assignment to succeed.
      RelativeLayout ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.job;
      TextView job = ViewBindings.findChildViewById(rootView, id);
      if (job == null) {
        break missingId;
      }

      id = R.id.marry;
      TextView marry = ViewBindings.findChildViewById(rootView, id);
      if (marry == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.no_gifts_data;
      LinearLayout noGiftsData = ViewBindings.findChildViewById(rootView, id);
      if (noGiftsData == null) {
        break missingId;
      }

      id = R.id.no_photo_data;
      LinearLayout noPhotoData = ViewBindings.findChildViewById(rootView, id);
      if (noPhotoData == null) {
        break missingId;
      }

      id = R.id.no_video_data;
      LinearLayout noVideoData = ViewBindings.findChildViewById(rootView, id);
      if (noVideoData == null) {
        break missingId;
      }

      id = R.id.online;
      TextView online = ViewBindings.findChildViewById(rootView, id);
      if (online == null) {
        break missingId;
      }

      id = R.id.personal_signature;
      TextView personalSignature = ViewBindings.findChildViewById(rootView, id);
      if (personalSignature == null) {
        break missingId;
      }

      id = R.id.photo_list;
      RecyclerView photoList = ViewBindings.findChildViewById(rootView, id);
      if (photoList == null) {
        break missingId;
      }

      id = R.id.photo_list_masque;
      LinearLayout photoListMasque = ViewBindings.findChildViewById(rootView, id);
      if (photoListMasque == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.shield;
      TextView shield = ViewBindings.findChildViewById(rootView, id);
      if (shield == null) {
        break missingId;
      }

      id = R.id.tx_bottom;
      LinearLayout txBottom = ViewBindings.findChildViewById(rootView, id);
      if (txBottom == null) {
        break missingId;
      }

      id = R.id.user_id;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.video_list;
      RecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      // If only the masque is absent, videoList has already been found, yet the block still
      // breaks, so a partial binding is never returned.
      id = R.id.video_list_masque;
      LinearLayout videoListMasque = ViewBindings.findChildViewById(rootView, id);
      if (videoListMasque == null) {
        break missingId;
      }

      id = R.id.vip;
      ImageView vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      id = R.id.weight;
      // As the last lookup, a missing weight is reported only when all thirty-nine earlier ids
      // were found.
      TextView weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      // Reached only when all forty lookups succeeded. The cast throws ClassCastException if the
      // root passed to bind is not a RelativeLayout, and it runs after every lookup has already
      // been done.
      return new ActivityUserBinding((RelativeLayout) rootView, age, arcLoading, avatar, avatarBg,
          avatarSmall, avatarSmallBox, back, birthday, constellation, edit, fans, feed, floatBg,
          floatBox, follow, giftList, giftTitle, goChat, goVideoCall, goVoiceCall, height, ivHead,
          job, marry, nickName, noGiftsData, noPhotoData, noVideoData, online, personalSignature,
          photoList, photoListMasque, scroll, shield, txBottom, userId, videoList, videoListMasque,
          vip, weight);
    }
    // Runs only after a break, with id holding the failed lookup. If vip and weight are both
    // missing, the break at vip leaves id as R.id.vip, and the message ends in that entry's name,
    // such as id/vip. getResourceName gives the full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
