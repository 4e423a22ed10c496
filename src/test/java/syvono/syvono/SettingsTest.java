/*
 * Exercises the settings screen under Robolectric against the stub API, PubNub and S3 servers from
 * AppTest. Each test signs in, builds ProfileSettings with the user extra, then finds rows by
 * their shown text and acts through dialogs or started activities. Row lookup scrolls the list one
 * position at a time, because a RecyclerView binds holders only for rows in view. Edits are
 * checked on the server's stored patient, the screen's user and the shared-preferences copy.
 * openSettings, row and image are static with package access.
 */
package syvono.syvono;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import syvono.stubs.ApiServer;
import syvono.syvono.Models.User;

/** The settings list and its edits, the profile photo, logout. */
public class SettingsTest extends AppTest {

    /** Signs in from Main, then opens Settings as Today's tab bar does: with the user as "user". */
    static ProfileSettings openSettings() {
        // signIn runs while the intent is built, so the session exists before setup creates the
        // screen.
        return Robolectric.buildActivity(ProfileSettings.class,
                new Intent(app(), ProfileSettings.class).putExtra("user", signIn())).setup().get();
    }

    /** The settings row that shows the label, the list scrolled to it; null when there is none. */
    static View row(ProfileSettings settings, String label) {
        RecyclerView list = settings.findViewById(R.id.settingsRecycler);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling and idling the main looper lets the list bind that row; a holder still
            // null afterwards is skipped.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            TextView name = row == null ? null : row.itemView.findViewById(R.id.settingsName);
            // The first row whose name equals the label wins; a label on no row gives null after
            // the last position.
            if (name != null && name.getText().toString().equals(label)) {
                return row.itemView;
            }
        }
        return null;
    }

    /** Taps the row and answers the dialog it opens: the fields set in order, then Save. */
    private static Dialog edit(ProfileSettings settings, String label, int[] fields, String... values) {
        // The label must be on a row, since row returns null otherwise.
        row(settings, label).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // fields and values pair by index, so values needs at least as many entries as fields.
        for (int i = 0; i < fields.length; i++) {
            ((TextView) dialog.findViewById(fields[i])).setText(values[i]);
        }
        dialog.findViewById(R.id.dialog_confirm_button).performClick();
        // Returned whether Save closed it or not, so callers can check which happened.
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private JsonObject details() {
        // The patient's nested object on the stub server, where last_name, photo and step_goals
        // are read.
        return server.patient().getAsJsonObject("details");
    }

    /** A PNG that the test makes, as a gallery would hold it. */
    static File image(File file, int rgb) throws Exception {
        // A 40 by 40 image whose pixels vary as rgb + x·y; pixel (3, 5) is 0x3366CC + 15.
        BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 40; y++) {
                img.setRGB(x, y, rgb + x * y);
            }
        }
        // Written as PNG to the given file, which is returned to the caller.
        ImageIO.write(img, "png", file);
        return file;
    }

    @Test
    public void nameChangeShowsInTheHeaderTheListAndOnMe() {
        ProfileSettings settings = openSettings();
        TextView header = settings.findViewById(R.id.textViewPSName);
        assertEquals("Ana Silva", header.getText().toString());
        // Email, phone and step goal must each appear as a row's name.
        for (String shown : new String[]{ApiServer.EMAIL, "+15551234567", "6000"}) {
            assertTrue(shown, row(settings, shown) != null);
        }
        // Only the last name is typed, and the first name keeps its prefilled value.
        Dialog dialog = edit(settings, "Ana Silva", new int[]{R.id.editTextCPLastname}, "Lopez");
        assertEquals("Ana", text(dialog, R.id.editTextCPFirstname));
        // The header changes only after the server accepts; the name then shows on the row, in the
        // server's details, on the screen's user and on the saved user.
        waitFor("the new name", () -> header.getText().toString().equals("Ana Lopez"));
        assertFalse(dialog.isShowing());
        assertTrue(row(settings, "Ana Lopez") != null);
        assertEquals("Lopez", details().get("last_name").getAsString());
        assertEquals("Lopez", settings.getUser_2().getLastName());
        assertEquals("Lopez", SharedPreferencesManager.getInstance(app()).getUser().getLastName());
    }

    @Test
    public void refusedEditsShowTheServersMessageAndKeepTheDialog() {
        ProfileSettings settings = openSettings();
        // The current password given is wrong, so the server refuses and its message comes in a
        // toast while the dialog stays open.
        Dialog password = edit(settings, "Update Password", new int[]{R.id.editTextCPPassword,
                R.id.editTextCPNewPassword, R.id.editTextCPChangePassword}, "wrong", "Stretch22!", "Stretch22!");
        waitFor("the refusal", () -> lastToast().contains("The current password is incorrect."));
        assertTrue(password.isShowing());
        // A refused edit leaves the dialog showing, and the next edit reads the latest dialog, so
        // this one is dismissed by hand.
        password.dismiss();

        // the stored number is split into the picker's country code and the national number
        Dialog mobile = edit(settings, "+15551234567", new int[]{R.id.editTextCEMobile}, "123");
        assertEquals("+1", text(mobile, R.id.ccp));
        // A three-digit national number is refused, and the stored number stays as it was.
        waitFor("the refusal", () -> lastToast().contains("valid phone number"));
        assertEquals("+15551234567", server.patient().getAsJsonObject("mobile").get("number").getAsString());
        ((TextView) mobile.findViewById(R.id.editTextCEMobile)).setText("2025550143");
        // Saving again in the same dialog joins the +1 code and the new national number into
        // +12025550143, and the dialog closes.
        mobile.findViewById(R.id.dialog_confirm_button).performClick();
        waitFor("the new number", () -> !mobile.isShowing());
        assertEquals("+12025550143", server.patient().getAsJsonObject("mobile").get("number").getAsString());
        assertTrue(row(settings, "+12025550143") != null);
    }

    @Test
    public void rowsOpenTheirScreens() {
        ProfileSettings settings = openSettings();
        row(settings, "Talk to a Therapist").performClick();
        // The chat is started with the signed-in user, whose id is 7.
        assertEquals(7, ((User) started(Chat.class).getSerializableExtra("user")).getId());
        row(settings, "Report an Issue").performClick();
        started(ContactUsActivity.class);
        row(settings, "Privacy Policy").performClick();
        // The policy screen is told which page to show through an extra.
        assertEquals("privacy-policy", started(PrivacyPolicyActivity.class).getStringExtra("page_type"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the crop screen measures and cuts real pixels
    public void newPhotoGoesThroughCropToS3AndOnMe() throws Exception {
        ProfileSettings settings = openSettings();
        // Update Photo starts a picker for a result, which the test answers with a generated image
        // file.
        row(settings, "Update Photo").performClick();
        ShadowActivity shadow = shadowOf(settings);
        // the photo picker's part: a picked image
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        File picked = image(new File(settings.getCacheDir(), "picked.png"), 0x3366CC);
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // the crop screen, opened from the app's intent, crops from its bar and answers
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen is built from the app's own intent, so its options and output URI are
        // the app's.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        Toolbar bar = (Toolbar) cropper.findViewById(com.yalantis.ucrop.R.id.toolbar);
        // The crop menu item is visible only once the picked image has loaded.
        waitFor("the picked image", () -> bar.getMenu().findItem(com.yalantis.ucrop.R.id.menu_crop).isVisible());
        bar.getMenu().performIdentifierAction(com.yalantis.ucrop.R.id.menu_crop, 0);
        waitFor("the crop", cropper::isFinishing);
        Uri output = UCrop.getOutput(shadowOf(cropper).getResultIntent());
        // The cropped file goes to the output URI the app put in the crop intent.
        assertEquals(crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI), output);
        // The crop result is handed back by hand; the upload is expected after it.
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // The bucket is example-uploads and the key is profile-pictures/ plus user id 7 and .png.
        String url = s3.url() + "example-uploads/profile-pictures/7.png";
        waitFor("the new photo", () -> url.equals(settings.getUser_2().getPhoto()));
        assertEquals(url, details().get("photo").getAsString());
        // The uploaded object matches the cropped file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(output.getPath()).toPath()),
                s3.object("example-uploads", "profile-pictures/7.png").bytes());
    }

    @Test
    public void logoutReturnsToMainEndsChatPushesAndARestartStaysThere() {
        ProfileSettings settings = openSettings();
        // A new FCM token goes through the messaging service, after which the user's chat channel
        // must be listed for it in PubNub.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("fcm-token-1");
        String channel = "mmrx-chat-" + settings.getUser_2().getId();
        waitFor("the push channel", () -> pubnub.pushChannels("fcm-token-1").contains(channel));
        // Logout asks for confirmation before acting.
        row(settings, "Logout").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_button).performClick();
        started(Main.class);
        assertTrue(settings.isFinishing());
        // Logout clears the auth token, the saved user and every push channel for the token.
        assertNull(SecurePreferencesManager.getInstance(app()).getAuthToken());
        assertNull(SharedPreferencesManager.getInstance(app()).getUser());
        waitFor("the push channel removed", () -> pubnub.pushChannels("fcm-token-1").isEmpty());
        // Drains each start intent recorded so far, so the check after the restart sees only what
        // the new Main starts.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // what was started before the restart
        }
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // A restart is the package's launch intent; with no session, Main must start nothing
        // further.
        Robolectric.buildActivity(Main.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void aTokenTheServerNoLongerAcceptsLogsOutOnTheNextCall() {
        ProfileSettings settings = openSettings();
        // Every token the server issued is refused from here on.
        server.revokeTokens();
        // A step-goal edit is simply the next call sent with the revoked token.
        edit(settings, "6000", new int[]{R.id.editTextCESteps}, "8000");
        waitFor("the logout", () -> SecurePreferencesManager.getInstance(app()).getAuthToken() == null);
        started(Main.class);
        assertNull(SharedPreferencesManager.getInstance(app()).getUser());
        // The refused edit leaves the stored goal at 6000.
        assertEquals(6000, details().get("step_goals").getAsInt());
    }
}
