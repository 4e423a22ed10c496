/*
 * Covers the policy web page, offline behaviour of sign-in, Today and Chat, and the in-app update
 * check. Connectivity changes through Robolectric's ConnectivityManager shadow. The API server's
 * request count is compared before and after to show that offline screens sent nothing. The update
 * tests reset BaseActivity's static hasCheckedUpdate flag, then put Play Core's
 * FakeAppUpdateManager into Today between create and start.
 */
package syvono.syvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import syvono.stubs.ApiServer;
import syvono.syvono.Models.User;

/** Policy pages, offline, the update check. */
public class PolicyOfflineUpdateTest extends AppTest {

    /**
     * Toast expected when a request is attempted with no network, on Today and on sign-in alike.
     */
    private static final String OFFLINE = "No internet connection. Please check your Wi-Fi or mobile data.";

    /** Today as Main opens it after signing in. */
    private static Intent today(User user) {
        return new Intent(app(), Today.class).putExtra("user", user);
    }

    /**
     * null makes the device report no active network; passing a saved NetworkInfo back restores
     * it.
     */
    private static void setOnline(NetworkInfo network) {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    /**
     * A request shaped like a user's tap on the main frame: a gesture, not a redirect, a GET with
     * no headers.
     */
    private static WebResourceRequest tap(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void termsPageShowsItsTitleAndHandsLinksToOtherApps() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        click(main, R.id.linkTerms);
        PrivacyPolicyActivity page = next(main, PrivacyPolicyActivity.class);
        assertEquals("Terms & Conditions", ((TextView) page.findViewById(R.id.headerTitle)).getText().toString());
        WebView web = page.findViewById(R.id.privacyWebView);
        // The terms page loads from the site, with the page type as its path.
        assertEquals("https://site.example/terms-and-conditions", shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // true means the WebView does not load the link. The started intent wraps the real one in
        // EXTRA_INTENT, as a chooser does.
        assertTrue(client.shouldOverrideUrlLoading(web, tap("mailto:help@site.example")));
        Intent mail = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@site.example", mail.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, tap("tel:+15550100")));
        // Phone links start ACTION_DIAL directly, unwrapped.
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15550100", dial.getDataString());
        // the page itself loads in place, another page the user taps opens in a browser
        assertFalse(client.shouldOverrideUrlLoading(web, tap("https://site.example/terms-and-conditions")));
        assertTrue(client.shouldOverrideUrlLoading(web, tap("https://elsewhere.example/")));
        Intent browse = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://elsewhere.example/", browse.getDataString());

        click(page, R.id.closePrivacy);
        // The close button finishes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void offlineTodayAndChatTellTheUserAndSendNothing() {
        User user = signIn();
        // Request count before going offline, compared at the end to show nothing went out.
        int sent = server.requests().size();
        // Android's part: the device loses its network, and PubNub with it
        pubnub.stop();
        setOnline(null);
        Today today = Robolectric.buildActivity(Today.class, today(user)).setup().get();
        // Today shows two messages: the interceptor's and the device-offline one.
        waitFor("the interceptor's message", () -> ShadowToast.showedToast(OFFLINE));
        assertTrue(ShadowToast.showedToast("Device offline. Make sure you are connected to a network"));
        shadowOf(today).clearNextStartedActivities(); // the notification permission request
        ((BottomNavigationView) today.findViewById(R.id.bottom_navigator)).setSelectedItemId(R.id.navigation_chat);
        // Neither the chat tab nor the assignments tile starts a screen on Today while offline.
        click(today, R.id.llMyAssignments);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(today).getNextStartedActivity());

        // the exercises tab still opens Chat: it says it is offline, and what is sent waits
        FolderList tabs = ChatTest.tabs(user);
        ((BottomNavigationView) tabs.findViewById(R.id.bottom_navigator)).setSelectedItemId(R.id.navigation_chat);
        // Cleared so the check below sees only Chat's own toast.
        ShadowToast.reset();
        Chat chat = Robolectric.buildActivity(Chat.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        assertEquals("Offline", ChatTest.status(chat));
        assertTrue(ShadowToast.showedToast("No internet connection"));
        type(chat, R.id.new_message, "Are you there?");
        click(chat, R.id.sendButton);
        // pendingOutbox is private and read by reflection. A non-empty queue shows the message is
        // held for the network.
        waitFor("the send to wait for the network", () -> !ReflectionHelpers.<java.util.Queue<?>>getField(chat, "pendingOutbox").isEmpty());
        assertEquals(PubSubPojo.DeliveryState.SENDING, ChatTest.rows(chat).get(0).getDelivery());
        // The same count as before going offline: nothing reached the API server.
        assertEquals(sent, server.requests().size());
    }

    @Test
    public void networkFailuresReachTheUserInPlainWords() {
        // Saved so the network can be given back later.
        NetworkInfo network = ((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        setOnline(null);
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        fillSignIn(main, ApiServer.PASSWORD);
        waitFor("the offline message", () -> lastToast().equals(OFFLINE));
        // No request reached the server, so the offline case is caught before sending.
        assertTrue(server.requests().isEmpty());

        setOnline(network);
        // Online again but with the server down, a connection failure gets its own message.
        server.stop();
        click(main, R.id.btnLoginLogin);
        waitFor("the connect message", () -> lastToast().equals("Couldn’t connect to the server. Please try again."));
    }

    /** Plays Play's part with its own fake manager, put in place after onCreate, where the app made the real one. */
    private static FakeAppUpdateManager openWithStore(Intent intent, int allowed) {
        // An available update with version code 2, allowing only the given update type.
        FakeAppUpdateManager store = new FakeAppUpdateManager(app());
        store.setUpdateAvailable(2, allowed);
        ActivityController<Today> today = Robolectric.buildActivity(Today.class, intent).create();
        // The lifecycle is split so this field can be replaced before start(). The check made in
        // the later steps then runs on this manager.
        today.get().mAppUpdateManager = store;
        today.start().postCreate(null).resume().visible();
        // Idles the main looper so the update check's posted work has run before the caller
        // inspects the manager.
        shadowOf(Looper.getMainLooper()).idle();
        return store;
    }

    /**
     * Sets the static flag back to false by reflection, as a new process starts with it. Otherwise
     * a check from an earlier test would suppress this one.
     */
    private static void newProcess() throws Exception {
        java.lang.reflect.Field checked = BaseActivity.class.getDeclaredField("hasCheckedUpdate");
        checked.setAccessible(true);
        checked.setBoolean(null, false);
    }

    @Test
    public void anAvailableUpdateStartsItsImmediateFlowOncePerProcess() throws Exception {
        newProcess();
        Intent intent = today(signIn());
        // The first opening shows the immediate flow. The second, in the same process, does not,
        // because the flag is now set.
        assertTrue(openWithStore(intent, AppUpdateType.IMMEDIATE).isImmediateFlowVisible());
        assertFalse(openWithStore(intent, AppUpdateType.IMMEDIATE).isImmediateFlowVisible());
    }

    @Test
    public void anUpdateThatMayOnlyBeFlexibleIsNotForced() throws Exception {
        newProcess();
        // With only FLEXIBLE allowed, neither the immediate flow nor the confirmation dialog
        // appears.
        FakeAppUpdateManager store = openWithStore(today(signIn()), AppUpdateType.FLEXIBLE);
        assertFalse(store.isImmediateFlowVisible());
        assertFalse(store.isConfirmationDialogVisible());
    }
}
