/*
 * Tests the issue-report screen from two entries. From Settings a user is signed in, and picked
 * images are uploaded to the S3 server before the ticket is filed. From the sign-in screen the
 * fields are checked on the device and the API server may refuse the ticket. Each test clicks the
 * entry on the earlier screen and then builds ContactUsActivity itself from the intent started()
 * supplies. Outcomes are read from toasts, field errors, the window flags, and the tickets and
 * files the servers stored.
 */
package syvono.syvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import syvono.stubs.ApiServer;
import syvono.stubs.S3Server;

/** Report an issue, from Settings with images and from the sign-in screen. */
public class ContactUsTest extends AppTest {

    /**
     * A fresh folder for each test's image files; JUnit removes it afterwards.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * setup() runs create through resume, so views and the prefilled email are ready.
     */
    private static ContactUsActivity open() {
        return Robolectric.buildActivity(ContactUsActivity.class, started(ContactUsActivity.class)).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void imagesAreUploadedAndTheTicketCarriesTheirUrls() throws Exception {
        SettingsTest.row(SettingsTest.openSettings(), "Report an Issue").performClick();
        ContactUsActivity contact = open();
        // With a user signed in, the email field comes filled with that user's address.
        assertEquals(ApiServer.EMAIL, text(contact, R.id.report_email));

        // the photo picker's part: two images it made, handed back as content URIs
        Set<String> images = new HashSet<>();
        // The first URI creates the ClipData and each later one is added as an item, giving the
        // multi-item result a photo picker hands back.
        ClipData picked = null;
        for (int i = 1; i <= 2; i++) {
            // With i of 1 and 2 this gives the URIs media/1001 and media/1002.
            Uri uri = Uri.parse("content://com.android.providers.media.photopicker/media/100" + i);
            // Each image's bytes are Base64-encoded into the expected set, to be compared later
            // with what S3 stored. i changes the second argument, so the two calls differ.
            byte[] bytes = Files.readAllBytes(SettingsTest.image(data.newFile(i + ".png"), 0x229944 * i).toPath());
            images.add(Base64.getEncoder().encodeToString(bytes));
            // The content resolver answers each URI with those bytes, so the screen reads exactly
            // the images the test expects.
            shadowOf(contact.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
            if (picked == null) {
                picked = ClipData.newRawUri(null, uri);
            } else {
                picked.addItem(new ClipData.Item(uri));
            }
        }
        click(contact, R.id.add_photo);
        // The add-photo click started a pick for result. The test answers that same intent with
        // RESULT_OK and the ClipData.
        Intent pick = shadowOf(contact).getNextStartedActivityForResult().intent;
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(contact).receiveResult(pick, Activity.RESULT_OK, result);
        // 2/5 because two images were chosen.
        assertEquals("2/5 Photo (Optional)", ((android.widget.TextView) contact.findViewById(R.id.countPhoto)).getText().toString());

        type(contact, R.id.report_description, "The exercise video stops after ten seconds.");
        // S3 out of reach: the failure is told, the screen takes touches again and keeps the report
        s3.stop();
        click(contact, R.id.submit_bug_report);
        waitFor("the upload error", () -> lastToast().equals("Error Uploading Image. Please Try Again Later."));
        // FLAG_NOT_TOUCHABLE masked out gives 0, meaning the window accepts touches after the
        // failure.
        assertEquals(0, contact.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        assertEquals("The exercise video stops after ten seconds.", text(contact, R.id.report_description));
        // An upload failure files no ticket.
        assertTrue(server.tickets().isEmpty());

        // A new S3 server on the stopped one's port, so the address the screen uploads to reaches
        // it again.
        s3 = S3Server.start(URI.create(s3.url()).getPort(), cognito);
        click(contact, R.id.submit_bug_report);
        // The description clearing is the sign of a successful submit.
        waitFor("the fields cleared", () -> text(contact, R.id.report_description).isEmpty());
        JsonObject ticket = server.tickets().get(0);
        assertEquals(7, ticket.get("patient_id").getAsInt());
        Set<String> stored = new HashSet<>();
        for (JsonElement url : ticket.getAsJsonArray("attachments")) {
            // The assertion message is the URL itself, so a failure shows which attachment was
            // off.
            assertTrue(url.getAsString(), url.getAsString().startsWith(s3.url() + "mrx-ticket-uploads/1/1_7_"));
            // Each attachment is downloaded and encoded the same way as the expected images. The
            // sets then match only if both images arrived intact, in any order.
            try (InputStream in = new URL(url.getAsString()).openStream()) {
                stored.add(Base64.getEncoder().encodeToString(in.readAllBytes()));
            }
        }
        assertEquals(images, stored);
        // The success toast.
        assertEquals("Bug Submitted Successfully", lastToast());
        // On success only the description is cleared; the email stays.
        assertEquals(ApiServer.EMAIL, text(contact, R.id.report_email));
    }

    @Test
    public void fromSignInEmptyFieldsAreToldAndARefusedTicketKeepsThem() {
        // Main built with no intent opens as the sign-in screen, with no user signed in.
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        click(main, R.id.submitBugReport);
        ContactUsActivity contact = open();
        // Submitting empty fields shows both required errors in one click.
        click(contact, R.id.submit_bug_report);
        assertEquals("Email is required", String.valueOf(((EditText) contact.findViewById(R.id.report_email)).getError()));
        assertEquals("Description is required", String.valueOf(((EditText) contact.findViewById(R.id.report_description)).getError()));

        // An address with no dot in its domain. The test then waits for the refusal toast.
        type(contact, R.id.report_email, "someone@example");
        type(contact, R.id.report_description, "I cannot sign in.");
        click(contact, R.id.submit_bug_report);
        waitFor("the refusal", () -> lastToast().startsWith("Error Submitting Bug"));
        // The refused ticket keeps the description for another try.
        assertEquals("I cannot sign in.", text(contact, R.id.report_description));

        type(contact, R.id.report_email, "someone@example.com");
        click(contact, R.id.submit_bug_report);
        waitFor("the ticket", () -> text(contact, R.id.report_description).isEmpty());
        // patient_id is JSON null and attachments are empty, since nobody is signed in and no
        // image was picked.
        JsonObject ticket = server.tickets().get(0);
        assertEquals("someone@example.com", ticket.get("email").getAsString());
        assertTrue(ticket.get("patient_id").isJsonNull() && ticket.getAsJsonArray("attachments").isEmpty());
        // signed out, the screen asked for no pain rating: nothing replaced it and no logout came
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(ShadowToast.showedToast("You have been logged out successfully. We hope to see you again soon!"));
    }
}
