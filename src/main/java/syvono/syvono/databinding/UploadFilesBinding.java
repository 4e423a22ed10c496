/*
 * Binds the upload_files layout, exposing its root LinearLayout, the openCamera and openGallery
 * LinearLayouts and the titleActions text view. Callers obtain it from either inflate method, both
 * of which call bind, or bind an existing view directly. bind requires all three children and
 * throws on the first one missing.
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

public final class UploadFilesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout openCamera;

  @NonNull
  public final LinearLayout openGallery;

  @NonNull
  public final TextView titleActions;

  private UploadFilesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout openCamera,
      @NonNull LinearLayout openGallery, @NonNull TextView titleActions) {
    this.rootView = rootView;
    this.openCamera = openCamera;
    this.openGallery = openGallery;
    this.titleActions = titleActions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadFilesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the addView below is the only attachment; it requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.upload_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadFilesBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves the id of the missing view.
    int id;
    // Order is openCamera, openGallery, titleActions; for example, if openGallery and titleActions
    // are both absent, the message names openGallery.
    missingId: {
      id = R.id.openCamera;
      LinearLayout openCamera = ViewBindings.findChildViewById(rootView, id);
      if (openCamera == null) {
        break missingId;
      }

      id = R.id.openGallery;
      LinearLayout openGallery = ViewBindings.findChildViewById(rootView, id);
      if (openGallery == null) {
        break missingId;
      }

      id = R.id.titleActions;
      TextView titleActions = ViewBindings.findChildViewById(rootView, id);
      if (titleActions == null) {
        break missingId;
      }

      // The root view must be a LinearLayout for this cast to succeed.
      return new UploadFilesBinding((LinearLayout) rootView, openCamera, openGallery, titleActions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
