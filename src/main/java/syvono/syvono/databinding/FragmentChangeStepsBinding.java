/*
 * Binds the fragment_change_steps layout, a RelativeLayout root with two required children, to
 * final fields. inflate builds the tree and calls bind, which looks up both children by id and
 * throws NullPointerException naming the first one absent. A binding is only returned when both
 * lookups succeed.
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

public final class FragmentChangeStepsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a RelativeLayout, not a Button, and bind looks it up with that type.
   */
  @NonNull
  public final RelativeLayout btnChangeSteps;

  @NonNull
  public final EditText editTextCESteps;

  private FragmentChangeStepsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnChangeSteps, @NonNull EditText editTextCESteps) {
    this.rootView = rootView;
    this.btnChangeSteps = btnChangeSteps;
    this.editTextCESteps = editTextCESteps;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeStepsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done by hand below, so that inflate returns the layout root rather than
    // the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_change_steps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeStepsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so if both children are missing the message names
      // btnChangeSteps.
      id = R.id.btnChangeSteps;
      RelativeLayout btnChangeSteps = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeSteps == null) {
        break missingId;
      }

      id = R.id.editTextCESteps;
      EditText editTextCESteps = ViewBindings.findChildViewById(rootView, id);
      if (editTextCESteps == null) {
        break missingId;
      }

      // The root is cast after both children are found. A root of another type throws
      // ClassCastException here.
      return new FragmentChangeStepsBinding((RelativeLayout) rootView, btnChangeSteps,
          editTextCESteps);
    }
    // Only the break statements above lead here, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
