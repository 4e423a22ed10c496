/*
 * Binds the activity_video_player layout: inflate builds it, bind collects its views and the
 * private constructor stores them. The root itself serves as testtest, the included toolbar is
 * wrapped in a ToolbarBinding, and the media3 PlayerView is found by ID. A missing toolbar or
 * player makes bind throw NullPointerException naming that ID.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syvono.syvono.R;

public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout testtest;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final PlayerView videoView;

  private ActivityVideoPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout testtest, @NonNull ToolbarBinding toolbar,
      @NonNull PlayerView videoView) {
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
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied below through addView, so a true flag with a null parent fails
    // there.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so that its ID can be reported.
    int id;
    missingId: {
      // Taken from the root by cast before any lookup; it is the same object as rootView.
      RelativeLayout testtest = (RelativeLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.video_view;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new ActivityVideoPlayerBinding((RelativeLayout) rootView, testtest, binding_toolbar,
          videoView);
    }
    // id holds whichever of the toolbar and video_view IDs broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
