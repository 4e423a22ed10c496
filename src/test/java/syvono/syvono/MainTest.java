/*
 * Tests Main, the launcher activity. It covers application start-up, signing in against the API
 * server, form errors, the forgot-password dialog, invite links, and the links to the policy pages
 * and the bug report. openMain takes the launch intent from the package manager, so it also proves
 * the manifest makes Main the launcher. Started screens are read from Robolectric's record of
 * started intents, not opened.
 */
package syvono.syvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.amplifyframework.core.Amplify;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.robolectric.Robolectric;

import syvono.stubs.ApiServer;
import syvono.syvono.Models.User;

/** The start, signing in, forgot password, links into Main, Main's own links. */
public class MainTest extends AppTest {

    /**
     * Launching through the package manager's intent fails the test if another activity is the
     * launcher.
     */
    private Main openMain() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(Main.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(Main.class, launch).setup().get();
    }

    @Test
    public void startCreatesTheApplicationAndShowsTheSignInForm() {
        assertTrue(app() instanceof MyApplication);
        assertTrue(Fresco.hasBeenInitialized());
        // Auth, Analytics and push plugins together total three.
        assertEquals(3, Amplify.Auth.getPlugins().size() + Amplify.Analytics.getPlugins().size()
                + Amplify.Notifications.Push.getPlugins().size());
        Main main = openMain();
        assertNotNull(main.findViewById(R.id.editTxtEmailLogin));
        assertNotNull(main.findViewById(R.id.editTxtPasswordLogin));
    }

    @Test
    public void signInOpensTodayWithTheUser() {
        Main main = openMain();
        fillSignIn(main, ApiServer.PASSWORD);
        waitFor("Today", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent today = shadowOf(main).getNextStartedActivity();
        assertEquals(Today.class.getName(), today.getComponent().getClassName());
        User user = (User) today.getSerializableExtra("user");
        assertEquals("Ana", user.getFirstName());
        // A successful sign-in stores the token in SecurePreferencesManager and the user, with
        // ApiServer's email, in SharedPreferencesManager.
        assertNotNull(SecurePreferencesManager.getInstance(app()).getAuthToken());
        assertEquals(ApiServer.EMAIL, SharedPreferencesManager.getInstance(app()).getUser().getEmail());
        // a stored token and user go straight to Today
        assertEquals(Today.class.getName(), shadowOf(openMain()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInTellsWhatIsWrong() {
        Main main = openMain();
        click(main, R.id.btnLoginLogin);
        // Clicking with empty fields puts an error on the email layout.
        assertNotNull(((com.google.android.material.textfield.TextInputLayout) main.findViewById(R.id.email_input_layout)).getError());

        type(main, R.id.editTxtEmailLogin, ApiServer.EMAIL);
        type(main, R.id.editTxtPasswordLogin, ApiServer.PASSWORD);
        click(main, R.id.btnLoginLogin);
        // Typed credentials alone draw a toast naming the Privacy Policy.
        assertTrue(lastToast().contains("Privacy Policy"));

        fillSignIn(main, "wrong");
        // The previous toast is saved, so the wait ends on any new toast whatever the server's
        // wording.
        String before = lastToast();
        waitFor("the server's message", () -> !lastToast().equals(before));
        assertNull(shadowOf(main).getNextStartedActivity());
        // A refused sign-in starts nothing and stores no token.
        assertNull(SecurePreferencesManager.getInstance(app()).getAuthToken());
    }

    @Test
    public void forgotPasswordReportsTheAnswer() {
        Main main = openMain();
        click(main, R.id.txtForgotPassword);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.EditText email = dialog.findViewById(R.id.txtEmail);
        dialog.findViewById(R.id.reset_password_button).performClick();
        // An empty email is refused in the dialog itself.
        assertNotNull(email.getError());

        email.setText("nobody@example.com");
        dialog.findViewById(R.id.reset_password_button).performClick();
        // An unknown address brings an error other than the required-field one, and the server
        // records no reset.
        waitFor("the error", () -> email.getError() != null && !email.getError().toString().equals("Email is required"));
        assertTrue(server.passwordResets().isEmpty());

        email.setText(ApiServer.EMAIL);
        dialog.findViewById(R.id.reset_password_button).performClick();
        // A known address closes the dialog, and the server records one reset.
        waitFor("the answer", () -> !dialog.isShowing());
        assertEquals(1, server.passwordResets().size());
    }

    @Test
    public void inviteLinkSignsInAndOtherHostsAreIgnored() {
        // Same path and token on another host, which Main must ignore.
        Intent other = new Intent(Intent.ACTION_VIEW, Uri.parse("https://elsewhere.example/invite?token=" + server.inviteToken()));
        Main ignored = Robolectric.buildActivity(Main.class, other).setup().get();
        // Idles the main looper so any work posted for that link has run before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(ignored).getNextStartedActivity());

        // The same link on PROD_HOST signs in by the token and opens Today.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + AppConfig.PROD_HOST + "/invite?token=" + server.inviteToken()));
        Main main = Robolectric.buildActivity(Main.class, link).setup().get();
        waitFor("Today", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(Today.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void policyLinksAndBugReportOpenTheirScreens() {
        Main main = openMain();
        click(main, R.id.linkTerms);
        Intent terms = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), terms.getComponent().getClassName());
        // The page_type extra tells PrivacyPolicyActivity which page to load: terms-and-conditions
        // here, privacy-policy for the next link.
        assertEquals("terms-and-conditions", terms.getStringExtra("page_type"));
        click(main, R.id.linkPrivacy);
        assertEquals("privacy-policy", shadowOf(main).getNextStartedActivity().getStringExtra("page_type"));
        click(main, R.id.submitBugReport);
        assertEquals(ContactUsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
