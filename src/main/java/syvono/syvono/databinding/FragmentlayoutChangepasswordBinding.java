/*
 * Wraps the inflated change-password layout and keeps typed references to its two RelativeLayout
 * buttons and three EditText fields, so callers need no repeated view lookups. Either inflate
 * overload builds the view tree and passes it to bind. bind finds each required child by id and
 * constructs the instance. bind can also be called directly on a tree inflated elsewhere. Every
 * reference is fixed at construction, and getRoot hands back the inflated root.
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

public final class FragmentlayoutChangepasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnChangeFirstName;

  @NonNull
  public final RelativeLayout btnChangePassword;

  @NonNull
  public final EditText editTextCPChangePassword;

  @NonNull
  public final EditText editTextCPNewPassword;

  @NonNull
  public final EditText editTextCPPassword;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentlayoutChangepasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnChangeFirstName, @NonNull RelativeLayout btnChangePassword,
      @NonNull EditText editTextCPChangePassword, @NonNull EditText editTextCPNewPassword,
      @NonNull EditText editTextCPPassword) {
    this.rootView = rootView;
    this.btnChangeFirstName = btnChangeFirstName;
    this.btnChangePassword = btnChangePassword;
    this.editTextCPChangePassword = editTextCPChangePassword;
    this.editTextCPNewPassword = editTextCPNewPassword;
    this.editTextCPPassword = editTextCPPassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentlayoutChangepasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached: with no parent, the inflater has no container to take layout
    // parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentlayoutChangepasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters that suit it. Attaching is done
    // by hand below, so a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragmentlayout_changepassword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentlayoutChangepasswordBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id holding the first view
    // that was not found, and later ids are never checked.
    missingId: {
      id = R.id.btnChangeFirstName;
      RelativeLayout btnChangeFirstName = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeFirstName == null) {
        break missingId;
      }

      id = R.id.btnChangePassword;
      RelativeLayout btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.editTextCPChangePassword;
      EditText editTextCPChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextCPChangePassword == null) {
        break missingId;
      }

      id = R.id.editTextCPNewPassword;
      EditText editTextCPNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextCPNewPassword == null) {
        break missingId;
      }

      id = R.id.editTextCPPassword;
      EditText editTextCPPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextCPPassword == null) {
        break missingId;
      }

      // The root is not looked up by id; it must itself be a RelativeLayout, or this cast throws
      // ClassCastException.
      return new FragmentlayoutChangepasswordBinding((RelativeLayout) rootView,
          btnChangeFirstName, btnChangePassword, editTextCPChangePassword, editTextCPNewPassword,
          editTextCPPassword);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a missing
    // btnChangePassword yields a message ending in id/btnChangePassword.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
