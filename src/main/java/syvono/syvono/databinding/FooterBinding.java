/*
 * Binds the footer layout, a RelativeLayout root holding one required ImageView. inflate creates
 * the tree and calls bind, which finds the child or throws NullPointerException with the missing
 * id's resource name.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syvono.syvono.R;

public final class FooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView poweredByLogoBlue;

  private FooterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView poweredByLogoBlue) {
    this.rootView = rootView;
    this.poweredByLogoBlue = poweredByLogoBlue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates without attaching so the returned view is the layout root. attachToParent
    // true then adds it to parent by hand, and parent must be non-null for that.
    View root = inflater.inflate(R.layout.footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is set before the lookup so the error path below can name it.
      id = R.id.poweredByLogoBlue;
      ImageView poweredByLogoBlue = ViewBindings.findChildViewById(rootView, id);
      if (poweredByLogoBlue == null) {
        break missingId;
      }

      // Here the root is cast only after the child is found. A non-RelativeLayout root that does
      // contain the child fails at this cast with ClassCastException.
      return new FooterBinding((RelativeLayout) rootView, poweredByLogoBlue);
    }
    // Runs only when the lookup above returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
