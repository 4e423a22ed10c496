/*
 * Binds the toolbar_folder_video_list layout, exposing its root Toolbar and the
 * toolbar_complete_all and toolbar_title_video_list text views. Callers inflate through either
 * inflate method or pass an existing view to bind; bind requires both text views and reports the
 * first one missing by resource name.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syvono.syvono.R;

public final class ToolbarFolderVideoListBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * Found by the id toolbar_complete_all; the field name is the camel-case form of that id.
   */
  @NonNull
  public final TextView toolbarCompleteAll;

  @NonNull
  public final TextView toolbarTitleVideoList;

  private ToolbarFolderVideoListBinding(@NonNull Toolbar rootView,
      @NonNull TextView toolbarCompleteAll, @NonNull TextView toolbarTitleVideoList) {
    this.rootView = rootView;
    this.toolbarCompleteAll = toolbarCompleteAll;
    this.toolbarTitleVideoList = toolbarTitleVideoList;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarFolderVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarFolderVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; adding to it happens below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_folder_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarFolderVideoListBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves the id of the missing view.
    int id;
    // toolbar_complete_all is checked first, so if both views are missing the message names it.
    missingId: {
      id = R.id.toolbar_complete_all;
      TextView toolbarCompleteAll = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCompleteAll == null) {
        break missingId;
      }

      id = R.id.toolbar_title_video_list;
      TextView toolbarTitleVideoList = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleVideoList == null) {
        break missingId;
      }

      // The root must itself be an androidx Toolbar or the cast throws ClassCastException.
      return new ToolbarFolderVideoListBinding((Toolbar) rootView, toolbarCompleteAll,
          toolbarTitleVideoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
