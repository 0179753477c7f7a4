/*
 * Gives typed access to six views of the popup_video layout: a RelativeLayout action bar and a
 * View line, an ARCLoadingView, a TextView under id delete, a TitleBar and an ExoPlayer
 * PlayerView. inflate builds the layout and forwards its root to bind. bind finds each view by id
 * in field order and builds the instance only when all six are present; otherwise it throws,
 * naming the first id it could not find.
 */
package com.dratevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratevel.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.progress.loading.ARCLoadingView;

public final class PopupVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout actionBar;

  @NonNull
  public final View actionBarLine;

  @NonNull
  public final ARCLoadingView arcLoading;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TitleBar pageTitle;

  @NonNull
  public final PlayerView videoView;

  /**
   * Reached only from bind, so every view stored here has already passed its null check.
   */
  private PopupVideoBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout actionBar,
      @NonNull View actionBarLine, @NonNull ARCLoadingView arcLoading, @NonNull TextView delete,
      @NonNull TitleBar pageTitle, @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLine = actionBarLine;
    this.arcLoading = arcLoading;
    this.delete = delete;
    this.pageTitle = pageTitle;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding the view by hand keeps the parent's
    // layout params while letting attachToParent decide; a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupVideoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id so the error can name it.
    int id;
    // Each failed lookup leaves its id in id and exits the block, so the exception below reports
    // the first missing view in this order.
    missingId: {
      id = R.id.action_bar;
      RelativeLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      // This lookup is typed as plain View, so a view of any class under action_bar_line satisfies
      // it.
      id = R.id.action_bar_line;
      View actionBarLine = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLine == null) {
        break missingId;
      }

      // Here arc_loading is bound as ARCLoadingView; a view of another class under that id fails
      // the assignment with ClassCastException.
      id = R.id.arc_loading;
      ARCLoadingView arcLoading = ViewBindings.findChildViewById(rootView, id);
      if (arcLoading == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.page_title;
      TitleBar pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.videoView;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast runs only after all six children are found.
      return new PopupVideoBinding((LinearLayout) rootView, actionBar, actionBarLine, arcLoading,
          delete, pageTitle, videoView);
    }
    // The numeric id is turned into its resource name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
