/*
 * Binds the listitem_video_list layout, exposing its root LinearLayout and nine named children:
 * three image views, a nested LinearLayout, a ProgressBar and four text views. Callers get an
 * instance from either inflate method, which inflates the layout and calls bind, or from bind on a
 * view they already hold. bind resolves each child by id in turn and throws as soon as one is
 * missing, naming it; only when all nine are found is the binding built. Fields are final and set
 * once, so the binding stays tied to the view tree it was made from.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syvono.syvono.R;

public final class ListitemVideoListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewNewVideo;

  @NonNull
  public final ImageView imageViewVideoList;

  @NonNull
  public final LinearLayout listItemVideos;

  @NonNull
  public final ImageView optionsIcon;

  @NonNull
  public final ProgressBar progressBarVideoList;

  @NonNull
  public final TextView progressPercentage;

  @NonNull
  public final TextView videoStats;

  @NonNull
  public final TextView videoSubtitle;

  @NonNull
  public final TextView videoTitle;

  private ListitemVideoListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewNewVideo, @NonNull ImageView imageViewVideoList,
      @NonNull LinearLayout listItemVideos, @NonNull ImageView optionsIcon,
      @NonNull ProgressBar progressBarVideoList, @NonNull TextView progressPercentage,
      @NonNull TextView videoStats, @NonNull TextView videoSubtitle, @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.imageViewNewVideo = imageViewNewVideo;
    this.imageViewVideoList = imageViewVideoList;
    this.listItemVideos = listItemVideos;
    this.optionsIcon = optionsIcon;
    this.progressBarVideoList = progressBarVideoList;
    this.progressPercentage = progressPercentage;
    this.videoStats = videoStats;
    this.videoSubtitle = videoSubtitle;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the root then carries no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so attaching happens only through addView below, and
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.listitem_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemVideoListBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves the id of the missing view.
    int id;
    // Nine lookups run in the order listed; the first null ends the search, so later children are
    // not checked and only the first missing id appears in the error.
    missingId: {
      id = R.id.imageViewNewVideo;
      ImageView imageViewNewVideo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNewVideo == null) {
        break missingId;
      }

      id = R.id.imageViewVideoList;
      ImageView imageViewVideoList = ViewBindings.findChildViewById(rootView, id);
      if (imageViewVideoList == null) {
        break missingId;
      }

      id = R.id.listItemVideos;
      LinearLayout listItemVideos = ViewBindings.findChildViewById(rootView, id);
      if (listItemVideos == null) {
        break missingId;
      }

      id = R.id.optionsIcon;
      ImageView optionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionsIcon == null) {
        break missingId;
      }

      id = R.id.progressBarVideoList;
      ProgressBar progressBarVideoList = ViewBindings.findChildViewById(rootView, id);
      if (progressBarVideoList == null) {
        break missingId;
      }

      id = R.id.progressPercentage;
      TextView progressPercentage = ViewBindings.findChildViewById(rootView, id);
      if (progressPercentage == null) {
        break missingId;
      }

      id = R.id.videoStats;
      TextView videoStats = ViewBindings.findChildViewById(rootView, id);
      if (videoStats == null) {
        break missingId;
      }

      id = R.id.videoSubtitle;
      TextView videoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (videoSubtitle == null) {
        break missingId;
      }

      id = R.id.videoTitle;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child was found, so a missing child is
      // reported before a wrong root type would be.
      return new ListitemVideoListBinding((LinearLayout) rootView, imageViewNewVideo,
          imageViewVideoList, listItemVideos, optionsIcon, progressBarVideoList, progressPercentage,
          videoStats, videoSubtitle, videoTitle);
    }
    // getResourceName yields the package, type and entry form of the id, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
