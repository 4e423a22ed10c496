/*
 * Binds the empty-video-state layout. The root LinearLayout is also exposed as
 * layoutEmptyVideoState, next to two TextViews for a title and a subtitle. inflate builds the tree
 * and calls bind. bind takes the root by cast, then looks up the subtitle and the title by id. It
 * returns the binding, or throws an exception naming the first view it could not find.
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

public final class LayoutEmptyVideoStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutEmptyVideoState;

  @NonNull
  public final TextView tvEmptySubtitle;

  @NonNull
  public final TextView tvEmptyTitle;

  private LayoutEmptyVideoStateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutEmptyVideoState, @NonNull TextView tvEmptySubtitle,
      @NonNull TextView tvEmptyTitle) {
    this.rootView = rootView;
    this.layoutEmptyVideoState = layoutEmptyVideoState;
    this.tvEmptySubtitle = tvEmptySubtitle;
    this.tvEmptyTitle = tvEmptyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyVideoStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyVideoStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root suitable layout parameters.
    // Whether it is added is then decided solely by attachToParent.
    View root = inflater.inflate(R.layout.layout_empty_video_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyVideoStateBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // The cast comes before id is first assigned. A non-LinearLayout root throws
      // ClassCastException here, before any child is searched. Every break still follows an
      // assignment to id.
      LinearLayout layoutEmptyVideoState = (LinearLayout) rootView;

      // The subtitle is searched before the title, so a layout missing both reports
      // tvEmptySubtitle.
      id = R.id.tvEmptySubtitle;
      TextView tvEmptySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptySubtitle == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as layoutEmptyVideoState, so getRoot and that
      // field are the same object.
      return new LayoutEmptyVideoStateBinding((LinearLayout) rootView, layoutEmptyVideoState,
          tvEmptySubtitle, tvEmptyTitle);
    }
    // The message gives the full resource name, for example ending in id/tvEmptyTitle when only
    // the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
