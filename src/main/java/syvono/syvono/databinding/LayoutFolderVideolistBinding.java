/*
 * Binds the folder video-list screen: a header with a back button, a calendar icon and a title, a
 * completeAll LinearLayout, a RecyclerView, a SwipeRefreshLayout, a BottomNavigationView and
 * several container layouts. inflate builds the tree and hands it to bind. bind searches ten ids
 * in the alphabetical order of their fields and takes the root itself as layoutFolderVideoList.
 * The first id that is not found stops the search with an exception naming it. Otherwise the
 * private constructor stores all eleven views along with the root that getRoot returns.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class LayoutFolderVideolistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * This type comes from the Material Components library, which must be on the build path for this
   * class to compile.
   */
  @NonNull
  public final BottomNavigationView bottomNavigator;

  @NonNull
  public final ImageView calendarIcon;

  @NonNull
  public final LinearLayout completeAll;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final RelativeLayout layoutFolderVideoList;

  @NonNull
  public final LinearLayout listViewContainer;

  @NonNull
  public final RecyclerView listitemVideos;

  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  @NonNull
  public final LinearLayout top;

  /**
   * Arguments are matched by position, and several share a type. Swapping backButton and
   * calendarIcon, both ImageView, or header and the root, both RelativeLayout, would compile and
   * quietly bind the wrong views.
   */
  private LayoutFolderVideolistBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull BottomNavigationView bottomNavigator,
      @NonNull ImageView calendarIcon, @NonNull LinearLayout completeAll,
      @NonNull RelativeLayout header, @NonNull TextView headerTitle,
      @NonNull RelativeLayout layoutFolderVideoList, @NonNull LinearLayout listViewContainer,
      @NonNull RecyclerView listitemVideos, @NonNull SwipeRefreshLayout pullToRefresh,
      @NonNull LinearLayout top) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomNavigator = bottomNavigator;
    this.calendarIcon = calendarIcon;
    this.completeAll = completeAll;
    this.header = header;
    this.headerTitle = headerTitle;
    this.layoutFolderVideoList = layoutFolderVideoList;
    this.listViewContainer = listViewContainer;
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
  public static LayoutFolderVideolistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFolderVideolistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. With attachToParent true and a null parent, the addView below
    // throws.
    View root = inflater.inflate(R.layout.layout_folder_videolist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFolderVideolistBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Ten lookups run in turn, and a null result from any of them jumps straight to the error
    // path.
    missingId: {
      // Some resource ids use underscores, such as back_button, while their fields are camelCase.
      // Renaming an id in the layout changes its R.id constant, and that constant must be matched
      // here.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottom_navigator;
      BottomNavigationView bottomNavigator = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigator == null) {
        break missingId;
      }

      id = R.id.calendarIcon;
      ImageView calendarIcon = ViewBindings.findChildViewById(rootView, id);
      if (calendarIcon == null) {
        break missingId;
      }

      id = R.id.completeAll;
      LinearLayout completeAll = ViewBindings.findChildViewById(rootView, id);
      if (completeAll == null) {
        break missingId;
      }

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

      // The root fills this field directly, so id is unchanged. A root that is not a
      // RelativeLayout throws ClassCastException here, after six children have been found.
      RelativeLayout layoutFolderVideoList = (RelativeLayout) rootView;

      id = R.id.listViewContainer;
      LinearLayout listViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (listViewContainer == null) {
        break missingId;
      }

      // The id listitem_videos maps to the field listitemVideos.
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

      // This last lookup runs only after the other nine succeed, so a missing top is reported only
      // when everything else is present.
      id = R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // Every value passed here is non-null, because each null lookup has already left the block.
      return new LayoutFolderVideolistBinding((RelativeLayout) rootView, backButton,
          bottomNavigator, calendarIcon, completeAll, header, headerTitle,
          layoutFolderVideoList, listViewContainer, listitemVideos, pullToRefresh, top);
    }
    // For example, a layout lacking pullToRefresh and top gives a message ending in
    // id/pullToRefresh, because that lookup comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
