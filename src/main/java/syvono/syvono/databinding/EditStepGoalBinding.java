/*
 * Binds the edit_step_goal layout, a CardView root with four required children, to typed final
 * fields. inflate builds the tree and delegates to bind. bind checks each child in turn and either
 * constructs the binding or throws NullPointerException naming the first id that was not found.
 * Instances exist only through bind, so every public field is non-null once a binding is returned.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syvono.syvono.R;

public final class EditStepGoalBinding implements ViewBinding {
  /**
   * Same object as cardView, because bind casts the root and passes it as both arguments.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final Button dialogCancelButton;

  @NonNull
  public final Button dialogConfirmButton;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final EditText editTextCESteps;

  private EditStepGoalBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull Button dialogCancelButton, @NonNull Button dialogConfirmButton,
      @NonNull TextView dialogTitle, @NonNull EditText editTextCESteps) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.dialogCancelButton = dialogCancelButton;
    this.dialogConfirmButton = dialogConfirmButton;
    this.dialogTitle = dialogTitle;
    this.editTextCESteps = editTextCESteps;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditStepGoalBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates the layout without a parent and without attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditStepGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attachToParent is true, so inflate returns the layout
    // root that bind expects. The manual addView then attaches it, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.edit_step_goal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditStepGoalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root that is not a CardView throws ClassCastException here, ahead of any lookup.
      CardView cardView = (CardView) rootView;

      id = R.id.dialog_cancel_button;
      Button dialogCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_confirm_button;
      Button dialogConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmButton == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // This is the last required child. Reaching the constructor means all four lookups returned
      // a view.
      id = R.id.editTextCESteps;
      EditText editTextCESteps = ViewBindings.findChildViewById(rootView, id);
      if (editTextCESteps == null) {
        break missingId;
      }

      return new EditStepGoalBinding((CardView) rootView, cardView, dialogCancelButton,
          dialogConfirmButton, dialogTitle, editTextCESteps);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns it
    // into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
