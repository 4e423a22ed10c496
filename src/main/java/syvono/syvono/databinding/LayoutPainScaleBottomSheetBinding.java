/*
 * Binds the pain-scale bottom sheet layout: a SeekBar with its label and end labels, a title, a
 * description and a submit button. The inflate overloads inflate the layout and pass the root to
 * bind, which can also be called on an already inflated root. bind looks up all seven views among
 * the root's children in a fixed order and stops at the first that is missing with a
 * NullPointerException naming it. Unlike the sibling bindings, no public field refers to the root;
 * it is reachable only through getRoot.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syvono.syvono.R;

public final class LayoutPainScaleBottomSheetBinding implements ViewBinding {
  /**
   * This is the only reference to the root LinearLayout, since none of the seven public fields is
   * the root itself.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView excruciatingLabel;

  @NonNull
  public final TextView noPainLabel;

  @NonNull
  public final TextView painDescription;

  @NonNull
  public final SeekBar painScaleSeekBar;

  @NonNull
  public final TextView seekbarLabel;

  @NonNull
  public final Button submitPainButton;

  @NonNull
  public final TextView titleText;

  /**
   * The constructor is private and called only from bind, once all seven lookups have returned
   * non-null views.
   */
  private LayoutPainScaleBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView excruciatingLabel, @NonNull TextView noPainLabel,
      @NonNull TextView painDescription, @NonNull SeekBar painScaleSeekBar,
      @NonNull TextView seekbarLabel, @NonNull Button submitPainButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.excruciatingLabel = excruciatingLabel;
    this.noPainLabel = noPainLabel;
    this.painDescription = painDescription;
    this.painScaleSeekBar = painScaleSeekBar;
    this.seekbarLabel = seekbarLabel;
    this.submitPainButton = submitPainButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPainScaleBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPainScaleBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params, and attaching is left to the addView
    // below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_pain_scale_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPainScaleBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every step records its id before the search, so breaking out leaves id naming the missing
    // view, and control skips to the throw after this block.
    missingId: {
      id = R.id.excruciatingLabel;
      TextView excruciatingLabel = ViewBindings.findChildViewById(rootView, id);
      if (excruciatingLabel == null) {
        break missingId;
      }

      id = R.id.noPainLabel;
      TextView noPainLabel = ViewBindings.findChildViewById(rootView, id);
      if (noPainLabel == null) {
        break missingId;
      }

      id = R.id.painDescription;
      TextView painDescription = ViewBindings.findChildViewById(rootView, id);
      if (painDescription == null) {
        break missingId;
      }

      id = R.id.painScaleSeekBar;
      SeekBar painScaleSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (painScaleSeekBar == null) {
        break missingId;
      }

      id = R.id.seekbar_label;
      TextView seekbarLabel = ViewBindings.findChildViewById(rootView, id);
      if (seekbarLabel == null) {
        break missingId;
      }

      id = R.id.submitPainButton;
      Button submitPainButton = ViewBindings.findChildViewById(rootView, id);
      if (submitPainButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. So a root that is not a LinearLayout fails
      // with a ClassCastException only when every child was found.
      return new LayoutPainScaleBottomSheetBinding((LinearLayout) rootView, excruciatingLabel,
          noPainLabel, painDescription, painScaleSeekBar, seekbarLabel, submitPainButton,
          titleText);
    }
    // Example: if excruciatingLabel and noPainLabel are found but painDescription is not, id
    // equals R.id.painDescription. The message ends with that entry's name as returned by
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
