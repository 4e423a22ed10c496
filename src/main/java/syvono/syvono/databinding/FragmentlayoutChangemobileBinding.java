/*
 * Binds the fragmentlayout_changemobile layout, a RelativeLayout root with three required
 * children, one of them a CountryCodePicker from the rilixtech countrycodepicker library. inflate
 * builds the tree and calls bind. bind looks up each child in a fixed order and constructs the
 * binding only if all three are present. Otherwise it throws NullPointerException naming the first
 * id not found.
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

import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import syvono.syvono.R;

public final class FragmentlayoutChangemobileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnChangeMobile;

  /**
   * Comes from the countrycodepicker library rather than the Android framework, so the layout must
   * declare a view of that class under this id.
   */
  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final EditText editTextCEMobile;

  private FragmentlayoutChangemobileBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnChangeMobile, @NonNull CountryCodePicker ccp,
      @NonNull EditText editTextCEMobile) {
    this.rootView = rootView;
    this.btnChangeMobile = btnChangeMobile;
    this.ccp = ccp;
    this.editTextCEMobile = editTextCEMobile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentlayoutChangemobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentlayoutChangemobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, so inflate returns the layout root. A true
    // attachToParent with a null parent fails on addView.
    View root = inflater.inflate(R.layout.fragmentlayout_changemobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentlayoutChangemobileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnChangeMobile;
      RelativeLayout btnChangeMobile = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeMobile == null) {
        break missingId;
      }

      // A view with this id that is not a CountryCodePicker causes ClassCastException at the
      // assignment rather than a null result.
      id = R.id.ccp;
      CountryCodePicker ccp = ViewBindings.findChildViewById(rootView, id);
      if (ccp == null) {
        break missingId;
      }

      id = R.id.editTextCEMobile;
      EditText editTextCEMobile = ViewBindings.findChildViewById(rootView, id);
      if (editTextCEMobile == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new FragmentlayoutChangemobileBinding((RelativeLayout) rootView, btnChangeMobile, ccp,
          editTextCEMobile);
    }
    // For example, if btnChangeMobile and ccp are found but editTextCEMobile is not, id is
    // R.id.editTextCEMobile and its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
