/*
 * Checks the prayer-times list shown at start against PrayTimeAndNameList for the same day and
 * place. It then sets timeFormat to 12 and taps the day cell 20 places along, expecting seven
 * hh:mm AM/PM times that convert back to that day's 24-hour values. A second test checks that the
 * countdown stops writing once section 1 replaces the screen. tearDown restores the default time
 * zone that the first test changes.
 */
package mohammad.com.alsalah.Fragments;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import mohammad.com.alsalah.Activity.MainActivity;
import mohammad.com.alsalah.HellperClass.Common;
import mohammad.com.alsalah.HellperClass.PrayTimeAndNameList;
import mohammad.com.alsalah.R;

import static mohammad.com.alsalah.Activity.MainActivityTest.column;
import static mohammad.com.alsalah.Activity.MainActivityTest.show;
import static mohammad.com.alsalah.Activity.MainActivityTest.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4: the prayer list in 24 h by default, in 12 h with timeFormat "12", for the day tapped in the calendar; the countdown stops with the screen. */
@RunWith(RobolectricTestRunner.class)
public class SalatyFragmentTest {
    /**
     * Captured when the instance is made, before a test changes the zone; JUnit makes a new
     * instance for each test.
     */
    private final TimeZone savedZone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
    }

    @Test
    public void timesFollowFormatAndPickedDay() throws Exception {
        // A fixed offset with no daylight saving, which suits the saved Makkah coordinates and
        // keeps the expected times independent of the machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:00"));
        Common.saveLatAndLongitude(RuntimeEnvironment.getApplication(), 21.4225, 39.8262);
        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Calendar day = Calendar.getInstance();
        String[] today = new PrayTimeAndNameList(activity, day.getTime()).timePrayName(day.getTime());
        // Today's seven strings, in order and in the default 24-hour format, must be exactly what
        // the list shows.
        assertArrayEquals(today, column(activity, R.id.tv_pray_time).toArray());

        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("timeFormat", "12").commit();
        // The calendar view's first child is its row of day cells, and cell 20 is 20 days after
        // the first cell, which this test takes to be today, hence day.add(DATE, 20) below.
        ViewGroup days = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.calendarView)).getChildAt(0);
        days.getChildAt(20).performClick();
        // The format is saved before the tap so the redraw uses it; the looper runs so any posted
        // work finishes before the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        day.add(Calendar.DATE, 20);
        String[] picked = new PrayTimeAndNameList(activity, day.getTime()).timePrayName(day.getTime());
        // This makes sure the match below cannot pass by accident with today's times.
        assertFalse(Arrays.equals(today, picked));
        List<String> shown = column(activity, R.id.tv_pray_time);
        SimpleDateFormat twelve = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        SimpleDateFormat twentyFour = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        for (int i = 0; i < 7; i++) {
            assertTrue(shown.get(i), shown.get(i).matches("\\d\\d:\\d\\d [AP]M"));
            // Parsing the 12-hour text and formatting it as HH:mm must give the picked day's
            // value, e.g. 03:41 PM gives 15:41.
            assertEquals(picked[i], twentyFour.format(twelve.parse(shown.get(i))));
        }
        // Fajr, index 0, must fall in the morning and Isha, index 6, in the evening, which catches
        // swapped AM/PM markers.
        assertTrue(shown.get(0).endsWith("AM") && shown.get(6).endsWith("PM"));
    }

    @Test
    public void countdownStopsWhenScreenIsLeft() {
        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        TextView countdown = activity.findViewById(R.id.txt_timeFprNextPray);
        // The countdown view was looked up before section 1 replaces the prayer screen.
        show(activity, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After the text is cleared, two more seconds of main-looper time must leave it empty, so
        // a countdown still ticking would fail here.
        countdown.setText("");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("", countdown.getText().toString());
    }
}
