package syvono.syvono;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import syvono.syvono.Libraries.RetrofitClient;
import syvono.syvono.Models.PainRatingObj;
import syvono.syvono.Objects.NetworkChangeReceiver;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";

    // shared prefs for pain-check-needed
    private static final String PREFS_NAME    = "PainCheckPrefs";
    private static final String KEY_LAST_LOG_DATE  = "LastLogDate";

    protected Call<PainRatingObj> todayPainCall;

    // In-app updates
    protected AppUpdateManager mAppUpdateManager;
    protected ActivityResultLauncher<IntentSenderRequest> updateLauncher;
    /**
     * Static, so the update check runs once per process rather than once per activity.
     */
    private static boolean hasCheckedUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register in-app update launcher early (safe to register any time before onResume)
        updateLauncher = registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(),
                result -> {
                    if (result.getResultCode() != RESULT_OK) {
                        Toast.makeText(this, "Update cancelled", Toast.LENGTH_SHORT).show();
                    }
                }
        );

        // Initialize update manager (we'll check in onResume)
        mAppUpdateManager = AppUpdateManagerFactory.create(this);

        // Log out when the application signals it
        MyApplication myApp = (MyApplication) getApplication();
        // The event wrapper hands out its content once, so a recreated or second observing
        // activity does not log out twice.
        myApp.getLogoutEvent().observe(this, event -> {
            if (event != null) {
                Boolean shouldLogout = event.getContentIfNotHandled();
                if (shouldLogout != null && shouldLogout) {
                    Log.d(TAG, "Handling logout via Event wrapper.");
                    handleLogout();
                }
            }
        });
    }

    private void handleLogout() {
        AuthManager.getInstance(this).logout();
        ((MyApplication) getApplication()).resetLogoutEvent();
    }
    @Override
    protected void onResume() {
        super.onResume();

        // ✅ Check for in-app updates exactly once per cold start (process)
        if (!hasCheckedUpdate) {
            // Set before the check starts, so a failed or cancelled check is not retried until the
            // process restarts.
            hasCheckedUpdate = true;
            checkAppUpdate();
        }

        // Gate pain-check fetches by connectivity
        if (!isOnlineNow()) {
            onNoInternet();
            return;
        }

        // With the default toggle, the rating is fetched only when the stored date is not today.
        if (alwaysFetchPainOnResume() || shouldPromptForDailyRating()) {
            getTodayPain();
        }
        // else: no network call; skip silently
    }


    /**
     * Decide whether we should ask for today's rating when the activity resumes,
     * based on the last “log” date stored in SharedPreferences.
     */
    protected boolean shouldPromptForDailyRating() {
        SharedPreferences prefs =
                getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        String lastLog = prefs.getString(KEY_LAST_LOG_DATE, null);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date());
        // A missing date or any other day prompts; the comparison is string equality on yyyy-MM-dd
        // in the default locale.
        return (lastLog == null || !lastLog.equals(today));
    }

    /** Mark that we've satisfied the daily rating for today. */
    protected void updateLastLogDate() {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date());
        prefs.edit()
                .putString(KEY_LAST_LOG_DATE, today)
                .apply();
    }
    /**
     * Call the API to see if there is a pain rating for today.
     * On an empty or unsuccessful response, onTodayPainMissing is called.
     */
    protected final void getTodayPain() {
        // Hard guard: no network → don’t even try
        if (!isOnlineNow()) {
            onNoInternet();
            return;
        }
        // Only one rating request is in flight; a newer call cancels the older one.
        if (todayPainCall != null) {
            todayPainCall.cancel();
        }
        RetrofitClient client = new RetrofitClient(this);
        todayPainCall = client.painRating().Today();
        todayPainCall.enqueue(new Callback<PainRatingObj>() {
            @Override
            public void onResponse(Call<PainRatingObj> call,
                                   Response<PainRatingObj> response) {
                // Only a successful response with a body counts as found, and only then is today's
                // date recorded.
                if (response.isSuccessful() && response.body() != null) {
                    // ✅ we’ve got today’s rating → mark that we’re done
                    updateLastLogDate();
                    onTodayPainFound(response.body());
                } else {
                    String body = null;
                    try {
                        if (response.errorBody() != null) {
                            body = response.errorBody().string();
                        }
                    } catch (IOException ignored) { }
                    onTodayPainMissing(response.code(), body);
                }
            }

            @Override
            public void onFailure(Call<PainRatingObj> call, Throwable t) {
                // Cancels come from onStop or a newer fetch and must not be reported as errors or
                // offline.
                if (call.isCanceled()) return;
                // Connectivity is checked again so an offline failure shows the no-internet path,
                // not an error log.
                if (!isOnlineNow()) {
                    onNoInternet();
                } else {
                    onTodayPainError(t);
                }
            }
        });
    }

    /**
     * Called if a PainRatingObj for today was successfully retrieved.
     * You can update your UI or simply touch the last‐log date here.
     */
    protected void onTodayPainFound(PainRatingObj pain) {
        onPainRatingCheckSuccess();
    }

    /**
     * Called if no rating exists for today (empty body) or on other non-200.
     * Default behavior: launch your PainScale activity if not already there.
     */
    protected void onTodayPainMissing(int code, String err) {
        onNoPainRatingForToday();
    }

    /**
     * Called on network failure while still connected.
     * Override if you need custom handling.
     */
    protected void onTodayPainError(Throwable t) {
        Log.e(TAG, "Failed to check pain rating: " + t.getMessage(), t);
    }

    /** Hook for subclasses if they need to know we hit “ok” for today. */
    protected void onPainRatingCheckSuccess() { /* no-op by default */ }

    /**
     * Default action when there’s no pain-rating for today:
     * launch your fullscreen Today activity showing the pain scale.
     */
    protected void onNoPainRatingForToday() {
        // Skipped inside Today itself, otherwise it would restart itself on every missing rating.
        if (!(BaseActivity.this instanceof Today)) {
            Intent intent = new Intent(this, Today.class);
            // Clears the task so back navigation cannot skip the pain scale.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("SHOW_PAIN_SCALE", true);
            startActivity(intent);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (todayPainCall != null) {
            todayPainCall.cancel();
        }
    }

    // =========================
    //          Updates
    // =========================

    /**
     * Call once per cold start to nudge user to update if available/staled.
     * Uses IMMEDIATE updates.
     */
    protected void checkAppUpdate() {
        Task<AppUpdateInfo> appUpdateInfoTask = mAppUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            int availability = appUpdateInfo.updateAvailability();
            boolean immediateAllowed = appUpdateInfo.isUpdateTypeAllowed(
                    AppUpdateType.IMMEDIATE
            );
            // A developer-triggered update already in progress is resumed even without checking
            // whether immediate updates are allowed.
            if ((availability == UpdateAvailability.UPDATE_AVAILABLE && immediateAllowed)
                    || availability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                mAppUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        updateLauncher,
                        AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
                );
            }
        });
    }

    // =========================
    //      Connectivity
    // =========================

    /**
     * Simple helper to check connectivity before network calls.
     */
    protected boolean isOnlineNow() {
        return NetworkChangeReceiver.isOnline(getApplicationContext());
    }

    /**
     * Called when we detected no connectivity and we skipped network work.
     * Default behavior: quiet toast. Override to do nothing or show UI.
     */
    protected void onNoInternet() {
        Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
    }

    // =========================
    //        Toggles
    // =========================

    /**
     * If true, we’ll ALWAYS attempt to fetch pain on resume (still guarded by online check).
     * If false, we only fetch when shouldPromptForDailyRating() returns true.
     */
    protected boolean alwaysFetchPainOnResume() {
        return false;
    }
}
