/*
 * Binds the fragmentlayout_changename layout, a RelativeLayout root with two RelativeLayout
 * children and two EditText children, to final public fields. Both inflate overloads create the
 * tree and delegate to bind, which can also be called on an existing tree. bind checks the four
 * children in declaration order and throws NullPointerException naming the first missing one.
 * Because instances come only from bind, every field of a returned binding is non-null.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syvono.syvono.R;

public final class FragmentlayoutChangenameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * One of two RelativeLayout children. bind looks it up with that type, so the layout must use a
   * RelativeLayout under this id.
   */
  @NonNull
  public final RelativeLayout btnChangeFirstName;

  @NonNull
  public final RelativeLayout btnChangeLastName;

  @NonNull
  public final EditText editTextCPFirstname;

  @NonNull
  public final EditText editTextCPLastname;

  private FragmentlayoutChangenameBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnChangeFirstName, @NonNull RelativeLayout btnChangeLastName,
      @NonNull EditText editTextCPFirstname, @NonNull EditText editTextCPLastname) {
    this.rootView = rootView;
    this.btnChangeFirstName = btnChangeFirstName;
    this.btnChangeLastName = btnChangeLastName;
    this.editTextCPFirstname = editTextCPFirstname;
    this.editTextCPLastname = editTextCPLastname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentlayoutChangenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentlayoutChangenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater, so bind receives the layout root. parent still
    // supplies matching layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragmentlayout_changename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentlayoutChangenameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run first name, last name, then the two EditText views. The earliest missing one
      // in this order is the one reported.
      id = R.id.btnChangeFirstName;
      RelativeLayout btnChangeFirstName = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeFirstName == null) {
        break missingId;
      }

      id = R.id.btnChangeLastName;
      RelativeLayout btnChangeLastName = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeLastName == null) {
        break missingId;
      }

      id = R.id.editTextCPFirstname;
      EditText editTextCPFirstname = ViewBindings.findChildViewById(rootView, id);
      if (editTextCPFirstname == null) {
        break missingId;
      }

      id = R.id.editTextCPLastname;
      EditText editTextCPLastname = ViewBindings.findChildViewById(rootView, id);
      if (editTextCPLastname == null) {
        break missingId;
      }

      // Reached only after four successful lookups. The RelativeLayout cast on the root is the
      // last check that can fail.
      return new FragmentlayoutChangenameBinding((RelativeLayout) rootView, btnChangeFirstName,
          btnChangeLastName, editTextCPFirstname, editTextCPLastname);
    }
    // The break leaves id at the failed lookup's value, and getResourceName turns it into a
    // readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
