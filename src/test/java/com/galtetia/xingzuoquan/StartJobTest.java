/*
 * Checks start-up: the splash screen finishes and hands over to the main screen, which then shows
 * topic threads loaded from the fake server.
 */
package com.galtetia.xingzuoquan;

import android.content.Intent;

import com.galtetia.xingzuoquan.display.activity.MainActivity;
import com.galtetia.xingzuoquan.display.activity.SplashActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartJobTest extends AppTestBase {

    @Test
    public void splashHandsOverToHomeWithTopicThreads() throws Exception {
        SplashActivity splash = launch(SplashActivity.class, intent(SplashActivity.class));
        // Runs the app for a while so the splash can hand over before its finishing state is
        // checked.
        settle(200);
        assertTrue(splash.isFinishing());
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        final MainActivity main = launch(MainActivity.class, next);
        waitFor(() -> texts(main).contains("今天的晚霞好看极了。"));
        assertTrue(texts(main).contains("白羊座"));
    }
}
