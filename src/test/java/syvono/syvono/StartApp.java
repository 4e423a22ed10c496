package syvono.syvono;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): Android's part played by Robolectric, with the API stub started. The
 * application from the manifest is created, the launcher activity opened; its text is printed and
 * a PNG of it written to target/start.png. With -Demail and -Dpassword it signs in on the form and
 * shows the screen that opens (target/signed-in.png) or the message.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("syvono.syvono");
        // The launcher is read from the manifest, so a change of launcher activity needs no change
        // here.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Application: " + activity.getApplication().getClass().getName());
        show(activity, "start");
        // -Demail=... -Dpassword=...: signs in on the form as a person would, and shows the next screen
        if (System.getProperty("email") != null) {
            type(activity, R.id.editTxtEmailLogin, System.getProperty("email"));
            // A missing password is typed as empty.
            type(activity, R.id.editTxtPasswordLogin, System.getProperty("password", ""));
            // Both boxes are ticked, as a person would before signing in.
            click(activity, R.id.checkboxPrivacy);
            click(activity, R.id.checkboxTerms);
            click(activity, R.id.btnLoginLogin);
            // Either a started screen or a toast ends the wait. peek leaves the intent in place
            // for getNextStartedActivity below.
            waitFor("an answer", () -> shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
            if (shadowOf(activity).peekNextStartedActivity() == null) {
                System.out.println("Message: " + lastToast());
            } else {
                Intent next = shadowOf(activity).getNextStartedActivity();
                Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                for (int i = 0; i < 100; i++) { // two seconds for its data to come
                    // Idling between sleeps lets background results posted to the main looper run.
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(20);
                }
                show(screen, "signed-in");
            }
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        System.out.println("Screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printText(root);
        // The size comes from the layout under the w360dp-h740dp qualifiers; a zero width or
        // height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if target does not exist,
        // FileOutputStream throws.
        File png = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + png.getAbsolutePath());
    }

    static void printText(View view) {
        // Hidden views are skipped, and their children with them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText prints its hint in brackets; empty text with no hint prints
            // nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : view instanceof EditText && text.getHint() != null ? "[" + text.getHint() + "]" : "";
            if (!shown.isEmpty()) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
