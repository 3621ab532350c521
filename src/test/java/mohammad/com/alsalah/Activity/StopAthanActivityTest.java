/*
 * Checks that opening the stop screen with the intent made for notification id 7 stops the athan
 * sound service, cancels that one notification, starts the main activity and finishes itself. Two
 * notifications are posted first, so the asserts can tell a cancel of the given id from a cancel
 * of everything.
 */
package mohammad.com.alsalah.Activity;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mohammad.com.alsalah.Servise.AthaanSoundPlayService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J10: dismissing stops the athan, cancels the notification it was given, and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StopAthanActivityTest {
    @Test
    public void stopsAthanAndItsNotification() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.notify(7, new Notification());
        // Id 123 is posted only as a bystander; it must still be there afterwards, which proves
        // only the id carried in the intent is cancelled.
        notifications.notify(123, new Notification());
        // getIntent returns a pending intent, so its saved intent is unwrapped to build the
        // activity with exactly the extras a tap on the notification would deliver.
        StopAthanActivity activity = Robolectric.buildActivity(StopAthanActivity.class,
                shadowOf(StopAthanActivity.getIntent(7, app)).getSavedIntent()).create().get();
        // getNextStoppedService reads the oldest recorded stopService call, so the athan service
        // must be the first service stopped.
        assertEquals(AthaanSoundPlayService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(notifications).getNotification(7));
        assertNotNull(shadowOf(notifications).getNotification(123));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
