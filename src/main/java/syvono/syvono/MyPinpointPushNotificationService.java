/*
 * A second FCM service that only talks to Amplify: each new token is registered with Amplify push,
 * and each incoming message that Amplify claims is recorded as received, with nothing displayed
 * and no app state changed.
 */
package syvono.syvono;

import android.util.Log;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.notifications.pushnotifications.NotificationContentProvider;
import com.amplifyframework.notifications.pushnotifications.NotificationPayload;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyPinpointPushNotificationService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String newToken) {
        super.onNewToken(newToken);

        // Registration runs on every token callback, with no comparison against a stored token.
        Amplify.Notifications.Push.registerDevice(
                newToken,
                () -> Log.i("MyAmplifyApp", "Successfully registered device"),
                error -> Log.e("MyAmplifyApp", "Error registering device", error)
        );
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        NotificationPayload notificationPayload = NotificationPayload.builder(new NotificationContentProvider.FCM(remoteMessage.getData())).build();
        // The result only decides whether a receipt is recorded; unclaimed messages get no further
        // handling after the log.
        boolean result = Amplify.Notifications.Push.shouldHandleNotification(notificationPayload);
        Log.d("TAG", "onMessageReceived: " + result);
        if (result) {
            // Record in Amplify that a push notification has been received.
            Amplify.Notifications.Push.recordNotificationReceived(
                    notificationPayload,
                    () -> Log.i("MyAmplifyApp", "Successfully recorded a notification received"),
                    error -> Log.e("MyAmplifyApp", "Error recording notification received", error)
            );
        }
    }
}
