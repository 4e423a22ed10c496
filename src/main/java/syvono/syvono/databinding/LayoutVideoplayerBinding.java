/*
 * Binds the video-player layout: the root RelativeLayout, a nested toolbar binding and a
 * VideoView. inflate creates the tree from the layout resource and calls bind, which requires both
 * children and throws an exception naming the first one absent.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syvono.syvono.R;

public final class LayoutVideoplayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the root itself, the same object as rootView.
   */
  @NonNull
  public final RelativeLayout testtest;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final VideoView videoView;

  private LayoutVideoplayerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout testtest, @NonNull ToolbarBinding toolbar,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.testtest = testtest;
    this.toolbar = toolbar;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoplayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_videoplayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoplayerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      // Taken from the root by cast before any lookup, so a root that is not a RelativeLayout
      // fails with ClassCastException before the toolbar is even checked.
      RelativeLayout testtest = (RelativeLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested toolbar binding is built before video_view is checked, so ToolbarBinding.bind
      // runs even if the video view turns out to be missing.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new LayoutVideoplayerBinding((RelativeLayout) rootView, testtest, binding_toolbar,
          videoView);
    }
    // Reached only through a break, so id here is either the toolbar id or the video_view id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
