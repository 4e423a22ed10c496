/*
 * Gives typed access to the video_item_menu_bottom layout. Both inflate overloads inflate the
 * layout and pass the root to bind. bind looks up the mark-complete button, the title text and the
 * statistics button by ID, then wraps them together with the LinearLayout root. Callers read the
 * public fields instead of searching the view tree again.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syvono.syvono.R;

public final class VideoItemMenuBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button markComplete;

  @NonNull
  public final TextView titleActions;

  @NonNull
  public final Button viewStatistics;

  private VideoItemMenuBottomBinding(@NonNull LinearLayout rootView, @NonNull Button markComplete,
      @NonNull TextView titleActions, @NonNull Button viewStatistics) {
    this.rootView = rootView;
    this.markComplete = markComplete;
    this.titleActions = titleActions;
    this.viewStatistics = viewStatistics;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoItemMenuBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoItemMenuBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the inflated view as the return value. The parent is still
    // passed so it can supply layout params. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.video_item_menu_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoItemMenuBottomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block reports the
    // first missing view. The order is markComplete, titleActions, then viewStatistics.
    missingId: {
      id = R.id.markComplete;
      Button markComplete = ViewBindings.findChildViewById(rootView, id);
      if (markComplete == null) {
        break missingId;
      }

      id = R.id.titleActions;
      TextView titleActions = ViewBindings.findChildViewById(rootView, id);
      if (titleActions == null) {
        break missingId;
      }

      id = R.id.viewStatistics;
      Button viewStatistics = ViewBindings.findChildViewById(rootView, id);
      if (viewStatistics == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException.
      return new VideoItemMenuBottomBinding((LinearLayout) rootView, markComplete, titleActions,
          viewStatistics);
    }
    // getResourceName turns the numeric ID into its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
