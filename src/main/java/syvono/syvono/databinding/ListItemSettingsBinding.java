/*
 * Binds one settings row: a RelativeLayout root holding an icon, a name, a chevron image and a
 * SwitchCompat. inflate builds the row from its layout resource and passes it to bind. bind takes
 * the root as settingItem, then requires the four children in order and throws with the id of the
 * first one absent.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syvono.syvono.R;

public final class ListItemSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, since bind takes it by casting the root.
   */
  @NonNull
  public final RelativeLayout settingItem;

  @NonNull
  public final ImageView settingsChevronRight;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final TextView settingsName;

  /**
   * Both the switch and the chevron are bound for every row; this class sets no visibility or
   * state on either one.
   */
  @NonNull
  public final SwitchCompat toggleSwitch;

  private ListItemSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout settingItem, @NonNull ImageView settingsChevronRight,
      @NonNull ImageView settingsIcon, @NonNull TextView settingsName,
      @NonNull SwitchCompat toggleSwitch) {
    this.rootView = rootView;
    this.settingItem = settingItem;
    this.settingsChevronRight = settingsChevronRight;
    this.settingsIcon = settingsIcon;
    this.settingsName = settingsName;
    this.toggleSwitch = toggleSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_settings, parent, false);
    // With attachToParent true, parent must be non-null; the row is added to parent before bind
    // validates its children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException before any child is checked.
      RelativeLayout settingItem = (RelativeLayout) rootView;

      // The order chevron, icon, name, switch decides what is reported: if both the icon and the
      // switch were missing, the message names settingsIcon.
      id = R.id.settingsChevronRight;
      ImageView settingsChevronRight = ViewBindings.findChildViewById(rootView, id);
      if (settingsChevronRight == null) {
        break missingId;
      }

      id = R.id.settingsIcon;
      ImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsIcon == null) {
        break missingId;
      }

      id = R.id.settingsName;
      TextView settingsName = ViewBindings.findChildViewById(rootView, id);
      if (settingsName == null) {
        break missingId;
      }

      id = R.id.toggleSwitch;
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      return new ListItemSettingsBinding((RelativeLayout) rootView, settingItem,
          settingsChevronRight, settingsIcon, settingsName, toggleSwitch);
    }
    // Reached only through a break, so id is the first of the four children that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
