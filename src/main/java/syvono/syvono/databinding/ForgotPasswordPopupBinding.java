/*
 * Binds the forgot_password_popup layout, a FrameLayout root with seven required children of mixed
 * widget types, to final public fields. inflate produces the tree and hands it to bind. bind
 * searches for each child in a fixed order and stops at the first one it cannot find, throwing
 * NullPointerException with that id's resource name. Only when all seven are present does it call
 * the private constructor, so a returned binding never holds a null view.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syvono.syvono.R;

public final class ForgotPasswordPopupBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. Unlike the child fields it is not looked up by id; bind
   * takes it as given.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ImageView illustrationImage;

  @NonNull
  public final ProgressBar loaderForgotPassword;

  @NonNull
  public final Button resetPasswordButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final EditText txtEmail;

  private ForgotPasswordPopupBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton closeButton, @NonNull TextView dialogTitle,
      @NonNull ImageView illustrationImage, @NonNull ProgressBar loaderForgotPassword,
      @NonNull Button resetPasswordButton, @NonNull TextView subtitle,
      @NonNull EditText txtEmail) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.dialogTitle = dialogTitle;
    this.illustrationImage = illustrationImage;
    this.loaderForgotPassword = loaderForgotPassword;
    this.resetPasswordButton = resetPasswordButton;
    this.subtitle = subtitle;
    this.txtEmail = txtEmail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the result is a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotPasswordPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so layout params match the parent's type, but never lets the inflater attach.
    // Otherwise inflate would return parent and bind would receive the wrong root.
    View root = inflater.inflate(R.layout.forgot_password_popup, parent, false);
    // attachToParent true with a null parent fails on addView, so callers must pair true with a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPasswordPopupBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block is how each failed lookup skips the constructor and
    // reaches the throw.
    missingId: {
      // The lookup's generic result is cast at the assignment. A view that has this id but is not
      // an ImageButton causes ClassCastException, not the NullPointerException below.
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.illustration_image;
      ImageView illustrationImage = ViewBindings.findChildViewById(rootView, id);
      if (illustrationImage == null) {
        break missingId;
      }

      id = R.id.loaderForgotPassword;
      ProgressBar loaderForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (loaderForgotPassword == null) {
        break missingId;
      }

      id = R.id.reset_password_button;
      Button resetPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      EditText txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all seven lookups succeed, so a wrong
      // root type is reported after a missing child would have been.
      return new ForgotPasswordPopupBinding((FrameLayout) rootView, closeButton, dialogTitle,
          illustrationImage, loaderForgotPassword, resetPasswordButton, subtitle, txtEmail);
    }
    // id still holds the value assigned just before the failing lookup. For example, a tree
    // lacking only the subtitle view reports R.id.subtitle, while earlier ids such as close_button
    // were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
