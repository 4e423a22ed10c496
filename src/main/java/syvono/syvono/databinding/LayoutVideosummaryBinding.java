/*
 * Binds the video-summary layout, which holds a TabLayout and a ViewPager along with a title, a
 * close image and an ImageView field named videoView. inflate builds the tree from the resource
 * and hands the root to bind. bind looks up nine children in a fixed order and passes them with
 * the root to the private constructor. Any absent child ends the lookup with an exception naming
 * its id, so a returned binding has every field set.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import syvono.syvono.R;

public final class LayoutVideosummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closePage;

  @NonNull
  public final RelativeLayout detailsContainer;

  @NonNull
  public final ScrollView scrollViewVideoDetails;

  @NonNull
  public final TabLayout tabVideoLayout;

  @NonNull
  public final RelativeLayout videoContainer;

  @NonNull
  public final TextView videoTitle;

  /**
   * This field is an ImageView, as both its declaration and its lookup require, even though its
   * name suggests video playback.
   */
  @NonNull
  public final ImageView videoView;

  /**
   * A RelativeLayout separate from videoView; the two ids differ only by the trailing s, so take
   * care not to mix them up.
   */
  @NonNull
  public final RelativeLayout videoViews;

  @NonNull
  public final ViewPager viewPager;

  private LayoutVideosummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closePage, @NonNull RelativeLayout detailsContainer,
      @NonNull ScrollView scrollViewVideoDetails, @NonNull TabLayout tabVideoLayout,
      @NonNull RelativeLayout videoContainer, @NonNull TextView videoTitle,
      @NonNull ImageView videoView, @NonNull RelativeLayout videoViews,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.closePage = closePage;
    this.detailsContainer = detailsContainer;
    this.scrollViewVideoDetails = scrollViewVideoDetails;
    this.tabVideoLayout = tabVideoLayout;
    this.videoContainer = videoContainer;
    this.videoTitle = videoTitle;
    this.videoView = videoView;
    this.videoViews = videoViews;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideosummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideosummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_videosummary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideosummaryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    // A break leaves the block with id naming the first of the nine views not found; the return
    // inside runs only when all nine exist.
    missingId: {
      id = R.id.closePage;
      ImageView closePage = ViewBindings.findChildViewById(rootView, id);
      if (closePage == null) {
        break missingId;
      }

      id = R.id.detailsContainer;
      RelativeLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.scrollViewVideoDetails;
      ScrollView scrollViewVideoDetails = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewVideoDetails == null) {
        break missingId;
      }

      id = R.id.tabVideoLayout;
      // The tab layout and the pager are only located here; nothing in this class links them to
      // each other.
      TabLayout tabVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabVideoLayout == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      RelativeLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.videoTitle;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      id = R.id.videoView;
      ImageView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.videoViews;
      RelativeLayout videoViews = ViewBindings.findChildViewById(rootView, id);
      if (videoViews == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed, so a wrong root type shows up as a
      // ClassCastException rather than as a missing-id message.
      return new LayoutVideosummaryBinding((RelativeLayout) rootView, closePage, detailsContainer,
          scrollViewVideoDetails, tabVideoLayout, videoContainer, videoTitle, videoView, videoViews,
          viewPager);
    }
    // Converts the failing numeric id into its resource name so the message states which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
