/*
 * Holds direct, final references to the views of the albums screen layout, so callers avoid
 * repeated lookups by ID. Both inflate methods build the view tree and then call bind, and bind
 * can also be called on a tree that already exists. bind looks up every required view in a fixed
 * order and creates the holder only when all of them are found. If any is missing, it throws an
 * exception naming the first missing ID. getRoot returns the top-level LinearLayout, for example
 * to set as the screen's content view.
 */
package com.dratevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratevel.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.progress.loading.MiniLoadingView;

public final class ActivityAlbumsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MiniLoadingView arcLoading;

  @NonNull
  public final LinearLayout btnCamera;

  @NonNull
  public final LinearLayout btnUpload;

  @NonNull
  public final LinearLayout btnVideo;

  @NonNull
  public final LinearLayout contentBox;

  @NonNull
  public final LinearLayout noPhotoData;

  @NonNull
  public final LinearLayout noVideoData;

  @NonNull
  public final TitleBar pageTitle;

  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final RelativeLayout rvListBox;

  @NonNull
  public final RecyclerView videoList;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityAlbumsBinding(@NonNull LinearLayout rootView, @NonNull MiniLoadingView arcLoading,
      @NonNull LinearLayout btnCamera, @NonNull LinearLayout btnUpload,
      @NonNull LinearLayout btnVideo, @NonNull LinearLayout contentBox,
      @NonNull LinearLayout noPhotoData, @NonNull LinearLayout noVideoData,
      @NonNull TitleBar pageTitle, @NonNull RecyclerView photoList,
      @NonNull RelativeLayout rvListBox, @NonNull RecyclerView videoList) {
    this.rootView = rootView;
    this.arcLoading = arcLoading;
    this.btnCamera = btnCamera;
    this.btnUpload = btnUpload;
    this.btnVideo = btnVideo;
    this.contentBox = contentBox;
    this.noPhotoData = noPhotoData;
    this.noVideoData = noVideoData;
    this.pageTitle = pageTitle;
    this.photoList = photoList;
    this.rvListBox = rvListBox;
    this.videoList = videoList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so those
    // declared on the layout's root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so parent only supplies layout parameters.
    // Attaching is done by hand below, so the inflated view itself is what gets bound.
    View root = inflater.inflate(R.layout.activity_albums, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // Every failed lookup breaks out of this block to the error path below, and the only normal
    // exit is the return at its end.
    missingId: {
      id = R.id.arc_loading;
      // findChildViewById searches the views under rootView and returns null when none has this
      // ID.
      MiniLoadingView arcLoading = ViewBindings.findChildViewById(rootView, id);
      if (arcLoading == null) {
        break missingId;
      }

      id = R.id.btn_camera;
      LinearLayout btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btn_upload;
      LinearLayout btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.btn_video;
      LinearLayout btnVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnVideo == null) {
        break missingId;
      }

      id = R.id.content_box;
      LinearLayout contentBox = ViewBindings.findChildViewById(rootView, id);
      if (contentBox == null) {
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

      id = R.id.page_title;
      TitleBar pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.photo_list;
      RecyclerView photoList = ViewBindings.findChildViewById(rootView, id);
      if (photoList == null) {
        break missingId;
      }

      id = R.id.rv_list_box;
      RelativeLayout rvListBox = ViewBindings.findChildViewById(rootView, id);
      if (rvListBox == null) {
        break missingId;
      }

      id = R.id.video_list;
      RecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityAlbumsBinding((LinearLayout) rootView, arcLoading, btnCamera, btnUpload,
          btnVideo, contentBox, noPhotoData, noVideoData, pageTitle, photoList, rvListBox,
          videoList);
    }
    // Converts the numeric ID to its package:type/entry name. For example, if arc_loading is found
    // but btn_camera is not, id holds R.id.btn_camera here and the message ends with
    // id/btn_camera.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
