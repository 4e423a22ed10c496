/*
 * Checks what HealthConnect does once its steps permission is answered. The HealthConnectStandIn
 * class is installed as a shadow through @Config and holds installation, permission and recorded
 * steps. askAndAnswer builds the screen with a user, checks the request is for READ_STEPS, and
 * feeds back a grant or a denial. Both answers open Today with the same user, and the two tests
 * tell the outcomes apart by Today's extras.
 */
package syvono.syvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import syvono.stubs.HealthConnectStandIn;
import syvono.syvono.Models.User;

/** The Health Connect screen asks for the steps permission, reads today's steps and opens Today. */
@Config(shadows = HealthConnectStandIn.class)
public class HealthConnectTest extends AppTest {

    /** Opens the screen with the user, as the app's screens hand him on, and answers its permission request. */
    private Intent askAndAnswer(boolean grant) {
        // Only the first name is set, which is enough to see that the same user reaches Today.
        User user = new User();
        user.setFirstName("Ana");
        HealthConnect screen = Robolectric.buildActivity(HealthConnect.class,
                new Intent(app(), HealthConnect.class).putExtra("user", user)).setup().get();
        // The screen made its request during setup(), so the last recorded request is the steps
        // one.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(HealthConnectStandIn.READ_STEPS, asked.requestedPermissions[0]);
        if (grant) {
            // Granted before the callback runs, so the grant already holds when the screen handles
            // the result.
            HealthConnectStandIn.grantSteps();
        }
        // Called directly with the recorded request code and permissions, as the system would
        // after its dialog.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Today is started some time after the callback, so the test waits for it before taking
        // it.
        waitFor("Today", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent today = shadowOf(screen).getNextStartedActivity();
        assertEquals(Today.class.getName(), today.getComponent().getClassName());
        assertEquals("Ana", ((User) today.getSerializableExtra("user")).getFirstName());
        return today;
    }

    @Test
    public void grantedPermissionOpensTodayWithTodaysSteps() {
        HealthConnectStandIn.install(app());
        // Two walks of 1200 + 1800 = 3000 steps, which Today receives as the string "3000".
        HealthConnectStandIn.walk(1200);
        HealthConnectStandIn.walk(1800);
        Intent today = askAndAnswer(true);
        assertTrue(today.getBooleanExtra("healthChecked", false));
        assertEquals("3000", today.getStringExtra("totalSteps"));
        assertFalse(today.hasExtra("skipHealthConnect"));
    }

    @Test
    public void refusedPermissionOpensTodaySkippingHealthConnect() {
        HealthConnectStandIn.install(app());
        // Steps exist, but with the permission refused no total is passed on.
        HealthConnectStandIn.walk(3000);
        Intent today = askAndAnswer(false);
        assertTrue(today.getBooleanExtra("skipHealthConnect", false));
        assertFalse(today.hasExtra("totalSteps"));
        assertEquals("Health Connect Permissions not granted", lastToast());
    }
}
