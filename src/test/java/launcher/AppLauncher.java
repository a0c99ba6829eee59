/*
 * Runs the app under Robolectric on a fixed 360 by 640 dp xhdpi screen, which is 720 by 1280
 * pixels, with native graphics so that drawing fills real pixels. The one test works in a fixed
 * order. It resolves the launch intent and brings up the first activity. It then advances
 * simulated time until that activity records a start, builds the activity that was started, and
 * walks and draws its decor view. The two helpers keep no state: one maps an intent to its class,
 * and the other recurses through a view tree.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): Robolectric plays the host. It starts the manifest's launcher activity,
 * runs the main looper and the clock until that activity starts the next one, starts it, prints its
 * class and the texts on its screen, and saves a picture of the screen as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity first = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        Intent next = null;
        // Each pass moves the main looper's clock on by one second, so the first activity gets up
        // to 120 seconds of simulated time. getNextStartedActivity consumes the recorded intent,
        // so the loop ends at the first start.
        for (int second = 0; second < 120 && next == null; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            next = shadowOf(first).getNextStartedActivity();
        }
        if (next == null) {
            throw new IllegalStateException(first.getClass().getName() + " started no activity");
        }
        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        // Runs what the new activity posted during setup, such as layout passes, before its views
        // are read.
        ShadowLooper.idleMainLooper();
        System.out.println("Started " + screen.getClass().getName() + " from " + first.getClass().getName());
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if target does not exist,
        // FileOutputStream throws FileNotFoundException.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // The cast is unchecked, so a class that is not an activity only fails later, inside
        // buildActivity. An intent with no component throws NullPointerException here.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void printTexts(View view) {
        // A hidden or gone view skips its whole subtree, so texts inside invisible containers are
        // never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        // Depth-first in child order, so a parent's text prints before its children's, and
        // siblings print in the order they were added.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
