/*
 * Binds the fragmentlayout_changeemail layout, a RelativeLayout root with a RelativeLayout child
 * and an EditText child, to final fields. inflate produces the view tree and calls bind. bind
 * resolves both children by id in order, then constructs the binding or throws
 * NullPointerException naming the missing id.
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

public final class FragmentlayoutChangeemailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a RelativeLayout, matching the type bind uses when it looks this view up.
   */
  @NonNull
  public final RelativeLayout btnChangeEmail;

  @NonNull
  public final EditText editTextCEEmail;

  private FragmentlayoutChangeemailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnChangeEmail, @NonNull EditText editTextCEEmail) {
    this.rootView = rootView;
    this.btnChangeEmail = btnChangeEmail;
    this.editTextCEEmail = editTextCEEmail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentlayoutChangeemailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentlayoutChangeemailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes the root's layout params, because the inflater never attaches.
    // With attachToParent true, the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragmentlayout_changeemail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentlayoutChangeemailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so it is the id reported when both children are missing.
      id = R.id.btnChangeEmail;
      RelativeLayout btnChangeEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeEmail == null) {
        break missingId;
      }

      id = R.id.editTextCEEmail;
      EditText editTextCEEmail = ViewBindings.findChildViewById(rootView, id);
      if (editTextCEEmail == null) {
        break missingId;
      }

      // All lookups succeeded by this point. The root is cast last, so a non-RelativeLayout root
      // throws ClassCastException here.
      return new FragmentlayoutChangeemailBinding((RelativeLayout) rootView, btnChangeEmail,
          editTextCEEmail);
    }
    // id holds the value from the failed lookup, and getResourceName maps it to a name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
