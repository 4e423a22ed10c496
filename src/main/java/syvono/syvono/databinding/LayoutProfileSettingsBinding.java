/*
 * Keeps typed references to the views of the layout_profile_settings layout. inflate inflates that
 * layout and passes its root to bind, which finds each required child by id in a fixed order. bind
 * throws a NullPointerException naming the first child it cannot find; otherwise it hands the root
 * and the found views to the private constructor, which stores them in final fields returned
 * unchanged afterward.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import syvono.syvono.R;

public final class LayoutProfileSettingsBinding implements ViewBinding {
  /**
   * Same object as profileSettingLayout; both are the view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigator;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView imageViewPS;

  @NonNull
  public final RelativeLayout profileSettingLayout;

  @NonNull
  public final LinearLayout profileSettingsMainWrapper;

  /**
   * The RecyclerView found by the settingsRecycler id; this class sets no adapter or layout
   * manager on it, so the caller must supply both before any rows appear.
   */
  @NonNull
  public final RecyclerView settingsRecycler;

  @NonNull
  public final TextView textViewPSEmail;

  @NonNull
  public final TextView textViewPSName;

  @NonNull
  public final LinearLayout userInfo;

  /**
   * Private, so only bind creates instances, and each field therefore holds a view that bind
   * located.
   */
  private LayoutProfileSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationView bottomNavigator, @NonNull RelativeLayout header,
      @NonNull TextView headerTitle, @NonNull ImageView imageViewPS,
      @NonNull RelativeLayout profileSettingLayout,
      @NonNull LinearLayout profileSettingsMainWrapper,
      @NonNull RecyclerView settingsRecycler,
      @NonNull TextView textViewPSEmail, @NonNull TextView textViewPSName,
      @NonNull LinearLayout userInfo) {
    this.rootView = rootView;
    this.bottomNavigator = bottomNavigator;
    this.header = header;
    this.headerTitle = headerTitle;
    this.imageViewPS = imageViewPS;
    this.profileSettingLayout = profileSettingLayout;
    this.profileSettingsMainWrapper = profileSettingsMainWrapper;
    this.settingsRecycler = settingsRecycler;
    this.textViewPSEmail = textViewPSEmail;
    this.textViewPSName = textViewPSName;
    this.userInfo = userInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's XML layout params are dropped until the caller adds getRoot() to
   * a container.
   */
  @NonNull
  public static LayoutProfileSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root and not parent; parent
    // only shapes the root's layout params, and the add below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_profile_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfileSettingsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the exception below can name the missing view.
    int id;
    // Any break jumps past the constructor call to the throw and skips the remaining lookups, so a
    // layout lacking both headerTitle and userInfo reports only headerTitle, the earlier of the
    // two.
    missingId: {
      id = R.id.bottom_navigator;
      BottomNavigationView bottomNavigator = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigator == null) {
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

      id = R.id.imageViewPS;
      ImageView imageViewPS = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPS == null) {
        break missingId;
      }

      // Taken from rootView by cast, not by id; because it comes after imageViewPS, a root that is
      // not a RelativeLayout fails with ClassCastException once the first four lookups pass.
      RelativeLayout profileSettingLayout = (RelativeLayout) rootView;

      id = R.id.profileSettingsMainWrapper;
      LinearLayout profileSettingsMainWrapper = ViewBindings.findChildViewById(rootView, id);
      if (profileSettingsMainWrapper == null) {
        break missingId;
      }

      id = R.id.settingsRecycler;
      RecyclerView settingsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (settingsRecycler == null) {
        break missingId;
      }

      id = R.id.textViewPSEmail;
      TextView textViewPSEmail = ViewBindings.findChildViewById(rootView, id);
      if (textViewPSEmail == null) {
        break missingId;
      }

      id = R.id.textViewPSName;
      TextView textViewPSName = ViewBindings.findChildViewById(rootView, id);
      if (textViewPSName == null) {
        break missingId;
      }

      id = R.id.userInfo;
      LinearLayout userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      return new LayoutProfileSettingsBinding((RelativeLayout) rootView, bottomNavigator, header,
          headerTitle, imageViewPS, profileSettingLayout, profileSettingsMainWrapper,
          settingsRecycler, textViewPSEmail, textViewPSName, userInfo);
    }
    // id still holds the value set just before the failed lookup, and is turned here into the
    // package:type/entry resource name the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
