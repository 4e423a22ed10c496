/*
 * Receives FCM tokens and messages for the app. A changed token is stored, registered for PubNub
 * push on the user's chat channel and registered with Amplify push. Each incoming message is first
 * offered to Amplify: messages it claims are reported, and a local notification is shown for them
 * only while the app is in the foreground. Other messages tagged as chat are routed by where the
 * user is: a refresh broadcast if the chat screen is visible, otherwise the stored unread count
 * goes up and either a system notification (background) or an unread-changed broadcast
 * (foreground) follows.
 */
package syvono.syvono;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.notifications.pushnotifications.NotificationContentProvider;
import com.amplifyframework.notifications.pushnotifications.NotificationPayload;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pubnub.api.PubNubException;
import com.pubnub.api.enums.PNPushType;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import syvono.syvono.Libraries.PubNubProvider;
import syvono.syvono.Models.User;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMessagingService";
    private static final String DEFAULT_CHANNEL_ID = "chat_notifications";
    /**
     * Broadcast action sent when the unread chat count has grown while the app is in the
     * foreground but the chat screen is not visible.
     */
    private static final String ACTION_UNREAD_CHANGED = "mmrx" + ".CHAT_UNREAD_CHANGED";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onNewToken(String newToken) {
        super.onNewToken(newToken);

        String deviceToken = SharedPreferencesManager.getInstance(this).readDeviceToken();
        // When the token equals the stored one, all registration is skipped, so repeat callbacks
        // with an unchanged token make no network calls; newToken must be non-null because equals
        // is called on it.
        if (newToken.equals(deviceToken)) {
            return;
        }

        // The token is saved before either registration runs, so a later callback carrying the
        // same token skips registration even if these calls fail.
        SharedPreferencesManager.getInstance(this).writeDeviceToken(newToken);
        // Upsert PubNub push channel subscription for current user
        updatePushNotificationsOnChannels(newToken);

        // Register device to Amazon Pinpoint
        Amplify.Notifications.Push.registerDevice(
                newToken,
                () -> Log.i(TAG, "Successfully registered device"),
                error -> Log.e(TAG, "Error registering device", error)
        );

    }

    /**
     * Builds the same registration as the application class but from the service, using the
     * application context; without a stored user with a positive id nothing is registered.
     */
    private void updatePushNotificationsOnChannels(String token) {
        User user = SharedPreferencesManager.getInstance(getApplicationContext()).getUser();
        if (user == null || user.getId() <= 0 ) {
            Log.w(TAG, "No User found; skipping PubNub push registration");
            return;
        }
        final String channel = "mmrx-chat-" + user.getId();
        // PubNub's sync() blocks, so it runs on its own thread; a failure is only logged.
        new Thread(() -> {
            try {
                PubNubProvider.getInstance(getApplicationContext())
                        .addPushNotificationsOnChannels()
                        .pushType(PNPushType.FCM)
                        .deviceId(token)
                        .channels(Arrays.asList(channel))
                        .sync();
                Log.d(TAG, "PubNub push registered on channel: " + channel);
            } catch (PubNubException e) {
                Log.e(TAG, "PubNub push registration failed", e);
            }
        }).start();
    }



    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.i(TAG, "onMessageReceived from: " + remoteMessage.getFrom());

        if (!remoteMessage.getData().isEmpty()) {
            Log.i(TAG, "Message data payload: " + remoteMessage.getData());

        }

        if (remoteMessage.getNotification() != null) {
            Log.i(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Check if message is an Amplify message
        NotificationPayload notificationPayload = NotificationPayload.builder(new NotificationContentProvider.FCM(remoteMessage.getData())).build();


        if (Amplify.Notifications.Push.shouldHandleNotification(notificationPayload)) {
            Log.d(TAG, "Message is from Amplify");

            // Report to Amplify that a push notification has been received.
            Amplify.Notifications.Push.handleNotificationReceived(
                    notificationPayload,
                    result -> Log.i(TAG, "Successfully handled a notification"),
                    error -> Log.e(TAG, "Error handling notification", error)
            );

            // Extract title and body and display it - if necessary
            String title = remoteMessage.getData().get("pinpoint.notification.title");
            String body = remoteMessage.getData().get("pinpoint.notification.body");

            // A local notification is posted only in the foreground; in the background nothing is
            // posted here, leaving display to Amplify.
            if (title != null && body != null) {
                if (isAppInForeground()) {
                    Log.d(TAG, "App is in foreground. Displaying notification.");
                    showNotification(title, body);
                } else {
                    Log.d(TAG, "App is in background. Letting Amplify display the notification.");
                }
            }
            // Returning here keeps Amplify messages out of the chat handling below, even when
            // title or body is missing.
            return;
        }

        Log.d(TAG, "Message is NOT from Amplify");
        Map<String, String> data = remoteMessage.getData();
        String title2 = data.get("title");
        String body2 = data.get("body");
        String text2 = data.get("text");
        String sender_id = data.get("sender");
        String sender_type = data.get("sender_type");
        String sender_photo = data.get("photo");
        String notificationType = data.get("notification_type");
        // Only a non-empty data map with notification_type equal to chat is acted on; any other
        // message ends after the logging above.
        if (!data.isEmpty() && Objects.equals(notificationType, "chat")) {
            // Missing title or body fall back to fixed text; these values are used only for the
            // system notification below.
            final String safeTitle3 = title2 != null ? title2 : "Acme Health";
            final String safeBody3 = body2 != null ? body2 : "You have a new message.";
            // When the chat screen is showing, the message triggers a refresh broadcast and leaves
            // the unread count unchanged.
            if (Chat.IS_VISIBLE) {
                // User is currently viewing chat: notify UI to refresh immediately (no unread bump)
                Intent refresh = new Intent("mmrx" + ".NEW_CHAT_MESSAGE").setPackage(getPackageName());
                sendBroadcast(refresh);
                return;
            }
            // Not in chat: bump persistent unread counter
            SharedPreferencesManager.getInstance(this).incrementUnreadChat();

            // If the app is NOT in foreground, show a notification
           if (!isAppInForeground()) {
                    // Background case: the counter is already bumped and the notification is the
                    // only signal, so no broadcast is sent.
                    showNotification(safeTitle3, safeBody3);
                    return;
            }
           // App is in foreground (and user is not in chat): let the UI bubble update
            Intent unread = new Intent(ACTION_UNREAD_CHANGED).setPackage(getPackageName());
            sendBroadcast(unread);
        }
    }

    /**
     * Posts a high-priority message notification that opens Main. FLAG_IMMUTABLE is added on
     * Android 12 and later, where a PendingIntent must declare its mutability. Request code 0 with
     * FLAG_UPDATE_CURRENT means every notification shares one PendingIntent and refreshes it.
     */
    private void showNotification(String title, String body) {
        Intent intent = new Intent(this, Main.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT |
                        (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S
                        ? PendingIntent.FLAG_IMMUTABLE
                        : 0)
        );

        // Ensure the notification channel is created (for Android 8.0+)
        createNotificationChannel();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, DEFAULT_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH); // High priority

        builder.setCategory(NotificationCompat.CATEGORY_MESSAGE);

        // Check if POST_NOTIFICATIONS permission is granted (for Android 13+)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU &&
                checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            // Without the runtime permission on Android 13 and later, the notification is dropped
            // and only this warning is logged.
            Log.w(TAG, "POST_NOTIFICATIONS permission not granted");
            return;
        }

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        int notificationId = getNotificationId();
        Log.d(TAG, "Displaying notification with ID: " + notificationId);
        notificationManagerCompat.notify(notificationId, builder.build());
    }


    /**
     * Re-creating a channel with an existing id keeps the user's importance settings and only
     * refreshes its name and description, so calling this before every notification does not reset
     * user choices.
     */
    private void createNotificationChannel() {
        NotificationChannel channel = new NotificationChannel(
                DEFAULT_CHANNEL_ID, "Chat Messages",
                NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription("Incoming chat message alerts");

        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        } else {
            Log.e(TAG, "NotificationManager is null, cannot create notification channel");
        }
    }

    private int getNotificationId() {
        // The millisecond clock is cast to int, keeping only its low 32 bits, so the id can be
        // negative; ids differ as long as calls fall in different milliseconds.
        return (int) System.currentTimeMillis(); // Unique ID based on timestamp
    }

    /**
     * Counts as foreground only when a running process whose name equals the package name has
     * IMPORTANCE_FOREGROUND; a null manager or process list counts as background.
     */
    private boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) return false;

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) return false;

        final String packageName = getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
