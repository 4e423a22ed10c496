/*
 * Runs the patient's daily home screen: it shows today's pain rating, step progress against a
 * goal, the latest assigned videos and any open outcome forms. Everything else on the screen stays
 * locked until a pain rating for today exists. The pain state comes through the BaseActivity hooks
 * (onTodayPainFound, onTodayPainMissing, onTodayPainError, onNoInternet) or from a submit in
 * setTodayPain. These set isTodayPainFetched and isTodayPainSet, and call enableFunctions or
 * disableFunctions, which the bottom navigation, the buttons and the video adapter all check. Step
 * counts are read from Health Connect, uploaded, and then read back from the server with getSteps.
 * The pain prompt is put off through pendingPainPrompt until the activity is in the foreground.
 */
package syvono.syvono;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.analytics.AnalyticsProperties;
import com.amplifyframework.analytics.pinpoint.models.AWSPinpointUserProfile;
import com.amplifyframework.core.Amplify;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.common.reflect.TypeToken;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.pubnub.api.PubNubException;
import com.pubnub.api.enums.PNPushType;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import syvono.syvono.Adapters.TodayVideoAdapter;
import syvono.syvono.Adapters.VideoShimmerAdapter;
import syvono.syvono.Libraries.HealthConnectLibrary;
import syvono.syvono.Libraries.PainRatingHelper;
import syvono.syvono.Libraries.PubNubProvider;
import syvono.syvono.Libraries.RetrofitClient;
import syvono.syvono.Models.Folder;
import syvono.syvono.Models.MeObject;
import syvono.syvono.Models.OutcomeFormObj;
import syvono.syvono.Models.PaginationObj;
import syvono.syvono.Models.PainRatingObj;
import syvono.syvono.Models.PatientVideoObj;
import syvono.syvono.Models.SettingsObj;
import syvono.syvono.Models.StepsObj;
import syvono.syvono.Models.TherapistObj;
import syvono.syvono.Models.User;
import syvono.syvono.Models.VideoObj;
import syvono.syvono.Objects.NetworkChangeReceiver;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Today extends BaseActivity implements View.OnClickListener {

    // declare objects
    private CircularProgressBar circularProgressBar;
    private BottomNavigationView bottomNavigationView;
    /**
     * The three navigation items are kept so disableFunctions and enableFunctions can switch their
     * checkable flag, which the navigation listener reads as the lock signal.
     */
    private MenuItem exercises, setting, chat;
    private ProgressBar progressBar, loaderIndicator;
    private TextView painLevel, tvSteps, txtToday, btnStepGoal, tvStepGoal, painIntensity;
    private RelativeLayout rlToday;
    /**
     * Four step panels that are switched as a group: in every branch of the code that changes
     * them, exactly one of the four is left VISIBLE.
     */
    private LinearLayout todaySteps, downloadApp, activateHCPermission, additionalStepActivation;
    private Button linkApp, btnDownloadApp, btnEnablePermission, updatePainScaleButton, llMyAssignments;
    private HealthConnectLibrary healthConnectLibrary;
    private RecyclerView videoRecyclerView;
    private TodayVideoAdapter videoAdapter;
    /**
     * Shared by reference with videoAdapter, so getlatestVideo refills this same list and then
     * notifies the adapter rather than building a new one.
     */
    private List<PatientVideoObj> videoList = new ArrayList<PatientVideoObj>();
    private VideoShimmerAdapter videoShimmerAdapter;
    private ActivityResultLauncher<String[]> requestPermissionsLauncher;
    /**
     * currentStepGoal is the divisor for the step progress percentage in getSteps, and
     * currentPainLevel seeds the seek bar when the pain sheet opens.
     */
    private int currentPainLevel = 0, currentStepGoal = 0;
    private Boolean canAccessVideos = false;
    /**
     * Set before sending the user to another app to install or enable step tracking; onResume
     * clears it and rechecks Health Connect once.
     */
    private Boolean hasGonefromApp = false;
    private User user;
    private LinearLayout outcomeScoreContainer;
    private Button btnCompleteForm;
    /**
     * isTodayPainSet is the unlock flag that checkPainAndProceed reads. isTodayPainFetched only
     * records that some pain result came back, so the navigation listener can tell "still loading"
     * apart from "no rating".
     */
    private boolean isTodayPainSet = false;
    private boolean isTodayPainFetched = false;
    /**
     * Replaced on each getPatientOutcomeScores response; the complete-form button reads it to
     * choose between opening one form directly and showing a list.
     */
    private List<OutcomeFormObj> outcomeForms = new ArrayList<>(); // Store forms globally
    /**
     * Holds only the prompt built by showPainScaleAlertSafe. That lets onPause and onNoInternet
     * dismiss it and stops a second copy from opening.
     */
    private BottomSheetDialog painAlertDialog;
    private boolean isInForeground = false;
    /**
     * Set when a prompt is asked for while canShowDialogs is false; onResume then shows the prompt
     * and clears the flag.
     */
    private boolean pendingPainPrompt = false;

    // manually declare permission and request code
    private static final int REQUEST_CODE_PERMISSIONS_HC = 1002;
    private static final int PERMISSION_REQUEST_CODE = 1001;
    /**
     * Broadcast action whose arrival makes the chat badge re-read the stored unread count; the
     * receiver is registered as not exported in onResume.
     */
    private static final String ACTION_UNREAD_CHANGED =
            "mmrx.CHAT_UNREAD_CHANGED";

    /**
     * Takes no data from the intent itself; the count always comes from SharedPreferencesManager
     * in refreshChatBadge.
     */
    private final BroadcastReceiver unreadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshChatBadge();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_today);
        rlToday = findViewById(R.id.rlToday);
        // Pads the root layout by the system bar insets because EdgeToEdge draws content under the
        // status and navigation bars; returning CONSUMED stops child views from padding again.
        ViewCompat.setOnApplyWindowInsetsListener(rlToday, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });

        setUpChatNotification();

        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU) on, so older
        // devices skip the request; the answer arrives in onRequestPermissionsResult with
        // PERMISSION_REQUEST_CODE.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS},PERMISSION_REQUEST_CODE);
            }
        }

        healthConnectLibrary = new HealthConnectLibrary(this);


        // Disable back press for Today page
        OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
        // An enabled callback that does nothing, so the system back gesture never leaves this
        // screen.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // ignore the back button
            }
        };
        onBackPressedDispatcher.addCallback(this, callback);

        // get the pain scale button
        updatePainScaleButton = findViewById(R.id.updatePainScaleButton);
        // Opened with isCancellable true, so a user who already has a rating can close the update
        // sheet without resubmitting.
        updatePainScaleButton.setOnClickListener(v -> showPainScaleBottomSheet(true));


        // link elements to objects
        txtToday = findViewById(R.id.txtToday);
        painLevel = findViewById(R.id.painLevel);
        circularProgressBar = findViewById(R.id.painLevelProgress);

        painIntensity = findViewById(R.id.painIntensity);

        btnStepGoal = findViewById(R.id.btnStepGoal);
        btnStepGoal.setOnClickListener(this);
        tvStepGoal = findViewById(R.id.tvStepGoal);


        progressBar = findViewById(R.id.progressBar);
        tvSteps = findViewById(R.id.tvSteps);

        todaySteps = findViewById(R.id.llTodaySteps);
        downloadApp = findViewById(R.id.llDownloadApp); // FOR INSTALLING APP
        activateHCPermission = findViewById(R.id.llTodayStepsNotActivated);
        additionalStepActivation = findViewById(R.id.llAdditionalStepImplementation);


        btnDownloadApp = findViewById(R.id.btnDownloadApp);
        btnDownloadApp.setOnClickListener(this);

        btnEnablePermission = findViewById(R.id.btnActivateSteps);
        btnEnablePermission.setOnClickListener(this);


        linkApp = findViewById(R.id.btnConnectToOtherHealthApps);
        linkApp.setOnClickListener(this);

        outcomeScoreContainer = findViewById(R.id.llOutcomeScoreForm);
        btnCompleteForm = findViewById(R.id.btnCompleteForm);
        btnCompleteForm.setOnClickListener(this);
        // Requested early so the outcome-form card can show as soon as the list arrives; onResume
        // asks again to pick up forms finished elsewhere.
        getPatientOutcomeScores();

        // Get user object
        if (getIntent().hasExtra("user")) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // The user comes from the launching intent and is later passed on to other
                // screens; showEditGoal and the analytics block depend on it being present.
                user = (User) bundle.getSerializable("user");
                if (user.getSteps() != null) {
                    // getSteps must hold a plain decimal integer string here, since parseInt has
                    // no fallback. With "10000", the goal becomes 10000 and the label reads
                    // "10,000 step goal" through the US number format.
                    currentStepGoal = Integer.parseInt(user.getSteps());
                    tvStepGoal.setText(NumberFormat.getNumberInstance(Locale.US).format(Integer.parseInt(user.getSteps())) + " step goal");
                }
            }
        }

        // check whether the pain scale prompt was requested
        Boolean showPainScaleAlert = getIntent().getBooleanExtra("SHOW_PAIN_SCALE", false);
        // The prompt is asked for only when online, and through the Safe variant, so it is
        // deferred if the activity is not yet in the foreground.
        if (showPainScaleAlert) {
            // check if online
            if(!NetworkChangeReceiver.isOnline(getApplicationContext())){
                NetworkChangeReceiver.showOffline(getApplicationContext());
            }else{
                showPainScaleAlertSafe();
            }
            // Removing the flag means later reads of this activity's intent no longer ask for the
            // prompt.
            getIntent().removeExtra("SHOW_PAIN_SCALE");
        }



        // Bottom Navigator
        bottomNavigationView =
                (BottomNavigationView) findViewById(R.id.bottom_navigator);
        bottomNavigationView.setSelectedItemId(R.id.navigation_today);
        // Checks run in order: offline blocks all navigation; before any pain result, a "loading"
        // toast is shown; items made non-checkable by disableFunctions open the pain prompt
        // instead; Today itself is accepted without starting anything. Only then are exercises,
        // settings or chat started by class name, with the user passed along.
        bottomNavigationView.setOnItemSelectedListener(item -> {

            // Prevent navigation offline

            if (!NetworkChangeReceiver.isOnline(getApplicationContext())) {
                NetworkChangeReceiver.showOffline(getApplicationContext());
                return false;
            }


            // Stops a locked item from being read as "no rating yet" while the first pain check is
            // still in flight.
            if (!isTodayPainFetched) {
                Toast.makeText(this, "Loading pain data. Please wait...",
                        Toast.LENGTH_SHORT).show();
                return false;
            }

            // The checkable flag acts as the lock: disableFunctions clears it on exercises,
            // settings and chat only, so the Today item always reaches the branch below.
            if (!item.isCheckable()) {
                showPainScaleAlert();
                return false;
            }


            if (item.getItemId() == R.id.navigation_today) {
                return true;
            }

            String activityName;
            if (item.getItemId() == R.id.navigation_exercises) {
                activityName = "syvono.syvono.FolderList";
            } else if (item.getItemId() == R.id.navigation_settings) {
                activityName = "syvono.syvono.ProfileSettings";
            } else if (item.getItemId() == R.id.navigation_chat) {
                activityName = "syvono.syvono.Chat";
            } else {
                return false;
            }

            try {
                // The class is looked up by name at runtime; a name that cannot be found is
                // rethrown unchecked, which crashes rather than ignoring the tap.
                Class<?> activityClass = Class.forName(activityName);
                Intent intent = new Intent(getApplicationContext(), activityClass);
                intent.putExtra("user", user);
                startActivity(intent);
                // A zero-duration transition makes switching tabs look like an in-place change
                // instead of a new screen sliding in.
                overridePendingTransition(0, 0);
                return true;
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        });
        Menu bottomNavigatorMenu = bottomNavigationView.getMenu();
        exercises = bottomNavigatorMenu.findItem(R.id.navigation_exercises);
        setting = bottomNavigatorMenu.findItem(R.id.navigation_settings);
        chat = bottomNavigatorMenu.findItem(R.id.navigation_chat);

        // Action on button click
        llMyAssignments = findViewById(R.id.llMyAssignments);
        llMyAssignments.setOnClickListener(this);

        registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent iData = result.getData();
                        if (iData != null) {
                            int patientVideoId = iData.getIntExtra("patientVideoID", 0);
                            int updated_count = iData.getIntExtra("updated_count", 0);

                            // Update the corresponding folder item
                            for (PatientVideoObj folder : videoList) {
                                if (folder.getId() == patientVideoId) {
                                    folder.setTodaysCount(updated_count);
                                    break;
                                }
                            }

                            videoAdapter.notifyDataSetChanged();
                        }
                    }
                });


        // setup video recycler view
        videoRecyclerView = findViewById(R.id.videoRecyclerView);

        videoRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The one-row shimmer adapter is the placeholder; getlatestVideo puts it back while
        // loading and swaps in videoAdapter once data arrives.
        videoShimmerAdapter = new VideoShimmerAdapter(1);
        videoRecyclerView.setAdapter(videoShimmerAdapter);

        // The real adapter is built here because disableFunctions, called below, passes the access
        // flag into it and needs it to exist.
        videoAdapter = new TodayVideoAdapter(this, videoList, user, canAccessVideos, this);
        videoRecyclerView.setAdapter(videoAdapter);


        videoAdapter.setOnItemClickListener(video -> {

            // Prevent navigation offline
            if (!checkPainAndProceed()) {
                return;
            }

            Folder folder = new Folder();
            TherapistObj therapist = video.getTherapistAccount().getTherapist();
            VideoObj videoObj = video.getVideo();

            // convert a yyyy-mm-dd date format to mm/dd/yyyy
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat outputFormat = new SimpleDateFormat("MM/dd/yyyy");
            String formattedDate = "";

            try {
                String date = video.getCreatedAt();
                Date parsedDate = inputFormat.parse(date);
                formattedDate = outputFormat.format(parsedDate);
            } catch (ParseException ex) {
            }

            folder.setId(video.getId());
            folder.setVideoId(videoObj.getId());
            folder.setDuration(videoObj.getDuration());
            folder.setThumbnail(videoObj.getThumbnailUrl());
            folder.setDate(formattedDate);
            folder.setUrl(videoObj.getUrl());
            folder.setUploaderFirstName(therapist.getFirstName());
            folder.setUploaderLastName(therapist.getLastName());
            folder.setReps(video.getReps());
            folder.setSets(video.getSets());
            folder.setRecommendedViews(video.getViewsPerDay().toString());
            folder.setAssignmentMode(video.getAssignmentMode());
            folder.setFrequency(video.getFrequency());
            folder.setFrequencyUnit(video.getFrequencyUnit());
            folder.setDurationSeconds(video.getDurationSeconds());
            if (video.getTodaysCount() != null) {
                folder.setNoOfViews(video.getTodaysCount().toString());
            } else {
                folder.setNoOfViews("0");
            }

            if (video.getName() != null) {
                folder.setName(video.getName());
            } else {
                folder.setName(videoObj.getTitle());
            }

            Boolean isMarkComplete = false;
            if (video.getTodaysCount() != null) {
                if (video.getTodaysCount() >= video.getViewsPerDay()) {
                    isMarkComplete = true;
                }
            }

            folder.setIs_mark_completed(isMarkComplete);

            // Whichever video was tapped, the result is the full assignment list screen.
            actionMyAssignments();
        });

        //Get the all necessary data from the server to display on the page
        getSteps();
        setTodayTitle();
        // The screen starts locked; the unlock comes only when a pain rating for today is found or
        // submitted.
        disableFunctions();
        getlatestVideo();


        // The notification setting is fetched only while nothing is stored yet, so it reaches the
        // backend at most until one successful read.
        if (SharedPreferencesManager.getInstance(this).readNotificationStatus() == null) {
            retrieveNotificationStatus();
        }


        // setup request permission launcher
        // Register the permissions callback
        requestPermissionsLauncher =
                registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    // Steps are read only if every requested permission was granted; any single
                    // denial shows the "activate" panel instead.
                    if (result.values().stream().allMatch(granted -> granted)) {
                        // Permission granted, read steps
                        checkAndFetchSteps();
                    } else {
                        // Permission denied
                        downloadApp.setVisibility(View.GONE);
                        todaySteps.setVisibility(View.GONE);
                        activateHCPermission.setVisibility(View.VISIBLE);
                        additionalStepActivation.setVisibility(View.GONE);
                    }
                });


        // Check Health Connect availability and fetch steps
        recheckHealthConnectAPP();


    }

    /**
     * Reads the unread count saved elsewhere and shows it on the chat item's badge, hiding the
     * badge when the count is zero or below.
     */
    private void refreshChatBadge() {
        int unread = SharedPreferencesManager.getInstance(this).getUnreadChatCount();

        BadgeDrawable badge = bottomNavigationView.getOrCreateBadge(R.id.navigation_chat);

        if (unread > 0) {
            badge.setVisible(true);
            badge.setNumber(unread);

            // Place the badge at the top end of the icon
            badge.setBadgeGravity(BadgeDrawable.TOP_END);
            // The offsets are given in dp and turned into pixels, so the badge sits in the same
            // visual spot at any screen density.
            badge.setVerticalOffset(dpToPx(this, 6));
            badge.setHorizontalOffset(dpToPx(this, 2));
        } else {
            badge.setVisible(false);
        }
    }

    /**
     * Converts dp to pixels by the display density and rounds to the nearest pixel. For example, 6
     * dp at density 2.75 is 16.5, which Math.round makes 17.
     */
    private static int dpToPx(Context ctx, int dp) {
        float d = ctx.getResources().getDisplayMetrics().density;
        return Math.round(dp * d);
    }


    /**
     * Asks for forms with status_id 1, newest first, with their formType relation, using the
     * server's indexed filters[n][...] query keys.
     */
    private void getPatientOutcomeScores() {
        // Build query parameters
        Map<String, String> filters = new HashMap<>();
        filters.put("filters[0][field]", "status_id");
        filters.put("filters[0][operator]", "=");
        filters.put("filters[0][value]", "1");

        filters.put("orderBy[0][field]", "created_at");
        filters.put("orderBy[0][direction]", "desc");
        filters.put("with[0][relation]", "formType");

        // Launch Retrofit request
        RetrofitClient retrofitClient = new RetrofitClient(this);
        retrofitClient.me().getOutcomeForms(filters).enqueue(new Callback<List<OutcomeFormObj>>() {
            @Override
            public void onResponse(Call<List<OutcomeFormObj>> call, Response<List<OutcomeFormObj>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<OutcomeFormObj> forms = response.body();

                    // Clean up old forms
                    outcomeForms.clear();
                    // Hidden first so that an empty list, or a list that empties after a form is
                    // finished, removes the card.
                    outcomeScoreContainer.setVisibility(View.GONE); // default

                    if (!forms.isEmpty()) {
                        outcomeScoreContainer.setVisibility(View.VISIBLE);
                        // The stored list is replaced, not merged, so the complete-form button
                        // always sees the latest response.
                        outcomeForms.addAll(forms);
                    }

                } else {
                    Toast.makeText(Today.this, "Failed to load outcome forms", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<OutcomeFormObj>> call, Throwable t) {
                Toast.makeText(Today.this, "Error: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }



    /**
     * When Health Connect is unavailable, only the download panel is shown. Otherwise the
     * permission check runs, and it decides between the steps, activate and additional panels.
     */
    private void recheckHealthConnectAPP() {
        if (!healthConnectLibrary.isHealthConnectAvailable()) {
            downloadApp.setVisibility(View.VISIBLE);
            todaySteps.setVisibility(View.GONE);
            activateHCPermission.setVisibility(View.GONE);
            additionalStepActivation.setVisibility(View.GONE);

        } else {
            checkAndFetchSteps();
        }
    }

    private void checkAndFetchSteps() {
        // The lambda runs once permissions are held; if they are missing, the library is given the
        // launcher, whose callback calls this method again after a full grant.
        healthConnectLibrary.checkPermissionsAndRun(requestPermissionsLauncher, () -> {
            try {
                int steps = healthConnectLibrary.aggregateStepsDataBlocking();
                System.out.println("Steps: " + steps);

                // A count of exactly zero is treated as no data source and shows the panel that
                // offers linking another health app; it is not uploaded.
                if (steps == 0) {
                    downloadApp.setVisibility(View.GONE);
                    todaySteps.setVisibility(View.GONE);
                    activateHCPermission.setVisibility(View.GONE);
                    additionalStepActivation.setVisibility(View.VISIBLE);

                } else {
                    downloadApp.setVisibility(View.GONE);
                    todaySteps.setVisibility(View.VISIBLE);
                    activateHCPermission.setVisibility(View.GONE);
                    additionalStepActivation.setVisibility(View.GONE);
                    // A nonzero count is uploaded, and updateSteps then re-reads the server value,
                    // so the display shows what the server stored.
                    updateSteps(String.valueOf(steps));

                }

            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("Health Connect error: " + e.getMessage());
            }
            // Returns null because the callback type expects a value, even though nothing uses the
            // result.
            return null;
        });

    }


    // Get the notification status from the backend
    private void retrieveNotificationStatus() {
        try {
            RetrofitClient retrofitClient = new RetrofitClient(this);
            retrofitClient.me().getSettings().enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (response.isSuccessful()) {
                        // The untyped body is serialized back to JSON and read again as a map of
                        // setting name to SettingsObj, which gives typed access without a
                        // dedicated response class.
                        String objectRes = new Gson().toJson(response.body());
                        Type objectType = new TypeToken<Map<String, SettingsObj>>() {
                        }.getType();

                        Gson gson = new Gson();
                        Map<String, SettingsObj> settings = gson.fromJson(objectRes, objectType);

                        SettingsObj daily_notification = settings.get("daily_notification");
                        // With no "daily_notification" entry, nothing is stored, so onCreate
                        // fetches again the next time the screen is created.
                        if(daily_notification != null){
                            boolean status = daily_notification.isValue();
                            setNotificationStatus(status);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    Toast.makeText(Today.this, t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });

        } catch (Exception ex) {
            Toast.makeText(Today.this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    public void setNotificationStatus(boolean isNotificationOn) {
        // Stored as the string "1" for on and "0" for off; the same value is sent to analytics
        // below.
        String status = !isNotificationOn? "0" : "1";

        SharedPreferencesManager.getInstance(this)

                .writeNotificationStatus(status);

        // Track notification
        if(!Amplify.Analytics.getPlugins().isEmpty() && user != null){
            Amplify.Analytics.getPlugin("awsPinpointAnalyticsPlugin");
            AnalyticsProperties practiceAnalyticsProperties = AnalyticsProperties.builder()
                    .add("practice", user.getPractice())
                    .add("step_goals", user.getSteps())
                    .add("daily_notification", status)
                    .build();
            AWSPinpointUserProfile userProfile = AWSPinpointUserProfile.builder()
                    .name(user.getFirstName() + " " + user.getLastName())
                    .email(user.getEmail())
                    .customProperties(practiceAnalyticsProperties)
                    .build();
            String userId = String.valueOf(user.getId());
            // The user's numeric id, turned into a string, is the analytics identity, so the
            // practice, step goal and notification properties go onto that one profile.
            Amplify.Analytics.identifyUser(userId, userProfile);
        }
    }


    //For uploading today's step count
    private void updateSteps(String totalSteps) {

        try {
            RetrofitClient retrofitClient = new RetrofitClient(this);

            Map<String, String> newObj = new HashMap<>();
            // The count is sent as a string under "step_count" in the request map.
            newObj.put("step_count", totalSteps);

            retrofitClient.steps().Create(newObj).enqueue(new Callback<StepsObj>() {
                @Override
                public void onResponse(Call<StepsObj> call, Response<StepsObj> response) {
                    if (response.isSuccessful()) {

                        // On success the value is read back through getSteps instead of shown
                        // directly, which also recomputes the goal percentage.
                        getSteps();

                    } else {
                        int statusCode = response.code();
                        // Only status 422 shows a message, taken from the "message" field of the
                        // JSON error body; other error codes fail silently.
                        if (statusCode == 422) {
                            JsonParser parser = new JsonParser();
                            JsonObject eObj = null;

                            try {
                                eObj = (JsonObject) parser.parse(response.errorBody().string());
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }

                            if (eObj != null) {
                                Toast.makeText(Today.this, eObj.get("message").toString(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<StepsObj> call, Throwable t) {
                    Toast.makeText(Today.this, t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });




        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onClick(View v) {


        // Prevent navigation offline
        if (!NetworkChangeReceiver.isOnline(getApplicationContext())) {
            NetworkChangeReceiver.showOffline(getApplicationContext());
            return;
        }


        int id = v.getId();

        if (id == R.id.llMyAssignments) {

            // Assignments and the step goal also need today's pain rating; without it the daily
            // prompt is shown instead.
            if (!checkPainAndProceed()) return;

            actionMyAssignments();

        } else if (id == R.id.btnStepGoal) {

            if (!checkPainAndProceed()) return;

            showEditGoal();

        } else if (id == R.id.btnDownloadApp) {
            // Both setup buttons set hasGonefromApp, so coming back to this screen rechecks Health
            // Connect in onResume.
            hasGonefromApp = true;
            healthConnectLibrary.promptInstallHealthConnect();

        } else if (id == R.id.btnActivateSteps) {
            hasGonefromApp = true;
            // From SDK 34 the steps path is rerun through the library; on older versions the
            // standalone Health Connect app is opened by its package's launch intent.
            if (Build.VERSION.SDK_INT >= 34) {
                recheckHealthConnectAPP();
            } else {
                PackageManager pm = this.getPackageManager();
                Intent intent = pm.getLaunchIntentForPackage("com.google.android.apps.healthdata");
                this.startActivity(intent);
            }

        } else if (id == R.id.btnConnectToOtherHealthApps) {
            showHealthConnectDialog();

        } else if (id == R.id.btnCompleteForm) {
            // One open form opens straight away; two or more are offered as a list; none shows a
            // toast.
            if (!outcomeForms.isEmpty()) {
                if (outcomeForms.size() == 1) {
                    // Launch webview directly
                    OutcomeFormObj form = outcomeForms.get(0);
                    openFormInWebView(form);
                } else {
                    // Show bottom sheet with list of forms
                    showFormsBottomSheet(outcomeForms);
                }
            } else {
                Toast.makeText(this, "No forms available.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void openFormInWebView(OutcomeFormObj form) {
        String token = SecurePreferencesManager.getInstance(Today.this).getAuthToken();
        // The portal base URL is the "syvono.portal.url" system property, with the built-in
        // default when it is unset. The stored auth token is put into a login link that redirects
        // to insurance/<form id> with the bare layout.
        String insuranceUrl = System.getProperty("syvono.portal.url", "https://patient.rehab-portal.example/") + "login/via_token?token=" + token
                + "&redirect_to=insurance/" + form.getId() + "&layout=bare";

        Intent intent = new Intent(Today.this, InsuranceFormActivity.class);
        intent.putExtra("insurance_url", insuranceUrl);
        startActivity(intent);
    }

    private void showFormsBottomSheet(List<OutcomeFormObj> forms) {
        BottomSheetDialog sheet = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View sheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_forms_list, null);
        LinearLayout formsLayout = sheetView.findViewById(R.id.llFormsList);

        String token = SecurePreferencesManager.getInstance(Today.this).getAuthToken();

        for (OutcomeFormObj form : forms) {
            // Forms without a form type are left out of the list, since their button title comes
            // from the type's name.
            if(form.getForm_type() == null) continue;

            View buttonView = LayoutInflater.from(this).inflate(R.layout.item_form_button, formsLayout, false);
            TextView titleView = buttonView.findViewById(R.id.formTitle);
            titleView.setText(form.getForm_type().getName());


            String insuranceUrl = System.getProperty("syvono.portal.url", "https://patient.rehab-portal.example/") + "login/via_token?token=" + token
                    + "&redirect_to=insurance/" + form.getId() + "&layout=bare";

            // Each button captures its own URL and closes the sheet before opening the form.
            buttonView.setOnClickListener(v -> {
                sheet.dismiss();
                Intent intent = new Intent(Today.this, InsuranceFormActivity.class);
                intent.putExtra("insurance_url", insuranceUrl);
                startActivity(intent);
            });

            formsLayout.addView(buttonView);

            // Add spacing between buttons
            View spacing = new View(this);
            // The gap is 12 raw pixels, not dp, so it looks smaller on denser screens.
            spacing.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 12)); // spacing height in px
            formsLayout.addView(spacing);
        }

        sheet.setContentView(sheetView);
        sheet.show();
    }

    /**
     * Builds the "daily health check" prompt that cannot be cancelled. The navigation listener and
     * checkPainAndProceed call this one directly. It is not stored in painAlertDialog, so onPause,
     * onNoInternet and the Safe variant's duplicate check do not see it.
     */
    public void showPainScaleAlert() {
        // Inflate the custom layout
        View dialogView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_daily_health_check, null);

        // Create the bottom sheet dialog
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);

        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.setCancelable(false);

        // Set the custom layout to the bottom sheet
        bottomSheetDialog.setContentView(dialogView);

        // Find buttons in the custom layout
        Button cancelButton = dialogView.findViewById(R.id.dialog_cancel_button);
        Button confirmButton = dialogView.findViewById(R.id.dialog_confirm_button);

        // Set up the buttons
        cancelButton.setOnClickListener(view -> setTodayPain(0, bottomSheetDialog));

        // The confirm choice swaps this prompt for the seek-bar sheet, which cannot be cancelled,
        // so the user has to submit a value.
        confirmButton.setOnClickListener(confirmView -> {
            bottomSheetDialog.dismiss();
            showPainScaleBottomSheet(false);
        });

        // Show the bottom sheet
        bottomSheetDialog.show();
    }

    /**
     * Offers two fitness apps as step sources: each is opened if installed, or an install prompt
     * is shown if not. Whether each is installed is checked once, when the dialog is built.
     */
    public void showHealthConnectDialog() {

        final PackageManager pm = this.getPackageManager();

        boolean isSamsungHealthInstalled = isPackageInstalled("com.sec.android.app.shealth", pm);
        boolean isGoogleFitInstalled = isPackageInstalled("com.google.android.apps.fitness", pm);

        // Inflate the custom layout
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_choose_health_app, null);

        // Create the dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);

        AlertDialog dialog = builder.create();


        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Find buttons in the custom layout
        Button cancelButton = dialogView.findViewById(R.id.dialog_cancel_button);
        Button samsungButton = dialogView.findViewById(R.id.dialog_samsung_health_app);
        Button googleFitButton = dialogView.findViewById(R.id.dialog_google_fit_app);

        // Set up button listeners
        cancelButton.setOnClickListener(v -> {
            dialog.dismiss();
        });

        samsungButton.setOnClickListener(view -> {
            dialog.hide();
            if (isSamsungHealthInstalled) {
                // Marked so that returning to this screen rechecks Health Connect, which may then
                // find the newly linked data.
                hasGonefromApp = true;
                Intent LaunchIntent = pm.getLaunchIntentForPackage("com.sec.android.app.shealth");
                this.startActivity(LaunchIntent);
            } else {
                // Show dialog to install Samsung Health
                promptInstallSamsungHealth();
            }
        });

        googleFitButton.setOnClickListener(view -> {
            dialog.hide();
            if (isGoogleFitInstalled) {
                hasGonefromApp = true;
                Intent LaunchIntent = pm.getLaunchIntentForPackage("com.google.android.apps.fitness");
                this.startActivity(LaunchIntent);
            } else {
                // Show dialog to install Google Fit
                promptInstallGoogleFit();
            }
        });

        // Show dialog
        dialog.show();
    }

    /**
     * A package counts as installed when the package manager returns its info;
     * NameNotFoundException means it is not installed.
     */
    private boolean isPackageInstalled(String packageName, PackageManager pm) {
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Reuses the shared install dialog layout with this app's name and text; install opens the
     * store listing as an ACTION_VIEW web link.
     */
    private void promptInstallSamsungHealth() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_install_app, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);

        AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        Button cancelButton = dialogView.findViewById(R.id.dialog_cancel_button);
        Button installButton = dialogView.findViewById(R.id.dialog_install_app);
        TextView appName = dialogView.findViewById(R.id.appName);
        TextView appDescription = dialogView.findViewById(R.id.appDescription);

        appName.setText("Samsung Health");
        appDescription.setText("Samsung Health is not installed. Would you like to install it?");

        cancelButton.setOnClickListener(view -> dialog.dismiss());
        installButton.setOnClickListener(view -> {
           dialog.hide();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.sec.android.app.shealth"));
            startActivity(intent);
        });

        dialog.show();
    }

    /**
     * Same install dialog as above, for the second fitness app's package.
     */
    private void promptInstallGoogleFit() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_install_app, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);

        AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        Button cancelButton = dialogView.findViewById(R.id.dialog_cancel_button);
        Button installButton = dialogView.findViewById(R.id.dialog_install_app);
        TextView appName = dialogView.findViewById(R.id.appName);
        TextView appDescription = dialogView.findViewById(R.id.appDescription);

        appName.setText("Google Fit");
        appDescription.setText("Google Fit is not installed. Would you like to install it?");

        cancelButton.setOnClickListener(view -> dialog.dismiss());
        installButton.setOnClickListener(view -> {
            dialog.hide();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.fitness"));
            startActivity(intent);
        });

        dialog.show();
    }


    /**
     * Locks the screen: the three navigation items become non-checkable (which the navigation
     * listener reads), the two buttons look inactive, and the video adapter is told access is off.
     */
    public void disableFunctions() {

        exercises.setCheckable(false);
        setting.setCheckable(false);
        chat.setCheckable(false);
        llMyAssignments.setActivated(false);
        btnStepGoal.setActivated(false);
        canAccessVideos = false;
        videoAdapter.setCanAccessVideos(false);
    }

    /**
     * The exact reverse of disableFunctions, called from onPainRatingCheckSuccess once today's
     * pain rating is known.
     */
    public void enableFunctions() {
        exercises.setCheckable(true);
        setting.setCheckable(true);
        chat.setCheckable(true);
        llMyAssignments.setActivated(true);
        btnStepGoal.setActivated(true);
        canAccessVideos = true;
        videoAdapter.setCanAccessVideos(true);
    }


    //For switching to all videos list page
    private void actionMyAssignments() {
        // The user is passed as a serializable bundle extra, and the transition is turned off to
        // match tab switching.
        Intent iIntent = new Intent(getApplicationContext(), FolderList.class);
        Bundle bBundle = new Bundle();
        bBundle.putSerializable("user", user);
        iIntent.putExtras(bBundle);
        startActivity(iIntent);
        overridePendingTransition(0, 0);
    }

    private void getlatestVideo() {

        // The shimmer placeholder is shown while the request is in flight and replaced only when a
        // non-empty list arrives.
        videoRecyclerView.setVisibility(View.VISIBLE);
        videoRecyclerView.setAdapter(videoShimmerAdapter);

        try {

            RetrofitClient patientVideosClient = new RetrofitClient(this);
            patientVideosClient.patientVideos().videos().enqueue(new Callback<PaginationObj>() {
                @Override
                public void onResponse(Call<PaginationObj> call, Response<PaginationObj> response) {
                    if (response.isSuccessful()) {

                        PaginationObj paginationObj = response.body();
                        ArrayList<PatientVideoObj> patientVideoObj = paginationObj.getPatientVideo();

                        // A null or empty page shows the empty-state layout instead of the list;
                        // otherwise the shared list is cleared and refilled, so repeat calls do
                        // not duplicate rows.
                        if(patientVideoObj != null && !patientVideoObj.isEmpty()) {
                            hideEmptyState();

                            videoRecyclerView.setAdapter(videoAdapter);

                            // Clear previous data before adding new videos
                            videoList.clear();
                            videoList.addAll(patientVideoObj);
                            videoAdapter.notifyDataSetChanged();
                        } else {
                            showEmptyState();
                        }

                    } else {
                        int statusCode = response.code();
                        if (statusCode == 422) {
                            JsonParser parser = new JsonParser();
                            JsonObject eObj = null;

                            try {
                                eObj = (JsonObject) parser.parse(response.errorBody().string());
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }

                            if (eObj != null) {
                                Toast.makeText(Today.this, eObj.get("message").toString(), Toast.LENGTH_LONG).show();
                            }
                        }
                        // Any unsuccessful status, after showing a 422 message if there is one,
                        // ends in the empty state.
                        showEmptyState();
                    }
                }

                @Override
                public void onFailure(Call<PaginationObj> call, Throwable t) {
                    Toast.makeText(Today.this, t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });



        } catch (Exception e) {
            showEmptyState();
            Toast.makeText(Today.this, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Gets today's stored step count, shows it with US grouping, and sets the progress bar to the
     * share of the goal, capped at 100.
     */
    public void getSteps() {
        try {
            RetrofitClient retrofitClient = new RetrofitClient(this);
            retrofitClient.steps().Today().enqueue(new Callback<StepsObj>() {
                @Override
                public void onResponse(Call<StepsObj> call, Response<StepsObj> response) {
                    if (response.isSuccessful()) {
                        StepsObj stepsObj = response.body();

                        tvSteps.setText(NumberFormat.getNumberInstance(Locale.US).format(stepsObj.getStepCount()));

                        Double todaysDoubleSteps = 0.0;
                        todaysDoubleSteps = Double.valueOf(stepsObj.getStepCount());
                        Integer displayedSteps = todaysDoubleSteps.intValue();

                        // Floating-point division by the goal. For example, 4500 steps against
                        // 6000 gives 75; 9000 against 6000 gives 150, capped to 100. A goal of 0
                        // gives Infinity, which intValue turns into Integer.MAX_VALUE and then
                        // 100, while 0 steps with goal 0 gives NaN, which becomes 0.
                        double percent = (displayedSteps / Double.parseDouble(String.valueOf(currentStepGoal))) * 100;

                        Integer percentage = Double.valueOf(percent).intValue();
                        if(percentage > 100){
                            percentage = 100;
                        }
                        progressBar.setProgress(percentage);
                    } else {
                        int statusCode = response.code();
                        if (statusCode == 422) {
                            JsonParser parser = new JsonParser();
                            JsonObject eObj = null;

                            try {
                                eObj = (JsonObject) parser.parse(response.errorBody().string());
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }

                            if (eObj != null) {
                                Toast.makeText(Today.this, eObj.get("message").toString(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<StepsObj> call, Throwable t) {
                    Toast.makeText(Today.this, t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });




        } catch (Exception e) {
            Toast.makeText(Today.this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    //For setting todays date
    public void setTodayTitle() {
        // Weekday name, two-digit day, short month and four-digit year, separated by a bar, in the
        // device locale.
        SimpleDateFormat wDateFormat = new SimpleDateFormat("EEEE | dd MMM yyyy", Locale.getDefault());
        Date date = new Date();
        String today = wDateFormat.format(date);
        txtToday.setText(today);
    }

    //For submitting today's pain
    public void setTodayPain(int painRate, BottomSheetDialog bottomSheetDialog) {
        // Blocks all touches until hideLoadScreen runs on every path below, including the
        // exception path.
        showLoadScreen();
        try {

            RetrofitClient retrofitClient = new RetrofitClient(this);

            Map<String, String> newObj = new HashMap<>();
            newObj.put("limit", String.valueOf(painRate));

            retrofitClient.painRating().Create(newObj).enqueue(new Callback<PainRatingObj>() {
                @Override
                public void onResponse(Call<PainRatingObj> call, Response<PainRatingObj> response) {
                    if (response.isSuccessful()) {
                        PainRatingObj painRatingObj = response.body();

                        updateLastLogDate();
                        isTodayPainFetched = true;
                        onTodayPainFound(painRatingObj);

                        bottomSheetDialog.dismiss();
                        hideLoadScreen();

                    } else {
                        int statusCode = response.code();
                        if (statusCode == 422) {
                            JsonParser parser = new JsonParser();
                            JsonObject eObj = null;

                            try {
                                eObj = (JsonObject) parser.parse(response.errorBody().string());
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }

                            if (eObj != null) {
                                Toast.makeText(Today.this, eObj.get("message").toString(), Toast.LENGTH_LONG).show();
                            }
                        }
                        hideLoadScreen();
                    }
                }

                @Override
                public void onFailure(Call<PainRatingObj> call, Throwable t) {
                    Toast.makeText(Today.this, t.getMessage(), Toast.LENGTH_LONG).show();
                    hideLoadScreen();
                }
            });
        } catch (Exception ex) {
            hideLoadScreen();
            Toast.makeText(Today.this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onTodayPainFound(PainRatingObj painRatingObj) {
        isTodayPainFetched = true;
        painLevel.setText(String.valueOf(painRatingObj.getLimit()));
        float progressPercentage = (painRatingObj.getLimit() / Float.parseFloat("10")) * 100.0f;
        circularProgressBar.setProgressWithAnimation(progressPercentage, 1000L);
        painIntensity.setText(PainRatingHelper.getPainDescription(painRatingObj.getLimit()));
        // Kept so that the next pain sheet opens with the seek bar at the last known rating.
        currentPainLevel = painRatingObj.getLimit();
        onPainRatingCheckSuccess();
    }

    @Override
    protected void onTodayPainMissing(int status, String body) {
        isTodayPainFetched = true;
        if (shouldPromptForDailyRating()) {
            showPainScaleAlertSafe();
        }
        onNoPainRatingForToday();
    }

    @Override
    protected void onTodayPainError(Throwable t) {
        // A failed check still counts as fetched, so navigation shows the locked prompt instead of
        // the loading toast.
        isTodayPainFetched = true;
        Toast.makeText(Today.this, t.getMessage(), Toast.LENGTH_LONG).show();
        onNoPainRatingForToday();
    }

    @Override
    protected void onNoPainRatingForToday() {
        disableFunctions();
        isTodayPainSet = false;
    }

    @Override
    protected void onPainRatingCheckSuccess() {
        isTodayPainFetched = true;
        enableFunctions();
        isTodayPainSet = true;
    }


    /**
     * Adds a new 250 by 250 pixel red spinner centered in the root layout and sets
     * FLAG_NOT_TOUCHABLE, so taps are ignored until hideLoadScreen clears it.
     */
    public void showLoadScreen() {
        loaderIndicator = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(250, 250);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlToday.addView(loaderIndicator, params);
        loaderIndicator.setVisibility(View.VISIBLE);
        loaderIndicator.setProgressTintList(ColorStateList.valueOf(Color.RED));
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        );

    }

    /**
     * Hides the spinner that was added last and lets touches through again; it relies on
     * showLoadScreen having set loaderIndicator first.
     */
    public void hideLoadScreen() {
        loaderIndicator.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array, as when the request is cancelled, counts as denial just like an
        // explicit refusal.
        if (requestCode == PERMISSION_REQUEST_CODE && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)){
            Toast.makeText(this, "Permission denied. Unable to receive notifications",Toast.LENGTH_SHORT).show();
        }

        if (requestCode == REQUEST_CODE_PERMISSIONS_HC) {
            // Any single denied Health Connect permission shows the activate panel and stops. An
            // empty results array skips the loop and goes on to read steps.
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    // Permissions were not granted, show appropriate message
                    downloadApp.setVisibility(View.GONE);
                    todaySteps.setVisibility(View.GONE);
                    activateHCPermission.setVisibility(View.VISIBLE);
                    additionalStepActivation.setVisibility(View.GONE);

                    return;
                }
            }

            // Permissions granted, continue with fetching steps

            checkAndFetchSteps();


        }

        // Reopen Health Connect when returning from another application
        if (requestCode == 1003) {
            if(hasGonefromApp){
                PackageManager pm = this.getPackageManager();
                Intent intent;
                intent = pm.getLaunchIntentForPackage("com.google.android.apps.healthdata");
                this.startActivity(intent);
            }
            downloadApp.setVisibility(View.GONE);
            todaySteps.setVisibility(View.GONE);
            activateHCPermission.setVisibility(View.VISIBLE);
            additionalStepActivation.setVisibility(View.GONE);

        }
    }


    /**
     * Opens the seek-bar rating sheet. isCancellable is true from the update button and false from
     * the daily prompt, where a value has to be submitted.
     */
    private void showPainScaleBottomSheet(Boolean isCancellable) {
        // Create the bottom sheet dialog
        View bottomSheetView = LayoutInflater.from(this).inflate(R.layout.layout_pain_scale_bottom_sheet, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);

        bottomSheetDialog.setCanceledOnTouchOutside(isCancellable);
        bottomSheetDialog.setCancelable(isCancellable);

        // Set the bottom sheet view
        bottomSheetDialog.setContentView(bottomSheetView);

        // Initialize views in the bottom sheet
        SeekBar seekBar = bottomSheetView.findViewById(R.id.painScaleSeekBar);
        TextView seekBarLabel = bottomSheetView.findViewById(R.id.seekbar_label);
        TextView painLevelText = bottomSheetView.findViewById(R.id.painDescription);
        Button submitPainButton = bottomSheetView.findViewById(R.id.submitPainButton);

        // Initialize the Seek Bar label with the current pain level
        seekBar.setProgress(currentPainLevel);
        painLevelText.setText("Pain Level: " + PainRatingHelper.getPainDescription(currentPainLevel));

        // Set up SeekBar listener
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Calculate position correctly using seekBar.getMax()
                int seekBarWidth = seekBar.getWidth();
                int effectiveSeekBarWidth = seekBarWidth - seekBar.getPaddingLeft() - seekBar.getPaddingRight();

                float textOffset = seekBarLabel.getWidth() / 2.0f;

                // Calculate the X position based on the SeekBar progress percentage
                float labelX = (effectiveSeekBarWidth * ((float) progress / seekBar.getMax())) + seekBar.getPaddingLeft() - textOffset;

                // Set the position of the label relative to the SeekBar
                seekBarLabel.setX(labelX);

                // Update the label text
                seekBarLabel.setText(String.valueOf(progress));
                seekBarLabel.setVisibility(View.VISIBLE); // Show label when dragging

                String description = PainRatingHelper.getPainDescription(progress);
                painLevelText.setText("Pain Level: " + description);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBarLabel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The floating number shows only while the thumb is being dragged.
                seekBarLabel.setVisibility(View.INVISIBLE);
            }
        });

        // Set up submit button
        submitPainButton.setOnClickListener(submitView -> {

            // A submit made offline shows the offline notice and leaves the sheet open, with the
            // chosen value kept.
            if(!NetworkChangeReceiver.isOnline(getApplicationContext())){
                NetworkChangeReceiver.showOffline(getApplicationContext());
            }else{
                setTodayPain(seekBar.getProgress(), bottomSheetDialog);
            }


        });

        // Show the bottom sheet dialog
        bottomSheetDialog.show();
    }

    // Show goal step dialog
    private void showEditGoal() {

        View dialogView = LayoutInflater.from(this).inflate(R.layout.edit_step_goal, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);

        AlertDialog dialog = builder.create();

        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        Button cancelButton = dialogView.findViewById(R.id.dialog_cancel_button);
        Button confirmButton = dialogView.findViewById(R.id.dialog_confirm_button);

        TextView stepGoal = dialogView.findViewById(R.id.editTextCESteps);
        // Prefilled with the user's current goal string, so the user passed in the intent must be
        // present when this opens.
        stepGoal.setText(user.getSteps());

        cancelButton.setOnClickListener(view -> {
            dialog.dismiss();
        });

        confirmButton.setOnClickListener(view -> {
            String stepGoalValue = stepGoal.getText().toString();
            updateGoalStep(dialog, stepGoalValue);
        });

        dialog.show();
    }


    //The Function for editing step goal through API
    public void updateGoalStep(AlertDialog dialog, String stepGoalValue) {
        showLoadScreen();
        try {

            RetrofitClient retrofitClient = new RetrofitClient(this);

            Map<String, String> newObj = new HashMap<>();
            newObj.put("step_goals", stepGoalValue);

            retrofitClient.me().update(newObj).enqueue(new Callback<MeObject>() {
                @Override
                public void onResponse(Call<MeObject> call, Response<MeObject> response) {
                    if (response.isSuccessful()) {

                        // Parsed only after the server accepts the value; the label below shows
                        // the raw string without digit grouping.
                        currentStepGoal = Integer.parseInt(stepGoalValue);


                        tvStepGoal.setText(stepGoalValue + " step goal");
                        user.setSteps(stepGoalValue);
                        SharedPreferencesManager.getInstance(Today.this).saveUser(user);
                        // Re-reading steps recomputes the percentage against the new goal right
                        // away.
                        getSteps();
                        Toast.makeText(Today.this.getApplicationContext(), "Step Goal successfully updated", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else {
                        int statusCode = response.code();
                        if (statusCode == 422) {
                            JsonParser parser = new JsonParser();
                            JsonObject eObj = null;

                            try {
                                eObj = (JsonObject) parser.parse(response.errorBody().string());
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }

                            if (eObj != null) {
                                Toast.makeText(Today.this, eObj.get("message").toString(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    hideLoadScreen();
                }

                @Override
                public void onFailure(Call<MeObject> call, Throwable t) {
                    Toast.makeText(Today.this, t.getMessage(), Toast.LENGTH_LONG).show();
                    hideLoadScreen();
                }
            });
        } catch (Exception ex) {
            hideLoadScreen();
            Toast.makeText(Today.this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The flag is set before the pending prompt is shown, because showPainScaleAlertSafe
        // checks it through canShowDialogs.
        isInForeground = true;
        if (pendingPainPrompt) {
            pendingPainPrompt = false;
            showPainScaleAlertSafe();
        }

        IntentFilter filter = new IntentFilter(ACTION_UNREAD_CHANGED);
        // Registered as not exported, so only broadcasts from inside this app update the badge.
        ContextCompat.registerReceiver(
                this,
                unreadReceiver,
                filter,
                ContextCompat.RECEIVER_NOT_EXPORTED
        );

        // Refreshed on every resume because a change broadcast while the activity was paused could
        // have been missed.
        refreshChatBadge();

        // Clearing the flag first makes the recheck run once per return from the other app.
        if (hasGonefromApp) {
            hasGonefromApp = false;
            recheckHealthConnectAPP();
        }

        getPatientOutcomeScores();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that prompt requests made while paused are deferred through
        // pendingPainPrompt.
        isInForeground = false;
        // Only the tracked prompt is closed here; a prompt opened by showPainScaleAlert is left as
        // it is.
        if (painAlertDialog != null && painAlertDialog.isShowing()) {
            painAlertDialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(unreadReceiver);
    }

    /**
     * Dialogs are shown only while resumed and not finishing or destroyed; showing a dialog for a
     * dead window would throw.
     */
    private boolean canShowDialogs() {
        if (!isInForeground) {
            return false;
        }
        if (isFinishing()) {
            return false;
        }
        return !isDestroyed();
    }

    /**
     * Defers the prompt when dialogs cannot be shown and never opens a second tracked copy. Unlike
     * showPainScaleAlert, both of its buttons first check for a connection.
     */
    private void showPainScaleAlertSafe() {
        if (!canShowDialogs()) {
            pendingPainPrompt = true;
            return;
        }
        if (painAlertDialog != null && painAlertDialog.isShowing()) {
            return;
        }
        View dialogView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_daily_health_check, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        painAlertDialog = bottomSheetDialog;
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setContentView(dialogView);

        Button cancelButton = dialogView.findViewById(R.id.dialog_cancel_button);
        Button confirmButton = dialogView.findViewById(R.id.dialog_confirm_button);

        cancelButton.setOnClickListener(view -> {
            if (!NetworkChangeReceiver.isOnline(getApplicationContext())) {
                NetworkChangeReceiver.showOffline(getApplicationContext());
            } else {
                // The cancel choice submits a rating of 0 through the same path as the seek bar,
                // which unlocks the screen once it succeeds.
                setTodayPain(0, bottomSheetDialog);
            }
        });

        confirmButton.setOnClickListener(view -> {
            if (!NetworkChangeReceiver.isOnline(getApplicationContext())) {
                NetworkChangeReceiver.showOffline(getApplicationContext());
            } else {
                bottomSheetDialog.dismiss();
                showPainScaleBottomSheet(false);
            }
        });

        bottomSheetDialog.show();
    }



    /**
     * The single gate for the assignment list, the step goal and video taps: it needs a connection
     * and today's rating, and opens the daily prompt when the rating is missing.
     */
    private boolean checkPainAndProceed() {

        if (!NetworkChangeReceiver.isOnline(getApplicationContext())) {
            NetworkChangeReceiver.showOffline(getApplicationContext());
            return false;
        }

        if (!isTodayPainSet) {
            showPainScaleAlert();
            return false;
        }

        return true;
    }


    /**
     * The list and the empty-state layout are switched together, so only one of them is visible at
     * a time.
     */
    private void showEmptyState() {
        videoRecyclerView.setVisibility(View.GONE);
        findViewById(R.id.layoutEmptyVideoState).setVisibility(View.VISIBLE);
    }

    private void hideEmptyState() {
        findViewById(R.id.layoutEmptyVideoState).setVisibility(View.GONE);
        videoRecyclerView.setVisibility(View.VISIBLE);
    }

    private void setUpChatNotification() {

        // Check the saved status, if not set, try to add FCM token to PubNub channel. Otherwise do nothing
        if (SharedPreferencesManager.getInstance(this).readIsChatNotificationSetup()) return;


        // First get the FCM token, need to register it to PubNub channel
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {

                User user = SharedPreferencesManager.getInstance(this).getUser();
                // The user id comes from stored preferences, not the intent; a missing user or an
                // id of 0 or below skips registration.
                if (user == null || user.getId() <= 0) return;

                String fcmToken = task.getResult();
                // One channel per user id, for example "mmrx-chat-42" for user 42; the device's
                // FCM token is linked to it for push delivery.
                String channel = "mmrx-chat-" + user.getId();

                // sync() performs a blocking network call, so it runs on its own thread rather
                // than the main thread.
                new Thread(() -> {
                    try {
                        PubNubProvider.getInstance(this).addPushNotificationsOnChannels()
                                .pushType(PNPushType.FCM)
                                .deviceId(fcmToken)
                                .channels(Arrays.asList(channel))
                                .sync();
                        SharedPreferencesManager.getInstance(this).writeIsChatNotificationSetup(true);
                        Log.i("Today", "Push registered: " + channel);

                    } catch (PubNubException e) {
                        Log.e("Today", "Push registration failed", e);
                    }
                }).start();

            }
        });

    }

    @Override
    protected void onNoInternet() {
        // Counts as fetched so navigation shows the prompt path instead of the loading toast, then
        // locks the screen and closes any tracked prompt.
        isTodayPainFetched = true;
        if (painAlertDialog != null && painAlertDialog.isShowing()) {
            painAlertDialog.dismiss();
        }
        disableFunctions();
        isTodayPainSet = false;
        NetworkChangeReceiver.showOffline(getApplicationContext());
    }

    @Override
    protected boolean alwaysFetchPainOnResume() {
        return true;
    }

}
