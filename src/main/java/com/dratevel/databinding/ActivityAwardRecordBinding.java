/*
 * Binds the award record layout: a loading view, a content container, an empty-state view, a title
 * bar, and a refresh layout with its header, footer and recycler list. Callers obtain an instance
 * either by inflating the layout or by binding an existing tree. bind finds each view in a fixed
 * order and builds the instance only when every lookup succeeds; otherwise it throws an exception
 * naming the first absent ID.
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
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.progress.loading.MiniLoadingView;

public final class ActivityAwardRecordBinding implements ViewBinding {
  /**
   * The tree's LinearLayout root, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MiniLoadingView arcLoading;

  @NonNull
  public final RelativeLayout contentBox;

  @NonNull
  public final LinearLayout noData;

  @NonNull
  public final TitleBar pageTitle;

  @NonNull
  public final ClassicsFooter refreshFooter;

  @NonNull
  public final ClassicsHeader refreshHeader;

  /**
   * refreshHeader, refreshFooter and refreshLayout are each required separately, so a layout
   * lacking the header or the footer fails in bind even if the refresh layout is present.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Reached only from bind, which guarantees that all nine references are non-null.
   */
  private ActivityAwardRecordBinding(@NonNull LinearLayout rootView,
      @NonNull MiniLoadingView arcLoading, @NonNull RelativeLayout contentBox,
      @NonNull LinearLayout noData, @NonNull TitleBar pageTitle,
      @NonNull ClassicsFooter refreshFooter, @NonNull ClassicsHeader refreshHeader,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.arcLoading = arcLoading;
    this.contentBox = contentBox;
    this.noData = noData;
    this.pageTitle = pageTitle;
    this.refreshFooter = refreshFooter;
    this.refreshHeader = refreshHeader;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAwardRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAwardRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent, which may be null, only decides whether layout
    // parameters are built. The manual addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_award_record, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAwardRecordBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so it still names the failing one after a break.
    int id;
    // A break from any check skips the return and falls through to building the error message.
    missingId: {
      id = R.id.arc_loading;
      MiniLoadingView arcLoading = ViewBindings.findChildViewById(rootView, id);
      if (arcLoading == null) {
        break missingId;
      }

      id = R.id.content_box;
      RelativeLayout contentBox = ViewBindings.findChildViewById(rootView, id);
      if (contentBox == null) {
        break missingId;
      }

      id = R.id.no_data;
      LinearLayout noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.page_title;
      TitleBar pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.refresh_footer;
      ClassicsFooter refreshFooter = ViewBindings.findChildViewById(rootView, id);
      if (refreshFooter == null) {
        break missingId;
      }

      id = R.id.refresh_header;
      ClassicsHeader refreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed. With a different root element it
      // throws ClassCastException.
      return new ActivityAwardRecordBinding((LinearLayout) rootView, arcLoading, contentBox, noData,
          pageTitle, refreshFooter, refreshHeader, refreshLayout, rvList);
    }
    // For example, if refresh_header is the first ID not found, id equals R.id.refresh_header and
    // the message ends with id/refresh_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
