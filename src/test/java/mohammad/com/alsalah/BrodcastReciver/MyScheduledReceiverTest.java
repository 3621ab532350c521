/*
 * Sends the prayer alarm broadcast straight to the scheduled receiver and inspects notification
 * 123 and the started services under different preference switches. receive() is the shared step:
 * it sends the broadcast, drains the main looper so the receiver runs, then reads what was posted.
 * It returns null when nothing was posted under 123.
 */
package mohammad.com.alsalah.BrodcastReciver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mohammad.com.alsalah.Activity.StopAthanActivity;
import mohammad.com.alsalah.R;
import mohammad.com.alsalah.Servise.AthaanSoundPlayService;

import static mohammad.com.alsalah.Activity.SettingActivity.PrefFragment.WriteBoolean;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J8: the prayer alarm posts notification 123 as the notification, sound, vibration and light switches say. */
@RunWith(RobolectricTestRunner.class)
public class MyScheduledReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Notification receive() {
        app.sendBroadcast(new Intent(app, MyScheduledReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(123);
    }

    @Test
    public void notificationWithSwitchesOn() {
        // No preference is written here, so this expects every switch to read as on by default.
        Notification n = receive();
        assertEquals(app.getString(R.string.app_name), shadowOf(n).getContentTitle());
        // The delete intent is a pending intent to the stop screen carrying id 123, so dismissing
        // the notification stops the athan and cancels that notification.
        Intent stop = shadowOf(n.deleteIntent).getSavedIntent();
        assertEquals(StopAthanActivity.class.getName(), stop.getComponent().getClassName());
        assertEquals(123, stop.getIntExtra(StopAthanActivity.NOTIFICATION_ID, 0));
        assertArrayEquals(new long[]{1000, 1000, 1000}, n.vibrate);
        assertEquals(Notification.FLAG_SHOW_LIGHTS, n.flags & Notification.FLAG_SHOW_LIGHTS);
        // With sound on, the system default sound bit stays clear and the athan service plays
        // instead, checked on the next line.
        assertEquals(0, n.defaults & Notification.DEFAULT_SOUND);
        assertEquals(AthaanSoundPlayService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void switchesOff() {
        // With notifications off, nothing is posted and no athan service is started either.
        WriteBoolean(app, "NotiOnOff", false);
        assertNull(receive());
        assertNull(shadowOf(app).getNextStartedService());

        WriteBoolean(app, "NotiOnOff", true);
        // Notifications go back on while sound, vibration and lights are each turned off.
        for (String key : new String[]{"SoundOnOff", "VibrateOnOff", "LightOnOff"}) {
            WriteBoolean(app, key, false);
        }
        Notification n = receive();
        assertNull(n.vibrate);
        assertEquals(0, n.flags & Notification.FLAG_SHOW_LIGHTS);
        // With sound off, the notification falls back to the system default sound, and the athan
        // service is not started.
        assertEquals(Notification.DEFAULT_SOUND, n.defaults & Notification.DEFAULT_SOUND);
        assertNull(shadowOf(app).getNextStartedService());
    }
}
