/*
 * Binds the bottom_sheet_forms_list layout, whose LinearLayout root is exposed both through
 * getRoot and as llFormsList, next to a titleText view found by ID. inflate creates the tree and
 * bind assembles the binding, throwing NullPointerException when titleText is absent.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syvono.syvono.R;

public final class BottomSheetFormsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, obtained in bind by cast rather than by lookup.
   */
  @NonNull
  public final LinearLayout llFormsList;

  @NonNull
  public final TextView titleText;

  private BottomSheetFormsListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llFormsList, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.llFormsList = llFormsList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFormsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFormsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_forms_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFormsListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so that its ID can be reported.
    int id;
    missingId: {
      // Assigned before the only lookup; a root that is not a LinearLayout fails here with
      // ClassCastException.
      LinearLayout llFormsList = (LinearLayout) rootView;

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new BottomSheetFormsListBinding((LinearLayout) rootView, llFormsList, titleText);
    }
    // Only the titleText lookup can break out, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
