/*
 * Holds direct references to the views of the activity_today layout, so callers reach them through
 * fields instead of repeated findViewById calls. Either inflate overload creates the layout and
 * hands its root to bind. bind looks up each required view by ID, wraps the included empty-video
 * layout in its own binding, and passes everything to the private constructor in one call. Every
 * field is final and set only there, so a returned binding has all of its views; if any lookup
 * comes back null, bind throws instead of returning a partial object.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import syvono.syvono.R;

public final class ActivityTodayBinding implements ViewBinding {
  /**
   * The inflated root, kept private and exposed through getRoot, which narrows the ViewBinding
   * return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigator;

  @NonNull
  public final Button btnActivateSteps;

  @NonNull
  public final Button btnCompleteForm;

  @NonNull
  public final Button btnConnectToOtherHealthApps;

  @NonNull
  public final Button btnDownloadApp;

  @NonNull
  public final Button btnStepGoal;

  @NonNull
  public final ImageView calendarIcon;

  /**
   * Found under R.id.dialog_message, the same ID BottomSheetDailyHealthCheckBinding uses; each
   * lookup searches only under its own binding's root, so the two do not clash.
   */
  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView headerTitle;

  /**
   * Not a view but the binding of the included layout, built in bind from the view found under
   * R.id.layoutEmptyVideoState; that layout's children are reached through this object.
   */
  @NonNull
  public final LayoutEmptyVideoStateBinding layoutEmptyVideoState;

  @NonNull
  public final ImageView lightningIcon;

  @NonNull
  public final LinearLayout llAdditionalStepImplementation;

  @NonNull
  public final LinearLayout llDownloadApp;

  /**
   * Typed as Button, not LinearLayout: bind assigns the view found under R.id.llMyAssignments to a
   * Button variable, so any other class there fails with ClassCastException.
   */
  @NonNull
  public final Button llMyAssignments;

  @NonNull
  public final LinearLayout llOutcomeScoreForm;

  @NonNull
  public final LinearLayout llTodayAssignments;

  @NonNull
  public final LinearLayout llTodayPain;

  @NonNull
  public final LinearLayout llTodaySteps;

  @NonNull
  public final LinearLayout llTodayStepsNotActivated;

  @NonNull
  public final TextView painIntensity;

  @NonNull
  public final TextView painLevel;

  /**
   * Comes from the imported circularprogressbar library, unlike progressBar below, which is
   * android.widget.ProgressBar.
   */
  @NonNull
  public final CircularProgressBar painLevelProgress;

  @NonNull
  public final TextView painScaleTitle;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The same object as rootView: bind casts the root instead of searching for it.
   */
  @NonNull
  public final RelativeLayout rlToday;

  @NonNull
  public final TextView tvStepGoal;

  @NonNull
  public final TextView tvSteps;

  @NonNull
  public final TextView txtToday;

  @NonNull
  public final Button updatePainScaleButton;

  @NonNull
  public final RecyclerView videoRecyclerView;

  /**
   * Only stores the arguments and runs no checks, so the non-null guarantee rests on bind having
   * rejected every missing view first. Many parameters share a type, so a swapped argument in the
   * call from bind would still compile.
   */
  private ActivityTodayBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationView bottomNavigator, @NonNull Button btnActivateSteps,
      @NonNull Button btnCompleteForm, @NonNull Button btnConnectToOtherHealthApps,
      @NonNull Button btnDownloadApp, @NonNull Button btnStepGoal, @NonNull ImageView calendarIcon,
      @NonNull TextView dialogMessage, @NonNull RelativeLayout header,
      @NonNull TextView headerTitle, @NonNull LayoutEmptyVideoStateBinding layoutEmptyVideoState,
      @NonNull ImageView lightningIcon, @NonNull LinearLayout llAdditionalStepImplementation,
      @NonNull LinearLayout llDownloadApp, @NonNull Button llMyAssignments,
      @NonNull LinearLayout llOutcomeScoreForm, @NonNull LinearLayout llTodayAssignments,
      @NonNull LinearLayout llTodayPain, @NonNull LinearLayout llTodaySteps,
      @NonNull LinearLayout llTodayStepsNotActivated, @NonNull TextView painIntensity,
      @NonNull TextView painLevel, @NonNull CircularProgressBar painLevelProgress,
      @NonNull TextView painScaleTitle, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rlToday, @NonNull TextView tvStepGoal, @NonNull TextView tvSteps,
      @NonNull TextView txtToday, @NonNull Button updatePainScaleButton,
      @NonNull RecyclerView videoRecyclerView) {
    this.rootView = rootView;
    this.bottomNavigator = bottomNavigator;
    this.btnActivateSteps = btnActivateSteps;
    this.btnCompleteForm = btnCompleteForm;
    this.btnConnectToOtherHealthApps = btnConnectToOtherHealthApps;
    this.btnDownloadApp = btnDownloadApp;
    this.btnStepGoal = btnStepGoal;
    this.calendarIcon = calendarIcon;
    this.dialogMessage = dialogMessage;
    this.header = header;
    this.headerTitle = headerTitle;
    this.layoutEmptyVideoState = layoutEmptyVideoState;
    this.lightningIcon = lightningIcon;
    this.llAdditionalStepImplementation = llAdditionalStepImplementation;
    this.llDownloadApp = llDownloadApp;
    this.llMyAssignments = llMyAssignments;
    this.llOutcomeScoreForm = llOutcomeScoreForm;
    this.llTodayAssignments = llTodayAssignments;
    this.llTodayPain = llTodayPain;
    this.llTodaySteps = llTodaySteps;
    this.llTodayStepsNotActivated = llTodayStepsNotActivated;
    this.painIntensity = painIntensity;
    this.painLevel = painLevel;
    this.painLevelProgress = painLevelProgress;
    this.painScaleTitle = painScaleTitle;
    this.progressBar = progressBar;
    this.rlToday = rlToday;
    this.tvStepGoal = tvStepGoal;
    this.tvSteps = tvSteps;
    this.txtToday = txtToday;
    this.updatePainScaleButton = updatePainScaleButton;
    this.videoRecyclerView = videoRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTodayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container; use the
    // three-argument form when the target ViewGroup is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is deferred to addView below, so bind receives the layout's own root rather than
    // the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.activity_today, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTodayBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so that its ID can be reported.
    int id;
    // id is reassigned before each lookup, so after a break it holds exactly the ID that failed.
    // The first missing view in this fixed order ends the search: if tvSteps and txtToday were
    // both absent, only tvSteps would be reported.
    missingId: {
      id = R.id.bottom_navigator;
      // The generic result is cast to the declared type on assignment, so a view with this ID but
      // another class fails with ClassCastException, not the missing-view error.
      BottomNavigationView bottomNavigator = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigator == null) {
        break missingId;
      }

      id = R.id.btnActivateSteps;
      Button btnActivateSteps = ViewBindings.findChildViewById(rootView, id);
      if (btnActivateSteps == null) {
        break missingId;
      }

      id = R.id.btnCompleteForm;
      Button btnCompleteForm = ViewBindings.findChildViewById(rootView, id);
      if (btnCompleteForm == null) {
        break missingId;
      }

      id = R.id.btnConnectToOtherHealthApps;
      Button btnConnectToOtherHealthApps = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectToOtherHealthApps == null) {
        break missingId;
      }

      id = R.id.btnDownloadApp;
      Button btnDownloadApp = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadApp == null) {
        break missingId;
      }

      id = R.id.btnStepGoal;
      Button btnStepGoal = ViewBindings.findChildViewById(rootView, id);
      if (btnStepGoal == null) {
        break missingId;
      }

      id = R.id.calendarIcon;
      ImageView calendarIcon = ViewBindings.findChildViewById(rootView, id);
      if (calendarIcon == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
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

      id = R.id.layoutEmptyVideoState;
      // Looked up as a plain View and handed to LayoutEmptyVideoStateBinding.bind; only the
      // resulting binding is kept.
      View layoutEmptyVideoState = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyVideoState == null) {
        break missingId;
      }
      LayoutEmptyVideoStateBinding binding_layoutEmptyVideoState = LayoutEmptyVideoStateBinding.bind(layoutEmptyVideoState);

      id = R.id.lightningIcon;
      ImageView lightningIcon = ViewBindings.findChildViewById(rootView, id);
      if (lightningIcon == null) {
        break missingId;
      }

      id = R.id.llAdditionalStepImplementation;
      LinearLayout llAdditionalStepImplementation = ViewBindings.findChildViewById(rootView, id);
      if (llAdditionalStepImplementation == null) {
        break missingId;
      }

      id = R.id.llDownloadApp;
      LinearLayout llDownloadApp = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadApp == null) {
        break missingId;
      }

      id = R.id.llMyAssignments;
      Button llMyAssignments = ViewBindings.findChildViewById(rootView, id);
      if (llMyAssignments == null) {
        break missingId;
      }

      id = R.id.llOutcomeScoreForm;
      LinearLayout llOutcomeScoreForm = ViewBindings.findChildViewById(rootView, id);
      if (llOutcomeScoreForm == null) {
        break missingId;
      }

      id = R.id.llTodayAssignments;
      LinearLayout llTodayAssignments = ViewBindings.findChildViewById(rootView, id);
      if (llTodayAssignments == null) {
        break missingId;
      }

      id = R.id.llTodayPain;
      LinearLayout llTodayPain = ViewBindings.findChildViewById(rootView, id);
      if (llTodayPain == null) {
        break missingId;
      }

      id = R.id.llTodaySteps;
      LinearLayout llTodaySteps = ViewBindings.findChildViewById(rootView, id);
      if (llTodaySteps == null) {
        break missingId;
      }

      id = R.id.llTodayStepsNotActivated;
      LinearLayout llTodayStepsNotActivated = ViewBindings.findChildViewById(rootView, id);
      if (llTodayStepsNotActivated == null) {
        break missingId;
      }

      id = R.id.painIntensity;
      TextView painIntensity = ViewBindings.findChildViewById(rootView, id);
      if (painIntensity == null) {
        break missingId;
      }

      id = R.id.painLevel;
      TextView painLevel = ViewBindings.findChildViewById(rootView, id);
      if (painLevel == null) {
        break missingId;
      }

      id = R.id.painLevelProgress;
      CircularProgressBar painLevelProgress = ViewBindings.findChildViewById(rootView, id);
      if (painLevelProgress == null) {
        break missingId;
      }

      id = R.id.painScaleTitle;
      TextView painScaleTitle = ViewBindings.findChildViewById(rootView, id);
      if (painScaleTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Not looked up and not null-checked; the cast throws ClassCastException if the layout's
      // root is not a RelativeLayout.
      RelativeLayout rlToday = (RelativeLayout) rootView;

      id = R.id.tvStepGoal;
      TextView tvStepGoal = ViewBindings.findChildViewById(rootView, id);
      if (tvStepGoal == null) {
        break missingId;
      }

      id = R.id.tvSteps;
      TextView tvSteps = ViewBindings.findChildViewById(rootView, id);
      if (tvSteps == null) {
        break missingId;
      }

      id = R.id.txtToday;
      TextView txtToday = ViewBindings.findChildViewById(rootView, id);
      if (txtToday == null) {
        break missingId;
      }

      id = R.id.updatePainScaleButton;
      Button updatePainScaleButton = ViewBindings.findChildViewById(rootView, id);
      if (updatePainScaleButton == null) {
        break missingId;
      }

      id = R.id.videoRecyclerView;
      RecyclerView videoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (videoRecyclerView == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; rootView and rlToday go in as the same
      // object.
      return new ActivityTodayBinding((RelativeLayout) rootView, bottomNavigator, btnActivateSteps,
          btnCompleteForm, btnConnectToOtherHealthApps, btnDownloadApp, btnStepGoal, calendarIcon,
          dialogMessage, header, headerTitle, binding_layoutEmptyVideoState, lightningIcon,
          llAdditionalStepImplementation, llDownloadApp, llMyAssignments, llOutcomeScoreForm,
          llTodayAssignments, llTodayPain, llTodaySteps, llTodayStepsNotActivated, painIntensity,
          painLevel, painLevelProgress, painScaleTitle, progressBar, rlToday, tvStepGoal, tvSteps,
          txtToday, updatePainScaleButton, videoRecyclerView);
    }
    // Reached only through a break. getResourceName turns the int ID back into its
    // package:type/entry name, so the message names the view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The layout is rejected at bind time, before any caller can read a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
