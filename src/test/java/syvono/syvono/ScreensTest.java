/*
 * Signs the seeded patient in against the API stub, stores a user, builds a plain folder and a
 * video folder, and then opens each listed activity through Robolectric with the extras it is
 * given. For each screen, the test asserts that one view of that screen's layout exists. The
 * sign-in must finish before any screen opens, so the test polls until a token is stored. Only
 * then does it open the screens.
 */
package syvono.syvono;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import syvono.stubs.ApiServer;
import syvono.syvono.Models.Folder;
import syvono.syvono.Models.User;

/** Every activity of the manifest opens with the extras that its callers give it. */
public class ScreensTest extends AppTest {

    /**
     * The extras alternate key and value, and i steps by two over them. An odd count therefore
     * throws ArrayIndexOutOfBoundsException on the last key. A key that is not a String fails its
     * cast, and a value that is neither String, Integer nor Serializable also fails its cast.
     */
    private void opens(Class<? extends Activity> screen, int mainView, Object... extras) {
        Intent intent = new Intent(app(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            Object value = extras[i + 1];
            if (value instanceof String) {
                intent.putExtra((String) extras[i], (String) value);
            } else if (value instanceof Integer) {
                // The Integer is unboxed so that putExtra stores an int, which a screen reading it
                // with getIntExtra finds.
                intent.putExtra((String) extras[i], (int) (Integer) value);
            } else {
                intent.putExtra((String) extras[i], (java.io.Serializable) value);
            }
        }
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // The screen's simple name is the failure message, so a failing run names the screen whose
        // view is missing.
        assertNotNull(screen.getSimpleName(), activity.findViewById(mainView));
    }

    @Test
    public void everyScreenOpens() {
        // The callbacks do nothing; success is detected by polling for the stored token below.
        AuthManager.getInstance(app()).loginWithEmail(ApiServer.EMAIL, ApiServer.PASSWORD, "patient", "test",
                new AuthManager.AuthCallback() {
                    public void onSuccess() { }
                    public void onFailure(String message) { }
                });
        waitFor("the token", () -> SecurePreferencesManager.getInstance(app()).getAuthToken() != null);
        User user = new User();
        user.setId(7);
        user.setFirstName("Ana");
        user.setLastName("Silva");
        user.setEmail("patient@example.com");
        user.setSteps("6000");
        user.setPractice("Riverside Physiotherapy");
        // Besides being passed as the "user" extra below, the user is also stored through
        // SharedPreferencesManager.
        SharedPreferencesManager.getInstance(app()).saveUser(user);
        Folder folder = new Folder();
        folder.setId(1);
        folder.setName("Knee Rehabilitation");
        folder.setIsVideo(0);
        // This folder shares id 1 with the plain folder above; isVideo 1 marks it as a video
        // rather than a folder.
        Folder video = new Folder();
        video.setId(1);
        video.setVideoId(1);
        video.setName("Quad sets");
        video.setIsVideo(1);
        video.setType("wibbi");
        // The URL points at the stub server's media path, so a screen loading the video asks the
        // stub.
        video.setUrl(server.url() + "media/videos/1");
        video.setDuration("30");
        video.setNoOfViews("0");
        video.setRecommendedViews("3");
        // An empty list rather than null is given for the daily views.
        video.setViewsPerDay(new ArrayList<>());

        opens(Main.class, R.id.btnLoginLogin);
        opens(Today.class, R.id.bottom_navigator, "user", user);
        opens(FolderList.class, R.id.listitem_videos, "user", user);
        opens(FolderVideoList.class, R.id.listitem_videos, "folder", folder, "user", user);
        // The two Integer values go through the int branch of opens; the others are Serializable
        // models.
        opens(PopVideo.class, R.id.root, "videoId", 1, "video", video, "user", user, "patientVideoId", 1);
        opens(VideoDetails.class, R.id.chart, "video", video);
        opens(VideoSummary.class, R.id.viewPager, "user", user, "video", video);
        opens(Chat.class, R.id.chat_layout, "user", user);
        opens(ProfileSettings.class, R.id.profileSettingLayout, "user", user);
        opens(ContactUsActivity.class, R.id.submit_report_layout);
        opens(PrivacyPolicyActivity.class, R.id.privacyWebView, "page_type", "terms-and-conditions");
        opens(InsuranceFormActivity.class, R.id.webview_container, "insurance_url", server.url());
        opens(VideoList.class, R.id.pullToRefresh, "user", user);
        opens(VideoPlayer.class, R.id.video_view, "video", video, "user", user);
    }
}
