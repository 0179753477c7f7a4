/*
 * Binds the recycler_view_item layout, whose RelativeLayout root holds one TextView under id str.
 * inflate builds the layout and passes its root to bind, which looks up that single child and
 * throws with the id's resource name if it is absent.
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

public final class RecyclerViewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView str;

  private RecyclerViewItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView str) {
    this.rootView = rootView;
    this.str = str;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added to it below only when
    // attachToParent is true, and then the parent must not be null.
    View root = inflater.inflate(R.layout.recycler_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id so the error can name it.
    int id;
    // With a single lookup, the exception can only ever name str.
    missingId: {
      id = R.id.str;
      TextView str = ViewBindings.findChildViewById(rootView, id);
      if (str == null) {
        break missingId;
      }

      // The root is cast only after str is found, so a root that is not a RelativeLayout throws
      // ClassCastException rather than the missing-view error.
      return new RecyclerViewItemBinding((RelativeLayout) rootView, str);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
