/*
 * Binds the change-photo layout and exposes its RelativeLayout button and ImageView preview as
 * typed fields. inflate builds the view tree and hands it to bind. bind resolves both children by
 * id and constructs the binding, or throws an exception naming the first id it cannot find.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syvono.syvono.R;

public final class FragmentlayoutChangephotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnChangePhoto;

  @NonNull
  public final ImageView imgChangePhoto;

  private FragmentlayoutChangephotoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnChangePhoto, @NonNull ImageView imgChangePhoto) {
    this.rootView = rootView;
    this.btnChangePhoto = btnChangePhoto;
    this.imgChangePhoto = imgChangePhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentlayoutChangephotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentlayoutChangephotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here, so the inflater uses parent only for layout
    // parameters. The manual addView below then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragmentlayout_changephoto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentlayoutChangephotoBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Lookups run in field order, btnChangePhoto first, so if both views are absent the error
    // names only btnChangePhoto.
    missingId: {
      id = R.id.btnChangePhoto;
      RelativeLayout btnChangePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePhoto == null) {
        break missingId;
      }

      id = R.id.imgChangePhoto;
      ImageView imgChangePhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgChangePhoto == null) {
        break missingId;
      }

      // Neither child can be null at this point, because every null result has already left the
      // block.
      return new FragmentlayoutChangephotoBinding((RelativeLayout) rootView, btnChangePhoto,
          imgChangePhoto);
    }
    // Reached only through a break, so id is the resource id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
