/*
 * Runs the start test either under a JUnit build or as a plain program through main, which sets
 * system properties before JUnit loads the class and turns the result into an exit code. The test
 * reaches the main activity through AppStart.toMain and prints every text that AppStart.texts
 * collects from the decor view. It then lays that view out at a fixed phone size and tries to draw
 * it into a PNG, and it reports rather than fails when drawing is not possible.
 */
package yk.videochat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app under Robolectric with the stand-in server and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    public static void main(String[] args) {
        // Set before runClasses so it is already in place when the Robolectric runner starts for
        // the test class.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("videochat.host", System.getProperty("videochat.host", "127.0.0.1"));
        Result result = JUnitCore.runClasses(StartRunner.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exit code 0 only when every test passed, so a calling script can check the run.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        MainActivity main = AppStart.toMain();
        View screen = main.getWindow().getDecorView();
        System.out.println("Activity: " + main.getClass().getName());
        for (String text : AppStart.texts(screen, new ArrayList<String>())) {
            System.out.println("  " + text);
        }
        try {
            // EXACTLY forces the decor view to 1080 by 1920 whatever its content asks for, and
            // layout must follow measure before draw can place anything.
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The path is relative to the working directory, so the target folder must exist or
            // the constructor throws and the catch below reports it.
            FileOutputStream out = new FileOutputStream("target/start-screen.png");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("Screenshot: target/start-screen.png");
        } catch (Throwable noNativeGraphics) {
            System.out.println("No screenshot: " + noNativeGraphics);
        }
    }
}
