/*
 * Shows the app's settings screen. The activity hosts PrefFragment, which loads
 * R.xml.user_setting, keeps the summaries of the switch and prayer-offset preferences in step with
 * the default SharedPreferences, and turns some changes into side effects. Switching notifications
 * calls MyScheduledReceiver to set or cancel alarms, choosing a language finishes this screen and
 * starts MainActivity, and a button preference opens a web page. The fragment registers itself as
 * a shared-preference listener in onCreate and removes itself in onDestroy. Every change in
 * between refreshes the switch summaries and copies NotiOnOff into NotifiOnOff. Static Read and
 * Write helpers give other code plain access to the same default preferences.
 */
package mohammad.com.alsalah.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import mohammad.com.alsalah.BrodcastReciver.MyScheduledReceiver;
import mohammad.com.alsalah.R;

import net.danlew.android.joda.JodaTimeAndroid;

/**
 * Holds no settings state of its own; everything lives in the default SharedPreferences that
 * PrefFragment edits.
 */
public class SettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment that already exists, so adding
        // one only when there is no saved state keeps a single PrefFragment on screen.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, new PrefFragment()).commit();
        }
    }


    @Override
    public void onBackPressed() {
        // Back leads to MainActivity; FLAG_ACTIVITY_CLEAR_TOP clears any activities above an
        // existing MainActivity in the task instead of stacking another one over this screen.
        Intent intent = new Intent(SettingActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // The default back handling still runs afterwards and finishes this activity.
        super.onBackPressed();
    }

    /**
     * Every key looked up here must exist in R.xml.user_setting, because findPreference returns
     * null for an unknown key and the listener and summary calls below would then throw.
     */
    public static class PrefFragment extends PreferenceFragment
            implements SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * Looked up once in onCreate and shared by the listeners and summary helpers:
         * getNotifiSetting uses the five switch fields and setEditTextSummary uses the seven
         * offset fields.
         */
        Preference autoStartPref, notificationPref, vibratePref, lightPref, soundPref, languagePref, calculationMethodPref;
        Preference fajrOffsetPref, sunriseOffsetPref, dhuhrOffsetPref, asrOffsetPref, sunsetOffsetPref, maghribOffsetPref, ishaOffsetPref;
        /**
         * Set in onCreate. Both summary helpers read it, so neither may run before that
         * assignment.
         */
        SharedPreferences prefs;
        /**
         * The hosting activity, captured once and used for the alarm calls.
         */
        Context cont;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Has to run before the findPreference calls below, which only see preferences
            // inflated from this resource.
            addPreferencesFromResource(R.xml.user_setting);

            cont = getActivity();
            // Runs each time the fragment is created, before any alarm is set or cancelled from
            // this screen.
            JodaTimeAndroid.init(cont);
            prefs = PreferenceManager.getDefaultSharedPreferences(cont);
            // Until onDestroy, every change to any default preference, including ones written
            // elsewhere in the app, calls onSharedPreferenceChanged.
            prefs.registerOnSharedPreferenceChangeListener(this);

            notificationPref = findPreference("NotiOnOff");
            vibratePref = findPreference("VibrateOnOff");
            lightPref = findPreference("LightOnOff");
            soundPref = findPreference("SoundOnOff");
            autoStartPref = findPreference("isAutoStartEnabled");
            languagePref = findPreference("general_language");
            calculationMethodPref = findPreference("Calculation_Methods");
            fajrOffsetPref = findPreference("edit_txt_alfajer");
            sunriseOffsetPref = findPreference("edit_txt_sunRise");
            dhuhrOffsetPref = findPreference("edit_txt_aldher");
            asrOffsetPref = findPreference("edit_txt_alaser");
            sunsetOffsetPref = findPreference("edit_txt_sunSet");
            maghribOffsetPref = findPreference("edit_txt_magreb");
            ishaOffsetPref = findPreference("edit_txt_ishaa");

            // Both "ar" and "en" finish this screen and start MainActivity with CLEAR_TOP. Any
            // other value is only stored. Returning true lets the new value be saved.
            languagePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    switch (newValue.toString()) {
                        case "ar":
                            // finish only marks the activity to close, so getActivity() can still
                            // start MainActivity on the following lines.
                            getActivity().finish();
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            getActivity().startActivity(intent);
                            break;
                        case "en":
                            getActivity().finish();
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            getActivity().startActivity(intent);
                            break;
                    }
                    return true;
                }
            });

            //set summary of switchCheckBox's
            getNotifiSetting();
            //set summary for Edit text
            setEditTextSummary();

            //check status of activate Notification switchCheckBox
            notificationPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The switch hands over its new state as a Boolean. This listener runs before
                    // that value is saved, and returning true lets the save go ahead.
                    if ((boolean) newValue) {
                        MyScheduledReceiver.SetAlarmR(cont);
                    } else {
                        MyScheduledReceiver.CancelAlarmR(cont);
                    }
                    return true;
                }
            });
            //Edit text Alfajer time listener
            fajrOffsetPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Returning false for an empty entry rejects the edit, so the stored offset
                    // and the shown summary stay unchanged.
                    if (newValue.equals(""))
                        return false;
                    // The comparison is on the text, so only exactly "0" gives the empty summary;
                    // "00" falls through to the minutes branch.
                    if (newValue.equals("0")) {
                        fajrOffsetPref.setSummary(R.string.edit_txt_summaryEmpty);

                    } else {
                        // Built from the raw entered text: for example, "10" gives
                        // edit_txt_summary, then " 10 ", then the minutes string.
                        fajrOffsetPref.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + newValue.toString() + " " + getActivity().getString(R.string.minutes));

                    }
                    return true;
                }
            });
            //Edit text SunRise time listener
            sunriseOffsetPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                // Uses the same checks as the Fajr listener, and so do the Dhuhr, Asr, sunset,
                // Maghrib and Isha listeners below: empty text is rejected, "0" shows the empty
                // summary, and any other text is shown with the minutes string.
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if (newValue.equals(""))
                        return false;
                    if (newValue.equals("0")) {
                        sunriseOffsetPref.setSummary(R.string.edit_txt_summaryEmpty);

                    } else {
                        sunriseOffsetPref.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + newValue.toString() + " " + getActivity().getString(R.string.minutes));

                    }
                    return true;
                }
            });
            //Edit text Aldher time listener
            dhuhrOffsetPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if (newValue.equals(""))
                        return false;
                    if (newValue.equals("0")) {
                        dhuhrOffsetPref.setSummary(R.string.edit_txt_summaryEmpty);

                    } else {
                        dhuhrOffsetPref.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + newValue.toString() + " " + getActivity().getString(R.string.minutes));

                    }
                    return true;
                }
            });
            //Edit text Alaser time listener
            asrOffsetPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if (newValue.equals(""))
                        return false;
                    if (newValue.equals("0")) {
                        asrOffsetPref.setSummary(R.string.edit_txt_summaryEmpty);

                    } else {
                        asrOffsetPref.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + newValue.toString() + " " + getActivity().getString(R.string.minutes));

                    }
                    return true;
                }
            });
            //Edit text SunSet time listener
            sunsetOffsetPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if (newValue.equals(""))
                        return false;
                    if (newValue.equals("0")) {
                        sunsetOffsetPref.setSummary(R.string.edit_txt_summaryEmpty);

                    } else {
                        sunsetOffsetPref.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + newValue.toString() + " " + getActivity().getString(R.string.minutes));

                    }
                    return true;
                }
            });
            //Edit text Magreb time listener
            maghribOffsetPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if (newValue.equals(""))
                        return false;
                    if (newValue.equals("0")) {
                        maghribOffsetPref.setSummary(R.string.edit_txt_summaryEmpty);

                    } else {
                        maghribOffsetPref.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + newValue.toString() + " " + getActivity().getString(R.string.minutes));

                    }
                    return true;
                }
            });
            //Edit text Ishaa time listener
            ishaOffsetPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if (newValue.equals(""))
                        return false;
                    if (newValue.equals("0")) {
                        ishaOffsetPref.setSummary(R.string.edit_txt_summaryEmpty);

                    } else {
                        ishaOffsetPref.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + newValue.toString() + " " + getActivity().getString(R.string.minutes));

                    }
                    return true;
                }
            });

            // Only needed for its click listener. Returning true marks the click as handled.
            Preference mButton = findPreference("mButton");
            mButton.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    String url = "https://prayer-app.example/";
                    openWebPage(url);

                    return true;
                }
            });
        }

        @Override
        public void onDestroy() {
            // Unregistering ends the callbacks registered in onCreate; without it, later
            // preference changes would still call into this fragment after it is destroyed.
            prefs.unregisterOnSharedPreferenceChangeListener(this);
            super.onDestroy();
        }

        //opens the given url in a browser
        public void openWebPage(String url) {
            // The system picks the app that handles ACTION_VIEW for the URI. If none exists,
            // ActivityNotFoundException is caught and only logged, and nothing opens.
            try {
                Uri webpage = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                anfe.printStackTrace();
            }
        }


        /**
         * Returns "" when the key is missing, so callers see an unset key and a stored empty
         * string the same way.
         */
        public static String Read(Context context, String key) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            return prefs.getString(key, "");
        }

        /**
         * commit writes synchronously on the calling thread and notifies registered listeners,
         * including PrefFragment while it is registered.
         */
        public static void Write(Context context, String key, String text) {
            SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
            prefs.putString(key, text);
            prefs.commit();
        }

        /**
         * The primitive value is boxed into a Boolean; defaultValue comes back when the key is
         * absent.
         */
        public static Boolean ReadBoolean(Context context, String key, boolean defaultValue) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            return prefs.getBoolean(key, defaultValue);
        }

        /**
         * Saves with the same synchronous commit as Write.
         */
        public static void WriteBoolean(Context context, String key, boolean value) {
            SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
            prefs.putBoolean(key, value);
            prefs.commit();
        }


        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Runs for every key, so the five switch summaries are refreshed even when only an
            // offset or the language changed.
            getNotifiSetting();
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(cont).edit();
            // Copies NotiOnOff, which defaults to true, into the separate key NotifiOnOff on each
            // change, so that key follows the switch.
            editor.putBoolean("NotifiOnOff", prefs.getBoolean("NotiOnOff", true));
            editor.commit();
        }

        /**
         * Each switch counts as on when its key is unset, so a fresh install shows every "on"
         * summary. The method is called from onCreate and from every preference change, and it
         * needs prefs and the five switch fields to be set already.
         */
        private void getNotifiSetting() {
            //AutoStart
            if (prefs.getBoolean("isAutoStartEnabled", true))
                autoStartPref.setSummary(R.string.afterBoot_s_on);
            else
                autoStartPref.setSummary(R.string.afterBoot_s_off);
            //notification
            if (prefs.getBoolean("NotiOnOff", true))
                notificationPref.setSummary(R.string.notification_s_on);
            else
                notificationPref.setSummary(R.string.notification_s_off);
            //vibrate
            if (prefs.getBoolean("VibrateOnOff", true))
                vibratePref.setSummary(R.string.vibrate_s_on);
            else
                vibratePref.setSummary(R.string.vibrate_s_off);
            //light
            if (prefs.getBoolean("LightOnOff", true))
                lightPref.setSummary(R.string.light_s_on);
            else
                lightPref.setSummary(R.string.light_s_off);
            //sound
            if (prefs.getBoolean("SoundOnOff", true))
                soundPref.setSummary(R.string.sound_s_on);
            else
                soundPref.setSummary(R.string.sound_s_off);
        }

        /**
         * Each offset is stored as a string that defaults to "0". "0" gives the empty summary, and
         * any other text, for example "15", gives edit_txt_summary, then " 15 ", then the minutes
         * string. The "1" case builds the same text as default, except for Isha, which uses
         * R.string.minute there.
         */
        private void setEditTextSummary() {
            //ALfajer
            switch (prefs.getString("edit_txt_alfajer", "0")) {
                case "0":
                    fajrOffsetPref.setSummary(R.string.edit_txt_summaryEmpty);
                    break;
                case "1":
                    fajrOffsetPref.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + prefs.getString("edit_txt_alfajer", "0") + " " + getActivity().getString(R.string.minutes));
                    break;
                default:
                    fajrOffsetPref.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + prefs.getString("edit_txt_alfajer", "0") + " " + getActivity().getString(R.string.minutes));
            }

            //SunRise
            switch (prefs.getString("edit_txt_sunRise", "0")) {
                case "0":
                    sunriseOffsetPref.setSummary(R.string.edit_txt_summaryEmpty);
                    break;
                case "1":
                    sunriseOffsetPref.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + prefs.getString("edit_txt_sunRise", "0") + " " + getActivity().getString(R.string.minutes));
                    break;
                default:
                    sunriseOffsetPref.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + prefs.getString("edit_txt_sunRise", "0") + " " + getActivity().getString(R.string.minutes));
            }

            //Aldher
            switch (prefs.getString("edit_txt_aldher", "0")) {
                case "0":
                    dhuhrOffsetPref.setSummary(R.string.edit_txt_summaryEmpty);
                    break;
                case "1":
                    dhuhrOffsetPref.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + prefs.getString("edit_txt_aldher", "0") + " " + getActivity().getString(R.string.minutes));

                    break;
                default:
                    dhuhrOffsetPref.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + prefs.getString("edit_txt_aldher", "0") + " " + getActivity().getString(R.string.minutes));

            }

            //Alaser
            switch (prefs.getString("edit_txt_alaser", "0")) {
                case "0":
                    asrOffsetPref.setSummary(R.string.edit_txt_summaryEmpty);
                    break;
                case "1":
                    asrOffsetPref.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + prefs.getString("edit_txt_alaser", "0") + " " + getActivity().getString(R.string.minutes));

                    break;
                default:
                    asrOffsetPref.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + prefs.getString("edit_txt_alaser", "0") + " " + getActivity().getString(R.string.minutes));

            }

            //SunSet
            switch (prefs.getString("edit_txt_sunSet", "0")) {
                case "0":
                    sunsetOffsetPref.setSummary(R.string.edit_txt_summaryEmpty);
                    break;
                case "1":
                    sunsetOffsetPref.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + prefs.getString("edit_txt_sunSet", "0") + " " + getActivity().getString(R.string.minutes));

                    break;
                default:
                    sunsetOffsetPref.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + prefs.getString("edit_txt_sunSet", "0") + " " + getActivity().getString(R.string.minutes));

            }

            //Magreb
            switch (prefs.getString("edit_txt_magreb", "0")) {
                case "0":
                    maghribOffsetPref.setSummary(R.string.edit_txt_summaryEmpty);
                    break;
                case "1":
                    maghribOffsetPref.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + prefs.getString("edit_txt_magreb", "0") + " " + getActivity().getString(R.string.minutes));

                    break;
                default:
                    maghribOffsetPref.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + prefs.getString("edit_txt_magreb", "0") + " " + getActivity().getString(R.string.minutes));

            }

            //Ishaa
            switch (prefs.getString("edit_txt_ishaa", "0")) {
                case "0":
                    ishaOffsetPref.setSummary(R.string.edit_txt_summaryEmpty);
                    break;
                case "1":
                    ishaOffsetPref.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + prefs.getString("edit_txt_ishaa", "0") + " " + getActivity().getString(R.string.minute));

                    break;
                default:
                    ishaOffsetPref.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + prefs.getString("edit_txt_ishaa", "0") + " " + getActivity().getString(R.string.minutes));

            }
        }
    }
}
