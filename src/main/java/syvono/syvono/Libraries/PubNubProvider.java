/*
 * Lazily builds one shared PubNub client keyed to the stored user's id. The method is
 * synchronized, so concurrent first calls create at most one client. With no stored user, it opens
 * Main in a cleared task and returns null. If creation throws, it logs the error and returns null.
 * In both cases the instance stays null, so a later call tries again.
 */
package syvono.syvono.Libraries;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pubnub.api.PubNubException;
import com.pubnub.api.UserId;
import com.pubnub.api.enums.PNLogVerbosity;
import com.pubnub.api.java.PubNub;
import com.pubnub.api.java.v2.PNConfiguration;

import syvono.syvono.Main;
import syvono.syvono.Models.User;
import syvono.syvono.SharedPreferencesManager;

public class PubNubProvider {

    private static final String TAG = "PubNubProvider";
    private static PubNub instance;

    public static synchronized PubNub getInstance(Context context) {
        if (instance == null) {
            User user = SharedPreferencesManager.getInstance(context).getUser();
            if (user == null) {
                // No stored user: send the app back to Main
                Intent intent = new Intent(context, Main.class);
                // NEW_TASK lets the start succeed from a context that is not an activity, such as
                // the application.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);

                Log.w(TAG, "User object missing – redirected to MainActivity");
                return null;
            }

            // PubNub's own origin unless a setting points the SDK elsewhere; the scheme there says secure
            String origin = System.getProperty("syvono.pubnub.url", "https://ps.pndsn.com");
            try {
                // The scheme is stripped before origin() and is used only to choose secure. An
                // https value keeps TLS on, and an http: value turns it off.
                instance = PubNub.create(
                        PNConfiguration.builder(
                                new UserId(String.valueOf(user.getId())),
                                "YOUR_PUBNUB_SUBSCRIBE_KEY"
                        ).publishKey("YOUR_PUBNUB_PUBLISH_KEY").logVerbosity(PNLogVerbosity.BODY)
                                .origin(origin.replaceFirst("^https?://", "")).secure(!origin.startsWith("http:")).build()
                );

            } catch (PubNubException e) {
                Log.e(TAG, "Failed to initialize PubNub", e);
            }
        }
        return instance;
    }
}
