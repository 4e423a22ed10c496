/*
 * Plays one assigned item, which can be a streamed video, a personal image or a personal PDF,
 * described by a Folder passed in the launching Intent. onCreate fills the title, subtitle, stats
 * line and progress bar. For an image or PDF it shows a tile and stops there; for a video it
 * fetches a VideoObj over Retrofit and builds an ExoPlayer. For a "wibbi" video that has a
 * description, the video is muted and a text-to-speech MP3 is fetched and played through a
 * MediaPlayer, and starting either player pauses the other. logVideo and logVideoCompleted report
 * views to the server and update totalViews, completed and the progress bar, which exitPlayer and
 * returnToList hand back as the activity result.
 */
package syvono.syvono;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.bumptech.glide.Glide;
import com.rajat.pdfviewer.PdfViewerActivity;
import com.rajat.pdfviewer.util.CacheStrategy;
import com.rajat.pdfviewer.util.ToolbarTitleBehavior;
import com.rajat.pdfviewer.util.saveTo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import syvono.syvono.Libraries.RetrofitClient;
import syvono.syvono.Models.Folder;
import syvono.syvono.Models.PatientVideoLog;
import syvono.syvono.Models.User;
import syvono.syvono.Models.VideoObj;
import syvono.syvono.Models.VoiceObj;
import syvono.syvono.Objects.NetworkChangeReceiver;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Buttons registered with this are routed through the single onClick below, which dispatches on
 * the view id.
 */
public class PopVideo extends AppCompatActivity implements View.OnClickListener {

    /**
     * renderStats matches these against the Folder's assignment mode to choose which parts of the
     * stats line to build; normalizeMode infers one when the stored mode is none of them.
     */
    private static final String MODE_SR          = "sets_reps";
    private static final String MODE_FD          = "frequency_duration";
    private static final String MODE_SR_FD       = "sets_reps_enhanced";

    /**
     * Created in the video-show callback and set back to null by releasePlayer, so it stays null
     * for images and PDFs and after release; most methods check for null before using it.
     */
    private ExoPlayer player;
    private PlayerView videoView;
    private ImageView imagePDFView;
    private VideoObj videoObj;
    private TextView videoName, author, setsReps, progressPercentage, videoDescription;
    private ProgressBar progressBar;
    private SeekBar videoSeekbar;
    private TextView startTime, endTime;
    private ImageView fullScreenButton, summaryButton, repeatButton, rewindButton, playPauseButton, fastForwardBUtton, nextButton;
    private FrameLayout videoContainer;
    private LinearLayout bottomControlMenu;
    /**
     * Captured on the first enterFullscreen only, and set back on the views by exitFullscreen.
     */
    private ViewGroup.LayoutParams originalContainerLp;
    private ViewGroup.LayoutParams originalVideoLp;
    private boolean isFullscreen = false;
    /**
     * The Folder from the Intent; it supplies the ids, counts and URL, and its view count is also
     * updated in place when views are logged.
     */
    private Folder video;
    /**
     * Starts from the Folder's view count, rises by one per successful view log, and is returned
     * to the caller as "updated_count".
     */
    private int totalViews;
    private User user;
    private Button markAsComplete;
    /**
     * Becomes true when the logged views reach the recommended count or the user confirms
     * completion; returnToList returns it as "complete".
     */
    private boolean completed = false;
    private ImageView backPageButton;
    private ImageView unfullscreenIcon;
    /**
     * Shown only on the narrated video path, where the voice picker, play button and audio seek
     * bar control the MediaPlayer.
     */
    private LinearLayout audioContainer;
    private Spinner spinnerAudioVoice;
    private ImageButton btnPlayAudio;
    private SeekBar seekBarAudio;
    private TextView textCurrentTime, textTotalTime;
    /**
     * audioPlayer holds the narration; audioHandler and audioUpdater drive the audio seek bar
     * every 500 ms while it plays.
     */
    private MediaPlayer audioPlayer;
    private Handler audioHandler;
    private Runnable audioUpdater;
    /**
     * The spinner fires one selection on its own once the voice adapter is set; this flag swallows
     * that first call, so only later picks fetch new speech.
     */
    private boolean hasUserScrolledVoiceSpinner = false;
    // What onPause stopped, so that onResume starts it again
    private boolean videoWasPlaying, audioWasPlaying;

    // PDF detection flag
    private boolean isPersonalPdf = false;

    /**
     * Set together with isPersonalPdf from the Folder type; when either is true onCreate takes the
     * image/PDF path and no player is built.
     */
    private boolean isPersonalImage = false;

    /**
     * Whitespace-only strings count as empty, so "  " is treated like null.
     */
    private static boolean isNullOrEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * Turns any field into a trimmed string, with null becoming "", so normalizeMode can test
     * fields of any type the same way.
     */
    private static String safeStr(Object o) {
        return o == null ? "" : String.valueOf(o).trim();
    }

    /**
     * Binds every view first, because both the image/PDF path and the video path use them, then
     * reads the "user" and "video" extras; without a "video" extra the screen stays bound but
     * empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With edge-to-edge drawing, the root is padded by the system-bar insets and the insets
        // are consumed, which keeps the content out from under the status and navigation bars.
        EdgeToEdge.enable(this);
        setContentView(R.layout.layout_popvideo);
        RelativeLayout root = findViewById(R.id.root);
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
        videoView = findViewById(R.id.video_view);
        imagePDFView = findViewById(R.id.image_pdf_view);
        videoName = findViewById(R.id.videoTitle);
        author = findViewById(R.id.author);
        setsReps = findViewById(R.id.setsReps);
        progressBar = findViewById(R.id.progressBar);
        videoDescription = findViewById(R.id.video_description);
        progressPercentage = findViewById(R.id.progressPercentage);
        videoSeekbar = findViewById(R.id.video_seekbar);

        // back button
        backPageButton = findViewById(R.id.back_button);
        backPageButton.setOnClickListener(this);

        // Mark as completed button
        markAsComplete = findViewById(R.id.btnMarkAsComplete);
        markAsComplete.setOnClickListener(this);

        unfullscreenIcon = findViewById(R.id.unfullscreen_icon);
        // The overlay icon visible in fullscreen gives a way back to the normal layout, since the
        // bottom control menu is hidden there.
        unfullscreenIcon.setOnClickListener(v -> exitFullscreen());

        // Back first leaves fullscreen if active; only a back press outside fullscreen goes
        // through exitPlayer, which releases the player and returns the view count.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (isFullscreen) exitFullscreen();
                else exitPlayer();
            }
        });
        // Forces the window to fill the screen in both directions.
        getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
                android.view.WindowManager.LayoutParams.MATCH_PARENT);
        startTime = findViewById(R.id.start_time);
        endTime = findViewById(R.id.end_time);
        fullScreenButton = findViewById(R.id.fullscreen_button);
        fullScreenButton.setOnClickListener(this);
        summaryButton = findViewById(R.id.summary_button);
        summaryButton.setOnClickListener(this);
        repeatButton = findViewById(R.id.repeat_button);
        repeatButton.setOnClickListener(this);
        rewindButton = findViewById(R.id.rewind_button);
        rewindButton.setOnClickListener(this);
        playPauseButton = findViewById(R.id.play_pause_button);
        playPauseButton.setOnClickListener(this);
        fastForwardBUtton = findViewById(R.id.fast_forward_button);
        fastForwardBUtton.setOnClickListener(this);
        nextButton = findViewById(R.id.next_button);
        nextButton.setOnClickListener(this);
        videoContainer = findViewById(R.id.video_container);
        bottomControlMenu = findViewById(R.id.bottom_control_menu);
        audioContainer = findViewById(R.id.audioContainer);
        spinnerAudioVoice = findViewById(R.id.spinnerAudioVoice);
        // A one-entry placeholder adapter; getTextToSpeechVoice replaces it once the voice list
        // arrives, and on other paths it simply stays.
        ArrayAdapter<String> loadingVoices = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item,
                Collections.singletonList("Loading voices…")
        );
        spinnerAudioVoice.setAdapter(loadingVoices);
        btnPlayAudio = findViewById(R.id.btnPlayAudio);
        seekBarAudio = findViewById(R.id.seekBarAudio);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textTotalTime = findViewById(R.id.textTotalTime);
        // The user is read here and passed on to VideoDetails from the summary button.
        if (getIntent().hasExtra("user")) {
            Bundle extraData = getIntent().getExtras();
            if (extraData != null) user = (User) extraData.getSerializable("user");
        }
        if (getIntent().hasExtra("video")) {
            Bundle extraData = getIntent().getExtras();
            if (extraData != null) {
                video = (Folder) extraData.getSerializable("video");

                // Detect Personal PDF or image
                String type = video.getType();
                // The type is compared without case; any other value, null included, falls through
                // to the video path.
                isPersonalPdf = "personal_pdf".equalsIgnoreCase(type);
                isPersonalImage = "personal_image".equalsIgnoreCase(type);
                videoName.setText(video.getName());
                // Rounds the seconds, then keeps only the largest unit, so "95.4" gives 95 secs,
                // shown as "1 min", and "3700" gives "1 hour"; a value that does not parse leaves
                // "0 sec".
                String stringDuration = "0 sec";
                if (video.getDuration() != null && !video.getDuration().isEmpty()) {
                    try {
                        int secs = (int) Math.round(Double.parseDouble(video.getDuration()));
                        if (secs >= 3600) { // 1 hour or more
                            int hours = secs / 3600;
                            stringDuration = hours + (hours == 1 ? " hour" : " hours");
                        } else if (secs >= 60) { // 1 min or more
                            int mins = secs / 60;
                            stringDuration = mins + (mins == 1 ? " min" : " mins");
                        } else { // less than a minute
                            stringDuration = secs + (secs == 1 ? " sec" : " secs");
                        }
                    } catch (NumberFormatException ignored) {}
                }
                String stringAuthor = "";
                // Shows the first letter of the first name, a ". ", then the last name; without
                // both names the author part stays empty.
                if (video.getUploaderFirstName() != null && video.getUploaderLastName() != null)
                    stringAuthor = video.getUploaderFirstName().charAt(0) + ". " + video.getUploaderLastName();
                // totalViews starts from the Folder's view count, parsed as an integer.
                totalViews = Integer.parseInt(video.getNoOfViews());
                setsReps.setText(renderStats(video));
                // Views as a percentage of the recommended count, capped at 100: 3 of 4 gives 75,
                // 6 of 4 gives 150, shown as 100.
                double progress = (Double.parseDouble(video.getNoOfViews()) / Double.parseDouble(video.getRecommendedViews())) * 100;
                setProgressBar(progress > 100 ? 100 : (int) progress);
                if (video.getDescription() != null && !video.getDescription().isEmpty())
                    videoDescription.setText(video.getDescription());

                // CASE 1: Personal PDF or image
                if (isPersonalPdf || isPersonalImage) {
                    videoView.setVisibility(View.GONE);
                    bottomControlMenu.setVisibility(View.GONE);
                    imagePDFView.setVisibility(View.VISIBLE);

                    // Subtitle: uploader only (or blank)
                    author.setText(stringAuthor);

                    // Glide loads the image URL cropped to fill the view, and the view is logged
                    // as soon as the screen opens.
                    if (isPersonalImage) {
                        String imgUrl = video.getUrl();
                        Glide.with(this)
                                .load(imgUrl)
                                .centerCrop()
                                .into(imagePDFView);
                        logVideo();
                    }
                    else if (isPersonalPdf) {
                        // PDFs hide the progress bar, percentage, mark-complete button and stats,
                        // and show a drawn icon with a label in place of a preview.
                        progressBar.setVisibility(View.GONE);
                        progressPercentage.setVisibility(View.GONE);
                        markAsComplete.setVisibility(View.GONE);

                        Drawable iconWithLabel = createIconWithLabel(this, R.drawable.view_pdf_file, "Tap to View");
                        imagePDFView.setScaleType(ImageView.ScaleType.CENTER);
                        imagePDFView.setImageDrawable(iconWithLabel);
                        setsReps.setVisibility(View.GONE);
                        imagePDFView.setClickable(true);
                        imagePDFView.setFocusable(true);
                        // Each tap that finds a URL logs one view and then opens the viewer, so a
                        // PDF counts views per tap rather than per screen open.
                        imagePDFView.setOnClickListener(v -> {
                            String url  = video.getUrl();
                            String name = video.getName();

                            if (url == null || url.trim().isEmpty()) {
                                Toast.makeText(this, "PDF not available.", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            try {
                                logVideo();
                                // Builds an Intent for the library's PDF viewer with the item's
                                // URL and name, asking where to save each time and with caching
                                // turned off; an exception while building or starting it shows a
                                // toast instead.
                                Intent intent = PdfViewerActivity.Companion.launchPdfFromUrl(
                                        this,
                                        url,
                                        name,
                                        saveTo.ASK_EVERYTIME,
                                        true,
                                        true,
                                        Collections.emptyMap(),
                                        ToolbarTitleBehavior.MULTI_LINE_ELLIPSIS,
                                        CacheStrategy.DISABLE_CACHE
                                );
                                startActivity(intent);
                            } catch (Exception e) {
                                Toast.makeText(this, "Unable to open PDF.", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                    // Returning here skips the network fetch and player setup, which only the
                    // video path needs.
                    return;
                }

                // CASE 2: Normal Video
                videoView.setVisibility(View.VISIBLE);
                bottomControlMenu.setVisibility(View.VISIBLE);
                imagePDFView.setVisibility(View.GONE);

                // Original subtitle = duration + uploader
                author.setText(stringDuration + " | " + stringAuthor);

                // Requests the video by the "videoId" extra, falling back to the Folder's own
                // video id when that extra is absent.
                new RetrofitClient(getApplicationContext()).video().show(extraData.getInt("videoId", video.getVideoId())).enqueue(new Callback<VideoObj>() {
                    @Override
                    public void onResponse(Call<VideoObj> call, Response<VideoObj> response) {
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Something went wrong, Please try again.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        videoObj = response.body();
                        // The player is built only if none exists yet and is attached to the
                        // PlayerView before its media item is set.
                        if (player == null) {
                            player = new ExoPlayer.Builder(getApplicationContext()).build();
                            videoView.setPlayer(player);
                        }
                        MediaItem mediaItem = MediaItem.fromUri(videoObj.getUrl());
                        player.setMediaItem(mediaItem);
                        // setAllPlayerControl adds a listener to player, so it must run after the
                        // player has been created above.
                        setAllPlayerControl();
                        if (getIntent().hasExtra("user")) {
                            Bundle extraData = getIntent().getExtras();
                            if (extraData != null) user = (User) extraData.getSerializable("user");
                        }
                        logVideo();
                        // For narrated "wibbi" items with a description, the video is held and
                        // muted so the narration carries the sound; voices are loaded for the
                        // picker and speech is requested at once with the default voice.
                        if ("wibbi".equals(videoObj.getType()) && videoObj.getDescription() != null) {
                            player.setPlayWhenReady(false);
                            player.setVolume(0f);
                            getTextToSpeechVoice();
                            String desc = videoObj.getDescription();
                            String defaultVoice_Matthew = "Matthew";
                            getSpeechMp3(defaultVoice_Matthew, desc);
                            audioContainer.setVisibility(View.VISIBLE);
                        } else {
                            player.setPlayWhenReady(true);
                            audioContainer.setVisibility(View.GONE);
                        }
                        // prepare comes after setPlayWhenReady, so a plain video starts by itself
                        // as soon as it has buffered, while a narrated one waits for the user.
                        player.prepare();
                    }

                    @Override
                    public void onFailure(Call<VideoObj> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                        Log.w("TAG", "onResponse: failure " + t.getMessage());
                    }
                });
            }
        }
    }

    /**
     * Draws a 60dp icon centred above a 12sp dark-grey label, 6dp apart, into a bitmap that is
     * wrapped as a drawable; at density 2 the icon is 120 px square and the gap 12 px.
     */
    private Drawable createIconWithLabel(Context context, @DrawableRes int iconRes, String label) {
        // All dp -> px
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics());
        int gap  = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,  context.getResources().getDisplayMetrics());
        float labelPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics());

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(labelPx);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setSubpixelText(true);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // FontMetrics.top is negative, so -top is the room above the baseline; the baseline sits
        // below the icon and gap far enough that the tallest glyphs are not cut off.
        int textY = size + gap + (int) Math.ceil(-fm.top);

        float textWidth = textPaint.measureText(label);

        // The bitmap is as wide as the wider of icon and label plus 4dp, so a label longer than
        // 60dp still fits; the height adds the font's bottom and 2dp below the baseline.
        int width = Math.max(size, (int) Math.ceil(textWidth)) + dp(context, 4);
        int height = textY + (int) Math.ceil(fm.bottom) + dp(context, 2);

        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);

        // If the icon resource cannot be loaded, the bitmap carries only the label.
        Drawable icon = ContextCompat.getDrawable(context, iconRes);
        if (icon != null) {
            int left = (width - size) / 2;
            icon.setBounds(left, 0, left + size, size);
            icon.draw(c);
        }

        // center baseline (height-aware so nothing clips)
        c.drawText(label, width / 2f, textY, textPaint);

        return new BitmapDrawable(context.getResources(), bmp);
    }

    /**
     * Converts dp to pixels with the device density and truncates, so 4dp at density 2.75 gives 11
     * px.
     */
    private int dp(Context c, int x) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, x, c.getResources().getDisplayMetrics());
    }

    /**
     * Fetches the voice list, shows the names in the spinner and hooks up selection; positions in
     * the spinner match positions in voiceList because the names are added in list order.
     */
    public void getTextToSpeechVoice() {
        new RetrofitClient(getApplicationContext())
                .textToSpeech()
                .Voices()
                .enqueue(new Callback<List<VoiceObj>>() {
                    @Override
                    public void onResponse(Call<List<VoiceObj>> call,
                                           Response<List<VoiceObj>> response) {
                        // A failed or empty response leaves the placeholder adapter and no
                        // selection listener, so the default-voice narration stays in use.
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(PopVideo.this, "Failed to load voices", Toast.LENGTH_LONG).show();
                            return;
                        }
                        List<VoiceObj> voiceList = response.body();
                        List<String> voiceNames = new ArrayList<>(voiceList.size());
                        for (VoiceObj vo : voiceList) {
                            voiceNames.add(vo.getName());
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                                PopVideo.this,
                                android.R.layout.simple_spinner_item,
                                voiceNames
                        );
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerAudioVoice.setAdapter(adapter);
                        spinnerAudioVoice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent,
                                                       View view,
                                                       int position,
                                                       long id) {
                                // The first call is the spinner's own selection after setAdapter,
                                // so nothing is fetched for it.
                                if (!hasUserScrolledVoiceSpinner) {
                                    hasUserScrolledVoiceSpinner = true;
                                    return;
                                }
                                // Later selections fetch speech with the chosen voice's id,
                                // whereas the first request in onCreate passed a name.
                                VoiceObj selected = voiceList.get(position);

                                // Reset existing audioPlayer
                                if (audioPlayer != null) {
                                    // The old narration is stopped and released before the new
                                    // request, so it does not keep playing while the new MP3
                                    // downloads.
                                    audioPlayer.stop();
                                    audioPlayer.reset();
                                    audioPlayer.release();
                                    audioPlayer = null;
                                }

                                // Reset UI
                                textCurrentTime.setText("0:00");
                                seekBarAudio.setProgress(0);

                                // Fetch and play TTS
                                String text = videoObj.getDescription();
                                // videoObj is already set here, because this listener exists only
                                // after the video-show callback has started getTextToSpeechVoice.
                                getSpeechMp3(selected.getId(), text);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) { }
                        });
                    }
                    @Override
                    public void onFailure(Call<List<VoiceObj>> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                        Log.w("TAG", "onResponse: failure " + t.getMessage());
                    }
                });
    }

    /**
     * Posts the voice id and text to the speech endpoint, streams the MP3 body into a cache file
     * and hands its path to setupAudioPlayer; the play button stays disabled from the request
     * until any reply or failure.
     */
    public void getSpeechMp3(String voiceId, String text) {

        // 1) Immediately disable & dim button, swap icon to play
        btnPlayAudio.setEnabled(false);
        // The button is dimmed to half opacity and shows the play icon, so it does not display
        // pause for narration that is being replaced.
        btnPlayAudio.setAlpha(0.5f);
        btnPlayAudio.setImageResource(R.drawable.play_circle);
        Map<String, String> data = new HashMap<>();
        data.put("voice_id", voiceId);
        data.put("text", text);
        new RetrofitClient(getApplicationContext())
                .textToSpeech()
                .speechMp3(data)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // 2) Re-enable play button now that an API call has returned
                        enablePlayButton();
                        // The button is re-enabled before this check, so even an error reply
                        // leaves it usable.
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(PopVideo.this, "Failed to load speech", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // A single fixed file name in the cache directory is used, so each new
                        // speech reply overwrites the previous one.
                        File mp3File = new File(getCacheDir(), "tts.mp3");
                        try (InputStream is = response.body().byteStream();
                             FileOutputStream fos = new FileOutputStream(mp3File)) {
                            // Copies the body in 4096-byte chunks until read returns -1;
                            // try-with-resources closes both streams on success or error.
                            byte[] buf = new byte[4096];
                            int len;
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                            }
                            fos.flush();
                            // Called inside the try so that an IOException from setDataSource
                            // reaches the same catch and shows the error toast.
                            setupAudioPlayer(mp3File.getAbsolutePath());
                        } catch (IOException e) {
                            Log.e("PopVideo", "Error saving TTS", e);
                            Toast.makeText(PopVideo.this, "Error processing audio", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                        Log.w("TAG", "onResponse: failure " + t.getMessage());
                        // Re-enable button even on failure
                        enablePlayButton();
                    }
                });

    }

    /**
     * Acts only while the video is actually playing, so the icon changes only when something was
     * stopped.
     */
    private void pauseVideo() {
        if (player != null && player.isPlaying()) {
            player.pause();
            playPauseButton.setImageResource(R.drawable.play_new);
        }
    }

    /**
     * Shared by the play button, the video listener and onPause; does nothing if no narration
     * exists or it is already paused.
     */
    private void pauseAudio() {
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
            btnPlayAudio.setImageResource(R.drawable.play_circle);
        }
    }

    /**
     * Expects audioPlayer to be set; it starts playback, switches to the pause icon and restarts
     * the seek-bar loop, which stops itself whenever audio is not playing.
     */
    private void playAudio() {
        audioPlayer.start();
        btnPlayAudio.setImageResource(R.drawable.pause_cirlce);
        startAudioProgressUpdater();
    }

    /** Re-enable and restore the play button appearance */
    private void enablePlayButton() {
        btnPlayAudio.setEnabled(true);
        btnPlayAudio.setAlpha(1.0f);
    }

    /**
     * Releases any earlier player and its update loop, then prepares the new file asynchronously,
     * showing the total time once it is ready.
     */
    private void setupAudioPlayer(String filePath) throws IOException {
        if (audioPlayer != null) {
            audioPlayer.release();
            if (audioHandler != null) audioHandler.removeCallbacks(audioUpdater);
        }
        audioPlayer = new MediaPlayer();
        audioPlayer.setDataSource(filePath);

        audioPlayer.setOnPreparedListener(mp -> {
            textTotalTime.setText(formatTime(mp.getDuration()));
        });
        audioPlayer.prepareAsync();

        // The play button's listener is installed here, so before the first speech reply arrives
        // the button has no click action.
        btnPlayAudio.setOnClickListener(v -> {
            if (audioPlayer == null) {
                Toast.makeText(this, "Audio not ready yet", Toast.LENGTH_SHORT).show();
                return;
            }
            if (audioPlayer.isPlaying()) {
                pauseAudio();
            } else {
                // Pause the video before starting the narration
                pauseVideo();
                playAudio();
            }
        });

        // The audio seek bar runs from 0 to 100 as a percentage of the narration's length.
        seekBarAudio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek: with a 200000 ms narration, progress 40 seeks to
                // 80000 ms and shows 01:20.
                if (fromUser && audioPlayer != null) {
                    int newPos = progress * audioPlayer.getDuration() / 100;
                    audioPlayer.seekTo(newPos);
                    textCurrentTime.setText(formatTime(newPos));
                }
            }
            // The update loop is removed while dragging so it does not move the thumb under the
            // finger, and it is restarted on release.
            @Override public void onStartTrackingTouch(SeekBar seekBar) {
                if (audioHandler != null) audioHandler.removeCallbacks(audioUpdater);
            }
            @Override public void onStopTrackingTouch(SeekBar seekBar) {
                startAudioProgressUpdater();
            }
        });
    }

    /**
     * Creates the handler and runnable once and reuses them, so removeCallbacks elsewhere always
     * targets the same runnable.
     */
    private void startAudioProgressUpdater() {
        if (audioHandler == null) audioHandler = new Handler();
        if (audioUpdater == null) {
            // The runnable posts itself again every 500 ms only while audio is playing; once audio
            // pauses or ends the loop stops and must be restarted by playAudio or a finished drag.
            audioUpdater = new Runnable() {
                @Override
                public void run() {
                    if (audioPlayer != null && audioPlayer.isPlaying()) {
                        int pos = audioPlayer.getCurrentPosition();
                        int duration = audioPlayer.getDuration();
                        textCurrentTime.setText(formatTime(pos));
                        // At 30000 ms of 120000 ms this sets progress 25.
                        seekBarAudio.setProgress((int) (pos * 100f / duration));
                        audioHandler.postDelayed(this, 500);
                    }
                }
            };
        }
        audioHandler.post(audioUpdater);
    }

    /**
     * Starts a once-a-second loop on a local handler that copies the video position into the seek
     * bar and time labels, wires user seeking, and ties the play/pause icon to the player's state.
     */
    public void setAllPlayerControl() {
        // Set up a Handler to periodically update the SeekBar progress
        final Handler handler = new Handler();
        // The loop reposts itself every second while player is non-null, even when paused, and
        // ends at the first run after releasePlayer clears the field.
        Runnable updateSeekBar = new Runnable() {
            @Override
            public void run() {
                if (player != null && player.isPlaying()) {
                    long currentPosition = player.getCurrentPosition();
                    long duration = player.getDuration();

                    // Update SeekBar progress
                    int progress = (int) (currentPosition * 100 / duration);
                    // Position as a whole percentage of duration: at 45000 ms of 180000 ms,
                    // progress is 25 and the labels read 00:45 and 03:00.
                    videoSeekbar.setProgress(progress);
                    String timeElapsed = formatTime(currentPosition);
                    String totalTime = formatTime(duration);
                    startTime.setText(timeElapsed);
                    endTime.setText(totalTime);
                }
                // Continue posting updates every second until the player is released
                if (player != null) handler.postDelayed(this, 1000);
            }
        };

        // Start the SeekBar updater
        handler.post(updateSeekBar);

        // Add a listener for user interaction with the SeekBar
        videoSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && player != null) {
                    // Seek to the corresponding position in the video when the user drags the SeekBar
                    long duration = player.getDuration();
                    // progress is an int but duration a long, so the product is computed in long:
                    // 50 of 120000 ms seeks to 60000 ms.
                    long seekTo = progress * duration / 100;
                    player.seekTo(seekTo);
                    String timeElapsed = formatTime(seekTo);
                    startTime.setText(timeElapsed);

                    // Update the play/pause button based on the current state of playback
                    if (player != null) {
                        if (player.isPlaying()) playPauseButton.setImageResource(R.drawable.play_new);
                        else playPauseButton.setImageResource(R.drawable.pause);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stop updating SeekBar during user interaction
                handler.removeCallbacks(updateSeekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Resume SeekBar updates after user interaction stops
                handler.post(updateSeekBar);
            }
        });

        // Add a listener to update UI based on playback state changes
        player.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // When video playback starts, the narration is paused; together with the audio
                // play button pausing the video, this keeps only one of them playing.
                if (isPlaying) {
                    pauseAudio();
                    playPauseButton.setImageResource(R.drawable.pause);
                } else {
                    playPauseButton.setImageResource(R.drawable.play_new);
                }
            }
        });
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, adding the hour field only when it is
     * non-zero: 3725000 gives "1:02:05" and 65000 gives "01:05".
     */
    private String formatTime(long milliseconds) {
        long totalSeconds = milliseconds / 1000;
        int seconds = (int) totalSeconds % 60;
        long totalMinutes = totalSeconds / 60;
        int minutes = (int) totalMinutes % 60;
        int hours = (int) (totalMinutes / 60);
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    /**
     * Releases the player before finishing and returns the item's id and the local view count, so
     * the caller can update its list without refetching.
     */
    public void exitPlayer() {
        releasePlayer();
        Intent intent = new Intent();
        intent.putExtra("patientVideoID", video.getId());
        intent.putExtra("updated_count", totalViews);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Used by the fullscreen button; back presses and the overlay icon call exitFullscreen
     * directly.
     */
    private void toggleFullscreen() {
        if (isFullscreen) exitFullscreen();
        else enterFullscreen();
    }

    /**
     * The layout params are saved only when not yet saved, so entering fullscreen again does not
     * replace them.
     */
    private void enterFullscreen() {
        if (originalContainerLp == null) originalContainerLp = videoContainer.getLayoutParams();
        if (originalVideoLp == null) originalVideoLp = videoView.getLayoutParams();

        // The system bars are hidden, and a swipe brings them back only briefly.
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        controller.hide(WindowInsetsCompat.Type.systemBars());
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

        ViewGroup.LayoutParams cLp = videoContainer.getLayoutParams();
        // Under a RelativeLayout the container gets new match-parent params pinned to top and
        // bottom, which replace any earlier rules; in other parents its existing params are
        // widened in place.
        if (cLp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            videoContainer.setLayoutParams(rp);
        } else {
            cLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            cLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoContainer.setLayoutParams(cLp);
        }

        ViewGroup.LayoutParams vLp = videoView.getLayoutParams();
        vLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        vLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        videoView.setLayoutParams(vLp);

        if (videoView != null) {
            // The bottom control menu is hidden in fullscreen, so the PlayerView's own controller
            // is switched on to keep playback controls on screen.
            videoView.setUseController(true);
            videoView.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
        }

        unfullscreenIcon.setVisibility(View.VISIBLE);
        bottomControlMenu.setVisibility(View.GONE);
        isFullscreen = true;
    }

    /**
     * Shows the system bars, sets the saved layout params back, turns the built-in controller off
     * and returns the rounded player background and the bottom menu.
     */
    private void exitFullscreen() {
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        controller.show(WindowInsetsCompat.Type.systemBars());

        if (originalContainerLp != null) videoContainer.setLayoutParams(originalContainerLp);
        if (originalVideoLp != null) videoView.setLayoutParams(originalVideoLp);

        if (videoView != null) {
            videoView.setUseController(false);
            videoView.setBackgroundResource(R.drawable.rounded_background_video_player);
        }

        unfullscreenIcon.setVisibility(View.GONE);
        bottomControlMenu.setVisibility(View.VISIBLE);
        isFullscreen = false;
    }

    /**
     * Fills the options menu; onOptionsItemSelected handles its "done" item and the home button.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.settings_fragment_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Home returns the view count through exitPlayer, while "done" returns only the completed
        // flag through returnToList; both finish the activity.
        if (itemId == android.R.id.home) exitPlayer();
        else if (itemId == R.id.done) returnToList();
        return super.onOptionsItemSelected(item);
    }

    /**
     * This result carries only the completed flag, which logVideo and logVideoCompleted set.
     */
    private void returnToList() {
        releasePlayer();
        Intent intent = new Intent();
        intent.putExtra("complete", completed);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Stops and releases the player and clears the field, so a second call does nothing and the
     * seek-bar loop and null checks see that it is gone.
     */
    private void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Posts a "default" log for this patient video; on success the local count rises by one and
     * the progress bar is recomputed against the recommended count.
     */
    private void logVideo() {
        RetrofitClient retrofit = new RetrofitClient(getApplicationContext());
        Map<String, String> data = new HashMap<>();
        data.put("patient_video_id", String.valueOf(video.getId()));
        retrofit.patientVideoLog().create(data, "default").enqueue(new Callback<PatientVideoLog>() {
            @Override
            public void onResponse(Call<PatientVideoLog> call, Response<PatientVideoLog> response) {
                if (!response.isSuccessful()) {
                    Log.w("TAG1", "onResponse: failed " + response.message());
                    return;
                }
                // The count is kept both in totalViews and in the Folder, so the summary screen
                // and the returned result see the new value.
                totalViews++;
                video.setNoOfViews(String.valueOf(totalViews));
                Double noOfViewsUpdated = Double.parseDouble(String.valueOf(totalViews));
                Double recommendedViews = Double.parseDouble(video.getRecommendedViews());
                // Views that reach the recommended count mark the item as complete, e.g. 4 of 4
                // is 100 and 5 of 4 is 125, which is capped at 100; both set completed.
                Double progress = (noOfViewsUpdated / recommendedViews) * 100;
                if (progress >= 100) {
                    completed = true;
                    progress = (double) 100;
                }
                // intValue truncates, so 2 of 3 views gives 66.67 and shows 66%.
                Integer updatedProgress = progress.intValue();
                setProgressBar(updatedProgress);
            }

            @Override
            public void onFailure(Call<PatientVideoLog> call, Throwable t) {
                Toast.makeText(PopVideo.this, t.getMessage(), Toast.LENGTH_LONG).show();
                Log.w("TAG", "onResponse: failure " + t.getMessage());
            }
        });
    }

    /**
     * At 100 or more, the mark-as-complete button is hidden, since there is nothing left to
     * confirm.
     */
    public void setProgressBar(int val) {
        progressBar.setProgress(val);
        progressPercentage.setText(val + "%");
        if (val >= 100) markAsComplete.setVisibility(View.GONE);
        else markAsComplete.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Both players are released and the audio loop is removed. The video seek bar loop ends
        // once the player is released.
        super.onDestroy();
        // The narration player is released first, then its update loop removed, so no queued
        // update runs against a released player.
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        if (audioHandler != null && audioUpdater != null) audioHandler.removeCallbacks(audioUpdater);
        releasePlayer();
    }

    /**
     * Every button, back included, is blocked with an offline notice while there is no network,
     * before any id is checked.
     */
    @Override
    public void onClick(View v) {
        if (!NetworkChangeReceiver.isOnline(getApplicationContext())) {
            NetworkChangeReceiver.showOffline(getApplicationContext());
            return;
        }
        if (v == null) return;

        int viewButtonId = v.getId();
        // Each id maps to one action; an id not listed here shows "Invalid Option".
        if (viewButtonId == R.id.fullscreen_button) toggleFullscreen();
        else if (viewButtonId == R.id.summary_button) {
            // Opens VideoDetails with the same Folder and user; FLAG_ACTIVITY_NEW_TASK is added to
            // the Intent.
            Intent intent = new Intent(this, VideoDetails.class);
            intent.putExtra("video", video);
            intent.putExtra("user", user);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        else if (viewButtonId == R.id.repeat_button) restartAllPlayer();
        else if (viewButtonId == R.id.rewind_button) {
            if (player != null) {
                long currentPosition = player.getCurrentPosition();
                // Goes back 10 seconds, clamped at the start: from 7000 ms it seeks to 0.
                long newPosition = currentPosition - (10 * 1000); // 10 seconds
                if (newPosition < 0) newPosition = 0;
                player.seekTo(newPosition);
            }
        }
        else if (viewButtonId == R.id.play_pause_button) {
            if (player != null) {
                if (player.isPlaying()) {
                    player.pause();
                    playPauseButton.setImageResource(R.drawable.play_new);
                } else {
                    player.play();
                    playPauseButton.setImageResource(R.drawable.pause);
                }
            }
        }
        else if (viewButtonId == R.id.fast_forward_button) {
            if (player != null) {
                long currentPosition = player.getCurrentPosition();
                long newPosition = currentPosition + (10 * 1000); // 10 seconds
                // Goes forward 10 seconds, clamped at the duration: from 115000 ms in a 120000 ms
                // video it seeks to 120000 ms.
                if (newPosition > player.getDuration()) newPosition = player.getDuration();
                player.seekTo(newPosition);
            }
        }
        else if (viewButtonId == R.id.next_button) Toast.makeText(this, "Next button clicked", Toast.LENGTH_SHORT).show();
        else if (viewButtonId == R.id.back_button) exitPlayer();
        else if (viewButtonId == R.id.btnMarkAsComplete) showConfirmationDialog();
        else Toast.makeText(this, "Invalid Option", Toast.LENGTH_SHORT).show();
    }

    /**
     * Restarts both the video and, if loaded, the narration from the beginning.
     */
    private void restartAllPlayer() {
        if (player != null) {
            player.seekTo(0);
            player.play();
        }

        // Reset audio UI and playback
        textCurrentTime.setText("0:00");
        // The audio labels and seek bar are reset here, because the update loop is not restarted
        // by this method.
        seekBarAudio.setProgress(0);
        if (audioPlayer != null) {
            audioPlayer.seekTo(0);
            audioPlayer.start();
        }
    }

    /**
     * Shows a confirmation dialog from a custom layout; cancel only dismisses it, while confirm
     * sends the completion log and dismisses only after success.
     */
    private void showConfirmationDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_confirmation, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        // The window is made full width with a transparent background, so the layout's own
        // background and shape show.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        Button cancelButton = dialogView.findViewById(R.id.dialog_cancel_button);
        Button confirmButton = dialogView.findViewById(R.id.dialog_confirm_button);
        cancelButton.setOnClickListener(v -> dialog.dismiss());
        confirmButton.setOnClickListener(v -> logVideoCompleted(dialog));
        dialog.show();
    }

    private void logVideoCompleted(AlertDialog dialog) {
        RetrofitClient retrofit = new RetrofitClient(getApplicationContext());
        Map<String, String> data = new HashMap<>();
        data.put("patient_video_id", String.valueOf(video.getId()));
        // Posts a "completed" log rather than "default", so the server records completion and not
        // a view.
        retrofit.patientVideoLog().create(data, "completed").enqueue(new Callback<PatientVideoLog>() {
            @Override
            public void onResponse(Call<PatientVideoLog> call, Response<PatientVideoLog> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(PopVideo.this, "Something went wrong, Please try again.", Toast.LENGTH_LONG).show();
                    return;
                }
                // Dividing the recommended count by itself gives 100 for any non-zero count, so
                // the bar is shown full.
                int val = Double.valueOf((Double.parseDouble(video.getRecommendedViews()) / Double.parseDouble(video.getRecommendedViews())) * 100).intValue();
                // Views are set equal to the recommended count, so a later logVideo starts from
                // the full count.
                video.setNoOfViews(String.valueOf(video.getRecommendedViews()));
                totalViews = Integer.parseInt(video.getNoOfViews());
                completed = true;
                setProgressBar(val);
                Toast.makeText(PopVideo.this, "Successfully completed the video", Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<PatientVideoLog> call, Throwable t) {
                Toast.makeText(PopVideo.this, t.getMessage(), Toast.LENGTH_LONG).show();
                Log.w("TAG", "onResponse: failure " + t.getMessage());
            }
        });
    }

    /**
     * Keeps the screen on only while the activity is in front, and restarts whatever onPause
     * stopped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (videoWasPlaying && player != null) player.play();
        if (audioWasPlaying && audioPlayer != null) playAudio();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A video still buffering after play counts as playing, as it would start by itself
        videoWasPlaying = player != null && player.getPlayWhenReady();
        // Read before pauseAudio runs, because pausing changes isPlaying.
        audioWasPlaying = audioPlayer != null && audioPlayer.isPlaying();
        // Only a video that was going to play is paused, so a paused video keeps its state.
        if (videoWasPlaying) player.pause();
        pauseAudio();
    }

    /** Normalize the effective mode, inferring when missing. */
    private static String normalizeMode(Folder v) {
        // A stored mode that matches one of the three constants is used as is; anything else is
        // inferred below.
        String m = safeStr(v.getAssignmentMode());
        if (MODE_SR.equals(m) || MODE_FD.equals(m) || MODE_SR_FD.equals(m)) return m;

        boolean hasFreq = !isNullOrEmpty(safeStr(v.getFrequency()))
                || !isNullOrEmpty(safeStr(v.getDurationSeconds()));

        boolean hasViews = !isNullOrEmpty(safeStr(v.getRecommendedViews()));
        boolean hasSets  = !isNullOrEmpty(safeStr(v.getSets()));
        boolean hasReps  = !isNullOrEmpty(safeStr(v.getReps()));

        // Inference never yields MODE_SR_FD: a frequency or a duration in seconds gives MODE_FD,
        // and everything else, including an empty Folder, gives MODE_SR.
        if (hasFreq) return MODE_FD;
        return MODE_SR;
    }

    /** Build the per-mode summary line. */
    private static String renderStats(Folder v) {
        // Builds a " • " separated line from the parts that are above zero for the mode, and shows
        // "—" when none are.
        String mode = normalizeMode(v);

        // Fields that are missing or not whole numbers become 0 through toInt, which drops that
        // part from the line.
        int views = toInt(v.getRecommendedViews());
        int sets  = toInt(v.getSets());
        int reps  = toInt(v.getReps());

        int freq  = toInt(v.getFrequency());
        String freqUnit = v.getFrequencyUnit();
        int durationSeconds = toInt(v.getDurationSeconds());

        StringBuilder sb = new StringBuilder();

        // Example for MODE_SR: views 4, sets 3, reps 10 gives "4 views • 3 sets • 10 reps"; for
        // MODE_FD, 90 seconds and frequency 3 gives "1 min 30 secs • 3/week".
        if (MODE_SR.equals(mode)) {
            appendPart(sb, views > 0 ? plural(views, "view") : null);
            appendPart(sb, sets  > 0 ? plural(sets,  "set")  : null);
            appendPart(sb, reps  > 0 ? plural(reps,  "rep")  : null);
        } else if (MODE_FD.equals(mode)) {
            appendPart(sb, durationSeconds > 0 ? shortDuration(durationSeconds) : null);
            appendPart(sb, freq > 0 ? (freq + "/week") : null);
        } else { // MODE_SR_FD
            appendPart(sb, views > 0 ? plural(views, "view") : null);
            appendPart(sb, sets  > 0 ? plural(sets,  "set")  : null);
            appendPart(sb, reps  > 0 ? plural(reps,  "rep")  : null);
            appendPart(sb, durationSeconds > 0 ? shortDuration(durationSeconds) : null);
            // Only the combined mode uses the stored frequency unit, so frequency 2 with unit
            // "day" gives "2/day".
            appendPart(sb, freq > 0 ? (freq + "/" + freqUnit) : null);
        }

        return sb.length() == 0 ? "—" : sb.toString();
    }

    /**
     * Returns 0 for null, blank or unparseable text; parseInt rejects decimals, so "2.5" also
     * becomes 0.
     */
    private static int toInt(String v) {
        try { return (v == null || v.trim().isEmpty()) ? 0 : Integer.parseInt(v.trim()); }
        catch (Throwable ignored) { return 0; }
    }

    private static String safeLower(String s) {
        return s == null ? null : s.trim().toLowerCase();
    }

    /**
     * Empty or null parts are skipped, and the separator goes only between parts, never before the
     * first.
     */
    private static void appendPart(StringBuilder sb, String part) {
        if (part == null || part.isEmpty()) return;
        if (sb.length() > 0) sb.append(" • ");
        sb.append(part);
    }

    /**
     * Adds "s" for every count other than one: 1 gives "1 set", 0 or 3 give "0 sets" or "3 sets".
     */
    private static String plural(int n, String unit) {
        return n == 1 ? "1 " + unit : n + " " + unit + "s";
    }

    /**
     * Shows at most two units, dropping the smallest: 3700 gives "1 hr 1 min", 125 gives "2 mins 5
     * secs", 45 gives "45 secs".
     */
    private static String shortDuration(int totalSeconds) {
        if (totalSeconds <= 0) return "0 secs";
        int h = totalSeconds / 3600;
        int m = (totalSeconds % 3600) / 60;
        int s = totalSeconds % 60;

        // hours (+ minutes)
        if (h > 0) {
            // Seconds are left out once there is an hour, so 3661 is still "1 hr 1 min".
            return h + " " + (h == 1 ? "hr" : "hrs") + (m > 0 ? " " + m + " " + (m == 1 ? "min" : "mins") : "");
        }
        // minutes (+ seconds)
        if (m > 0) {
            return m + " " + (m == 1 ? "min" : "mins") + (s > 0 ? " " + s + " " + (s == 1 ? "sec" : "secs") : "");
        }
        // seconds only
        return s + " " + (s == 1 ? "sec" : "secs");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // While in fullscreen, the bars are hidden again each time the window regains focus, as
        // dialogs or a swipe can bring them back.
        if (hasFocus && isFullscreen) {
            WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
            controller.hide(WindowInsetsCompat.Type.systemBars());
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
    }
}
