/*
 * Logs a user in against the backend, stores the returned token, clears local state on logout, and
 * fetches the profile to cache a User locally. Both login entry points build a form-field map and
 * share performLogin, which saves the response body as the token through SecurePreferencesManager
 * before reporting success. fetchUserDetails then uses RetrofitClient rather than the no-token
 * client used for login. It builds a User from the nested profile objects and writes it, the
 * practice id and the day's date into preferences. Results arrive through AuthCallback or
 * UserDetailsCallback once each queued call completes.
 */
package syvono.syvono;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import syvono.syvono.Libraries.RetrofitClient;
import syvono.syvono.Libraries.RetrofitClientNoToken;
import syvono.syvono.Models.AccountObj;
import syvono.syvono.Models.MeObject;
import syvono.syvono.Models.MobileObj;
import syvono.syvono.Models.PatientObj;
import syvono.syvono.Models.PracticesObj;
import syvono.syvono.Models.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthManager {
    private static final String TAG = "AuthManager";
    /**
     * Created lazily by getInstance and shared for the rest of the process.
     */
    private static AuthManager instance;
    private Context context;

    // Private constructor for Singleton pattern
    private AuthManager(Context context) {
        // Keeps the application context, so the singleton does not hold on to an activity; only
        // the first caller's context is ever used.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that two first callers cannot create two instances; context arguments on
     * later calls are ignored.
     */
    public static synchronized AuthManager getInstance(Context context) {
        if (instance == null) {
            instance = new AuthManager(context);
        }
        return instance;
    }

    public void loginWithEmail(String email, String password, String role, String deviceName, AuthCallback callback) {
        Map<String, String> loginFields = new HashMap<>();
        loginFields.put("email", email);
        loginFields.put("password", password);
        loginFields.put("role_key", role);
        loginFields.put("device_name", deviceName);

        performLogin(loginFields, callback);
    }

    public void loginWithToken(String token, String role, String deviceName, AuthCallback callback) {
        Map<String, String> loginFields = new HashMap<>();
        // Token login sends access_token instead of email and password; both entry points send
        // role_key and device_name the same way.
        loginFields.put("access_token", token);
        loginFields.put("role_key", role);
        loginFields.put("device_name", deviceName);

        performLogin(loginFields, callback);
    }

    private void performLogin(Map<String, String> loginFields, AuthCallback callback) {
        // Login uses the client without a token, since none exists yet.
        RetrofitClientNoToken retrofitClient = new RetrofitClientNoToken(context);
        Call<Object> auth = retrofitClient.auth().login(loginFields);
        auth.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.isSuccessful()) {
                    // Extract authorization token
                    String authToken = response.body().toString();
                    Log.d(TAG, "Auth token received.");
                    // Save the token securely
                    SecurePreferencesManager.getInstance(context).saveAuthToken(authToken);

                    callback.onSuccess();

                } else {
                    // A 422 carries a JSON body with a message and optional field errors; any
                    // other non-success code reports only its status.
                    if (response.code() == 422) {
                        // Handle validation errors
                        try {
                            JsonObject data = JsonParser.parseString(response.errorBody().string()).getAsJsonObject();
                            String message = data.has("message") ? data.get("message").getAsString() : "Unknown error";

                            JsonObject errors = data.has("errors") ? data.getAsJsonObject("errors") : null;
                            // Prefers the first access_token error:
                            // {"message":"Invalid","errors":{"access_token":["Token expired"]}}
                            // gives "Token expired", and without it the message or "Unknown error"
                            // is used.
                            String tokenMessage = errors != null && errors.has("access_token")
                                    ? errors.getAsJsonArray("access_token").get(0).getAsString()
                                    : message;

                            callback.onFailure(tokenMessage);
                        } catch (IOException e) {
                            // Reached when the error body cannot be read.
                            e.printStackTrace();
                            callback.onFailure("Error parsing error response.");
                        }
                    } else {
                        callback.onFailure("Login failed with code: " + response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Transport failures such as timeouts pass on the throwable's message, which may
                // be null.
                callback.onFailure(t.getMessage());
            }
        });
    }

    /**
     * Clears the secure token first, then all shared preferences, then restarts at Main.
     */
    public void logout() {
        SecurePreferencesManager.getInstance(context).clearAuthToken();
        Log.d(TAG, "Auth token cleared from SecurePreferencesManager.");
        SharedPreferencesManager.getInstance(context).clear();
        Log.d(TAG, "SharedPreferences cleared from SharedPreferencesManager.");

        // Redirect to Main activity
        Intent intent = new Intent(context, Main.class);
        // NEW_TASK is required because the application context is not an activity; CLEAR_TASK
        // drops the existing back stack so logged-in screens cannot be returned to.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "You have been logged out successfully. We hope to see you again soon!", Toast.LENGTH_LONG).show();
    }


    /**
     * Fetch user details and update SharedPreferences with the first login status.
     */
    public void fetchUserDetails(Context context, String role, UserDetailsCallback callback) {
        // Uses the context argument, which shadows the field, for the client and for every
        // preference written below; role is not read.
        RetrofitClient retrofitClient = new RetrofitClient(context);
        Call<MeObject> me = retrofitClient.profile().me();
        me.enqueue(new Callback<MeObject>() {
            @Override
            public void onResponse(Call<MeObject> call, Response<MeObject> response) {
                if (response.isSuccessful()) {
                    MeObject meObj = response.body();
                    if (meObj == null) {
                        callback.onFailure("No user data received");
                        return;
                    }

                    PracticesObj practices = meObj.getPractice();
                    PatientObj patientobj = meObj.getPatient();
                    AccountObj accountobj = meObj.getAccount();
                    MobileObj mobileobj = meObj.getMobile();
                    // For example, a token of "" or null gives false, and any other string gives
                    // true.
                    boolean firstLogin = accountobj.getOnetimeToken() != null  && ! accountobj.getOnetimeToken().equals(""); //True if the one time token exists
                    User user = new User();
                    user.setId(meObj.getId());
                    user.setFirstName(patientobj.getFirstName());
                    user.setLastName(patientobj.getLastName());
                    user.setEmail(accountobj.getEmail());
                    user.setPhoto(patientobj.getPhoto());
                    user.setCreatedAt(meObj.getCreatedAt());
                    // Mobile is optional; without it the user's mobile is stored as null.
                    user.setMobile(mobileobj !=null ? mobileobj.getNumber():(String) null);
                    user.setFirstLogin(firstLogin);
                    user.setSteps(patientobj.getStepGoals());
                    user.setPractice(practices.getName());
                    user.setOnetimeToken(accountobj.getOnetimeToken());

                    SharedPreferencesManager sharedPrefsManager = SharedPreferencesManager.getInstance(context);
                    sharedPrefsManager.saveUser(user);
                    // The practice id is stored separately from the User object.
                    sharedPrefsManager.writePracticeID(practices.getId());

                    // Update last log date in SharedPreferences
                    SharedPreferences prefs = context.getSharedPreferences("syvono", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    // Stores last_date as yyyyMMdd in the "syvono" file, which differs from the
                    // yyyy-MM-dd LastLogDate that BaseActivity keeps in PainCheckPrefs.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    editor.putString("last_date", sdf.format(new Date()));
                    // apply writes in the background, so the date may not be on disk yet when
                    // onSuccess runs.
                    editor.apply();

                    // The callback fires only after the user and practice id are cached.
                    callback.onSuccess(user);
                } else {
                    // Non-success responses report only the status code; the error body is not
                    // read.
                    String errorMessage = "Error code: " + response.code();
                    callback.onFailure(errorMessage);
                }
            }

            @Override
            public void onFailure(Call<MeObject> call, Throwable t) {
                callback.onFailure(t.getMessage());
            }
        });
    }

    // Callback interfaces
    public interface AuthCallback {
        void onSuccess();

        /**
         * The message may be server validation text, a status description or a throwable's
         * message.
         */
        void onFailure(String message);
    }

    /**
     * Receives the User that fetchUserDetails has built and cached, or a message on any failure.
     */
    public interface UserDetailsCallback {
        void onSuccess(User user);

        void onFailure(String message);
    }
}
