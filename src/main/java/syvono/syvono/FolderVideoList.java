/*
 * Shows one folder's contents by merging its subfolders and its assigned videos into the single
 * `videos` list, which the adapter renders. loadAll clears that list and blocks touches behind a
 * spinner. It then fetches subfolders and, when that call finishes, fetches videos, and only after
 * the videos arrive does it decide whether the complete-all row is shown. Confirming that row
 * posts one batch completion log for the listed videos and reloads. Results from a player screen
 * refresh a single row or reload everything. A not-exported broadcast receiver keeps the chat tab
 * badge in step with the stored unread count.
 */
package syvono.syvono;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import syvono.syvono.Adapters.FolderRecyclerAdapter;
import syvono.syvono.Libraries.RetrofitClient;
import syvono.syvono.Models.Folder;
import syvono.syvono.Models.PatientVideoLog;
import syvono.syvono.Models.PatientVideoObj;
import syvono.syvono.Models.User;
import syvono.syvono.Models.VideoFolderObj;
import syvono.syvono.Objects.NetworkChangeReceiver;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnClickListener so the back button and the complete-all row share one onClick
 * dispatcher keyed by view id.
 */
public class FolderVideoList extends BaseActivity implements View.OnClickListener {
    /**
     * Action this screen listens for to redraw the chat badge; the receiver is registered as not
     * exported, so only broadcasts from inside the app reach it.
     */
    private static final String ACTION_UNREAD_CHANGED = "mmrx.CHAT_UNREAD_CHANGED";
    private SwipeRefreshLayout refresh;
    private RecyclerView rv;
    private FolderRecyclerAdapter rva;
    /**
     * Folder being shown, read from the "folder" extra; its id keys the subfolder, video and
     * nothing else, and onCreate reads its name at once, so the extra is required.
     */
    private Folder folder;
    private LinearLayout completeAll;
    private AlertDialog.Builder builder;
    private AlertDialog alert;
    private ImageView backButton;
    private RelativeLayout layoutFolderVideoList;
    /**
     * Points at the spinner created by the most recent showLoadScreen call; hideLoadScreen hides
     * only that instance.
     */
    private ProgressBar progressBar;
    private TextView headerTitle;
    /**
     * Forwarded to the adapter and to every tab activity started below; replaced when a
     * request-code-1 result returns a user.
     */
    private User user;
    /**
     * Shared with the adapter by reference, so each change here must be followed by a notify call;
     * subfolder rows come first because fetchVideos starts only after fetchFolders finishes.
     */
    ArrayList<Folder> videos;
    private BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        this.setContentView(R.layout.layout_folder_videolist);
        layoutFolderVideoList = findViewById(R.id.layoutFolderVideoList);
        // Edge-to-edge lets content draw under the system bars, so the root is padded by their
        // insets; returning CONSUMED stops children from applying the same insets again.
        ViewCompat.setOnApplyWindowInsetsListener(layoutFolderVideoList, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });

        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Extras are null-checked as well as the key, since getExtras can return null.
        if(getIntent().hasExtra("user")) {
            Bundle extras = getIntent().getExtras();
            if (extras != null){
                this.user = (User)extras.getSerializable("user");
            }
        }

        if(getIntent().hasExtra("folder")) {
            Bundle extras = getIntent().getExtras();
            if (extras != null){
                this.folder = (Folder) extras.getSerializable("folder");
            }
        }

        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        headerTitle = findViewById(R.id.headerTitle);
        // Throws NullPointerException if the intent carried no "folder" extra.
        headerTitle.setText(folder.getName());
        completeAll = findViewById(R.id.completeAll);
        completeAll.setOnClickListener(FolderVideoList.this);
        builder = new AlertDialog.Builder(this);
        bottomNavigationView = findViewById(R.id.bottom_navigator);
        // Selected before the listener below is attached, so marking the current tab does not
        // trigger any navigation.
        bottomNavigationView.setSelectedItemId(R.id.navigation_exercises);
        bottomNavigationView.setOnItemSelectedListener(item -> {
            // Reselecting the current tab is accepted but does nothing.
            if(item.getItemId() == R.id.navigation_exercises){
                return true;
            } else if (item.getItemId() == R.id.navigation_today) {
                try {
                    // The activity is looked up by class name at runtime; a missing class surfaces
                    // as a RuntimeException, and the zero transition makes the tab switch look
                    // instant.
                    Intent someActivity = new Intent(getApplicationContext(), Class.forName("syvono.syvono.Today"));
                    someActivity.putExtra("user", user);
                    startActivity(someActivity);
                    overridePendingTransition(0, 0);
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
                return true;
            } else if (item.getItemId() == R.id.navigation_chat) {
                try {
                    Intent someActivity = new Intent(getApplicationContext(), Class.forName("syvono.syvono.Chat"));
                    someActivity.putExtra("user", user);
                    startActivity(someActivity);
                    overridePendingTransition(0, 0);
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
                return true;
            } else if (item.getItemId() == R.id.navigation_settings) {
                try {
                    Intent someActivity = new Intent(getApplicationContext(), Class.forName("syvono.syvono.ProfileSettings"));
                    someActivity.putExtra("user", user);
                    startActivity(someActivity);
                    overridePendingTransition(0, 0);
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
                return true;
            } else {
                // Returning false for an unknown id leaves the tab selection unchanged.
                return false;
            }
        });
        refresh = findViewById(R.id.pullToRefresh);
        videos = new ArrayList<>();
        rv = findViewById(R.id.listitem_videos);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same list instance, so later clear and addAll calls are what it
        // displays.
        rva = new FolderRecyclerAdapter(videos, this, user);
        rv.setAdapter(rva);
        // The swipe indicator is stopped at once because loadAll shows its own blocking spinner.
        refresh.setOnRefreshListener(() -> {
            if(NetworkChangeReceiver.isOnline(getApplicationContext())){
                loadAll();
            } else {
                NetworkChangeReceiver.showOffline(getApplicationContext());
            }
            refresh.setRefreshing(false);
        });

        // Initial load runs only when online; offline, the list stays empty until a
        // pull-to-refresh succeeds.
        if(NetworkChangeReceiver.isOnline(getApplicationContext())){
            loadAll();
        } else {
            NetworkChangeReceiver.showOffline(getApplicationContext());
        }
        IntentFilter filter = new IntentFilter(ACTION_UNREAD_CHANGED);
        // Paired with unregisterReceiver in onDestroy.
        ContextCompat.registerReceiver(this, unreadReceiver, filter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
        // Draws the badge once now, since a broadcast only arrives when the count changes later.
        refreshChatBadge();
    }

    /**
     * Built in a field initializer, so it already exists when onCreate registers it.
     */
    private final BroadcastReceiver unreadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshChatBadge();
        }
    };

    /**
     * Reads the stored unread count; any positive count shows a numbered badge at the top-end
     * corner of the chat tab, pushed 6dp down and 2dp across, while zero or less hides it.
     * getOrCreateBadge reuses the same badge on every call.
     */
    private void refreshChatBadge() {
        int count = SharedPreferencesManager.getInstance(this).getUnreadChatCount();
        BadgeDrawable badge = bottomNavigationView.getOrCreateBadge(R.id.navigation_chat);

        if (count > 0) {
            badge.setVisible(true);
            badge.setNumber(count);

            badge.setBadgeGravity(BadgeDrawable.TOP_END);

            int vertPx = dpToPx(this, 6);
            int horizPx = dpToPx(this, 2);

            badge.setVerticalOffset(vertPx);
            badge.setHorizontalOffset(horizPx);
        } else {
            badge.setVisible(false);
        }
    }

    /**
     * Scales by screen density and rounds, e.g. 6dp at density 2.75 is 16.5, which rounds to 17px.
     */
    private static int dpToPx(Context ctx, int dp) {
        return Math.round(dp * ctx.getResources().getDisplayMetrics().density);
    }

    /**
     * Clearing and notifying first removes stale rows before the spinner appears; the spinner is
     * hidden by fetchVideos on every outcome.
     */
    public void loadAll() {
        videos.clear();
        rva.notifyDataSetChanged();
        showLoadScreen();

        // The chain runs folders, then videos, then the visibility check, which only runs when the
        // video call returns a body.
        fetchFolders(() ->
                fetchVideos(this::toggleCompleteAllVisibility)
        );
    }

    /**
     * The row is shown only if at least one video row has a null type or a type other than
     * personal_pdf, ignoring case; folder rows never count, and an empty list hides it.
     */
    private void toggleCompleteAllVisibility() {
        boolean hasNonPdfVideos = false;
        for (Folder f : videos) {
            if (f.getIsVideo() == 1) {
                String type = f.getType();
                if (type == null || !type.equalsIgnoreCase("personal_pdf")) {
                    hasNonPdfVideos = true;
                    break;
                }
            }
        }
        completeAll.setVisibility(hasNonPdfVideos ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs the continuation after a success, an error status or a network failure alike, so the
     * video fetch always follows; only a successful body adds rows. It does not hide the spinner.
     */
    private void fetchFolders(Runnable onSuccess) {
        RetrofitClient client = new RetrofitClient(this);

        // Requests the subfolders of the current folder by its id.
        Call<VideoFolderObj> foldersCall = client.videoFolder().subfolders(folder.getId());
        foldersCall.enqueue(new Callback<VideoFolderObj>() {
            @Override
            public void onResponse(Call<VideoFolderObj> call, Response<VideoFolderObj> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<Folder> thisVideos = mapFolders(response.body());
                    videos.addAll(thisVideos);
                    rva.notifyDataSetChanged();
                }
                if (onSuccess != null) onSuccess.run();
            }

            @Override
            public void onFailure(Call<VideoFolderObj> call, Throwable t) {
                if (onSuccess != null) onSuccess.run();
            }
        });
    }

    /**
     * Runs the continuation only when a body arrives, but hides the spinner on every outcome,
     * ending the touch block loadAll started.
     */
    private void fetchVideos(Runnable onSuccess) {
        RetrofitClient client = new RetrofitClient(this);

        Call<ArrayList<PatientVideoObj>> videosCall = client.videoFolder().videos(folder.getId());
        videosCall.enqueue(new Callback<ArrayList<PatientVideoObj>>() {
            @Override
            public void onResponse(Call<ArrayList<PatientVideoObj>> call, Response<ArrayList<PatientVideoObj>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<Folder> thisVideos = mapVideos(response.body());
                    videos.addAll(thisVideos);
                    rva.notifyDataSetChanged();
                    if (onSuccess != null) onSuccess.run();
                }
                hideLoadScreen();
            }

            @Override
            public void onFailure(Call<ArrayList<PatientVideoObj>> call, Throwable t) {
                hideLoadScreen();
            }
        });
    }

    /**
     * Turns each direct child of the response into a folder row with isVideo 0. It iterates the
     * response's children list, so the body must carry one.
     */
    private List<Folder> mapFolders(VideoFolderObj obj) {
        List<Folder> thisVideos = new ArrayList<>();
        for(VideoFolderObj childrenObj: obj.getChildren()) {
            Folder thisFolder = new Folder();

            // Grandchild folders count toward the row's item total, e.g. 3 assigned videos and 2
            // subfolders give 5 items.
            int childItemsCount = 0;
            if (childrenObj.getChildren() != null) {
                childItemsCount = childrenObj.getChildren().size();
            }

            thisFolder.setId(childrenObj.getId());
            thisFolder.setName(childrenObj.getName());
            thisFolder.setDuration("0");
            thisFolder.setThumbnail("thumbnail");
            thisFolder.setDate(convertDateToCustomFormat(childrenObj.getCreatedAt()));
            thisFolder.setPercentage("0");
            thisFolder.setIsNew(0);
            thisFolder.setIsVideo(0);
            thisFolder.setItems(childrenObj.getPatientVideoCount() + childItemsCount);

            // additional placeholders
            thisFolder.setUrl("Url");
            thisFolder.setNoOfViews("Views");
            thisFolder.setRecommendedViews("Recommended");
            thisFolder.setIs_mark_completed(false);

            thisVideos.add(thisFolder);
        }
        return thisVideos;
    }

    /**
     * Turns each assignment into a video row with isVideo 1; name, sets, reps and description take
     * the assignment's own value when present and fall back to the underlying video's.
     */
    private List<Folder> mapVideos(List<PatientVideoObj> videoList) {
        List<Folder> thisVideos = new ArrayList<>();
        for (PatientVideoObj obj : videoList) {
            String assignmentMode = obj.getAssignmentMode();
            String frequency = obj.getFrequency();
            String frequencyUnit = obj.getFrequencyUnit();

            Folder thisFolder = new Folder();

            thisFolder.setId(obj.getId());
            thisFolder.setName(
                    obj.getName() != null ? obj.getName() : obj.getVideo().getTitle()
            );
            thisFolder.setDuration(obj.getVideo().getDuration());
            thisFolder.setThumbnail(obj.getVideo().getThumbnailUrl());
            thisFolder.setDate(convertDateToCustomFormat(obj.getCreatedAt()));
            thisFolder.setIsVideo(1);
            // A row is flagged new when the server sends no total view count.
            thisFolder.setIsNew(obj.getTotalCount() == null ? 1 : 0);

            // progress and completion
            int todaysCount = obj.getTodaysCount() != null ? obj.getTodaysCount() : 0;
            int recommended = obj.getViewsPerDay();
            // Percentage of today's target, e.g. 2 of 3 views gives 66.67, 5 of 3 gives 166.67,
            // and a target of zero or less counts as 100.
            double pctVal = recommended > 0
                    ? (todaysCount / (double) recommended) * 100.0
                    : 100.0;
            // Caps at 100 and truncates, so 66.67 becomes 66 and 166.67 becomes 100.
            int pct = (int) Math.min(pctVal, 100.0);

            thisFolder.setNoOfViews(String.valueOf(todaysCount));
            thisFolder.setRecommendedViews(String.valueOf(recommended));
            thisFolder.setPercentage(pct + "%");

            // other existing mappings
            thisFolder.setSets(obj.getSets() != null ? obj.getSets() : obj.getVideo().getSets());
            thisFolder.setReps(obj.getReps() != null ? obj.getReps() : obj.getVideo().getReps());
            thisFolder.setDescription(
                    obj.getDescription() != null ? obj.getDescription() : obj.getVideo().getDescription()
            );
            // mark completed if todaysCount >= recommended
            thisFolder.setIs_mark_completed(todaysCount >= recommended);

            // Reads the therapist account and its therapist, so the assignment must carry both.
            thisFolder.setUploaderId(obj.getTherapistAccount().getId());
            thisFolder.setUploaderFirstName(obj.getTherapistAccount().getTherapist().getFirstName());
            thisFolder.setUploaderLastName(obj.getTherapistAccount().getTherapist().getLastName());

            // The video type is kept so that personal_pdf rows can later be excluded from the
            // complete-all logic.
            thisFolder.setType(obj.getVideo().getType());
            thisFolder.setVideoId(obj.getVideo().getId());
            thisFolder.setUrl(obj.getVideo().getUrl());
            // Stays null when the assignment has no duration in seconds or reading it throws.
            String durationSecondsTemp = null;
            try {
                if(obj.getDurationSeconds() != null) {
                    durationSecondsTemp = obj.getDurationSeconds();
                }
                if(obj.getDurationSeconds() != null) {
                    durationSecondsTemp = obj.getDurationSeconds();
                }
            } catch (Throwable t) {
                // Ignore and use null
            }
            thisFolder.setAssignmentMode(assignmentMode);
            thisFolder.setFrequency(frequency);
            thisFolder.setDurationSeconds(durationSecondsTemp);
            thisFolder.setFrequencyUnit(frequencyUnit);
            thisVideos.add(thisFolder);
        }
        return thisVideos;
    }

    /**
     * Parses the leading yyyy-MM-dd part and rewrites it as two-digit day, full month name and
     * year; English locale keeps month names fixed across device languages, and unparseable input
     * yields an empty string.
     */
    private String convertDateToCustomFormat(String dateString) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH);

        try {
            Date date = inputFormat.parse(dateString);
            return outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * One handler for both clickable views, dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.completeAll) {
            showConfirmationDialog();
        } else if(v.getId() == R.id.back_button) {
            // Goes through the back dispatcher so any registered back callbacks run before the
            // activity finishes.
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    /**
     * The dialog is passed into logVideoCompleted so it closes only after the server accepts the
     * batch; cancel just dismisses it.
     */
    private void showConfirmationDialog() {
        // inflate our custom layout
        View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_confirmation, null);

        android.app.AlertDialog.Builder dialogBuilder =
                new android.app.AlertDialog.Builder(this);
        dialogBuilder.setView(dialogView);

        android.app.AlertDialog dialog = dialogBuilder.create();
        // The window is stretched to full width with a transparent background so the inflated
        // layout's own background and shape show.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            dialog.getWindow()
                    .setBackgroundDrawableResource(android.R.color.transparent);
        }

        Button btnCancel  = dialogView.findViewById(R.id.dialog_cancel_button);
        Button btnConfirm = dialogView.findViewById(R.id.dialog_confirm_button);

        btnCancel.setOnClickListener(v -> dialog.dismiss());
        btnConfirm.setOnClickListener(v -> {
            try {
                logVideoCompleted(dialog);
            } catch (JSONException e) {
                Toast.makeText(this, e.getMessage(), 1);
            }
        });
        dialog.show();
    }

    /**
     * Unregisters the receiver registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(unreadReceiver);
        if (alert != null && alert.isShowing()) {
            alert.cancel();
        }
    }

    /**
     * Builds a payload whose data array holds one patient_video_id object per video row whose type
     * is not exactly personal_pdf (case-sensitive), and posts it with status "completed". An empty
     * list sends nothing, and an error status leaves the dialog open.
     */
    private void logVideoCompleted(final Dialog dialog) throws JSONException {
        if (!videos.isEmpty()) {
            JsonArray data = new JsonArray();
            for (Folder video:videos) {
                if(video.getIsVideo() == 1 && !Objects.equals(video.getType(), "personal_pdf")) {
                    JsonObject videoObj = new JsonObject();
                    videoObj.addProperty("patient_video_id", video.getId());
                    data.add(videoObj);
                }
            }
            JsonObject payload = new JsonObject();
            payload.add("data", data);
            RetrofitClient retrofitClient = new RetrofitClient(getApplicationContext());
            Call<List<PatientVideoLog>> completeCall = retrofitClient.patientVideoLog().batchCreate(payload, "completed");
            completeCall.enqueue(new Callback<List<PatientVideoLog>>() {
                @Override
                public void onResponse(Call<List<PatientVideoLog>> call, Response<List<PatientVideoLog>> response) {
                    if (!response.isSuccessful()) {
                        Toast.makeText(getApplicationContext(), "Something went wrong, Please try again.", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Successfully completed all videos", Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                        // Reloads so the new view counts, percentages and complete-all visibility
                        // are fetched fresh.
                        loadAll();
                    }
                }

                @Override
                public void onFailure(Call<List<PatientVideoLog>> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                    Log.w("TAG", "onResponse:" + t.getMessage());
                }
            });
        }
    }

    /**
     * Returning to this screen only warns when offline; the list is not reloaded here.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if(!NetworkChangeReceiver.isOnline(getApplicationContext())){
            NetworkChangeReceiver.showOffline(getApplicationContext());
        }
    }

    /**
     * Request code 1 replaces the stored user and reads the data intent without a null check, so
     * that result must carry one. Request code 123 updates one row when its patientVideoID is in
     * the list; a missing or -1 id or an unknown row triggers a full reload. A true "complete"
     * flag then shows the achievement dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            User user = (User)data.getSerializableExtra("user");
            this.user = user;
        }
        if (requestCode == 123 && resultCode == RESULT_OK) {
            if(data != null && data.hasExtra("patientVideoID")) {
                int patientVideoID = data.getIntExtra("patientVideoID", -1);
                if (patientVideoID != -1) {
                    // Find the position of the video in our list
                    int position = -1;
                    for (int i = 0; i < videos.size(); i++) {
                        // The isVideo check keeps a subfolder row with the same numeric id from
                        // matching.
                        if (videos.get(i).getIsVideo() == 1 && videos.get(i).getId() == patientVideoID) {
                            position = i;
                            break;
                        }
                    }
                    if (position != -1) {
                        refreshVideoItem(patientVideoID, position);
                    } else {
                        // Video not found, reload all
                        loadAll();
                    }
                } else {
                    loadAll();
                }
            } else {
                loadAll();
            }
            if(data != null && data.getBooleanExtra("complete", false)) {
                showComplete();
            }
        }
    }

    /**
     * Uses local builder and alert variables, so this dialog is separate from the fields that
     * onDestroy checks.
     */
    private void showComplete() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.achievement_dialog, null);
        builder.setView(view);
        ImageView closeBtn = view.findViewById(R.id.closeDialog);

        androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.show();

        closeBtn.setOnClickListener(v -> alert.dismiss());
    }

    /**
     * Each call adds a new 250px spinner centred in the root layout, and FLAG_NOT_TOUCHABLE makes
     * the window ignore touches until hideLoadScreen clears it.
     */
    public void showLoadScreen() {
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(250, 250);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutFolderVideoList.addView(progressBar, params);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgressTintList(ColorStateList.valueOf(Color.RED));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void hideLoadScreen() {
        if(progressBar != null) progressBar.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Fetches one assignment and updates only its view count and completed flag; percentage and
     * target stay as loaded. The position is captured now, so the list must not be reordered
     * before the response.
     */
    public void refreshVideoItem(int patientVideoID, int position) {
        if (position >= 0 && position < videos.size()) {
            RetrofitClient retrofitClient = new RetrofitClient(this);
            Call<PatientVideoObj> call = retrofitClient.patientVideos().getPatientVideo(patientVideoID);

            call.enqueue(new Callback<PatientVideoObj>() {
                @Override
                public void onResponse(Call<PatientVideoObj> call, Response<PatientVideoObj> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        PatientVideoObj videoObj = response.body();
                        Folder folder = videos.get(position);

                        int todaysCount = videoObj.getTodaysCount() != null ? videoObj.getTodaysCount() : 0;

                        folder.setNoOfViews(String.valueOf(todaysCount));
                        // Recommended views was stored with String.valueOf(int), so parsing
                        // succeeds, e.g. 3 views against "3" marks the row completed.
                        folder.setIs_mark_completed((todaysCount >= Integer.parseInt(folder.getRecommendedViews())) ? true : false);

                        rva.notifyItemChanged(position);
                    } else {
                        Toast.makeText(FolderVideoList.this, "Could not refresh video.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<PatientVideoObj> call, Throwable t) {
                }
            });
        }
    }

}
