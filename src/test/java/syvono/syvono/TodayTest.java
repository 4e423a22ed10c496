/*
 * Drives Today as the launcher opens it after signing in against the API stub, with
 * HealthConnectStandIn shadowing Health Connect. open builds Main from the launch intent,
 * optionally fills the sign-in form, and moves on to the Today that Main started. shown and
 * answerPrompt handle the dialogs Today raises, and started pops and checks the next started
 * screen. Each test compares what Today shows with what the stub recorded: pain ratings, steps,
 * the patient's step goal and settings. Within a test, the first open(true) leaves a stored user,
 * so a later open(false) goes straight on without the form.
 */
package syvono.syvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.amplifyframework.analytics.pinpoint.AWSPinpointAnalyticsPlugin;
import com.amplifyframework.core.Amplify;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import syvono.stubs.ApiServer;
import syvono.stubs.HealthConnectStandIn;
import syvono.syvono.Interface.WebAppInterface;
import syvono.syvono.Models.Folder;
import syvono.syvono.Models.User;

/** Today as the app opens it after signing in. */
@Config(shadows = HealthConnectStandIn.class)
public class TodayTest extends AppTest {

    /** The launcher, Main: signs in as the seeded patient, or goes straight on with a stored user. */
    private Today open(boolean signIn) {
        // The intent comes from the package manager, so Main is opened exactly as the launcher
        // would open it.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Main main = Robolectric.buildActivity(Main.class, launch).setup().get();
        // open(false) relies on an earlier open(true) in the same test having left a signed-in
        // user behind.
        if (signIn) {
            fillSignIn(main, ApiServer.PASSWORD);
            // Anything Main starts counts as the sign-in's answer; next then checks that it is
            // Today.
            waitFor("Today", () -> shadowOf(main).peekNextStartedActivity() != null);
        }
        return next(main, Today.class);
    }

    /** The dialog on top, when it is showing. */
    private static Dialog shown() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog can still be the latest one, so null is returned unless it is
        // showing; waitFor then keeps polling.
        return d != null && d.isShowing() ? d : null;
    }

    /** Waits for the daily prompt and answers it: "cancel" records 0, "confirm" opens the scale. */
    private static void answerPrompt(int button) {
        // Both checks are needed: the top dialog must be showing and must carry the prompt's
        // confirm button, not be some other dialog.
        waitFor("the pain prompt", () -> shown() != null && shown().findViewById(R.id.dialog_confirm_button) != null);
        shown().findViewById(button).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The screen the activity started last, with the user it hands on. */
    private static Intent started(Activity from, Class<?> type) {
        // getNextStartedActivity removes the intent from the queue, so consecutive calls check
        // consecutive screens.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // 7 is the id the tests expect for the signed-in patient's user, handed on under "user".
        assertEquals(7, ((User) intent.getSerializableExtra("user")).getId());
        return intent;
    }

    private static boolean unlocked(Today today) {
        // Whether the chat tab is checkable is the test's sign that the bottom tabs are unlocked.
        return ((BottomNavigationView) today.findViewById(R.id.bottom_navigator)).getMenu().findItem(R.id.navigation_chat).isCheckable();
    }

    @Test
    public void painRatingIsPostedShownAndFoundOnReopening() {
        Today today = open(true);
        assertEquals(View.VISIBLE, today.findViewById(R.id.llDownloadApp).getVisibility());
        click(today, R.id.btnDownloadApp);
        assertEquals("market://details?id=" + HealthConnectStandIn.PACKAGE, shadowOf(today).getNextStartedActivity().getDataString());
        answerPrompt(R.id.dialog_confirm_button);
        // Confirming the prompt only opens the scale; the tabs stay locked until a rating is
        // submitted.
        assertFalse(unlocked(today));
        Dialog scale = shown();
        ((SeekBar) scale.findViewById(R.id.painScaleSeekBar)).setProgress(6);
        scale.findViewById(R.id.submitPainButton).performClick();
        // Progress 6 must appear as pain level "6" with an intensity beginning "Severe", and the
        // stub's first recorded rating must carry limit 6.
        waitFor("the rating", () -> text(today, R.id.painLevel).equals("6"));
        assertTrue(text(today, R.id.painIntensity).startsWith("Severe"));
        assertTrue(unlocked(today));
        assertEquals(6, server.painRatings().get(0).get("limit").getAsInt());

        // The dialogs shown so far are counted first; reopening must add none, because today's
        // rating is already on the server.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Today again = open(false);
        waitFor("today's rating", () -> text(again, R.id.painLevel).equals("6"));
        assertTrue(unlocked(again));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void lockedTabsAskForTheRatingFirst() {
        Today today = open(true);
        answerPrompt(R.id.dialog_confirm_button);
        shown().dismiss();
        // The empty loop drains every queued started screen, so the assertNull below sees only
        // what the tab click starts.
        while (shadowOf(today).getNextStartedActivity() != null) { }
        click(today, R.id.navigation_exercises);
        // A locked tab starts nothing and raises the prompt again instead.
        assertNull(shadowOf(today).getNextStartedActivity());
        assertTrue(shown().findViewById(R.id.dialog_confirm_button) != null);
    }

    @Test
    public void stepsFromHealthConnectArePostedAndShownAgainstTheGoal() {
        HealthConnectStandIn.install(app());
        HealthConnectStandIn.grantSteps();
        HealthConnectStandIn.walk(4200);
        Today today = open(true);
        waitFor("the steps", () -> text(today, R.id.tvSteps).equals("4,200"));
        assertEquals(4200, server.stepsToday());
        // Progress is steps against the goal: 4200 × 100 / 6000 = 70.
        assertEquals(70, ((ProgressBar) today.findViewById(R.id.progressBar)).getProgress());

        answerPrompt(R.id.dialog_cancel_button);
        waitFor("the tabs", () -> unlocked(today));
        click(today, R.id.btnStepGoal);
        Dialog goal = shown();
        ((TextView) goal.findViewById(R.id.editTextCESteps)).setText("8000");
        goal.findViewById(R.id.dialog_confirm_button).performClick();
        // Right after saving, the label reads "8000 step goal" without grouping; after a restart
        // it reads "8,000 step goal".
        waitFor("the new goal", () -> text(today, R.id.tvStepGoal).equals("8000 step goal"));
        assertEquals(8000, server.patient().getAsJsonObject("details").get("step_goals").getAsInt());
        // With the new goal, 4200 × 100 / 8000 = 52.5, shown as 52.
        waitFor("the progress", () -> ((ProgressBar) today.findViewById(R.id.progressBar)).getProgress() == 52);

        click(today, R.id.btnStepGoal);
        Dialog empty = shown();
        ((TextView) empty.findViewById(R.id.editTextCESteps)).setText("");
        // An empty goal is refused with a toast; the dialog stays open and the server keeps 8000.
        empty.findViewById(R.id.dialog_confirm_button).performClick();
        waitFor("the error", () -> lastToast().contains("field is required"));
        assertTrue(empty.isShowing());
        assertEquals(8000, server.patient().getAsJsonObject("details").get("step_goals").getAsInt());

        // the app started again shows the new goal
        while (shadowOf(app()).getNextStartedActivity() != null) { }
        Today restarted = open(false);
        waitFor("the goal", () -> text(restarted, R.id.tvStepGoal).equals("8,000 step goal"));
    }

    @Test
    public void healthConnectWithoutPermissionAsksToActivate() {
        HealthConnectStandIn.install(app());
        // Health Connect is installed with steps walked, but the permission is not granted, so
        // Today shows the activate row and posts nothing.
        HealthConnectStandIn.walk(4200);
        Today today = open(true);
        waitFor("the activate row", () -> today.findViewById(R.id.llTodayStepsNotActivated).getVisibility() == View.VISIBLE);
        assertEquals(0, server.stepsToday());
        // "activate": Today asks again; the answer comes after the user left for Health Connect and allowed it there
        click(today, R.id.btnActivateSteps);
        ShadowActivity.PermissionsRequest asked = shadowOf(today).getLastRequestedPermission();
        HealthConnectStandIn.grantSteps();
        today.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The granted result sends the user on to an activity in Health Connect's package.
        assertEquals(HealthConnectStandIn.PACKAGE, shadowOf(today).getNextStartedActivity().getComponent().getPackageName());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(today);
        // Pausing and resuming stands for coming back from Health Connect; the steps then appear
        // and are posted.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(today);
        waitFor("the steps", () -> text(today, R.id.tvSteps).equals("4,200"));
        assertEquals(4200, server.stepsToday());
    }

    @Test
    public void noStepsOfferAnotherHealthApp() {
        HealthConnectStandIn.install(app());
        // Permission is granted but no steps are walked, so the row offering other health apps
        // shows and the server still has 0 steps.
        HealthConnectStandIn.grantSteps();
        Today today = open(true);
        waitFor("the other apps row", () -> today.findViewById(R.id.llAdditionalStepImplementation).getVisibility() == View.VISIBLE);
        answerPrompt(R.id.dialog_cancel_button);
        click(today, R.id.btnConnectToOtherHealthApps);
        shown().findViewById(R.id.dialog_google_fit_app).performClick();
        assertEquals("Google Fit", ((TextView) shown().findViewById(R.id.appName)).getText().toString());
        shown().findViewById(R.id.dialog_install_app).performClick();
        // The install button opens a store URI ending in Google Fit's package id.
        assertTrue(shadowOf(today).getNextStartedActivity().getDataString().endsWith("id=com.google.android.apps.fitness"));
        assertEquals(0, server.stepsToday());
    }

    @Test
    public void latestVideoShowsAndOpensDetailsAndAssignments() {
        Today today = open(true);
        answerPrompt(R.id.dialog_cancel_button);
        waitFor("the tabs", () -> unlocked(today));
        RecyclerView list = today.findViewById(R.id.videoRecyclerView);
        // Both counts are awaited so that the single row is bound as well as present in the
        // adapter.
        waitFor("the video", () -> list.getChildCount() == 1 && list.getAdapter().getItemCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Pendulum Swings", ((TextView) row.findViewById(R.id.videoTitle)).getText().toString());
        row.findViewById(R.id.optionsIcon).performClick();
        shown().findViewById(R.id.viewStatistics).performClick();
        // The options dialog's statistics entry opens VideoDetails with the video whose id is 16;
        // a click on the row itself opens FolderList.
        assertEquals(16, ((Folder) started(today, VideoDetails.class).getSerializableExtra("video")).getId());
        row.performClick();
        started(today, FolderList.class);
    }

    @Test
    public void formsSheetListsTheOpenFormsAndOneOpensAndCloses() throws Exception {
        Today today = open(true);
        // The forms row shows once the open forms have loaded from the stub.
        waitFor("the forms", () -> today.findViewById(R.id.llOutcomeScoreForm).getVisibility() == View.VISIBLE);
        click(today, R.id.btnCompleteForm);
        ViewGroup forms = shown().findViewById(R.id.llFormsList);
        // Only the children at indices 1 and 3 of the list are checked for form titles.
        assertEquals("Lower Extremity Functional Scale", ((TextView) forms.getChildAt(1).findViewById(R.id.formTitle)).getText().toString());
        assertEquals("Oswestry Disability Index", ((TextView) forms.getChildAt(3).findViewById(R.id.formTitle)).getText().toString());
        forms.getChildAt(1).performClick();
        InsuranceFormActivity form = next(today, InsuranceFormActivity.class);
        // The web view is the container's child at index 1.
        WebView web = (WebView) ((ViewGroup) form.findViewById(R.id.webview_container)).getChildAt(1);
        String url = shadowOf(web).getLastLoadedUrl();
        // The form is loaded through a token sign-in URL that redirects to the form, here
        // insurance/2.
        assertTrue(url, url.startsWith(server.url() + "login/via_token?token=") && url.contains("redirect_to=insurance/2"));
        // the web view's part: the page it loads, whose button calls AndroidInterface.closeWebView()
        try (InputStream in = new URL(url).openStream()) {
            // The page is fetched from the stub over HTTP, as the web view would load it.
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains("Lower Extremity Functional Scale") && page.contains("AndroidInterface.closeWebView()"));
        }
        // the web view's part on a failed page: the app's own error pages take its place
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The proxy answers true only to isForMainFrame, and false to any other call, so the 404
        // counts as a main-frame failure.
        client.onReceivedHttpError(web, (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("isForMainFrame")),
                new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null));
        // Each failure replaces the page with a bundled asset: error_404.html for the HTTP 404,
        // error_network.html for the host lookup error.
        assertEquals("file:///android_asset/error_404.html", shadowOf(web).getLastLoadedUrl());
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", web.getUrl());
        assertEquals("file:///android_asset/error_network.html", shadowOf(web).getLastLoadedUrl());
        for (String page : new String[]{"error_404.html", "error_network.html"}) {
            try (InputStream in = form.getAssets().open(page)) {
                assertTrue(page, new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>"));
            }
        }
        ((WebAppInterface) shadowOf(web).getJavascriptInterface("AndroidInterface")).closeWebView();
        assertTrue(form.isFinishing());
    }

    @Test
    public void notificationSettingIsReadAndTheSwitchSavesIt() {
        // The stub's setting is false before sign-in, and the app stores it locally as "0".
        server.putSetting("daily_notification", new JsonPrimitive(false));
        Today today = open(true);
        waitFor("the setting", () -> "0".equals(SharedPreferencesManager.getInstance(app()).readNotificationStatus()));
        AWSPinpointAnalyticsPlugin analytics = (AWSPinpointAnalyticsPlugin) Amplify.Analytics.getPlugin("awsPinpointAnalyticsPlugin");
        // Sign-in also identifies the user to the Amplify Pinpoint plugin: the user id as "7", the
        // full name, and the notification setting as a custom property.
        assertEquals("7", analytics.getUserId());
        assertEquals("Ana Silva", analytics.getUserProfile().getName());
        assertEquals("0", analytics.getUserProfile().getCustomProperties().get("daily_notification").getValue());

        // the switch in Settings
        answerPrompt(R.id.dialog_cancel_button);
        waitFor("the tabs", () -> unlocked(today));
        click(today, R.id.navigation_settings);
        RecyclerView list = next(today, ProfileSettings.class).findViewById(R.id.settingsRecycler);
        // The notifications row is the second to last one; for example, with 10 items it is row 8.
        int row = list.getAdapter().getItemCount() - 2;
        // Scrolling is needed so that the row gets bound; until then
        // findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(row);
        waitFor("the notifications row", () -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.toggleSwitch).performClick();
        // One switch click must reach three places: the stub's setting becomes true, the analytics
        // property becomes "1", and the local status becomes "1".
        waitFor("the saved setting", () -> server.settings().get("daily_notification").get("value").getAsBoolean()
                && "1".equals(analytics.getUserProfile().getCustomProperties().get("daily_notification").getValue()));
        assertEquals("1", SharedPreferencesManager.getInstance(app()).readNotificationStatus());

        // the server out of reach: the switch goes back once, with one failure told
        SwitchCompat toggle = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.toggleSwitch);
        // With the stub stopped, the toggle's update fails.
        server.stop();
        int toasts = ShadowToast.shownToastCount();
        toggle.performClick();
        waitFor("the failure", () -> lastToast().equals("Failed to update settings"));
        // later is fixed once before the wait; waiting out a real second gives a second failure
        // toast time to appear, and the count then proves there is exactly one.
        long later = System.currentTimeMillis() + 1000;
        waitFor("a second", () -> System.currentTimeMillis() > later);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // The switch returns to checked, the state it had before the failed click.
        assertTrue(toggle.isChecked());
    }

    @Test
    public void tabsOpenTheirScreensWithTheUserAndChatShowsUnreadCount() {
        // The unread count is stored before Today opens, so the chat badge starts at 2.
        SharedPreferencesManager.getInstance(app()).setUnreadChatCount(2);
        Today today = open(true);
        BottomNavigationView tabs = today.findViewById(R.id.bottom_navigator);
        assertEquals(2, tabs.getBadge(R.id.navigation_chat).getNumber());
        answerPrompt(R.id.dialog_cancel_button);
        waitFor("the tabs", () -> unlocked(today));
        // a chat push while Today shows
        SharedPreferencesManager.getInstance(app()).incrementUnreadChat();
        // The broadcast is limited to the app's own package; Today's receiver rereads the
        // incremented count, so the badge becomes 3.
        app().sendBroadcast(new Intent("mmrx.CHAT_UNREAD_CHANGED").setPackage(app().getPackageName()));
        waitFor("the badge", () -> tabs.getBadge(R.id.navigation_chat).getNumber() == 3);

        click(today, R.id.navigation_chat);
        started(today, Chat.class);
        click(today, R.id.navigation_settings);
        started(today, ProfileSettings.class);
        click(today, R.id.navigation_exercises);
        FolderList exercises = next(today, FolderList.class);
        // Exercises' own bottom tabs lead back to Today, again handing on the user.
        click(exercises, R.id.navigation_today);
        started(exercises, Today.class);
    }
}
