/*
 * Binds the fragmentchild_changephoto layout, a LinearLayout root with three required TextView
 * children, to final public fields. inflate creates the tree and hands it to bind. bind finds the
 * three children in order and either calls the private constructor or throws NullPointerException
 * naming the first missing id. getRoot returns the LinearLayout so callers can attach or show it.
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

public final class FragmentchildChangephotoBinding implements ViewBinding {
  /**
   * Root of the inflated layout, stored without a lookup and exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancelChangePhoto;

  @NonNull
  public final TextView btnChoosePhoto;

  @NonNull
  public final TextView btnRemovePhoto;

  private FragmentchildChangephotoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelChangePhoto, @NonNull TextView btnChoosePhoto,
      @NonNull TextView btnRemovePhoto) {
    this.rootView = rootView;
    this.btnCancelChangePhoto = btnCancelChangePhoto;
    this.btnChoosePhoto = btnChoosePhoto;
    this.btnRemovePhoto = btnRemovePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentchildChangephotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentchildChangephotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the root comes back to bind. When attachToParent is
    // true, addView attaches it and parent must be non-null.
    View root = inflater.inflate(R.layout.fragmentchild_changephoto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentchildChangephotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup so the error path can report it. A found view that is
      // not a TextView throws ClassCastException at this assignment.
      id = R.id.btnCancelChangePhoto;
      TextView btnCancelChangePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelChangePhoto == null) {
        break missingId;
      }

      id = R.id.btnChoosePhoto;
      TextView btnChoosePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnChoosePhoto == null) {
        break missingId;
      }

      id = R.id.btnRemovePhoto;
      TextView btnRemovePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnRemovePhoto == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views. The root cast fails with
      // ClassCastException if the layout root is not a LinearLayout.
      return new FragmentchildChangephotoBinding((LinearLayout) rootView, btnCancelChangePhoto,
          btnChoosePhoto, btnRemovePhoto);
    }
    // For example, when the first two children exist but btnRemovePhoto does not, id still holds
    // R.id.btnRemovePhoto and its resource name is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
