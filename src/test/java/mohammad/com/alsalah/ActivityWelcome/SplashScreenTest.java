/*
 * Checks against the real clock that the splash screen waits at least two seconds, then starts the
 * main activity and finishes.
 */
package mohammad.com.alsalah.ActivityWelcome;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mohammad.com.alsalah.Activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void opensMainActivityAfterTwoSeconds() throws Exception {
        long started = System.currentTimeMillis();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        Intent next = null;
        // Polls every 50 ms for up to 5 seconds, because the splash delay runs on real time here
        // rather than on a paused clock.
        while (next == null && System.currentTimeMillis() - started < 5000) {
            Thread.sleep(50);
            next = shadowOf(splash).getNextStartedActivity();
        }
        // The start time is taken before setup, so this bound counts the whole wait from creation.
        assertTrue(System.currentTimeMillis() - started >= 2000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
