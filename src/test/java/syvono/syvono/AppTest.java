package syvono.syvono;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.provider.FirebaseInitProvider;

import io.branch.referral.Branch;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.util.List;
import java.util.function.BooleanSupplier;

import syvono.stubs.ApiServer;
import syvono.stubs.CognitoIdentityServer;
import syvono.stubs.PubNubServer;
import syvono.stubs.S3Server;
import syvono.syvono.Libraries.PubNubProvider;
import syvono.syvono.Libraries.RetrofitClient;
import syvono.syvono.Libraries.RetrofitClientNoToken;
import syvono.syvono.Models.User;

/**
 * Base of the tests: a fresh API stub and PubNub stub for each test, at the addresses the app's
 * settings point to, and the app's singletons let go of the previous test's application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowResourceNames.class)
public abstract class AppTest {

    /**
     * Seeded into FCM's store in startStubs, so the app finds a token without contacting Firebase.
     */
    protected static final String FCM_TOKEN = "fcm-token-0";

    protected ApiServer server;
    protected PubNubServer pubnub;
    protected CognitoIdentityServer cognito;
    protected S3Server s3;

    @Before
    public void startStubs() throws Exception {
        // Android's part: Retrofit hands its answers to the main thread on a Dalvik VM only
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        // Loading the class while the property says Dalvik fixes Retrofit's platform choice for
        // the run. The property is restored right after.
        Class.forName("retrofit2.Platform");
        System.setProperty("java.vm.name", vm);
        String url = System.getProperty("syvono.api.url");
        // Reuses the port of an earlier test when the URL is already set, since classes keep the
        // URL they read once. Port 0 picks a free port.
        server = ApiServer.start(url == null ? 0 : URI.create(url).getPort());
        System.setProperty("syvono.api.url", server.url());
        System.setProperty("syvono.v1.url", server.url());
        System.setProperty("syvono.portal.url", server.url());
        // Branch's requests go to the same stub, under branch/.
        Branch.setAPIUrl(server.url() + "branch/");
        // Android starts Firebase's provider with the process; Robolectric starts no provider
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "syvono.syvono.firebaseinitprovider");
        // and FCM's: the token it gave this device before, kept where FirebaseMessaging keeps it
        Object store = ReflectionHelpers.callConstructor(Class.forName("com.google.firebase.messaging.Store"),
                ClassParameter.from(Context.class, app()));
        // Seeds the token through FCM's own store class, reached by reflection.
        ReflectionHelpers.callInstanceMethod(store, "saveToken", ClassParameter.from(String.class, ""),
                ClassParameter.from(String.class, FirebaseApp.getInstance().getOptions().getGcmSenderId()),
                ClassParameter.from(String.class, FCM_TOKEN), ClassParameter.from(String.class, "0"));
        // and its media player takes any source: Robolectric's plays one second of it
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Always a fresh port, unlike the other stubs.
        pubnub = PubNubServer.start(0);
        System.setProperty("syvono.pubnub.url", pubnub.url());
        cognito = CognitoIdentityServer.start(port("syvono.cognito.url"));
        // The S3 stub is given the Cognito stub, so Cognito must start first.
        s3 = S3Server.start(port("syvono.s3.url"), cognito);
        System.setProperty("syvono.cognito.url", cognito.url());
        System.setProperty("syvono.s3.url", s3.url());
        System.setProperty("syvono.storage.url", s3.url() + "example-uploads/");
    }

    /** The port a setting already names (classes keep what they read once), else 0. */
    private static int port(String setting) {
        String url = System.getProperty(setting);
        return url == null ? 0 : URI.create(url).getPort();
    }

    /** After each test, so that the next test's application is the one they hold. */
    @After
    public void stopStubs() throws Exception {
        // The HTTP stubs stop first. PubNub stops only after the PubNub client is destroyed below.
        server.stop();
        s3.stop();
        cognito.stop();
        FirebaseApp.clearInstancesForTest();
        // FirebaseMessaging keeps its store in a static. Clearing it lets the next test's store be
        // made for the new application.
        ReflectionHelpers.setStaticField(FirebaseMessaging.class, "store", null);
        for (Class<?> c : new Class<?>[]{SharedPreferencesManager.class, SecurePreferencesManager.class,
                AuthManager.class, RetrofitClient.class, RetrofitClientNoToken.class, PubNubProvider.class}) {
            for (Field f : c.getDeclaredFields()) {
                // Only non-final, non-primitive statics, which hold the singleton instances.
                // Constants are left alone, and primitives cannot be set to null.
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    // A live PubNub client is destroyed before its reference is dropped, so it is
                    // shut down before pubnub.stop().
                    if (f.get(null) instanceof com.pubnub.api.java.PubNub) ((com.pubnub.api.java.PubNub) f.get(null)).forceDestroy();
                    f.set(null, null);
                }
            }
        }
        pubnub.stop();
        // Chat keeps its history in statics for the life of the process
        Chat.IS_VISIBLE = false;
        ReflectionHelpers.<List<?>>getStaticField(Chat.class, "CHAT_CACHE").clear();
        ReflectionHelpers.setStaticField(Chat.class, "CHAT_HISTORY_LOADED", false);
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // A 15 s limit, polling every 20 ms, gives up to about 750 rounds.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Runs posted main-thread work, such as Retrofit callbacks, before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checks once more, so a condition met right at the deadline still passes.
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** The activity that the given one started last, created and resumed. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no " + type.getSimpleName() + " started", intent != null
                && type.getName().equals(intent.getComponent().getClassName()));
        // setup() runs create, start and resume with the started intent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Fills Main's form as a person would: the patient's email, the password, both boxes, sign in. */
    protected static void fillSignIn(Activity main, String password) {
        type(main, R.id.editTxtEmailLogin, ApiServer.EMAIL);
        type(main, R.id.editTxtPasswordLogin, password);
        click(main, R.id.checkboxPrivacy);
        click(main, R.id.checkboxTerms);
        click(main, R.id.btnLoginLogin);
    }

    /** Signs in on Main as the seeded patient; the user that Main hands to Today. */
    protected static User signIn() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        fillSignIn(main, ApiServer.PASSWORD);
        // Today being started, not a toast, marks a successful sign-in.
        waitFor("Today", () -> shadowOf(main).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent that peek only looked at.
        return (User) shadowOf(main).getNextStartedActivity().getSerializableExtra("user");
    }

    /** The intent of the next activity of this type that the app started, skipping others started before it. */
    protected static Intent started(Class<? extends Activity> type) {
        Intent intent;
        // Each call takes one intent off the app's started list, so skipped ones are gone for
        // later calls.
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " started");
    }

    protected static String lastToast() {
        // valueOf turns no toast at all into "null", so assertions can compare text without a null
        // check.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
