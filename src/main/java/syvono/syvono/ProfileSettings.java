/*
 * Shows the signed-in user's profile screen: a header with name, email and round photo, a bottom
 * navigation bar with an unread badge on the chat tab, and a list of setting rows handed to
 * SettingsAdapter. onCreate reads the User from the "user" intent extra, then builds the list,
 * loads the photo, sets up the S3 transfer client and starts listening for unread-count
 * broadcasts, in that order. A new photo goes from the picker to a square crop in the cache
 * folder, then to an S3 upload under profile-pictures/<id>.png, then to a server update of the
 * user's photo field, and finally to setUser, which saves the user and redraws the header. Logout
 * unregisters chat push for this device on a background thread, clears stored preferences and
 * tokens, and restarts at Main in a fresh task.
 */
package syvono.syvono;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient;
import com.amazonaws.services.s3.AmazonS3Client;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pubnub.api.PubNubException;
import com.pubnub.api.enums.PNPushType;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import syvono.syvono.Adapters.SettingsAdapter;
import syvono.syvono.Libraries.PubNubProvider;
import syvono.syvono.Libraries.RetrofitClient;
import syvono.syvono.Models.MeObject;
import syvono.syvono.Models.SettingList;
import syvono.syvono.Models.User;
import syvono.syvono.Objects.NetworkChangeReceiver;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileSettings extends BaseActivity {
    /**
     * Bucket that changePhoto uploads to; the default STORAGE_URL is also built from it.
     */
    private static final String BUCKET_NAME = "example-uploads";
    /**
     * Prefix of the photo URL sent to the server, which the system property can override. For user
     * 42 the saved photo becomes STORAGE_URL + "profile-pictures/42.png".
     */
    private static final String STORAGE_URL = System.getProperty("syvono.storage.url", "https://" + BUCKET_NAME + ".storage.example/");
    /**
     * Action that triggers refreshChatBadge; the receiver is registered as not exported, so only
     * broadcasts from this app reach it.
     */
    private static final String ACTION_UNREAD_CHANGED = "mmrx.CHAT_UNREAD_CHANGED";
    /**
     * Set from the "user" extra in onCreate and replaced by setUser; onCreate, changePhoto,
     * updatePhoto and logout read it without a null check.
     */
    protected User user;
    private SharedPreferences movementPref;
    private RecyclerView myList;
    private TextView txtName, txtEmail;
    private ImageView imgPatient;
    private TransferUtility transferUtility;
    ActivityResultLauncher<Intent> cropImageLauncher;
    private ProgressBar progressBar;
    private AlertDialog.Builder dialog;
    /**
     * Rows shown by SettingsAdapter, built once in generateSettingsList.
     */
    private ArrayList<SettingList> items;
    private RecyclerView.Adapter adapter;
    private Uri imageUriForCropping;
    private ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher;
    private RelativeLayout mainLayout;
    private BottomNavigationView bottomNavigationView;
    /**
     * onReceive runs on the main thread for each unread-change broadcast; the receiver is
     * registered at the end of onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver unreadReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context c, Intent i) {
            refreshChatBadge();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        // Runs before initTransferUtility builds the TransferUtility later in onCreate.
        // getDatabasePath only resolves the path; it does not create the file.
        File f = getDatabasePath("awss3transfertable.db");
        if (f.exists()) {
            try {
                // Opened read-only just to read the stored schema version, then closed at once so
                // deleteDatabase can remove the file.
                SQLiteDatabase db = SQLiteDatabase.openDatabase(
                        f.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                int version = db.getVersion(); // the version stored on disk
                db.close();

                // Remove a transfer database newer than version 6
                if (version > 6) {
                    deleteDatabase("awss3transfertable.db");
                }
            } catch (SQLiteException e) {
                // If file is corrupt or inaccessible, just remove it
                deleteDatabase("awss3transfertable.db");
            }
        }

        setContentView(R.layout.layout_profile_settings);

        mainLayout = findViewById(R.id.profileSettingLayout);
        // Pads the root layout by the system bar insets, which edge-to-edge drawing needs;
        // returning CONSUMED keeps the insets from reaching child views, so they are not padded
        // twice.
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout, (view, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });

        Window window = this.getWindow();
        // Keeps the soft keyboard hidden when the screen opens, even though the screen shows
        // editable values.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // handle back click
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back presses that reach this callback only hide the keyboard; this callback does
                // not finish the activity.
                hideKeyboard();
            }
        });

        // The rest of onCreate reads user right away, so callers must pass a Serializable User
        // under "user".
        if (getIntent().hasExtra("user")) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                user = (User) extras.getSerializable("user");
            }
        }

        // Same "syvono" preferences file that onPause writes "last_date" to.
        movementPref = getSharedPreferences("syvono", MODE_PRIVATE);

        txtName = findViewById(R.id.textViewPSName);
        txtEmail = findViewById(R.id.textViewPSEmail);
        imgPatient = findViewById(R.id.imageViewPS);

        String name = user.getFirstName() + " " + user.getLastName();
        txtName.setText(name);
        txtEmail.setText(user.getEmail());

        bottomNavigationView = findViewById(R.id.bottom_navigator);
        // Selects the settings tab before the listener is attached, so this selection does not
        // start an activity.
        bottomNavigationView.setSelectedItemId(R.id.navigation_settings);

        //add click listeners to bottom nav
        bottomNavigationView.setOnItemSelectedListener(item -> {
            // Maps each tab to its activity; any other id returns false, so that item is not shown
            // as selected.
            Class activity;
            if (item.getItemId() == R.id.navigation_today) {
                activity = Today.class;
            } else if (item.getItemId() == R.id.navigation_exercises) {
                activity = FolderList.class;
            } else if (item.getItemId() == R.id.navigation_settings) {
                activity = ProfileSettings.class;
            } else if (item.getItemId() == R.id.navigation_chat) {
                activity = Chat.class;
            } else {
                return false;
            }

            try {
                // Looks the class up again by its canonical name; a ClassNotFoundException is
                // rethrown unchecked.
                Class activityClass = Class.forName(activity.getCanonicalName());
                Intent intent = new Intent(getApplicationContext(), activityClass);

                // Every tab, settings included, opens its target with the current user and with no
                // transition animation.
                intent.putExtra("user", user);
                startActivity(intent);
                overridePendingTransition(0, 0);

                return true;
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        });

        // generateSettingsList also registers both activity-result launchers, which must happen
        // before the activity starts, as it does here in onCreate.
        generateSettingsList();

        setProfileImage();

        initTransferUtility();

        IntentFilter filter = new IntentFilter(ACTION_UNREAD_CHANGED);
        ContextCompat.registerReceiver(this, unreadReceiver, filter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
        // Draws the badge once at startup, because the receiver only reacts to later broadcasts.
        refreshChatBadge();
    }

    /**
     * Reads the stored unread count and shows it on the chat tab; a count of 0 or less hides the
     * badge.
     */
    private void refreshChatBadge() {
        int count = SharedPreferencesManager.getInstance(this).getUnreadChatCount();
        BadgeDrawable badge = bottomNavigationView.getOrCreateBadge(R.id.navigation_chat);
        if (count > 0) {
            badge.setVisible(true);
            badge.setNumber(count);
            // Nudge badge off the edge
            badge.setBadgeGravity(BadgeDrawable.TOP_END);
            // Offsets are given in dp and converted to pixels for the current screen.
            badge.setVerticalOffset(dpToPx(this, 6));
            badge.setHorizontalOffset(dpToPx(this, 2));
        } else {
            badge.setVisible(false);
        }
    }

    private static int dpToPx(Context ctx, int dp) {
        // Scales dp by screen density and rounds: at density 2.625, 6 dp gives 15.75, rounded to
        // 16 px.
        return Math.round(dp * ctx.getResources().getDisplayMetrics().density);
    }

    private void initTransferUtility() {
        // Builds a Cognito identity client in US_WEST_2 with anonymous credentials; the
        // "syvono.cognito.url" system property can replace its endpoint, otherwise the default
        // endpoint is kept.
        AmazonCognitoIdentityClient identityClient = new AmazonCognitoIdentityClient(new AnonymousAWSCredentials());
        identityClient.setRegion(Region.getRegion(Regions.US_WEST_2));
        identityClient.setEndpoint(System.getProperty("syvono.cognito.url", identityClient.getEndpoint()));
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                this, null,
                "YOUR_COGNITO_IDENTITY_POOL_ID",
                null, null, identityClient, null
        );

        // The S3 client signs with credentials from the Cognito provider, and "syvono.s3.url" can
        // override its endpoint in the same way.
        AmazonS3Client s3Client = new AmazonS3Client(credentialsProvider);
        s3Client.setEndpoint(System.getProperty("syvono.s3.url", s3Client.getEndpoint()));

        // changePhoto uploads through this instance, so it must be built before any photo is
        // picked; onCreate does this before the list can be used.
        transferUtility = TransferUtility.builder()
                .context(this)
                .s3Client(s3Client)
                .build();
    }

    public User getUser_2() {
        return this.user;
    }

    /**
     * Swaps in the new user, saves it as the stored user, and refreshes the header name, email and
     * photo. The settings list rows are not rebuilt here.
     */
    public void setUser(User updatedUser){
        this.user = updatedUser;
        SharedPreferencesManager.getInstance(this).saveUser(user);
        String name = user.getFirstName() + " " + user.getLastName();
        txtName.setText(name);
        txtEmail.setText(user.getEmail());
        setProfileImage();
    }

    public void setImage(Bitmap bitmap) {
        imgPatient.setImageBitmap(bitmap);
    }

    public void showAlertDialog(String alertTitle, String alertMessage) {
        // Stores the builder in the dialog field; inside the button lambda, dialog is the
        // DialogInterface parameter, whose cancel closes the alert.
        dialog = new AlertDialog.Builder(this);
        dialog.setTitle(alertTitle);
        dialog.setMessage(alertMessage);
        dialog.setCancelable(true);

        dialog.setPositiveButton(
                "Ok",
                (dialog, id) -> dialog.cancel());

        AlertDialog alert11 = dialog.create();
        alert11.show();
    }

    public void hideKeyboard()
    {
        // Does nothing when no view has focus, since there is then no window token to hide the
        // keyboard from.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(ProfileSettings.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void setProfileImage() {
        // Cancels any pending load into the view first, so an older request cannot draw over the
        // new one.
        Glide.with(this).clear(imgPatient);

        // Both caches are skipped because every upload for a user lands at the same URL, so a
        // cached copy would show the old picture. A null photo shows the fallback drawable and a
        // failed load shows the error drawable, both cut to a circle.
        Glide.with(this)
                .load(user.getPhoto())
                .error(R.drawable.image_profilepic)
                .fallback(R.drawable.image_profilepic)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .transform(new CircleCrop())
                .into(imgPatient);
    }

    private void generateSettingsList() {
        myList = this.findViewById(R.id.settingsRecycler);
        myList.setLayoutManager(new LinearLayoutManager(this));

        // The first SettingList argument is 0 for section titles, 1 for ordinary rows and 2 for
        // the Logout row.
        items = new ArrayList<>();

        //ACCOUNTS
        items.add(new SettingList(0, "Account", null, null, null));
        items.add(new SettingList(1, "Update Photo", "@drawable/camera_icon", "photo", "@drawable/chevron_right_1"));

        // checkValue puts the placeholder text in when a value is null or empty.
        String patientFullName = checkValue(user.getFirstName() + " " + user.getLastName(), "Name not available");
        items.add(new SettingList(1, patientFullName, "@drawable/user_icon", "name", "@drawable/edit_pencil"));

        String patientEmail = checkValue(user.getEmail(), "Email not available");
        items.add(new SettingList(1, patientEmail, "@drawable/mail_icon", "email address", "@drawable/edit_pencil"));

        String patientPhoneNumber = checkValue(user.getMobile(), "Mobile number not available");
        items.add(new SettingList(1, patientPhoneNumber, "@drawable/mobile_icon", "mobile number", "@drawable/edit_pencil"));

        items.add(new SettingList(1, "Update Password", "@drawable/password_lock_icon", "password", "@drawable/chevron_right_1"));

        //STEPS GOAL
        items.add(new SettingList(0,"Steps Goal", null, null, null));

        String patientSteps = checkValue(user.getSteps(), "Steps not set");
        items.add(new SettingList(1, patientSteps, "@drawable/steps", "steps", "@drawable/edit_pencil"));

        //CONTACT US
        items.add(new SettingList(0, "Contact Us", null, null, null));
        items.add(new SettingList(1, "Talk to a Therapist", "@drawable/mail_icon", "chat", "@drawable/chevron_right_1"));
        items.add(new SettingList(1, "Report an Issue", "@drawable/mail_icon", "contact", "@drawable/chevron_right_1"));
        items.add(new SettingList(1, "Privacy Policy", "@drawable/privacy_policy_icon", "privacy policy", "@drawable/chevron_right_1"));

        //NOTIFICATIONS
        items.add(new SettingList(0, "Notifications", null, null, null));
        items.add(new SettingList(1, "Enable Notifications", "@drawable/notification_icon", "notifications", "@drawable/chevron_right_1", true));
        items.add(new SettingList(2, "Logout", null, "logout", null));

        // Initialize the photo picker
        pickMediaLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
        uri -> {
            // The picker's lambda only runs after a pick, by which time cropImageLauncher below
            // has been assigned.
            if (uri != null) {
                // Step 1: Generate a unique filename
                String timeStamp = String.valueOf(System.currentTimeMillis());
                String imageFileName = "CROPPED_" + timeStamp + ".jpg";
                // Uri.fromFile gives a file URI, the only scheme uriToFile accepts later in
                // changePhoto.
                Uri destinationUri = Uri.fromFile(new File(getCacheDir(), imageFileName));

                // Step 2: Build UCrop intent
                Intent ucropIntent = UCrop.of(uri, destinationUri)
                        .withAspectRatio(1, 1)
                        .withMaxResultSize(1080, 1080)
                        .getIntent(ProfileSettings.this);

                // Step 3: Launch UCrop using the launcher
                cropImageLauncher.launch(ucropIntent);
            } else {
                Log.d("PhotoPicker", "No media selected");
            }
        });
        // Register crop launcher
        cropImageLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // RESULT_OK with data passes the cropped file's URI to changePhoto, and a
                    // missing data intent is ignored; UCrop.RESULT_ERROR logs the crop error; any
                    // other code is treated as a cancel.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            final Uri resultUri = UCrop.getOutput(data);
                            changePhoto(resultUri);
                        }
                    } else if (result.getResultCode() == UCrop.RESULT_ERROR) {
                        final Throwable cropError = UCrop.getError(result.getData());
                        Log.e("Crop Error", "Image cropping failed", cropError);
                    } else {
                        Log.w("Crop Warning", "Image cropping was cancelled");
                    }
                }
        );

        adapter = new SettingsAdapter(items, this, user, this, pickMediaLauncher);
        myList.setAdapter(adapter);
    }

    public void changePhoto(Uri uri) {
        // Every upload for a user goes to the same key, so a new photo replaces the old object;
        // user 42 uploads to profile-pictures/42.png.
        String patientID = Integer.toString(user.getId());

        if (uri != null) {
            // uriToFile throws IllegalArgumentException for any URI that is not a file URI.
            File file = uriToFile(uri);

            String objectKey = "profile-pictures/" + patientID + ".png";

            // upload runs in the background and returns an observer whose listener reports state
            // changes.
            TransferObserver observer = transferUtility.upload(BUCKET_NAME, objectKey, file);

            observer.setTransferListener(new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    // Only COMPLETED goes on to updatePhoto, which writes the new URL to the
                    // server; FAILED only shows a toast, and other states are ignored.
                    if (state == TransferState.COMPLETED) {
                        Context context = ProfileSettings.this;

                        CharSequence text = "Uploading Photo. Please wait...";
                        int duration = Toast.LENGTH_LONG;

                        Toast toast = Toast.makeText(context, text, duration);
                        toast.show();

                        updatePhoto();
                    } else if (state == TransferState.FAILED) {
                        Context context = ProfileSettings.this;

                        CharSequence text = "Upload Failed";
                        int duration = Toast.LENGTH_LONG;

                        Toast toast = Toast.makeText(context, text, duration);
                        toast.show();
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                }

                @Override
                public void onError(int id, Exception ex) {
                    // Shows the exception's message as a toast; the server is not updated.
                    Context context = ProfileSettings.this;

                    CharSequence text = ex.getMessage();
                    int duration = Toast.LENGTH_LONG;

                    Toast toast = Toast.makeText(context, text, duration);
                    toast.show();
                }
            });
        } else {
            // A null URI shows a short toast and uploads nothing.
            Context context = this;

            CharSequence text = "No photo to upload!";
            int duration = Toast.LENGTH_SHORT;

            Toast toast = Toast.makeText(context, text, duration);
            toast.show();
        }
    }

    private File uriToFile(Uri uri) {
        // Ensure the scheme is "file"
        if (!"file".equalsIgnoreCase(uri.getScheme())) {
            // Rejects content and other schemes, since only a file URI's path names a file on
            // disk.
            throw new IllegalArgumentException("Unsupported URI scheme: " + uri.getScheme());
        }

        // Create and return the File object
        return new File(uri.getPath());
    }

    public void updatePhoto() {
        // Shows the spinner and blocks touches; onResponse and onFailure both end with
        // hideLoadScreen, and a synchronous exception hides it in the catch.
        showLoadScreen();
        try {
            RetrofitClient apiService = new RetrofitClient(this);

            Map<String, String> updates = new HashMap<>();

            String patientID = Integer.toString(user.getId());
            // Sends only the photo field, pointing at the key that changePhoto uploaded to.
            updates.put("photo", STORAGE_URL + "profile-pictures/" + patientID + ".png");

            // enqueue runs the request off the main thread, and on Android Retrofit delivers the
            // callbacks on the main thread, so views and toasts can be touched there.
            apiService.me().update(updates).enqueue(new Callback<MeObject>() {
                @Override
                public void onResponse(Call<MeObject> call, Response<MeObject> response) {
                    if (response.isSuccessful()) {
                        // The local user changes only after the server accepts the URL; setUser
                        // then saves it and reloads the header photo.
                        user.setPhoto(STORAGE_URL + "profile-pictures/" + patientID + ".png");
                        setUser(user);
                    } else {
                        // Only 422 shows an error toast; any other failing code just hides the
                        // spinner.
                        switch (response.code()) {
                            case 422:
                                JsonParser parser = new JsonParser();

                                JsonObject errorResponse = null;
                                try {
                                    // The 422 body must parse to a JSON object; the cast fails for
                                    // any other JSON type.
                                    errorResponse = (JsonObject) parser.parse(response.errorBody().string());
                                } catch (IOException e) {
                                    throw new RuntimeException(e);
                                }
                                if (errorResponse != null) {
                                    Context context = ProfileSettings.this;
                                    CharSequence text;

                                    // toString gives the JSON form, so quoted strings keep their
                                    // quotes. A null "errors" value shows up as the text "null",
                                    // which is not equal to "", so "message" is only used when
                                    // "errors" serialises to an empty string or is missing.
                                    if (errorResponse.has("errors") && !errorResponse.get("errors").toString().equals("")) {
                                        text = errorResponse.get("errors").toString();
                                    } else {
                                        text = errorResponse.get("message").toString();
                                    }
                                    int duration = Toast.LENGTH_LONG;

                                    Toast toast = Toast.makeText(context, text, duration);
                                    toast.show();
                                }
                                break;
                        }
                    }
                    hideLoadScreen();
                }

                @Override
                public void onFailure(Call<MeObject> call, Throwable t) {
                    // Network or conversion failure: shows its message and hides the spinner.
                    Context context = ProfileSettings.this;

                    CharSequence text = t.getMessage();
                    int duration = Toast.LENGTH_LONG;

                    Toast toast = Toast.makeText(context, text, duration);
                    toast.show();

                    hideLoadScreen();
                }
            });
        } catch (Exception e) {
            // Catches failures while building the client or the call, before anything is enqueued.
            hideLoadScreen();

            Context context = this;

            CharSequence text = e.getMessage();
            int duration = Toast.LENGTH_LONG;

            Toast toast = Toast.makeText(context, text, duration);
            toast.show();
        }
    }

    private String checkValue(String value, String defaultValue) {
        // Returns defaultValue for null or ""; a value of " " is not empty, so it is kept as is.
        return (value != null && !value.isEmpty()) ? value : defaultValue;
    }

    public void checkLogout() {
        // Logout only runs when NetworkChangeReceiver reports the device online; offline, its
        // notice is shown and nothing is cleared.
        if (NetworkChangeReceiver.isOnline(getApplicationContext())) {
            logout();
        } else {
            NetworkChangeReceiver.showOffline(getApplicationContext());
        }
    }

    private void logout() {
        String patientId = Integer.toString(user.getId());

        // Unregister this device from chat push notifications. The token is read here, before the
        // preferences are cleared below.
        String deviceToken = SharedPreferencesManager.getInstance(this).readDeviceToken();
        // sync blocks until PubNub answers, so it runs on its own thread; the logout below does
        // not wait for it.
        new Thread(() -> {
            if (deviceToken == null) return;

            // For user 42 the channel is mmrx-chat-42, whose FCM pushes are removed for this
            // device token.
            String channel = "mmrx-chat-" + patientId;
            try {
                PubNubProvider.getInstance(this)
                        .removePushNotificationsFromChannels()
                        .pushType(PNPushType.FCM)
                        .deviceId(deviceToken)
                        .channels(Arrays.asList(channel))
                        .sync();
                Log.i("Logout", "Push removed from " + channel);
            } catch (PubNubException ex) {
                Log.e("Logout", "Failed to remove push", ex);
            }
        }).start();

        // Clear local prefs/tokens
        SharedPreferencesManager.getInstance(this).clear();
        SecurePreferencesManager.getInstance(this).clearAuthToken();
        getSharedPreferences("PainCheckPrefs", MODE_PRIVATE).edit().clear().apply();

        // Return to Main, clearing task
        Intent mainIntent = new Intent(getApplicationContext(), Main.class);
        // CLEAR_TASK together with NEW_TASK removes this activity and every activity under it, so
        // back from Main cannot return to signed-in screens; finish also ends this one.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainIntent);
        finish();
    }

    public void showLoadScreen() {
        // Create a new ProgressBar for the loading spinner
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);

        // Set layout params to center it on the screen
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(250, 250);
        // Size is in pixels, not dp, so the spinner looks smaller on denser screens.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Each call adds a new ProgressBar to mainLayout, while hideLoadScreen only hides the one
        // held in the field, so calls should come in pairs.
        mainLayout.addView(progressBar, params);

        // Make the spinner visible and set the color
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgressTintList(android.content.res.ColorStateList.valueOf(Color.RED));

        // Block touches while loading
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void hideLoadScreen() {
        // Does nothing before the first showLoadScreen; otherwise the bar is hidden, not removed,
        // and touches are enabled again.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Save the date
        SharedPreferences prefs = getSharedPreferences("syvono", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Each time the screen is paused, today's date is written as a yyyyMMdd string under
        // "last_date".
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        editor.putString("last_date", today);
        editor.apply();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(unreadReceiver);
    }
}
