/*
 * Binds the views of the forgot-password layout: a button, an email field inside a text input
 * layout, a label, a container and an included toolbar. The inflate overloads inflate the layout
 * and pass the root to bind, which can also be called directly on an existing root. bind resolves
 * each view by id in a fixed order and throws on the first one that is missing. It wraps the
 * toolbar view in its own ToolbarBinding, so callers reach the toolbar's views through that nested
 * binding rather than through plain fields here.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import syvono.syvono.R;

public final class LayoutForgotPasswordBinding implements ViewBinding {
  /**
   * The root LinearLayout, returned by getRoot and also exposed as forgotPasswordLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnForgotPassword;

  @NonNull
  public final RelativeLayout forgotPasswordContainer;

  @NonNull
  public final LinearLayout forgotPasswordLayout;

  @NonNull
  public final TextInputLayout inputLayoutPassword;

  /**
   * A nested binding rather than a view. It is built by ToolbarBinding.bind from the view found
   * under R.id.toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView txtForgotPassword;

  @NonNull
  public final AppCompatEditText txtForgotPasswordEmail;

  /**
   * This is only reached from bind, after every lookup has returned a non-null view.
   */
  private LayoutForgotPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnForgotPassword, @NonNull RelativeLayout forgotPasswordContainer,
      @NonNull LinearLayout forgotPasswordLayout, @NonNull TextInputLayout inputLayoutPassword,
      @NonNull ToolbarBinding toolbar, @NonNull TextView txtForgotPassword,
      @NonNull AppCompatEditText txtForgotPasswordEmail) {
    this.rootView = rootView;
    this.btnForgotPassword = btnForgotPassword;
    this.forgotPasswordContainer = forgotPasswordContainer;
    this.forgotPasswordLayout = forgotPasswordLayout;
    this.inputLayoutPassword = inputLayoutPassword;
    this.toolbar = toolbar;
    this.txtForgotPassword = txtForgotPassword;
    this.txtForgotPasswordEmail = txtForgotPasswordEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. The addView below does that. So a true
    // attachToParent with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.layout_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutForgotPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable is updated before each search. When a lookup breaks out of the labelled
    // block, it still names the view that was not found.
    missingId: {
      id = R.id.btnForgotPassword;
      Button btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = R.id.forgotPasswordContainer;
      RelativeLayout forgotPasswordContainer = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordContainer == null) {
        break missingId;
      }

      // The root has this id itself, so it is cast rather than searched for. A root of another
      // type fails with a ClassCastException.
      LinearLayout forgotPasswordLayout = (LinearLayout) rootView;

      id = R.id.input_layout_password;
      TextInputLayout inputLayoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPassword == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is typed as a plain View because only the nested binding, not this class, needs the
      // toolbar's concrete type.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This is bound only after the null check above, so ToolbarBinding.bind always receives a
      // found view.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.txtForgotPassword;
      TextView txtForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtForgotPassword == null) {
        break missingId;
      }

      id = R.id.txtForgotPasswordEmail;
      AppCompatEditText txtForgotPasswordEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtForgotPasswordEmail == null) {
        break missingId;
      }

      return new LayoutForgotPasswordBinding((LinearLayout) rootView, btnForgotPassword,
          forgotPasswordContainer, forgotPasswordLayout, inputLayoutPassword, binding_toolbar,
          txtForgotPassword, txtForgotPasswordEmail);
    }
    // Example: if the toolbar is present but txtForgotPassword is absent, id is
    // R.id.txtForgotPassword here. The resource name in the message then ends in
    // id/txtForgotPassword.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
