/*
 * Binds the video-details layout to typed fields. inflate builds the view tree from its layout
 * resource and hands the root to bind, which finds each required child below the root and passes
 * them all to the private constructor. The resulting object keeps every reference, and getRoot
 * returns the top RelativeLayout for placing on screen. Two bar charts, a progress bar with its
 * percentage text, and a set of period text views are reached this way. If any required child is
 * absent, bind throws instead of returning a partly filled object.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;

import syvono.syvono.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and every field is
 * therefore a view that was actually found.
 */
public final class LayoutVideodetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final BarChart chart;

  @NonNull
  public final BarChart chart1;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView imageViewVideoList;

  @NonNull
  public final TextView lastMonth;

  @NonNull
  public final LinearLayout listItemVideos;

  @NonNull
  public final ProgressBar progressBarVideoList;

  @NonNull
  public final TextView progressPercentage;

  @NonNull
  public final ScrollView scrollViewVideoDetails;

  @NonNull
  public final TextView thisMonth;

  @NonNull
  public final TextView thisYear;

  @NonNull
  public final TextView today;

  @NonNull
  public final TextView todaysMonth;

  @NonNull
  public final TextView todaysYear;

  @NonNull
  public final TextView videoStats;

  @NonNull
  public final TextView videoSubtitle;

  @NonNull
  public final TextView videoTitle;

  /**
   * Holds the root itself rather than a child, because bind casts the root for this field instead
   * of searching for it.
   */
  @NonNull
  public final RelativeLayout videoViewDetails;

  /**
   * Stores the references as given with no checks of its own, since bind has already rejected any
   * missing view before calling it.
   */
  private LayoutVideodetailsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull BarChart chart, @NonNull BarChart chart1, @NonNull RelativeLayout header,
      @NonNull TextView headerTitle, @NonNull ImageView imageViewVideoList,
      @NonNull TextView lastMonth, @NonNull LinearLayout listItemVideos,
      @NonNull ProgressBar progressBarVideoList, @NonNull TextView progressPercentage,
      @NonNull ScrollView scrollViewVideoDetails, @NonNull TextView thisMonth,
      @NonNull TextView thisYear, @NonNull TextView today, @NonNull TextView todaysMonth,
      @NonNull TextView todaysYear, @NonNull TextView videoStats, @NonNull TextView videoSubtitle,
      @NonNull TextView videoTitle, @NonNull RelativeLayout videoViewDetails) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.chart = chart;
    this.chart1 = chart1;
    this.header = header;
    this.headerTitle = headerTitle;
    this.imageViewVideoList = imageViewVideoList;
    this.lastMonth = lastMonth;
    this.listItemVideos = listItemVideos;
    this.progressBarVideoList = progressBarVideoList;
    this.progressPercentage = progressPercentage;
    this.scrollViewVideoDetails = scrollViewVideoDetails;
    this.thisMonth = thisMonth;
    this.thisYear = thisYear;
    this.today = today;
    this.todaysMonth = todaysMonth;
    this.todaysYear = todaysYear;
    this.videoStats = videoStats;
    this.videoSubtitle = videoSubtitle;
    this.videoTitle = videoTitle;
    this.videoViewDetails = videoViewDetails;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideodetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideodetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root matching layout params, while false stops the
    // inflater from attaching it so the attach can be done explicitly below.
    View root = inflater.inflate(R.layout.layout_videodetails, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a child is missing the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static LayoutVideodetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    // Each break carries out the id of the first view not found; getting to the return inside the
    // block means every lookup succeeded.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The lookup order decides which id gets reported: if both chart and header were missing,
      // the message names chart because its check comes first.
      id = R.id.chart;
      BarChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.chart1;
      BarChart chart1 = ViewBindings.findChildViewById(rootView, id);
      if (chart1 == null) {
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

      id = R.id.imageViewVideoList;
      ImageView imageViewVideoList = ViewBindings.findChildViewById(rootView, id);
      if (imageViewVideoList == null) {
        break missingId;
      }

      id = R.id.lastMonth;
      TextView lastMonth = ViewBindings.findChildViewById(rootView, id);
      if (lastMonth == null) {
        break missingId;
      }

      id = R.id.listItemVideos;
      LinearLayout listItemVideos = ViewBindings.findChildViewById(rootView, id);
      if (listItemVideos == null) {
        break missingId;
      }

      id = R.id.progressBarVideoList;
      ProgressBar progressBarVideoList = ViewBindings.findChildViewById(rootView, id);
      if (progressBarVideoList == null) {
        break missingId;
      }

      id = R.id.progressPercentage;
      TextView progressPercentage = ViewBindings.findChildViewById(rootView, id);
      if (progressPercentage == null) {
        break missingId;
      }

      id = R.id.scrollViewVideoDetails;
      ScrollView scrollViewVideoDetails = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewVideoDetails == null) {
        break missingId;
      }

      id = R.id.thisMonth;
      TextView thisMonth = ViewBindings.findChildViewById(rootView, id);
      if (thisMonth == null) {
        break missingId;
      }

      id = R.id.thisYear;
      TextView thisYear = ViewBindings.findChildViewById(rootView, id);
      if (thisYear == null) {
        break missingId;
      }

      id = R.id.today;
      TextView today = ViewBindings.findChildViewById(rootView, id);
      if (today == null) {
        break missingId;
      }

      id = R.id.todaysMonth;
      TextView todaysMonth = ViewBindings.findChildViewById(rootView, id);
      if (todaysMonth == null) {
        break missingId;
      }

      id = R.id.todaysYear;
      TextView todaysYear = ViewBindings.findChildViewById(rootView, id);
      if (todaysYear == null) {
        break missingId;
      }

      id = R.id.videoStats;
      TextView videoStats = ViewBindings.findChildViewById(rootView, id);
      if (videoStats == null) {
        break missingId;
      }

      id = R.id.videoSubtitle;
      TextView videoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (videoSubtitle == null) {
        break missingId;
      }

      id = R.id.videoTitle;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // The root is not searched for because the lookup helper only looks beneath rootView, so the
      // root itself is taken by cast.
      RelativeLayout videoViewDetails = (RelativeLayout) rootView;

      return new LayoutVideodetailsBinding((RelativeLayout) rootView, backButton, chart, chart1,
          header, headerTitle, imageViewVideoList, lastMonth, listItemVideos, progressBarVideoList,
          progressPercentage, scrollViewVideoDetails, thisMonth, thisYear, today, todaysMonth,
          todaysYear, videoStats, videoSubtitle, videoTitle, videoViewDetails);
    }
    // Turns the numeric id into its resource name, which ends in "id/" followed by the entry, so a
    // missing chart1 gives a name ending in "id/chart1".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means no caller ever receives a binding with an
    // empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
