/*
 * Gives typed access to the login layout's views. These include the email and password fields with
 * their input layouts, the login button, the terms and privacy checkboxes and links, the
 * forgot-password and bug-report texts, images and rows. The inflate overloads inflate the layout
 * and pass the root to bind, and bind can also take a root that was inflated elsewhere. bind finds
 * nineteen views by id, in a fixed order, and takes the twentieth, scrollRoot, from the root
 * itself. On the first lookup that returns null it throws a NullPointerException that names the
 * missing id. A returned binding thus has every field set.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import syvono.syvono.R;

public final class LayoutMainBinding implements ViewBinding {
  /**
   * The root is a NestedScrollView, and getRoot narrows the ViewBinding return type to that class.
   * The same object is also exposed as scrollRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final Button btnLoginLogin;

  @NonNull
  public final CheckBox checkboxPrivacy;

  @NonNull
  public final CheckBox checkboxTerms;

  @NonNull
  public final TextInputEditText editTxtEmailLogin;

  @NonNull
  public final TextInputEditText editTxtPasswordLogin;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final LinearLayout helpRow;

  @NonNull
  public final ImageView illustration;

  @NonNull
  public final TextView linkPrivacy;

  @NonNull
  public final TextView linkTerms;

  /**
   * This is a ConstraintLayout found among the root's children, not the root itself. Code that
   * needs the scroll container must use scrollRoot or getRoot.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final LinearLayout privacyRow;

  /**
   * This is the same reference as rootView. bind fills it by casting the root, since the root's
   * own id is not searched for.
   */
  @NonNull
  public final NestedScrollView scrollRoot;

  @NonNull
  public final TextView submitBugReport;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final LinearLayout termsRow;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtForgotPassword;

  /**
   * The constructor is private, so every instance comes from bind. The argument order here must
   * match the order bind passes them in; several parameters share a type, so a swap would still
   * compile.
   */
  private LayoutMainBinding(@NonNull NestedScrollView rootView, @NonNull ImageView appLogo,
      @NonNull Button btnLoginLogin, @NonNull CheckBox checkboxPrivacy,
      @NonNull CheckBox checkboxTerms, @NonNull TextInputEditText editTxtEmailLogin,
      @NonNull TextInputEditText editTxtPasswordLogin, @NonNull TextInputLayout emailInputLayout,
      @NonNull LinearLayout helpRow, @NonNull ImageView illustration, @NonNull TextView linkPrivacy,
      @NonNull TextView linkTerms, @NonNull ConstraintLayout mainLayout,
      @NonNull TextInputLayout passwordInputLayout, @NonNull LinearLayout privacyRow,
      @NonNull NestedScrollView scrollRoot, @NonNull TextView submitBugReport,
      @NonNull TextView subtitle, @NonNull LinearLayout termsRow, @NonNull TextView title,
      @NonNull TextView txtForgotPassword) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.btnLoginLogin = btnLoginLogin;
    this.checkboxPrivacy = checkboxPrivacy;
    this.checkboxTerms = checkboxTerms;
    this.editTxtEmailLogin = editTxtEmailLogin;
    this.editTxtPasswordLogin = editTxtPasswordLogin;
    this.emailInputLayout = emailInputLayout;
    this.helpRow = helpRow;
    this.illustration = illustration;
    this.linkPrivacy = linkPrivacy;
    this.linkTerms = linkTerms;
    this.mainLayout = mainLayout;
    this.passwordInputLayout = passwordInputLayout;
    this.privacyRow = privacyRow;
    this.scrollRoot = scrollRoot;
    this.submitBugReport = submitBugReport;
    this.subtitle = subtitle;
    this.termsRow = termsRow;
    this.title = title;
    this.txtForgotPassword = txtForgotPassword;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to size the root's layout params. Attaching happens through addView
    // below, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup writes its id into id before searching. A break out of this block thus leaves
    // id naming the first missing view, and control skips the return and goes to the throw below.
    missingId: {
      id = R.id.app_logo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.btnLoginLogin;
      Button btnLoginLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginLogin == null) {
        break missingId;
      }

      id = R.id.checkboxPrivacy;
      CheckBox checkboxPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPrivacy == null) {
        break missingId;
      }

      id = R.id.checkboxTerms;
      CheckBox checkboxTerms = ViewBindings.findChildViewById(rootView, id);
      if (checkboxTerms == null) {
        break missingId;
      }

      id = R.id.editTxtEmailLogin;
      TextInputEditText editTxtEmailLogin = ViewBindings.findChildViewById(rootView, id);
      if (editTxtEmailLogin == null) {
        break missingId;
      }

      id = R.id.editTxtPasswordLogin;
      TextInputEditText editTxtPasswordLogin = ViewBindings.findChildViewById(rootView, id);
      if (editTxtPasswordLogin == null) {
        break missingId;
      }

      id = R.id.email_input_layout;
      TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.helpRow;
      LinearLayout helpRow = ViewBindings.findChildViewById(rootView, id);
      if (helpRow == null) {
        break missingId;
      }

      id = R.id.illustration;
      ImageView illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      id = R.id.linkPrivacy;
      TextView linkPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (linkPrivacy == null) {
        break missingId;
      }

      id = R.id.linkTerms;
      TextView linkTerms = ViewBindings.findChildViewById(rootView, id);
      if (linkTerms == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.password_input_layout;
      TextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.privacy_row;
      LinearLayout privacyRow = ViewBindings.findChildViewById(rootView, id);
      if (privacyRow == null) {
        break missingId;
      }

      // This cast sits between two lookups. So with a root that is not a NestedScrollView, the
      // first fourteen lookups must all succeed before a ClassCastException is thrown here.
      NestedScrollView scrollRoot = (NestedScrollView) rootView;

      id = R.id.submitBugReport;
      TextView submitBugReport = ViewBindings.findChildViewById(rootView, id);
      if (submitBugReport == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.terms_row;
      LinearLayout termsRow = ViewBindings.findChildViewById(rootView, id);
      if (termsRow == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtForgotPassword;
      TextView txtForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtForgotPassword == null) {
        break missingId;
      }

      // This is the second cast of the same root. Here it supplies the private rootView, while the
      // earlier cast supplied scrollRoot.
      return new LayoutMainBinding((NestedScrollView) rootView, appLogo, btnLoginLogin,
          checkboxPrivacy, checkboxTerms, editTxtEmailLogin, editTxtPasswordLogin, emailInputLayout,
          helpRow, illustration, linkPrivacy, linkTerms, mainLayout, passwordInputLayout,
          privacyRow, scrollRoot, submitBugReport, subtitle, termsRow, title, txtForgotPassword);
    }
    // Example: with the first five views present and editTxtPasswordLogin absent, id is
    // R.id.editTxtPasswordLogin. The message ends with that entry's resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
