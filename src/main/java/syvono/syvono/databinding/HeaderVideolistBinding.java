/*
 * Binds the video-list header layout and holds its root RelativeLayout, a TextView named AppName
 * and an ImageView. inflate creates the tree and calls bind. bind resolves AppName and then
 * imgPatientImage by id and builds the binding, or throws an exception that names the first one
 * missing.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syvono.syvono.R;

public final class HeaderVideolistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field keeps the capital first letter of R.id.AppName, which bind looks up.
   */
  @NonNull
  public final TextView AppName;

  @NonNull
  public final ImageView imgPatientImage;

  private HeaderVideolistBinding(@NonNull RelativeLayout rootView, @NonNull TextView AppName,
      @NonNull ImageView imgPatientImage) {
    this.rootView = rootView;
    this.AppName = AppName;
    this.imgPatientImage = imgPatientImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderVideolistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderVideolistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout parameters, and any attaching is done separately just
    // below.
    View root = inflater.inflate(R.layout.header_videolist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderVideolistBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // The labeled block lets each failed lookup jump past the return to the shared error path.
    missingId: {
      id = R.id.AppName;
      TextView AppName = ViewBindings.findChildViewById(rootView, id);
      if (AppName == null) {
        break missingId;
      }

      id = R.id.imgPatientImage;
      ImageView imgPatientImage = ViewBindings.findChildViewById(rootView, id);
      if (imgPatientImage == null) {
        break missingId;
      }

      // The root is cast, not searched for, so it must be a RelativeLayout.
      return new HeaderVideolistBinding((RelativeLayout) rootView, AppName, imgPatientImage);
    }
    // id still holds whichever of the two ids was being searched when the lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
