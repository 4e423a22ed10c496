// Stand-in for Amplify's AWSPinpointPushNotificationsPlugin (aws-push-notifications-pinpoint),
// which no registry serves at 2.x. It keeps the device token and the notifications it receives.
package com.amplifyframework.pushnotifications.pinpoint;

import android.content.Context;

import com.amplifyframework.analytics.UserProfile;
import com.amplifyframework.core.Action;
import com.amplifyframework.core.Consumer;
import com.amplifyframework.notifications.pushnotifications.NotificationPayload;
import com.amplifyframework.notifications.pushnotifications.PushNotificationResult;
import com.amplifyframework.notifications.pushnotifications.PushNotificationsException;
import com.amplifyframework.notifications.pushnotifications.PushNotificationsPlugin;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Push notifications plugin registered under the key "awsPinpointPushNotificationsPlugin".
 * A message is Pinpoint's when its data carries keys starting with "pinpoint.". Handling one
 * posts nothing: it is recorded, and the app shows it itself.
 */
public final class AWSPinpointPushNotificationsPlugin extends PushNotificationsPlugin<Object> {

    private static final String PLUGIN_KEY = "awsPinpointPushNotificationsPlugin";
    private static final String PINPOINT_PREFIX = "pinpoint.";

    private final List<NotificationPayload> receivedNotifications = new ArrayList<>();
    private String deviceToken;

    public AWSPinpointPushNotificationsPlugin() {
    }

    @Override
    public String getPluginKey() {
        return PLUGIN_KEY;
    }

    @Override
    public void configure(JSONObject pluginConfiguration, Context context) {
        // Tokens and notifications stay in memory, so nothing of the configuration is needed.
    }

    @Override
    public Object getEscapeHatch() {
        return null;
    }

    @Override
    public String getVersion() {
        return "2.21.1";
    }

    @Override
    public void identifyUser(String userId, Action onSuccess, Consumer<PushNotificationsException> onError) {
        identifyUser(userId, null, onSuccess, onError);
    }

    @Override
    public void identifyUser(String userId, UserProfile profile, Action onSuccess,
                             Consumer<PushNotificationsException> onError) {
        // The library updates the user's Pinpoint endpoint before it reports success; this stub
        // reports success at once and keeps neither the id nor the profile.
        onSuccess.call();
    }

    @Override
    public void registerDevice(String token, Action onSuccess, Consumer<PushNotificationsException> onError) {
        if (token == null || token.isEmpty()) {
            onError.accept(new PushNotificationsException("No device token was given.",
                    "Pass the token that FirebaseMessagingService.onNewToken received.", null));
            return;
        }
        synchronized (this) {
            deviceToken = token;
        }
        onSuccess.call();
    }

    @Override
    public void recordNotificationReceived(NotificationPayload payload, Action onSuccess,
                                           Consumer<PushNotificationsException> onError) {
        synchronized (this) {
            receivedNotifications.add(payload);
        }
        onSuccess.call();
    }

    @Override
    public void recordNotificationOpened(NotificationPayload payload, Action onSuccess,
                                         Consumer<PushNotificationsException> onError) {
        onSuccess.call();
    }

    @Override
    public boolean shouldHandleNotification(NotificationPayload payload) {
        Map<String, String> data = payload.getRawData();
        for (String key : data.keySet()) {
            if (key != null && key.startsWith(PINPOINT_PREFIX)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void handleNotificationReceived(NotificationPayload payload,
                                           Consumer<PushNotificationResult> onSuccess,
                                           Consumer<PushNotificationsException> onError) {
        // The library posts a notification itself when the app is in the background; this stub
        // never posts one and always answers Silent.
        if (!shouldHandleNotification(payload)) {
            onError.accept(new PushNotificationsException("The message is not from Pinpoint.",
                    "Check shouldHandleNotification before handing a message on.", null));
            return;
        }
        synchronized (this) {
            receivedNotifications.add(payload);
        }
        // No notification is posted here; the app's messaging service shows the message itself.
        onSuccess.accept(PushNotificationResult.Silent.INSTANCE);
    }

    public synchronized String getDeviceToken() {
        return deviceToken;
    }

    public synchronized List<NotificationPayload> getReceivedNotifications() {
        return Collections.unmodifiableList(new ArrayList<>(receivedNotifications));
    }
}
