/*
 * Binds the one-time-password layout: a code field inside a text input layout, a label, a submit
 * button and an included toolbar. The inflate overloads inflate the layout and pass the root to
 * bind, and bind also accepts an existing root. bind fetches each view by id in a fixed order and
 * turns the toolbar view into a nested ToolbarBinding. If any view is missing, it throws a
 * NullPointerException naming the first absent id.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import syvono.syvono.R;

public final class LayoutOneTimePasswordBinding implements ViewBinding {
  /**
   * The root LinearLayout, returned by getRoot and also exposed as oneTimePasswordLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOTP;

  @NonNull
  public final TextInputLayout inputLayoutPassword;

  @NonNull
  public final AppCompatEditText oneTimePassword;

  @NonNull
  public final LinearLayout oneTimePasswordLayout;

  /**
   * The included toolbar, wrapped in its own binding so its child views are reached through this
   * object.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView txtOneTimePassword;

  private LayoutOneTimePasswordBinding(@NonNull LinearLayout rootView, @NonNull Button btnOTP,
      @NonNull TextInputLayout inputLayoutPassword, @NonNull AppCompatEditText oneTimePassword,
      @NonNull LinearLayout oneTimePasswordLayout, @NonNull ToolbarBinding toolbar,
      @NonNull TextView txtOneTimePassword) {
    this.rootView = rootView;
    this.btnOTP = btnOTP;
    this.inputLayoutPassword = inputLayoutPassword;
    this.oneTimePassword = oneTimePassword;
    this.oneTimePasswordLayout = oneTimePasswordLayout;
    this.toolbar = toolbar;
    this.txtOneTimePassword = txtOneTimePassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOneTimePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOneTimePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below, not by the inflater. A true attachToParent with a
    // null parent throws a NullPointerException at that addView.
    View root = inflater.inflate(R.layout.layout_one_time_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOneTimePasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id is stored before each search, so a break leaves it naming the view that was not
    // found, and the code after this block turns it into the exception message.
    missingId: {
      id = R.id.btnOTP;
      Button btnOTP = ViewBindings.findChildViewById(rootView, id);
      if (btnOTP == null) {
        break missingId;
      }

      id = R.id.input_layout_password;
      TextInputLayout inputLayoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPassword == null) {
        break missingId;
      }

      id = R.id.oneTimePassword;
      AppCompatEditText oneTimePassword = ViewBindings.findChildViewById(rootView, id);
      if (oneTimePassword == null) {
        break missingId;
      }

      // The root holds this id, so it is taken by cast rather than by searching the root's
      // children. A non-LinearLayout root throws a ClassCastException here.
      LinearLayout oneTimePasswordLayout = (LinearLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This runs only after the null check above. ToolbarBinding.bind therefore always gets the
      // found toolbar view.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.txtOneTimePassword;
      TextView txtOneTimePassword = ViewBindings.findChildViewById(rootView, id);
      if (txtOneTimePassword == null) {
        break missingId;
      }

      return new LayoutOneTimePasswordBinding((LinearLayout) rootView, btnOTP, inputLayoutPassword,
          oneTimePassword, oneTimePasswordLayout, binding_toolbar, txtOneTimePassword);
    }
    // Example: if btnOTP and input_layout_password are found but oneTimePassword is not, id is
    // R.id.oneTimePassword, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
