/*
 * Binds the settings group header row. inflate creates it from its layout resource, and bind finds
 * the single settingHeader TextView under the RelativeLayout root. If that view is absent, bind
 * throws an exception naming its id.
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

public final class ListGroupSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView settingHeader;

  private ListGroupSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView settingHeader) {
    this.rootView = rootView;
    this.settingHeader = settingHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListGroupSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListGroupSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when asked, which requires a
    // non-null parent in that case.
    View root = inflater.inflate(R.layout.list_group_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListGroupSettingsBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.settingHeader;
      TextView settingHeader = ViewBindings.findChildViewById(rootView, id);
      if (settingHeader == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a view of any other type throws
      // ClassCastException.
      return new ListGroupSettingsBinding((RelativeLayout) rootView, settingHeader);
    }
    // Reached only when settingHeader was not found, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
