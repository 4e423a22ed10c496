/*
 * Binds one grid item for a video entry: text views for a day, a second label and a play count, a
 * play icon image, and a plain View. inflate builds the tree and passes it to bind. bind resolves
 * five children by id and reuses the root itself as itemListVideoViews. Because of that,
 * itemListVideoViews and getRoot return the same LinearLayout object. The first child not found
 * stops binding with a NullPointerException that names its id.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syvono.syvono.R;

public final class GridItemVideoViewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dayVideoViews;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View ddCircleVideoViews;

  @NonNull
  public final TextView ddVideoViews;

  @NonNull
  public final ImageView imageViewPlayIcon;

  @NonNull
  public final LinearLayout itemListVideoViews;

  @NonNull
  public final TextView playCount;

  private GridItemVideoViewsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dayVideoViews, @NonNull View ddCircleVideoViews,
      @NonNull TextView ddVideoViews, @NonNull ImageView imageViewPlayIcon,
      @NonNull LinearLayout itemListVideoViews, @NonNull TextView playCount) {
    this.rootView = rootView;
    this.dayVideoViews = dayVideoViews;
    this.ddCircleVideoViews = ddCircleVideoViews;
    this.ddVideoViews = ddVideoViews;
    this.imageViewPlayIcon = imageViewPlayIcon;
    this.itemListVideoViews = itemListVideoViews;
    this.playCount = playCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemVideoViewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemVideoViewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater. The attach happens below, after the root
    // already exists.
    View root = inflater.inflate(R.layout.grid_item_video_views, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemVideoViewsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Ids are assigned just before each lookup, so at any break id names the view that was not
    // found.
    missingId: {
      id = R.id.dayVideoViews;
      TextView dayVideoViews = ViewBindings.findChildViewById(rootView, id);
      if (dayVideoViews == null) {
        break missingId;
      }

      id = R.id.ddCircleVideoViews;
      View ddCircleVideoViews = ViewBindings.findChildViewById(rootView, id);
      if (ddCircleVideoViews == null) {
        break missingId;
      }

      id = R.id.ddVideoViews;
      TextView ddVideoViews = ViewBindings.findChildViewById(rootView, id);
      if (ddVideoViews == null) {
        break missingId;
      }

      id = R.id.imageViewPlayIcon;
      ImageView imageViewPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPlayIcon == null) {
        break missingId;
      }

      // This field is the root, not a child lookup, so id is left unchanged and nothing can break
      // here. A root that is not a LinearLayout throws ClassCastException on this line, before
      // playCount is searched.
      LinearLayout itemListVideoViews = (LinearLayout) rootView;

      id = R.id.playCount;
      TextView playCount = ViewBindings.findChildViewById(rootView, id);
      if (playCount == null) {
        break missingId;
      }

      // The rootView argument repeats the cast from the itemListVideoViews line, so both fields
      // refer to the same object.
      return new GridItemVideoViewsBinding((LinearLayout) rootView, dayVideoViews,
          ddCircleVideoViews, ddVideoViews, imageViewPlayIcon, itemListVideoViews, playCount);
    }
    // Only lookups that ran can reach here; a missing playCount, for instance, gives a message
    // ending in id/playCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
