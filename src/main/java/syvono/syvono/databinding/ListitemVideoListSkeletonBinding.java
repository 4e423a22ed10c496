/*
 * Binds the listitem_video_list_skeleton layout, whose root ShimmerFrameLayout is also exposed as
 * shimmerLayout. No child lookups are made: bind only null-checks and casts the given view, so any
 * ShimmerFrameLayout root is accepted.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import syvono.syvono.R;

public final class ListitemVideoListSkeletonBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Same object as rootView, since bind casts one view and passes it twice.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  private ListitemVideoListSkeletonBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemVideoListSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemVideoListSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_video_list_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemVideoListSkeletonBinding bind(@NonNull View rootView) {
    // Guards the null case explicitly because the casts below would let a null through to both
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type fails here with ClassCastException.
    ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) rootView;

    return new ListitemVideoListSkeletonBinding((ShimmerFrameLayout) rootView, shimmerLayout);
  }
}
