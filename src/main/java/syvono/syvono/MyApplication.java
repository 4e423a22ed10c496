/*
 * Initializes app-wide libraries when the process starts and, if a signed-in user is stored,
 * registers the device's FCM token for PubNub push on that user's chat channel. onCreate sets up
 * Fresco, then Amplify (after checking the Android Keystore master key), then Branch, and only
 * after that reads the stored user. The FCM token arrives asynchronously and is handed to a
 * background thread for the blocking PubNub call. The class also holds a logout LiveData that
 * other components can observe and post to.
 */
package syvono.syvono;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.amplifyframework.AmplifyException;
import com.amplifyframework.analytics.pinpoint.AWSPinpointAnalyticsPlugin;
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.pushnotifications.pinpoint.AWSPinpointPushNotificationsPlugin;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pubnub.api.PubNubException;
import com.pubnub.api.enums.PNPushType;

import io.branch.referral.Branch;

import java.security.KeyStore;
import java.util.Arrays;

import syvono.syvono.Libraries.PubNubProvider;
import syvono.syvono.Models.User;
import syvono.syvono.Wrappers.Event;

public class MyApplication extends Application {

    private static final String TAG = "MyApplication";
    private final MutableLiveData<Event<Boolean>> logoutEvent = new MutableLiveData<>();

    @Override
    public void onCreate() {
        super.onCreate();

        Fresco.initialize(this);

        initializeAmplify();
        // Initialize Branch
        // Initialize Branch logging (for debugging)
        Branch.enableLogging();
        Branch.getAutoInstance(this);
        User user = SharedPreferencesManager.getInstance(this).getUser();
        // An id of zero or below counts as no user, so a stored profile without a real id also
        // skips registration; the libraries above are already initialized by this point either
        // way.
        if (user == null || user.getId() <= 0) {
            Log.i(TAG, "No User found; skipping push registration");
            return;
        }
        // Per-user channel name, e.g. user id 42 gives mmrx-chat-42; the messaging service builds
        // the same format, so both paths register the same channel.
        String channel = "mmrx-chat-" + user.getId();

        // Register for push notifications
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    // On failure the token is only logged and nothing retries from here.
                    if (!task.isSuccessful()) {
                        Log.e(TAG, "FCM token fetch failed", task.getException());
                        return;
                    }
                    String token = task.getResult();
                    registerPushNotifications(token, channel);
                });
    }

    /**
     * Deletes the Keystore entry Amplify uses as its master key only when the alias exists but the
     * key cannot be read, either because getKey returns null or because it throws. A readable key
     * returns early untouched, and a missing alias is left alone. Any other keystore failure is
     * logged and swallowed so Amplify setup still goes ahead.
     */
    private void resetAmplifyMasterKey(Context ctx) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // AndroidKeyStore must be loaded, with null since it takes no input stream, before any
            // alias lookup.
            keyStore.load(null);

            if (keyStore.containsAlias("amplify_master_key")) {
                try {
                    if (keyStore.getKey("amplify_master_key", null) != null) {
                        return;
                    }
                } catch (Exception keyError) {
                    Log.w("MyAmplifyApp", "Master key could not be loaded", keyError);
                }
                keyStore.deleteEntry("amplify_master_key");
                Log.i("MyAmplifyApp", "Deleted unusable master key, will recreate.");
            }
        } catch (Exception e) {
            Log.w("MyAmplifyApp", "Could not reset master key", e);
        }
    }


    /**
     * Plugins can only be added before configure, so all three are registered first; the Pinpoint
     * plugins are what Amplify.Notifications in the messaging services relies on.
     */
    private void initializeAmplify() {
        // Clean up stale/broken secure key store contents
        resetAmplifyMasterKey(getApplicationContext());

        try {
            // Keep using Cognito; register Pinpoint plugins so Amplify.Notifications works
            Amplify.addPlugin(new AWSCognitoAuthPlugin());
            Amplify.addPlugin(new AWSPinpointAnalyticsPlugin());
            Amplify.addPlugin(new AWSPinpointPushNotificationsPlugin());

            Amplify.configure(getApplicationContext());
            Log.i("MyAmplifyApp", "Initialized Amplify");
        } catch (AmplifyException e) {
            // A repeated configure surfaces as a wrapped AlreadyConfiguredException; checking the
            // cause keeps that case apart from a real configuration failure.
            if (e.getCause() instanceof Amplify.AlreadyConfiguredException) {
                Log.i("MyAmplifyApp", "Amplify is already configured");
            } else {
                Log.e("MyAmplifyApp", "Could not initialize Amplify", e);
            }
        }
    }

    public LiveData<Event<Boolean>> getLogoutEvent() {
        return logoutEvent;
    }

    /**
     * postValue lets this be called from any thread; observers receive the value on the main
     * thread.
     */
    public void triggerLogout() {
        logoutEvent.postValue(new Event<>(true));
    }

    public void resetLogoutEvent() {
        logoutEvent.postValue(new Event<>(false));
    }

    private void registerPushNotifications(String token, String channel) {
        // sync() blocks on the network, and the FCM completion listener runs on the main thread,
        // so the call is moved to a new thread; errors are only logged.
        new Thread(() -> {
            try {
                PubNubProvider.getInstance(this)
                        .addPushNotificationsOnChannels()
                        .pushType(PNPushType.FCM)
                        .deviceId(token)
                        .channels(Arrays.asList(channel))
                        .sync();
                Log.i(TAG, "PubNub push registered on channel: " + channel);
            } catch (PubNubException e) {
                Log.e(TAG, "PubNub push registration failed", e);
            }
        }).start();
    }
}
