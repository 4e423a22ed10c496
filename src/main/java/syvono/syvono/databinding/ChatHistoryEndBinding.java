/*
 * Binds the chat_history_end layout, whose root is a single TextView that serves as both getRoot
 * and tvHistoryEnd. With no child lookups, bind only checks for null and casts.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import syvono.syvono.R;

public final class ChatHistoryEndBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvHistoryEnd;

  private ChatHistoryEndBinding(@NonNull TextView rootView, @NonNull TextView tvHistoryEnd) {
    this.rootView = rootView;
    this.tvHistoryEnd = tvHistoryEnd;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatHistoryEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatHistoryEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_history_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatHistoryEndBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check a null root would yield a binding whose fields
    // are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView tvHistoryEnd = (TextView) rootView;

    return new ChatHistoryEndBinding((TextView) rootView, tvHistoryEnd);
  }
}
