/*
 * Checks that the boot broadcast schedules the prayer alarm only while auto-start is on, that the
 * alarm targets the scheduled receiver at the next prayer time, and that cancelling removes it.
 * Both the java.util and Joda default zones are pinned to GMT+3, so the app's computed times and
 * the test's formatted times agree. tearDown restores both zones.
 */
package mohammad.com.alsalah.BrodcastReciver;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import net.danlew.android.joda.JodaTimeAndroid;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import mohammad.com.alsalah.Activity.SettingActivity;
import mohammad.com.alsalah.HellperClass.Common;
import mohammad.com.alsalah.HellperClass.PrayNameTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12: after boot the prayer alarm is set again at the next prayer time, only with auto-start on; J8: cancelling removes it. */
@RunWith(RobolectricTestRunner.class)
public class AutoStartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TimeZone savedZone = TimeZone.getDefault();
    /**
     * Read after JodaTimeAndroid.init, so tearDown puts back the zone Joda had once it was set up.
     */
    private DateTimeZone savedJodaZone;

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
        DateTimeZone.setDefault(savedJodaZone);
    }

    @Test
    public void bootSetsTheAlarmOnlyWhenSwitchedOn() {
        JodaTimeAndroid.init(app);
        savedJodaZone = DateTimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:00"));
        DateTimeZone.setDefault(DateTimeZone.forOffsetHours(3));
        // The saved location is what the prayer-time calculation reads, both in the receiver and
        // in PrayNameTime below.
        Common.saveLatAndLongitude(app, 21.4225, 39.8262);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        SettingActivity.PrefFragment.WriteBoolean(app, "isAutoStartEnabled", false);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Draining the main looper runs the receiver for the broadcast just sent.
        shadowOf(Looper.getMainLooper()).idle();
        // With auto-start off, the boot broadcast must leave no alarm at all.
        assertEquals(0, alarms.getScheduledAlarms().size());

        SettingActivity.PrefFragment.WriteBoolean(app, "isAutoStartEnabled", true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one alarm also shows that the earlier round with the switch off left nothing
        // behind.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(MyScheduledReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // The next of today's Fajr, Dhuhr, Asr, Maghrib and Isha, else Fajr tomorrow.
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        // HH:mm strings; only indexes 0, 2, 3, 5 and 6 are compared, matching the five prayers
        // named above.
        String[] times = new PrayNameTime(app).timePrayName();
        String now = hhmm.format(new Date());
        String next = times[0];
        // Walking from the latest prayer to the earliest and overwriting on each time after now
        // leaves the earliest future one. For example, at 13:00 with Dhuhr 12:20, Asr 15:30 and
        // Maghrib 18:10, next ends as 15:30; if none is later, it stays Fajr for tomorrow. Plain
        // string comparison works because the hours are zero-padded.
        for (int i : new int[]{6, 5, 3, 2, 0}) {
            if (times[i].compareTo(now) > 0) {
                next = times[i];
            }
        }
        long untilAlarm = alarm.triggerAtTime - System.currentTimeMillis();
        // The trigger must be in the future and at most one day away, which fits both a prayer
        // later today and Fajr tomorrow.
        assertTrue(untilAlarm > 0 && untilAlarm <= AlarmManager.INTERVAL_DAY);
        assertEquals(next, hhmm.format(new Date(alarm.triggerAtTime)));

        // Cancelling must remove the alarm that boot scheduled.
        MyScheduledReceiver.CancelAlarmR(app);
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
