/*
 * Binds the toolbar_general layout, which exposes only its root Toolbar. There are no child views
 * to look up, so bind just null-checks and casts the given view.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import syvono.syvono.R;

public final class ToolbarGeneralBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  private ToolbarGeneralBinding(@NonNull Toolbar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; attaching is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarGeneralBinding bind(@NonNull View rootView) {
    // A null view is rejected here, since the cast alone would let null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ToolbarGeneralBinding((Toolbar) rootView);
  }
}
