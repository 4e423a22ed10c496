/*
 * Binds the video-views group row. inflate creates it from its layout resource, and bind finds the
 * single txtMonthViews TextView under a LinearLayout root. If that view is absent, bind throws an
 * exception naming its id.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syvono.syvono.R;

public final class ListGroupVideoViewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtMonthViews;

  private ListGroupVideoViewsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtMonthViews) {
    this.rootView = rootView;
    this.txtMonthViews = txtMonthViews;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListGroupVideoViewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListGroupVideoViewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when asked, which requires a
    // non-null parent in that case.
    View root = inflater.inflate(R.layout.list_group_video_views, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListGroupVideoViewsBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.txtMonthViews;
      TextView txtMonthViews = ViewBindings.findChildViewById(rootView, id);
      if (txtMonthViews == null) {
        break missingId;
      }

      // Unlike the RelativeLayout rows, this root is cast to LinearLayout, so binding a view of
      // another type throws ClassCastException.
      return new ListGroupVideoViewsBinding((LinearLayout) rootView, txtMonthViews);
    }
    // Reached only when txtMonthViews was not found, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
