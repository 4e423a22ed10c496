/*
 * Binds the contact-us layout: two RelativeLayout containers and two EditText fields, txtMessage
 * and txtTopic. Callers get an instance from inflate, which builds the tree and delegates to bind,
 * or from bind on a tree that already exists. bind checks all four children in a fixed order and
 * throws on the first one that is missing. getRoot returns the inflated RelativeLayout root.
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

import syvono.syvono.R;

public final class FragmentlayoutContactusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutMessage;

  @NonNull
  public final RelativeLayout layoutTopic;

  @NonNull
  public final EditText txtMessage;

  @NonNull
  public final EditText txtTopic;

  private FragmentlayoutContactusBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutMessage, @NonNull RelativeLayout layoutTopic,
      @NonNull EditText txtMessage, @NonNull EditText txtTopic) {
    this.rootView = rootView;
    this.layoutMessage = layoutMessage;
    this.layoutTopic = layoutTopic;
    this.txtMessage = txtMessage;
    this.txtTopic = txtTopic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentlayoutContactusBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form gives a root with no parent and no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentlayoutContactusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragmentlayout_contactus, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentlayoutContactusBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // For example, if txtMessage is missing, id equals R.id.txtMessage when the break runs, and
    // txtTopic is never searched.
    missingId: {
      id = R.id.layoutMessage;
      RelativeLayout layoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessage == null) {
        break missingId;
      }

      id = R.id.layoutTopic;
      RelativeLayout layoutTopic = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopic == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      EditText txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtTopic;
      EditText txtTopic = ViewBindings.findChildViewById(rootView, id);
      if (txtTopic == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so the layout's top-level view must be a
      // RelativeLayout.
      return new FragmentlayoutContactusBinding((RelativeLayout) rootView, layoutMessage,
          layoutTopic, txtMessage, txtTopic);
    }
    // The numeric id becomes a readable resource name, so the exception says which layout entry is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
