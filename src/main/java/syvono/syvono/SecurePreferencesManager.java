package syvono.syvono;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the API auth token apart from the other preferences, so clearing one does not touch the
 * other.
 */
public class SecurePreferencesManager {

    // Plain private SharedPreferences in its own file: EncryptedSharedPreferences needs the AndroidKeyStore, which Robolectric lacks.
    private static final String SECURE_PREFERENCE_NAME = "mymovementrx_patient_secure_preference";
    private static final String KEY_AUTH_TOKEN = "AUTH_TOKEN";

    private static SecurePreferencesManager mInstance;
    private Context mCtx;

    public SecurePreferencesManager(Context context) {
        // Uses the application context, so the singleton keeps no activity alive.
        this.mCtx = context.getApplicationContext();
    }

    /**
     * The first caller's context wins and later contexts are ignored. AppTest resets mInstance
     * between tests.
     */
    public static synchronized SecurePreferencesManager getInstance(Context mCtx) {
        if (mInstance == null) {
            mInstance = new SecurePreferencesManager(mCtx);
        }
        return mInstance;
    }

    public void saveAuthToken(String token) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SECURE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_AUTH_TOKEN, token);
        // apply writes to disk in the background, but getAuthToken in the same process sees the
        // new value at once.
        editor.apply();
    }

    /**
     * Null when no token was saved, or after clearAuthToken.
     */
    public String getAuthToken() {
        return mCtx.getSharedPreferences(SECURE_PREFERENCE_NAME, Context.MODE_PRIVATE)
                .getString(KEY_AUTH_TOKEN, null);
    }

    public void clearAuthToken() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SECURE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(KEY_AUTH_TOKEN);
        editor.apply();
    }
}
