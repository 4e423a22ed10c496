/*
 * Binds the chat_me layout, whose LinearLayout root holds five TextViews found under the IDs
 * dateHeader, message, sender, status and time. The inflate overloads build the tree, bind finds
 * each TextView in that order, and the private constructor stores them. The first absent ID ends
 * bind with a NullPointerException naming it, so a returned binding never holds a null view.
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

public final class ChatMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateHeader;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView sender;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView time;

  private ChatMeBinding(@NonNull LinearLayout rootView, @NonNull TextView dateHeader,
      @NonNull TextView message, @NonNull TextView sender, @NonNull TextView status,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.dateHeader = dateHeader;
    this.message = message;
    this.sender = sender;
    this.status = status;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used only for the root's layout parameters; attaching is done below through
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so that its ID can be reported.
    int id;
    // Every view is required. A layout lacking only status fails after dateHeader, message and
    // sender are found, and the error names the status ID.
    missingId: {
      id = R.id.dateHeader;
      TextView dateHeader = ViewBindings.findChildViewById(rootView, id);
      if (dateHeader == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.sender;
      TextView sender = ViewBindings.findChildViewById(rootView, id);
      if (sender == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other class fails this cast with ClassCastException.
      return new ChatMeBinding((LinearLayout) rootView, dateHeader, message, sender, status, time);
    }
    // id still holds the failed lookup's ID, which getResourceName turns into a readable resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
