/*
 * Holds final references to the fourteen views of the auth screen layout: a loading view, an
 * avatar, three photo slots, a multi-line intro editor, the video views, a save text and a
 * scrolling content box. A caller either inflates the layout or passes an existing tree to bind.
 * bind resolves each ID in turn and throws on the first one it cannot find. Only a fully populated
 * instance is ever returned, and getRoot returns its LinearLayout root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratevel.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.edittext.MultiLineEditText;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.progress.loading.MiniLoadingView;

public final class ActivityAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MiniLoadingView arcLoading;

  @NonNull
  public final RadiusImageView avatar;

  @NonNull
  public final TextView certificationStatus;

  /**
   * The same content_box ID resolves to a ScrollView here but to other container types in other
   * layouts, so its Java type follows this layout's XML.
   */
  @NonNull
  public final ScrollView contentBox;

  @NonNull
  public final MultiLineEditText intro;

  @NonNull
  public final TitleBar pageTitle;

  @NonNull
  public final RadiusImageView photoOne;

  @NonNull
  public final RadiusImageView photoThree;

  @NonNull
  public final RadiusImageView photoTwo;

  @NonNull
  public final TextView save;

  @NonNull
  public final ImageView video;

  @NonNull
  public final RelativeLayout videoBtn;

  @NonNull
  public final RadiusImageView videoPlay;

  /**
   * Private; bind is the single place that creates instances, after every lookup has succeeded.
   */
  private ActivityAuthBinding(@NonNull LinearLayout rootView,
      @NonNull MiniLoadingView arcLoading, @NonNull RadiusImageView avatar,
      @NonNull TextView certificationStatus, @NonNull ScrollView contentBox,
      @NonNull MultiLineEditText intro, @NonNull TitleBar pageTitle, @NonNull RadiusImageView photoOne,
      @NonNull RadiusImageView photoThree, @NonNull RadiusImageView photoTwo, @NonNull TextView save,
      @NonNull ImageView video, @NonNull RelativeLayout videoBtn,
      @NonNull RadiusImageView videoPlay) {
    this.rootView = rootView;
    this.arcLoading = arcLoading;
    this.avatar = avatar;
    this.certificationStatus = certificationStatus;
    this.contentBox = contentBox;
    this.intro = intro;
    this.pageTitle = pageTitle;
    this.photoOne = photoOne;
    this.photoThree = photoThree;
    this.photoTwo = photoTwo;
    this.save = save;
    this.video = video;
    this.videoBtn = videoBtn;
    this.videoPlay = videoPlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching means the root's XML layout parameters are dropped until the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters at this point. Attaching happens separately below,
    // so the bound view is the inflated root and not the parent.
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the error path reports exactly the ID that failed.
    int id;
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

      id = R.id.certification_status;
      TextView certificationStatus = ViewBindings.findChildViewById(rootView, id);
      if (certificationStatus == null) {
        break missingId;
      }

      id = R.id.content_box;
      ScrollView contentBox = ViewBindings.findChildViewById(rootView, id);
      if (contentBox == null) {
        break missingId;
      }

      id = R.id.intro;
      MultiLineEditText intro = ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }

      id = R.id.page_title;
      TitleBar pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      // The photo views are checked in the order One, Three, Two. If photoTwo and video were both
      // absent, the exception would name photoTwo, because it is checked first.
      id = R.id.photoOne;
      RadiusImageView photoOne = ViewBindings.findChildViewById(rootView, id);
      if (photoOne == null) {
        break missingId;
      }

      id = R.id.photoThree;
      RadiusImageView photoThree = ViewBindings.findChildViewById(rootView, id);
      if (photoThree == null) {
        break missingId;
      }

      id = R.id.photoTwo;
      RadiusImageView photoTwo = ViewBindings.findChildViewById(rootView, id);
      if (photoTwo == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.video;
      ImageView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.video_btn;
      RelativeLayout videoBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoBtn == null) {
        break missingId;
      }

      id = R.id.video_play;
      RadiusImageView videoPlay = ViewBindings.findChildViewById(rootView, id);
      if (videoPlay == null) {
        break missingId;
      }

      // Casting fails with ClassCastException unless the layout's root element is a LinearLayout.
      return new ActivityAuthBinding((LinearLayout) rootView, arcLoading, avatar, certificationStatus,
          contentBox, intro, pageTitle, photoOne, photoThree, photoTwo, save, video, videoBtn,
          videoPlay);
    }
    // Looks up the resource name for the failing ID, such as one ending in id/save, so the message
    // identifies the missing view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
