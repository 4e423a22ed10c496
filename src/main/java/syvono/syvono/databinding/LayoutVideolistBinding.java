/*
 * Binds the video-list screen layout, combining two nested bindings for the footer and toolbar
 * with a RecyclerView, a SwipeRefreshLayout and several RelativeLayout containers. inflate builds
 * the tree from the layout resource and passes the root to bind. bind looks up each child in a
 * fixed order and wraps the footer and toolbar in their own bindings as soon as each is found. A
 * missing child stops the lookup and raises an exception naming its id.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syvono.syvono.R;

public final class LayoutVideolistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Views inside the footer are reached through this nested binding, not as fields of this class.
   */
  @NonNull
  public final FooterBinding footer;

  @NonNull
  public final RelativeLayout listViewContainer;

  @NonNull
  public final RecyclerView listitemVideos;

  @NonNull
  public final RelativeLayout myVideosHeader;

  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  @NonNull
  public final ToolbarVideoListBinding toolbar;

  @NonNull
  public final RelativeLayout top;

  /**
   * Same object as rootView, since bind takes it by casting the root.
   */
  @NonNull
  public final RelativeLayout videoListLayout;

  private LayoutVideolistBinding(@NonNull RelativeLayout rootView, @NonNull FooterBinding footer,
      @NonNull RelativeLayout listViewContainer, @NonNull RecyclerView listitemVideos,
      @NonNull RelativeLayout myVideosHeader, @NonNull SwipeRefreshLayout pullToRefresh,
      @NonNull ToolbarVideoListBinding toolbar, @NonNull RelativeLayout top,
      @NonNull RelativeLayout videoListLayout) {
    this.rootView = rootView;
    this.footer = footer;
    this.listViewContainer = listViewContainer;
    this.listitemVideos = listitemVideos;
    this.myVideosHeader = myVideosHeader;
    this.pullToRefresh = pullToRefresh;
    this.toolbar = toolbar;
    this.top = top;
    this.videoListLayout = videoListLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideolistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideolistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_videolist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideolistBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    // The first lookup that fails exits with id still set to that view, which the code after the
    // block turns into the message.
    missingId: {
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The footer binding is built right away, before the remaining ids are checked, so
      // FooterBinding.bind runs even when a later view such as top turns out to be missing.
      FooterBinding binding_footer = FooterBinding.bind(footer);

      id = R.id.listViewContainer;
      RelativeLayout listViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (listViewContainer == null) {
        break missingId;
      }

      id = R.id.listitem_videos;
      RecyclerView listitemVideos = ViewBindings.findChildViewById(rootView, id);
      if (listitemVideos == null) {
        break missingId;
      }

      id = R.id.my_videos_header;
      RelativeLayout myVideosHeader = ViewBindings.findChildViewById(rootView, id);
      if (myVideosHeader == null) {
        break missingId;
      }

      id = R.id.pullToRefresh;
      SwipeRefreshLayout pullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View because ToolbarVideoListBinding.bind wraps it into its own typed
      // binding.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarVideoListBinding binding_toolbar = ToolbarVideoListBinding.bind(toolbar);

      id = R.id.top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The root itself cannot come from the lookup helper, which searches only beneath rootView,
      // so it is cast.
      RelativeLayout videoListLayout = (RelativeLayout) rootView;

      return new LayoutVideolistBinding((RelativeLayout) rootView, binding_footer,
          listViewContainer, listitemVideos, myVideosHeader, pullToRefresh, binding_toolbar, top,
          videoListLayout);
    }
    // Reached only by a break, so id always names the first of the seven looked-up views that was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
