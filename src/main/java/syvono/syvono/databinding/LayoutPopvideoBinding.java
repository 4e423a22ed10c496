/*
 * Keeps typed references to the views of the layout_popvideo layout so callers can reach them
 * without repeated id lookups. Either inflate method inflates that layout and hands the new root
 * to bind. bind looks up each required child by id in a fixed order, stops at the first one it
 * cannot find, and throws a NullPointerException naming it. When every lookup succeeds, bind
 * passes the root and the found views to the private constructor, which stores them in final
 * fields. getRoot then returns the RelativeLayout those lookups ran against.
 */
package syvono.syvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syvono.syvono.R;

/**
 * Once built, every public field is final and non-null, because bind returns an instance only
 * after each lookup has succeeded; the fields keep pointing at the same view objects for the life
 * of the binding.
 */
public final class LayoutPopvideoBinding implements ViewBinding {
  /**
   * The view that bind received, cast to RelativeLayout; getRoot returns this reference.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout audioContainer;

  @NonNull
  public final TextView author;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout bottomControlMenu;

  @NonNull
  public final Button btnMarkAsComplete;

  @NonNull
  public final ImageButton btnPlayAudio;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final ImageView fastForwardButton;

  @NonNull
  public final ImageView fullscreenButton;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView imagePdfView;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressPercentage;

  @NonNull
  public final ImageView repeatButton;

  @NonNull
  public final ImageView rewindButton;

  /**
   * Holds the same object as rootView: bind assigns the cast root view to this parameter instead
   * of looking it up by id.
   */
  @NonNull
  public final RelativeLayout root;

  /**
   * One of two SeekBars in this layout: this one comes from the seekBarAudio id, while
   * videoSeekbar comes from video_seekbar.
   */
  @NonNull
  public final SeekBar seekBarAudio;

  @NonNull
  public final TextView setsReps;

  @NonNull
  public final CardView setsRepsCard;

  @NonNull
  public final Spinner spinnerAudioVoice;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final ImageView summaryButton;

  @NonNull
  public final TextView textCurrentTime;

  @NonNull
  public final TextView textTotalTime;

  @NonNull
  public final ImageView unfullscreenIcon;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final TextView videoDescription;

  @NonNull
  public final SeekBar videoSeekbar;

  @NonNull
  public final TextView videoTitle;

  /**
   * Media3 PlayerView found under the root by the video_view id; this class only stores the
   * reference and attaches no player to it.
   */
  @NonNull
  public final PlayerView videoView;

  /**
   * Private, so bind is the only way to build an instance, which guarantees that every field holds
   * a view bind actually found; each argument is stored unchanged in the field of the same name.
   */
  private LayoutPopvideoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout audioContainer, @NonNull TextView author, @NonNull ImageView backButton,
      @NonNull LinearLayout bottomControlMenu, @NonNull Button btnMarkAsComplete,
      @NonNull ImageButton btnPlayAudio, @NonNull TextView endTime,
      @NonNull ImageView fastForwardButton, @NonNull ImageView fullscreenButton,
      @NonNull RelativeLayout header, @NonNull TextView headerTitle,
      @NonNull ImageView imagePdfView, @NonNull ImageView nextButton,
      @NonNull ImageView playPauseButton, @NonNull ProgressBar progressBar,
      @NonNull TextView progressPercentage, @NonNull ImageView repeatButton,
      @NonNull ImageView rewindButton, @NonNull RelativeLayout root, @NonNull SeekBar seekBarAudio,
      @NonNull TextView setsReps, @NonNull CardView setsRepsCard,
      @NonNull Spinner spinnerAudioVoice, @NonNull TextView startTime,
      @NonNull ImageView summaryButton, @NonNull TextView textCurrentTime,
      @NonNull TextView textTotalTime, @NonNull ImageView unfullscreenIcon,
      @NonNull FrameLayout videoContainer, @NonNull TextView videoDescription,
      @NonNull SeekBar videoSeekbar, @NonNull TextView videoTitle, @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.audioContainer = audioContainer;
    this.author = author;
    this.backButton = backButton;
    this.bottomControlMenu = bottomControlMenu;
    this.btnMarkAsComplete = btnMarkAsComplete;
    this.btnPlayAudio = btnPlayAudio;
    this.endTime = endTime;
    this.fastForwardButton = fastForwardButton;
    this.fullscreenButton = fullscreenButton;
    this.header = header;
    this.headerTitle = headerTitle;
    this.imagePdfView = imagePdfView;
    this.nextButton = nextButton;
    this.playPauseButton = playPauseButton;
    this.progressBar = progressBar;
    this.progressPercentage = progressPercentage;
    this.repeatButton = repeatButton;
    this.rewindButton = rewindButton;
    this.root = root;
    this.seekBarAudio = seekBarAudio;
    this.setsReps = setsReps;
    this.setsRepsCard = setsRepsCard;
    this.spinnerAudioVoice = spinnerAudioVoice;
    this.startTime = startTime;
    this.summaryButton = summaryButton;
    this.textCurrentTime = textCurrentTime;
    this.textTotalTime = textTotalTime;
    this.unfullscreenIcon = unfullscreenIcon;
    this.videoContainer = videoContainer;
    this.videoDescription = videoDescription;
    this.videoSeekbar = videoSeekbar;
    this.videoTitle = videoTitle;
    this.videoView = videoView;
  }

  /**
   * Returns the outermost view of the inflated layout, which is the view to add to a window or
   * parent; it is the same object as the root field.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's own layout params from the XML are
   * dropped, and the caller must add getRoot() to a container before anything shows.
   */
  @NonNull
  public static LayoutPopvideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopvideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout params for
    // the root that match the parent's type, without adding the view yet.
    View root = inflater.inflate(R.layout.layout_popvideo, parent, false);
    // The add happens here and not inside the inflater because inflating with attachToRoot true
    // would return parent instead of the layout's root, and bind needs the root; when
    // attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout. Children are searched below rootView,
   * while the root itself is not looked up by id but cast.
   */
  @NonNull
  public static LayoutPopvideoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the exception below can name the missing view.
    int id;
    // The labeled block gives a single exit for every failed lookup: a break skips the remaining
    // lookups and the constructor call and lands on the throw after the block, so the method
    // either returns a complete binding or throws.
    missingId: {
      id = R.id.audioContainer;
      // findChildViewById returns null when no view with this id exists under rootView; the result
      // is cast to the local variable's type, so a view of another class under this id raises
      // ClassCastException instead of taking the null path.
      LinearLayout audioContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioContainer == null) {
        break missingId;
      }

      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottom_control_menu;
      LinearLayout bottomControlMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomControlMenu == null) {
        break missingId;
      }

      id = R.id.btnMarkAsComplete;
      Button btnMarkAsComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkAsComplete == null) {
        break missingId;
      }

      id = R.id.btnPlayAudio;
      ImageButton btnPlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayAudio == null) {
        break missingId;
      }

      id = R.id.end_time;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.fast_forward_button;
      ImageView fastForwardButton = ViewBindings.findChildViewById(rootView, id);
      if (fastForwardButton == null) {
        break missingId;
      }

      id = R.id.fullscreen_button;
      ImageView fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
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

      id = R.id.image_pdf_view;
      ImageView imagePdfView = ViewBindings.findChildViewById(rootView, id);
      if (imagePdfView == null) {
        break missingId;
      }

      id = R.id.next_button;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      ImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressPercentage;
      TextView progressPercentage = ViewBindings.findChildViewById(rootView, id);
      if (progressPercentage == null) {
        break missingId;
      }

      id = R.id.repeat_button;
      ImageView repeatButton = ViewBindings.findChildViewById(rootView, id);
      if (repeatButton == null) {
        break missingId;
      }

      id = R.id.rewind_button;
      ImageView rewindButton = ViewBindings.findChildViewById(rootView, id);
      if (rewindButton == null) {
        break missingId;
      }

      // The cast sits in the middle of the sequence, after rewind_button, so a root that is not a
      // RelativeLayout fails with ClassCastException only after the first eighteen lookups have
      // passed, bypassing the missing-id message.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.seekBarAudio;
      SeekBar seekBarAudio = ViewBindings.findChildViewById(rootView, id);
      if (seekBarAudio == null) {
        break missingId;
      }

      id = R.id.setsReps;
      TextView setsReps = ViewBindings.findChildViewById(rootView, id);
      if (setsReps == null) {
        break missingId;
      }

      id = R.id.sets_reps_card;
      CardView setsRepsCard = ViewBindings.findChildViewById(rootView, id);
      if (setsRepsCard == null) {
        break missingId;
      }

      id = R.id.spinnerAudioVoice;
      Spinner spinnerAudioVoice = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAudioVoice == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.summary_button;
      ImageView summaryButton = ViewBindings.findChildViewById(rootView, id);
      if (summaryButton == null) {
        break missingId;
      }

      id = R.id.textCurrentTime;
      TextView textCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (textCurrentTime == null) {
        break missingId;
      }

      id = R.id.textTotalTime;
      TextView textTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (textTotalTime == null) {
        break missingId;
      }

      id = R.id.unfullscreen_icon;
      ImageView unfullscreenIcon = ViewBindings.findChildViewById(rootView, id);
      if (unfullscreenIcon == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.video_description;
      TextView videoDescription = ViewBindings.findChildViewById(rootView, id);
      if (videoDescription == null) {
        break missingId;
      }

      id = R.id.video_seekbar;
      SeekBar videoSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (videoSeekbar == null) {
        break missingId;
      }

      id = R.id.videoTitle;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      id = R.id.video_view;
      // video_view is the last required id; the binding is built only after this lookup succeeds
      // as well.
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // rootView is cast again here and also passed as root, so getRoot() and the root field
      // return the same object.
      return new LayoutPopvideoBinding((RelativeLayout) rootView, audioContainer, author,
          backButton, bottomControlMenu, btnMarkAsComplete, btnPlayAudio, endTime,
          fastForwardButton, fullscreenButton, header, headerTitle, imagePdfView, nextButton,
          playPauseButton, progressBar, progressPercentage, repeatButton, rewindButton, root,
          seekBarAudio, setsReps, setsRepsCard, spinnerAudioVoice, startTime, summaryButton,
          textCurrentTime, textTotalTime, unfullscreenIcon, videoContainer, videoDescription,
          videoSeekbar, videoTitle, videoView);
    }
    // Reached only through a break, when id still holds the id of the lookup that failed. For
    // example, if the layout has no back_button, the first two lookups succeed, id is
    // R.id.back_button at the break, and the message ends with that id's full resource name in the
    // package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block; a layout lacking a required view fails
    // at inflate or bind time instead of later, when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
