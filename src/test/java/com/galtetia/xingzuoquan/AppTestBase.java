package com.galtetia.xingzuoquan;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtetia.xingzuoquan.model.entity.User;
import com.galtetia.xingzuoquan.model.storage.UserShared;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.concurrent.Callable;

import apistub.ForumApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh API stand-in on the same loopback port (the app builds its
 * Retrofit client once), with the setting pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public abstract class AppTestBase {
    private static int port;
    protected ForumApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ForumApiServer.start(port);
        port = new URL(server.baseUrl()).getPort();
        System.setProperty("api.base.url", server.baseUrl());
    }

    @After
    public void stopServer() {
        // ButterKnife holds clicks off until the looper turns; let it, for the next test.
        idle();
        server.stop();
    }

    /** Stores seed user id as the logged-in user, with the seed's token. */
    protected static User login(int id) {
        User user = new User();
        user.setId(id);
        user.setAccessToken("seed-token-" + id);
        UserShared.setUser(user);
        return user;
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for a while, so answers that come late are handled too. */
    protected static void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the visible TextViews under view, one a line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
