/*
 * Computes prayer times through PrayTimeAndNameList for chosen dates and places and compares them
 * with reference times, across calculation methods, the Asr setting, a high-latitude rule,
 * daylight saving and per-prayer minute offsets, then checks NextPray's choice and countdown
 * against a fixed clock. setUp fixes both the java.util and Joda default zones at UTC+3 and saves
 * Makkah; tearDown restores both zones and the Joda clock so no other test sees them. Settings are
 * written as strings to the default shared preferences.
 */
package mohammad.com.alsalah.HellperClass;

import android.content.Context;
import android.preference.PreferenceManager;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J5/J6: times as PrayTimeAndNameList joins location and settings; NextPray's choice and countdown. */
@RunWith(RobolectricTestRunner.class)
public class PrayTimesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Both default zones are saved when the instance is made, before setUp replaces them.
     */
    private final TimeZone savedZone = TimeZone.getDefault();
    private final DateTimeZone savedJodaZone = DateTimeZone.getDefault();

    @Before
    public void setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:00"));
        // Joda keeps its own default zone apart from java.util.TimeZone, and the NextPray test
        // fixes its clock through Joda, so both zones are set.
        DateTimeZone.setDefault(DateTimeZone.forOffsetHours(3));
        Common.saveLatAndLongitude(context, 21.4225, 39.8262); // Makkah
    }

    @After
    public void tearDown() {
        DateTimeUtils.setCurrentMillisSystem();
        TimeZone.setDefault(savedZone);
        DateTimeZone.setDefault(savedJodaZone);
    }

    private void set(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

    /**
     * month is 1-based here and is turned into Calendar's 0-based month; the time is set to noon
     * on that day in the default zone.
     */
    private String[] times(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, day, 12, 0);
        return new PrayTimeAndNameList(context, c.getTime()).timePrayName(c.getTime());
    }

    /**
     * expected holds seven space-separated HH:mm values, and each must be within two minutes
     * (120000 ms) of the actual one, e.g. 05:41 against 05:43 passes and against 05:44 fails.
     * Times are compared as times of day, so 23:59 against 00:01 counts as almost a day apart.
     */
    private static void assertNear(String expected, String[] actual) {
        String[] e = expected.split(" ");
        assertEquals(7, actual.length);
        for (int i = 0; i < 7; i++) {
            int diff = LocalTime.parse(e[i]).getMillisOfDay() - LocalTime.parse(actual[i]).getMillisOfDay();
            assertTrue(i + ": " + e[i] + " vs " + actual[i], Math.abs(diff) <= 2 * 60000);
        }
    }

    @Test
    public void methodsGiveReferenceTimes() {
        // Each reference has seven times in the order Fajr, sunrise, Dhuhr, Asr, sunset, Maghrib,
        // Isha; sunset and Maghrib match in these references.
        assertNear("05:41 07:01 12:30 15:38 17:59 17:59 19:29", times(2026, 1, 15)); // default: Makkah
        set("Calculation_Methods", "5");
        // Only the coordinates change here; the default zone is still UTC+3 from setUp.
        Common.saveLatAndLongitude(context, 30.0444, 31.2357);
        assertNear("04:08 05:54 12:57 16:32 19:59 19:59 21:33", times(2026, 6, 21));
        set("Calculation_Methods", "2");
        Common.saveLatAndLongitude(context, 40.7128, -74.0060);
        // This reference time is computed in the fixed UTC-4 zone.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-04:00"));
        assertNear("06:01 07:16 13:06 16:23 18:57 18:57 20:12", times(2026, 3, 10));
    }

    @Test
    public void hanafiMovesAsrOnly() {
        set("asrJuristic", "2");
        // Only Asr differs from the default run above, 15:38 becoming 16:24; the other six times
        // stay the same.
        assertNear("05:41 07:01 12:30 16:24 17:59 17:59 19:29", times(2026, 1, 15));
    }

    @Test
    public void highLatitudeRuleBoundsEndlessTwilight() {
        // This replaces setUp's UTC+3 with UTC+2 for Oslo.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
        Common.saveLatAndLongitude(context, 59.9139, 10.7522); // Oslo, midsummer: twilight never ends
        set("Calculation_Methods", "3");
        set("adjustingMethodsForHigherLatitudes", "1");
        String[] none = times(2026, 6, 21);
        // Under rule 1 the twilight that never ends leaves Fajr and Isha with no time, shown as
        // --:--.
        assertEquals("--:--", none[0]);
        assertEquals("--:--", none[6]);
        set("adjustingMethodsForHigherLatitudes", "4");
        // night 22:44..03:54 (310 min): Fajr 18/60 of it before sunrise, Isha 17/60 after sunset
        assertNear("02:21 03:54 13:19 18:00 22:44 22:44 00:12", times(2026, 6, 21));
    }

    @Test
    public void eachDateKeepsItsOwnDaylightSavingOffset() {
        // Unlike the fixed offsets elsewhere, this zone has daylight saving, so each date must use
        // the offset in force on that date.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        Common.saveLatAndLongitude(context, 52.52, 13.405);
        String winterDhuhr = times(2026, 1, 15)[2], summerDhuhr = times(2026, 7, 15)[2];
        assertTrue(winterDhuhr, winterDhuhr.startsWith("12:1")); // CET, UTC+1
        assertTrue(summerDhuhr, summerDhuhr.startsWith("13:1")); // CEST, UTC+2
    }

    @Test
    public void offsetsShiftEachTime() {
        // The unshifted times are read before any offset is saved.
        String[] plain = times(2026, 1, 15);
        String[] keys = {"edit_txt_alfajer", "edit_txt_sunRise", "edit_txt_aldher", "edit_txt_alaser",
                "edit_txt_sunSet", "edit_txt_magreb", "edit_txt_ishaa"};
        String[] shifted = new String[7];
        for (int i = 0; i < 7; i++) {
            set(keys[i], String.valueOf(i - 3));
            // Offsets run from -3 to +3 minutes, one per key in output order, e.g. a Fajr of 05:41
            // with -3 gives 05:38; all seven are saved before the one recomputation below, which
            // must match exactly.
            shifted[i] = LocalTime.parse(plain[i]).plusMinutes(i - 3).toString("HH:mm");
        }
        assertArrayEquals(shifted, times(2026, 1, 15));
    }

    @Test
    public void nextPrayPicksNextAndWrapsToFajr() {
        // Names are set on the shared PrayerNameGlobals instance, because nextPrayName is expected
        // to return exactly these.
        PrayerNameGlobals names = PrayerNameGlobals.getInstance();
        names.setAlfajer("Fajr");
        names.setAlasser("Asr");
        // NextPray uses today's times; in Makkah Dhuhr is always before 14:00 and Asr after it
        String[] today = new PrayNameTime(context).timePrayName();
        // Joda's clock is fixed at 14:00 today in the UTC+3 default zone; tearDown puts it back on
        // the system clock.
        DateTimeUtils.setCurrentMillisFixed(new DateTime().withTime(14, 0, 0, 0).getMillis());
        NextPray next = new NextPray(context);
        assertEquals("Asr", next.nextPrayName());
        // The countdown is Asr minus 14:00 as HH:mm:ss, e.g. Asr 15:38 gives 01:38:00.
        assertEquals(LocalTime.parse(today[3]).minusHours(14).toString("HH:mm:ss"), next.nextPrayTimeReminder());
        // after Isha it wraps to tomorrow's Fajr: 23:30 -> Fajr + 00:30
        DateTimeUtils.setCurrentMillisFixed(new DateTime().withTime(23, 30, 0, 0).getMillis());
        // The same NextPray object is asked again after the clock moves, so it must read the clock
        // on each call.
        assertEquals("Fajr", next.nextPrayName());
        assertEquals(LocalTime.parse(today[0]), NextPray.nextPrayTime(context));
        // After Isha the target is Fajr, so the countdown is 30 minutes to midnight plus today's
        // Fajr time, e.g. Fajr 05:41 gives 06:11:00.
        assertEquals(LocalTime.parse(today[0]).plusMinutes(30).toString("HH:mm:ss"), next.nextPrayTimeReminder());
    }
}
