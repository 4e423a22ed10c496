/*
 * Binds the toolbar_video_list layout, exposing its root Toolbar, the profile_image_item image
 * view and the toolbar_title_video_list text view. Either inflate method inflates and then calls
 * bind; bind can also wrap an existing toolbar. It finds both children by id and throws, naming
 * the first absent one, before building the binding.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syvono.syvono.R;

public final class ToolbarVideoListBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView profileImageItem;

  /**
   * Uses the same id, toolbar_title_video_list, as the title field of
   * ToolbarFolderVideoListBinding.
   */
  @NonNull
  public final TextView toolbarTitleVideoList;

  private ToolbarVideoListBinding(@NonNull Toolbar rootView, @NonNull ImageView profileImageItem,
      @NonNull TextView toolbarTitleVideoList) {
    this.rootView = rootView;
    this.profileImageItem = profileImageItem;
    this.toolbarTitleVideoList = toolbarTitleVideoList;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root matching layout params while leaving attachment to
    // the addView call below.
    View root = inflater.inflate(R.layout.toolbar_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarVideoListBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves the id of the missing view.
    int id;
    // profile_image_item is looked up before the title, so it is the one reported when both are
    // missing.
    missingId: {
      id = R.id.profile_image_item;
      ImageView profileImageItem = ViewBindings.findChildViewById(rootView, id);
      if (profileImageItem == null) {
        break missingId;
      }

      id = R.id.toolbar_title_video_list;
      TextView toolbarTitleVideoList = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleVideoList == null) {
        break missingId;
      }

      return new ToolbarVideoListBinding((Toolbar) rootView, profileImageItem,
          toolbarTitleVideoList);
    }
    // Converts the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
