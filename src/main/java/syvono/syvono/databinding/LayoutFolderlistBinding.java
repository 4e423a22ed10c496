/*
 * Holds typed references to the views of the folder list layout, including its header, video list,
 * refresh container and bottom navigation. Callers either call inflate, which inflates the layout
 * and passes the result to bind, or pass an already inflated root straight to bind. bind looks up
 * each required child by id and throws a NullPointerException naming the first one it cannot find.
 * Every field of a returned instance is therefore non-null.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import syvono.syvono.R;

public final class LayoutFolderlistBinding implements ViewBinding {
  /**
   * The inflated root, kept private. getRoot hands it out with the return type narrowed to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigator;

  /**
   * This is the same object as rootView. The root carries this id itself, so bind takes it by
   * casting the root rather than by searching the root's children.
   */
  @NonNull
  public final RelativeLayout folderListLayout;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final RecyclerView listitemVideos;

  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  @NonNull
  public final LinearLayout top;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has
   * succeeded.
   */
  private LayoutFolderlistBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationView bottomNavigator, @NonNull RelativeLayout folderListLayout,
      @NonNull RelativeLayout header, @NonNull TextView headerTitle,
      @NonNull RecyclerView listitemVideos, @NonNull SwipeRefreshLayout pullToRefresh,
      @NonNull LinearLayout top) {
    this.rootView = rootView;
    this.bottomNavigator = bottomNavigator;
    this.folderListLayout = folderListLayout;
    this.header = header;
    this.headerTitle = headerTitle;
    this.listitemVideos = listitemVideos;
    this.pullToRefresh = pullToRefresh;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFolderlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFolderlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it.
    // Attaching is always left to the explicit addView below. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.layout_folderlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFolderlistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching. A break therefore leaves id holding the first
    // missing view's id and jumps to the throw below. Only a full pass reaches the return.
    missingId: {
      id = R.id.bottom_navigator;
      BottomNavigationView bottomNavigator = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigator == null) {
        break missingId;
      }

      // This is not null-checked. A root that is not a RelativeLayout fails here with a
      // ClassCastException.
      RelativeLayout folderListLayout = (RelativeLayout) rootView;

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.listitem_videos;
      RecyclerView listitemVideos = ViewBindings.findChildViewById(rootView, id);
      if (listitemVideos == null) {
        break missingId;
      }

      id = R.id.pullToRefresh;
      SwipeRefreshLayout pullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefresh == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      return new LayoutFolderlistBinding((RelativeLayout) rootView, bottomNavigator,
          folderListLayout, header, headerTitle, listitemVideos, pullToRefresh, top);
    }
    // Example: if bottom_navigator is found but header is not, id is R.id.header here. The message
    // then ends in the entry name id/header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
