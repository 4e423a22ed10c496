/*
 * Wraps the list_logout_button layout, exposing its root RelativeLayout and the settingsName text
 * view as typed fields. Both inflate methods end in bind, which can also take a view inflated
 * elsewhere; bind fails fast, naming the resource, when the text view is absent.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syvono.syvono.R;

public final class ListLogoutButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, since bind passes the root for both constructor arguments.
   */
  @NonNull
  public final RelativeLayout settingItem;

  @NonNull
  public final TextView settingsName;

  private ListLogoutButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout settingItem, @NonNull TextView settingsName) {
    this.rootView = rootView;
    this.settingItem = settingItem;
    this.settingsName = settingsName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListLogoutButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListLogoutButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for its layout params only; attaching is done separately below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_logout_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListLogoutButtonBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves the id of the missing view.
    RelativeLayout settingItem = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.settingsName;
      TextView settingsName = ViewBindings.findChildViewById(rootView, id);
      if (settingsName == null) {
        break missingId;
      }

      return new ListLogoutButtonBinding((RelativeLayout) rootView, settingItem, settingsName);
    }
    // Reached only after a break; getResourceName turns the numeric id into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
