/*
 * Runs the app under Robolectric as a plain program. main hands this class to JUnit. start() boots
 * a ForumApiServer on a free port, points "api.base.url" at it and builds the splash screen, then
 * checks that the splash finishes and starts MainActivity. It builds that activity from the
 * recorded intent and pumps the main looper until the home list has two items or 20 seconds pass.
 * It then prints every visible non-empty text and draws the window into a PNG; idle is what moves
 * the UI forward between steps.
 */
package com.galtetia.xingzuoquan.run;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.activity.MainActivity;
import com.galtetia.xingzuoquan.display.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import apistub.ForumApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would, with Robolectric as its host: the API stand-in on a loopback port,
 * the launcher, the splash handing over to the main screen, the home tab's first page. Prints the texts
 * on screen and saves a PNG of it (target/start.png), then ends.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

    public static void main(String[] args) {
        // The class carries @RunWith(RobolectricTestRunner.class), so the one test runs inside an
        // emulated Android environment with no device.
        org.junit.runner.Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit status is 0 only when the run succeeded, so a script can check it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, and baseUrl reports the one it picked.
        ForumApiServer server = ForumApiServer.start(0);
        // This must happen before anything loads ApiClient, whose static service reads this
        // property once when the class initialises; setting it later would have no effect.
        System.setProperty("api.base.url", server.baseUrl());
        System.out.println("API stand-in: " + server.baseUrl());
        try {
            // setup() drives the activity through create, start and resume, so the splash's ad
            // code runs during this call.
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Half a second of looper passes gives the splash's callbacks time to finish it and
            // start the next screen.
            idle(500);
            // Robolectric records started activities instead of launching them; this takes the
            // first recorded intent.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null || !splash.isFinishing()
                    || !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                throw new AssertionError("the splash did not hand over");
            }
            // Built from the recorded intent, so extras such as "tab_index" reach MainActivity as
            // they would on a device.
            Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            View root = main.getWindow().getDecorView();
            RecyclerView list = (RecyclerView) root.findViewById(R.id.recycle_view);
            // The wait stops early once the adapter holds two or more items, so a slow server only
            // delays the run; after 20 seconds it goes on with whatever is shown.
            long end = System.currentTimeMillis() + 20000;
            while (System.currentTimeMillis() < end && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2)) {
                idle(100);
            }
            // One more second of looper passes lets pending layout and image loads settle before
            // the screen is read.
            idle(1000);
            System.out.println("On screen (" + main.getClass().getSimpleName() + "):");
            printTexts(root);
            // The qualifiers set mdpi, so one dp is one pixel and the bitmap matches the 360 by
            // 640 dp window.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory; if target does not exist there,
            // FileOutputStream throws FileNotFoundException and the server is still stopped by the
            // finally block.
            File png = new File("target/start.png");
            FileOutputStream out = new FileOutputStream(png);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("Saved " + png.getAbsolutePath());
        } finally {
            // Runs even when the hand-over assertion fails, so the port is always released.
            server.stop();
        }
    }

    /**
     * Each pass runs every task queued on the main looper, then sleeps 20 ms so worker threads
     * such as network calls can post their results. For example, idle(100) makes about five
     * passes, and the do-while form makes at least one pass even when ms is 0.
     */
    private static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /**
     * A depth-first walk that returns before descending when a view is not VISIBLE, so a hidden
     * group skips its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
