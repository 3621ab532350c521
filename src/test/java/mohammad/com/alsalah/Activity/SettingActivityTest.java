/*
 * Drives SettingActivity under Robolectric through its preference rows and dialogs. click taps the
 * row bound to a key, choose and type answer the dialog it opens, and pref reads a preference back
 * so its summary can be checked. Several tests then go on to MainActivity through
 * MainActivityTest's helpers to see how a setting changes the shown times or names. The default
 * time zone and locale are captured for each test and put back after it, so that changes one test
 * makes do not reach the next.
 */
package mohammad.com.alsalah.Activity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import mohammad.com.alsalah.HellperClass.Common;
import mohammad.com.alsalah.HellperClass.PrayNameTime;
import mohammad.com.alsalah.R;

import static mohammad.com.alsalah.Activity.MainActivityTest.column;
import static mohammad.com.alsalah.Activity.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7: the settings screen, driven through its rows and dialogs as a user would. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when JUnit creates the instance, which it does for each test before the test body
     * runs.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Locale locale = Locale.getDefault();
    /**
     * The settings screen opened last; open replaces it, so later helpers work on the newest one.
     */
    private SettingActivity settings;

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    /**
     * With a null intent the activity gets a default launch intent; an intent taken from
     * MainActivity opens the screen the user would reach.
     */
    private void open(Intent intent) {
        settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Preference pref(String key) {
        // The preferences live in a framework PreferenceFragment inside android.R.id.content, so
        // they are found through getFragmentManager, not the support manager.
        return ((PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content)).findPreference(key);
    }

    private AlertDialog click(String key) {
        ListView list = settings.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by identity with the Preference object, so the tap reaches the row
            // bound to key wherever it sits in the list.
            if (list.getAdapter().getItem(i) == pref(key)) list.performItemClick(null, i, i);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Only rows that open a dialog need this value; a switch row just flips its value.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Picks the entry at index item in a list preference's dialog, which stores it and closes the
     * dialog.
     */
    private void choose(String key, int item) {
        shadowOf(click(key)).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(String key, String text) {
        AlertDialog dialog = click(key);
        ((EditTextPreference) pref(key)).getEditText().setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Converts "HH:mm" to minutes of the day: "05:07" gives 307.
     */
    private static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3));
    }

    @Test
    public void switchSummariesFollowTheirValues() {
        open(null);
        String[] keys = {"NotiOnOff", "VibrateOnOff", "LightOnOff", "SoundOnOff", "isAutoStartEnabled"};
        // Holds each key's on then off summary, so key i uses texts[2i] before the click and
        // texts[2i+1] after. For "LightOnOff", i is 2: it starts with light_s_on and shows
        // light_s_off after one click.
        int[] texts = {R.string.notification_s_on, R.string.notification_s_off, R.string.vibrate_s_on, R.string.vibrate_s_off,
                R.string.light_s_on, R.string.light_s_off, R.string.sound_s_on, R.string.sound_s_off, R.string.afterBoot_s_on, R.string.afterBoot_s_off};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(app.getString(texts[2 * i]), pref(keys[i]).getSummary());
            click(keys[i]);
            assertEquals(app.getString(texts[2 * i + 1]), pref(keys[i]).getSummary());
        }
    }

    @Test
    public void offsetsShowInSummariesAndMoveTheTimes() {
        open(null);
        String[] keys = {"edit_txt_alfajer", "edit_txt_sunRise", "edit_txt_aldher", "edit_txt_alaser", "edit_txt_sunSet", "edit_txt_magreb", "edit_txt_ishaa"};
        String[] before = new PrayNameTime(app).timePrayName();
        for (int i = 0; i < 7; i++) {
            // An offset of i+5 followed by an empty entry; the summary must still show i+5, so the
            // empty entry leaves the stored offset in place.
            type(keys[i], "" + (i + 5));
            type(keys[i], "");
            assertEquals("Adjusted by " + (i + 5) + " minutes", pref(keys[i]).getSummary());
        }
        String[] after = new PrayNameTime(app).timePrayName();
        type(keys[0], "0");
        assertEquals("No adjustment", pref(keys[0]).getSummary());
        // Reopening builds the summaries from the stored values, so each one must survive a new
        // screen, with Fajr now at 0.
        open(null);
        for (int i = 0; i < 7; i++) {
            // Modulo 1440 so a time pushed past midnight still counts: 23:58 moved by 5 minutes is
            // 00:03, and (3 - 1438 + 1440) % 1440 = 5.
            assertEquals(i + 5, (minutes(after[i]) - minutes(before[i]) + 1440) % 1440);
            assertEquals(i == 0 ? "No adjustment" : "Adjusted by " + (i + 5) + " minutes", pref(keys[i]).getSummary());
        }
    }

    @Test
    public void listsChangeThePrayerTimesScreen() {
        // A fixed zone and a far-north place at 64 N, 25 E, where the test expects each of the
        // four choices, including the high-latitude rule, to change the shown times.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
        Common.saveLatAndLongitude(app, 64, 25);
        MainActivity main = start(new Intent(app, MainActivity.class));
        List<String> before = column(main, R.id.tv_pray_time);
        String[] keys = {"Calculation_Methods", "adjustingMethodsForHigherLatitudes", "asrJuristic", "timeFormat"};
        // Index of the entry chosen for each key, in the order of keys.
        int[] items = {0, 2, 1, 1};
        for (int i = 0; i < 4; i++) {
            // Each round goes from main to settings, back, and to a new MainActivity, whose list
            // is compared with the previous round's.
            shadowOf(main).clickMenuItem(R.id.settings);
            open(shadowOf(main).getNextStartedActivity());
            choose(keys[i], items[i]);
            settings.onBackPressed();
            main = start(shadowOf(settings).getNextStartedActivity());
            List<String> after = column(main, R.id.tv_pray_time);
            assertNotEquals(keys[i], before, after);
            before = after;
        }
        // The last choice sets timeFormat, after which a time must show in 12-hour form with AM or
        // PM.
        assertTrue(before.get(0).matches("\\d\\d:\\d\\d [AP]M"));
    }

    @Test
    public void languageRestartsMainInIt() {
        open(null);
        // Item 0 picks Arabic. Settings finishes and starts MainActivity, which loads the language
        // before its views, so both the first name and the title come out in Arabic.
        choose("general_language", 0);
        assertTrue(settings.isFinishing());
        MainActivity main = start(shadowOf(settings).getNextStartedActivity());
        assertEquals("الفجر", column(main, R.id.tv_pray_name).get(0));
        assertEquals("الصلاة", main.getSupportActionBar().getTitle().toString());
        open(null);
        // Item 1 brings back English.
        choose("general_language", 1);
        assertEquals("Fajr", column(start(shadowOf(settings).getNextStartedActivity()), R.id.tv_pray_name).get(0));
    }

    @Test
    public void notificationSwitchSetsOrCancelsTheAlarm() {
        open(null);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Each click flips the "NotiOnOff" row, which starts on. The row must write NotifiOnOff,
        // the value MainActivity reads, and one alarm must exist only while it is on; the default
        // !on makes a missing value fail.
        for (boolean on : new boolean[]{false, true, false}) {
            click("NotiOnOff");
            assertEquals(on ? 1 : 0, alarms.getScheduledAlarms().size());
            assertEquals(on, PreferenceManager.getDefaultSharedPreferences(app).getBoolean("NotifiOnOff", !on));
        }
    }

    @Test
    public void webButtonAndBack() {
        open(null);
        // The button row opens a web page with ACTION_VIEW.
        click("mButton");
        Intent web = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://prayer-app.example/", web.getDataString());
        // Back must start MainActivity and finish the settings screen.
        settings.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }
}
