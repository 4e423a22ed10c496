/*
 * Gives typed access to the views of the edit_password layout, so callers need no findViewById
 * lookups of their own. Both inflate overloads build the view tree and pass its root to bind; bind
 * can also be called on a tree that already exists. bind looks up six required children by id in a
 * fixed order and calls the private constructor only once all six are found. All fields are final
 * and set once, so a binding keeps pointing at the views found when it was built.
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

public final class EditPasswordBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot. bind passes this same object as cardView,
   * so the two fields always refer to one view.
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
  public final EditText editTextCPChangePassword;

  @NonNull
  public final EditText editTextCPNewPassword;

  @NonNull
  public final EditText editTextCPPassword;

  private EditPasswordBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull Button dialogCancelButton, @NonNull Button dialogConfirmButton,
      @NonNull TextView dialogTitle, @NonNull EditText editTextCPChangePassword,
      @NonNull EditText editTextCPNewPassword, @NonNull EditText editTextCPPassword) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.dialogCancelButton = dialogCancelButton;
    this.dialogConfirmButton = dialogConfirmButton;
    this.dialogTitle = dialogTitle;
    this.editTextCPChangePassword = editTextCPChangePassword;
    this.editTextCPNewPassword = editTextCPNewPassword;
    this.editTextCPPassword = editTextCPPassword;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because attaching makes inflate return the parent
    // instead of the layout's root, and bind needs the root. Passing parent still lets the
    // inflater build layout params that suit the parent's type.
    View root = inflater.inflate(R.layout.edit_password, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sits inside this labeled block. A failed lookup breaks out, which skips the
    // constructor call and falls through to the throw below.
    missingId: {
      // The root itself is cast here, so a root that is not a CardView fails with
      // ClassCastException before any child is searched.
      CardView cardView = (CardView) rootView;

      // id is assigned before each lookup, so after a break it still holds the id of the view that
      // was not found.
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

      return new EditPasswordBinding((CardView) rootView, cardView, dialogCancelButton,
          dialogConfirmButton, dialogTitle, editTextCPChangePassword, editTextCPNewPassword,
          editTextCPPassword);
    }
    // Converts the numeric id into its resource name for the message. For example, if only the
    // dialog_title lookup returns null, the exception names R.id.dialog_title. If several views
    // are missing, only the first one in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
