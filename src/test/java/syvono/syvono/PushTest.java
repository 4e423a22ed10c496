/*
 * Tests the app's two FCM services and MyApplication's start-up push registration. It covers new
 * tokens, chat pushes that raise the unread count or post a notification, and Amplify campaign
 * messages passed to its Pinpoint plugin. Messages are built as RemoteMessage from a Bundle of
 * key-value pairs. Results are read from the unread count in SharedPreferencesManager, the chat
 * tab's badge, posted notifications, the plugin's received list, and the push channels the pubnub
 * server holds for a token.
 */
package syvono.syvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static syvono.syvono.ChatTest.CHANNEL;

import android.Manifest;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Looper;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.pushnotifications.pinpoint.AWSPinpointPushNotificationsPlugin;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;


/** FCM hands the messaging services a token and messages; the start's push channel for a stored user. */
public class PushTest extends AppTest {

    /**
     * Looks the plugin up by its registered key, to read the device token and received
     * notifications it keeps.
     */
    private static AWSPinpointPushNotificationsPlugin amplifyPush() {
        return (AWSPinpointPushNotificationsPlugin) Amplify.Notifications.Push.getPlugin("awsPinpointPushNotificationsPlugin");
    }

    private static RemoteMessage push(String... keyValues) {
        Bundle data = new Bundle();
        // Even indexes are keys and odd indexes their values. A trailing key without a value
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) data.putString(keyValues[i], keyValues[i + 1]);
        return new RemoteMessage(data);
    }

    private static RemoteMessage chatPush() {
        // A chat push from the therapist, titled with the sender's name.
        return push("notification_type", "chat", "title", "Dr. Lee", "body", "Keep going", "sender_type", "therapist");
    }

    private static int unread() {
        return SharedPreferencesManager.getInstance(app()).getUnreadChatCount();
    }

    private static BadgeDrawable chatBadge(FolderList tabs) {
        // Idles the main looper so badge updates posted there have run before the badge is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((BottomNavigationView) tabs.findViewById(R.id.bottom_navigator)).getBadge(R.id.navigation_chat);
    }

    @Test
    public void aNewTokenIsSavedAndRegisteredForChatPushesAndWithAmplify() {
        signIn();
        // The service is created and its callback called directly, as FCM would on a new token.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("fcm-token-1");
        assertEquals("fcm-token-1", SharedPreferencesManager.getInstance(app()).readDeviceToken());
        // The new token gets the patient's chat channel registered for pushes.
        waitFor("the push channel", () -> pubnub.pushChannels("fcm-token-1").contains(CHANNEL));
        assertEquals("fcm-token-1", amplifyPush().getDeviceToken());

        // A token reaching the Pinpoint service also updates the plugin.
        Robolectric.buildService(MyPinpointPushNotificationService.class).create().get().onNewToken("fcm-token-2");
        assertEquals("fcm-token-2", amplifyPush().getDeviceToken());
    }

    @Test
    public void pushMessagesCountOrNotifyAndAmplifysGoToItsPlugin() {
        // a push while Exercises shows raises its badge, and Chat clears it
        FolderList exercises = ChatTest.tabs(signIn());
        MyFirebaseMessagingService fcm = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The app is in the foreground with Exercises showing, so the push counts as one unread
        // message.
        fcm.onMessageReceived(chatPush());
        assertEquals(1, unread());
        assertTrue(chatBadge(exercises).isVisible() && chatBadge(exercises).getNumber() == 1);

        // Showing Chat and then leaving it resets the count to 0 and hides the badge.
        ChatTest.openChat(exercises).pause().stop();
        assertEquals(0, unread());
        assertFalse(chatBadge(exercises).isVisible());

        // the app in the background: a notification
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app().getPackageName(), 1, new String[0]);
        // IMPORTANCE_CACHED makes the app's process look like it is in the background.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app().getSystemService(ActivityManager.class)).setProcesses(List.of(process));
        // Granted so the service may post its notification.
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        fcm.onMessageReceived(chatPush());
        assertEquals(1, unread());
        NotificationManager notifications = app().getSystemService(NotificationManager.class);
        // "android.title" is the notification's title extra, which carries the push's title.
        assertEquals("Dr. Lee", shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.title"));

        // Amplify's own messages go to its push plugin, and are no chat
        int before = amplifyPush().getReceivedNotifications().size();
        // Keys in the pinpoint.notification namespace mark an Amplify campaign message.
        RemoteMessage campaign = push("pinpoint.notification.title", "New exercises", "pinpoint.notification.body", "Open the app");
        fcm.onMessageReceived(campaign);
        Robolectric.buildService(MyPinpointPushNotificationService.class).create().get().onMessageReceived(campaign);
        // Both services hand the campaign to the plugin, so it receives two more. The unread count
        // stays 1, so neither counts as chat.
        assertEquals(before + 2, amplifyPush().getReceivedNotifications().size());
        assertEquals(1, unread());
    }

    @Test
    public void theApplicationRegistersAStoredUsersPushChannel() throws Exception {
        signIn();

        app().onCreate(); // the app starts again, with the user stored
        // Start-up registers the stored user's chat channel for FCM_TOKEN, with no new-token call.
        waitFor("the push channel", () -> pubnub.pushChannels(FCM_TOKEN).contains(CHANNEL));
    }
}
