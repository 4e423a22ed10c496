/*
 * Binds the listitem_folder_list layout, giving callers typed handles to the editTextFolderDate,
 * editTextFolderItems and editTextFolderName text views, the imageViewVideoList image and the
 * listItemVideos layout under the root LinearLayout. Views come either from inflating the layout
 * or from an existing view passed to bind. bind looks up the five children in a fixed order and
 * stops at the first one missing, so the error names only that one.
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

public final class ListitemFolderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView editTextFolderDate;

  @NonNull
  public final TextView editTextFolderItems;

  @NonNull
  public final TextView editTextFolderName;

  @NonNull
  public final ImageView imageViewVideoList;

  @NonNull
  public final LinearLayout listItemVideos;

  private ListitemFolderListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView editTextFolderDate, @NonNull TextView editTextFolderItems,
      @NonNull TextView editTextFolderName, @NonNull ImageView imageViewVideoList,
      @NonNull LinearLayout listItemVideos) {
    this.rootView = rootView;
    this.editTextFolderDate = editTextFolderDate;
    this.editTextFolderItems = editTextFolderItems;
    this.editTextFolderName = editTextFolderName;
    this.imageViewVideoList = imageViewVideoList;
    this.listItemVideos = listItemVideos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemFolderListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemFolderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false sizes the root with the parent's layout
    // params without adding it; it is added below only when asked, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.listitem_folder_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemFolderListBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves the id of the missing view.
    int id;
    // Lookup order decides which id is reported: if both editTextFolderDate and editTextFolderName
    // are absent, the message names editTextFolderDate.
    missingId: {
      id = R.id.editTextFolderDate;
      TextView editTextFolderDate = ViewBindings.findChildViewById(rootView, id);
      if (editTextFolderDate == null) {
        break missingId;
      }

      id = R.id.editTextFolderItems;
      TextView editTextFolderItems = ViewBindings.findChildViewById(rootView, id);
      if (editTextFolderItems == null) {
        break missingId;
      }

      id = R.id.editTextFolderName;
      TextView editTextFolderName = ViewBindings.findChildViewById(rootView, id);
      if (editTextFolderName == null) {
        break missingId;
      }

      id = R.id.imageViewVideoList;
      ImageView imageViewVideoList = ViewBindings.findChildViewById(rootView, id);
      if (imageViewVideoList == null) {
        break missingId;
      }

      id = R.id.listItemVideos;
      LinearLayout listItemVideos = ViewBindings.findChildViewById(rootView, id);
      if (listItemVideos == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new ListitemFolderListBinding((LinearLayout) rootView, editTextFolderDate,
          editTextFolderItems, editTextFolderName, imageViewVideoList, listItemVideos);
    }
    // Only a break reaches here, with id holding the missing view's id, converted to its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
