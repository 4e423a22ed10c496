/*
 * Binds a form button layout: a LinearLayout root holding an ImageView icon and a TextView title.
 * inflate builds the view tree and passes it to bind. bind looks up the icon and then the title,
 * and either builds the binding or throws an exception naming the missing id.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syvono.syvono.R;

public final class ItemFormButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView formIcon;

  @NonNull
  public final TextView formTitle;

  private ItemFormButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageView formIcon,
      @NonNull TextView formTitle) {
    this.rootView = rootView;
    this.formIcon = formIcon;
    this.formTitle = formTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent throws NullPointerException at addView, since the
    // inflater itself is never asked to attach.
    View root = inflater.inflate(R.layout.item_form_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormButtonBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // formIcon is checked first, so a layout missing both views reports formIcon.
    missingId: {
      id = R.id.formIcon;
      ImageView formIcon = ViewBindings.findChildViewById(rootView, id);
      if (formIcon == null) {
        break missingId;
      }

      id = R.id.formTitle;
      TextView formTitle = ViewBindings.findChildViewById(rootView, id);
      if (formTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both children have
      // been found.
      return new ItemFormButtonBinding((LinearLayout) rootView, formIcon, formTitle);
    }
    // getResourceName gives the full resource name rather than the bare integer, which keeps the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
