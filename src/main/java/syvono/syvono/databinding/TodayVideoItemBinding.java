/*
 * Binds the today_video_item layout, exposing its root LinearLayout plus itemVideo, optionsIcon,
 * videoStats, videoSubtitle, videoThumbnail and videoTitle as typed fields. Inflating via either
 * inflate method and binding an existing view both end in bind. bind finds the six children one by
 * one and throws on the first missing, so a returned binding always has every field non-null.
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

public final class TodayVideoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemVideo;

  @NonNull
  public final ImageView optionsIcon;

  @NonNull
  public final TextView videoStats;

  @NonNull
  public final TextView videoSubtitle;

  @NonNull
  public final ImageView videoThumbnail;

  @NonNull
  public final TextView videoTitle;

  private TodayVideoItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemVideo,
      @NonNull ImageView optionsIcon, @NonNull TextView videoStats, @NonNull TextView videoSubtitle,
      @NonNull ImageView videoThumbnail, @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.itemVideo = itemVideo;
    this.optionsIcon = optionsIcon;
    this.videoStats = videoStats;
    this.videoSubtitle = videoSubtitle;
    this.videoThumbnail = videoThumbnail;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodayVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodayVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root while attachToRoot false
    // keeps it unattached until the optional addView.
    View root = inflater.inflate(R.layout.today_video_item, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodayVideoItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves the id of the missing view.
    int id;
    // Children are checked in declaration order; for example, if optionsIcon and videoTitle are
    // both absent, the exception names optionsIcon.
    missingId: {
      id = R.id.itemVideo;
      LinearLayout itemVideo = ViewBindings.findChildViewById(rootView, id);
      if (itemVideo == null) {
        break missingId;
      }

      id = R.id.optionsIcon;
      ImageView optionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionsIcon == null) {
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

      id = R.id.videoThumbnail;
      ImageView videoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnail == null) {
        break missingId;
      }

      id = R.id.videoTitle;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // The cast requires the root view itself to be a LinearLayout; itemVideo is looked up by id
      // like the other children rather than taken from the root.
      return new TodayVideoItemBinding((LinearLayout) rootView, itemVideo, optionsIcon, videoStats,
          videoSubtitle, videoThumbnail, videoTitle);
    }
    // Only reached through a break; the id left over is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
