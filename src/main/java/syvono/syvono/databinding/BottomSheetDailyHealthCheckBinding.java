/*
 * Wraps the bottom_sheet_daily_health_check layout, whose LinearLayout root holds six views found
 * by ID: two buttons, an image and three TextViews. inflate builds the view tree and passes its
 * root to bind, which looks the views up in a fixed order and only then calls the private
 * constructor. A missing view makes bind throw NullPointerException naming the first absent ID, so
 * a returned binding has every field set.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syvono.syvono.R;

public final class BottomSheetDailyHealthCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogCancelButton;

  @NonNull
  public final Button dialogConfirmButton;

  @NonNull
  public final ImageView dialogImage;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView titleText;

  /**
   * Stores the arguments without checks; bind is the only caller and has already rejected nulls.
   */
  private BottomSheetDailyHealthCheckBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogCancelButton, @NonNull Button dialogConfirmButton,
      @NonNull ImageView dialogImage, @NonNull TextView dialogMessage,
      @NonNull TextView dialogTitle, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.dialogCancelButton = dialogCancelButton;
    this.dialogConfirmButton = dialogConfirmButton;
    this.dialogImage = dialogImage;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDailyHealthCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDailyHealthCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; attaching, if asked, happens through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_daily_health_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDailyHealthCheckBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so that its ID can be reported.
    int id;
    // The order of lookups decides the reported ID. If dialog_image and titleText were both
    // missing, the message would name dialog_image, since the search stops there.
    missingId: {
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

      id = R.id.dialog_image;
      ImageView dialogImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogImage == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; otherwise this throws
      // ClassCastException rather than the missing-view error.
      return new BottomSheetDailyHealthCheckBinding((LinearLayout) rootView, dialogCancelButton,
          dialogConfirmButton, dialogImage, dialogMessage, dialogTitle, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
