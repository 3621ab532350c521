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

public class SettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only add the fragment on a fresh start; after recreation the fragment manager restores
        // the existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, new PrefFragment()).commit();
        }
    }


    /**
     * Back returns to MainActivity. CLEAR_TOP reuses an existing MainActivity and removes
     * activities above it, then this activity finishes.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(SettingActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        super.onBackPressed();
    }

    /**
     * All preference keys looked up here must exist in user_setting, or findPreference returns
     * null and the first setter call on it throws.
     */
    public static class PrefFragment extends PreferenceFragment
            implements SharedPreferences.OnSharedPreferenceChangeListener {
        Preference cbp5, cbp1, cbp2, cbp3, cbp4, cbp6, cbp7;
        Preference eTxt1, eTxt2, eTxt3, eTxt4, eTxt5, eTxt6, eTxt7;
        SharedPreferences prefs;
        Context cont;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Must run before any findPreference call, since the preferences only exist once the
            // XML is inflated.
            addPreferencesFromResource(R.xml.user_setting);

            cont = getActivity();
            JodaTimeAndroid.init(cont);
            prefs = PreferenceManager.getDefaultSharedPreferences(cont);
            // Until onDestroy, every change to any default preference, including ones written
            // elsewhere in the app, calls onSharedPreferenceChanged.
            prefs.registerOnSharedPreferenceChangeListener(this);

            cbp1 = findPreference("NotiOnOff");
            cbp2 = findPreference("VibrateOnOff");
            cbp3 = findPreference("LightOnOff");
            cbp4 = findPreference("SoundOnOff");
            cbp5 = findPreference("isAutoStartEnabled");
            cbp6 = findPreference("general_language");
            cbp7 = findPreference("Calculation_Methods");
            eTxt1 = findPreference("edit_txt_alfajer");
            eTxt2 = findPreference("edit_txt_sunRise");
            eTxt3 = findPreference("edit_txt_aldher");
            eTxt4 = findPreference("edit_txt_alaser");
            eTxt5 = findPreference("edit_txt_sunSet");
            eTxt6 = findPreference("edit_txt_magreb");
            eTxt7 = findPreference("edit_txt_ishaa");

            // Both language values finish this screen and start MainActivity with CLEAR_TOP. Any
            // other value only gets stored. Returning true lets the new value be saved.
            cbp6.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    switch (newValue.toString()) {
                        case "ar":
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
            cbp1.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The cast assumes the preference stores a Boolean; anything else throws
                    // ClassCastException. Alarms are set or cancelled before the new value is
                    // persisted.
                    if ((boolean) newValue) {
                        MyScheduledReceiver.SetAlarmR(cont);
                    } else {
                        MyScheduledReceiver.CancelAlarmR(cont);
                    }
                    return true;
                }
            });
            //Edit text Alfajer time listener
            eTxt1.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                // All seven time listeners share these rules. Empty input returns false, so the
                // old value and summary stay. "0" shows the empty summary. Any other value, e.g.
                // "5", shows the summary text, " 5 ", then the minutes word.
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if (newValue.equals(""))
                        return false;
                    if (newValue.equals("0")) {
                        eTxt1.setSummary(R.string.edit_txt_summaryEmpty);

                    } else {
                        eTxt1.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + newValue.toString() + " " + getActivity().getString(R.string.minutes));

                    }
                    return true;
                }
            });
            //Edit text SunRise time listener
            eTxt2.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                // Same rules as the Alfajer listener.
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if (newValue.equals(""))
                        return false;
                    if (newValue.equals("0")) {
                        eTxt2.setSummary(R.string.edit_txt_summaryEmpty);

                    } else {
                        eTxt2.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + newValue.toString() + " " + getActivity().getString(R.string.minutes));

                    }
                    return true;
                }
            });
            //Edit text Aldher time listener
            eTxt3.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                // Same rules as the Alfajer listener.
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if (newValue.equals(""))
                        return false;
                    if (newValue.equals("0")) {
                        eTxt3.setSummary(R.string.edit_txt_summaryEmpty);

                    } else {
                        eTxt3.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + newValue.toString() + " " + getActivity().getString(R.string.minutes));

                    }
                    return true;
                }
            });
            //Edit text Alaser time listener
            eTxt4.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                // Same rules as the Alfajer listener.
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if (newValue.equals(""))
                        return false;
                    if (newValue.equals("0")) {
                        eTxt4.setSummary(R.string.edit_txt_summaryEmpty);

                    } else {
                        eTxt4.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + newValue.toString() + " " + getActivity().getString(R.string.minutes));

                    }
                    return true;
                }
            });
            //Edit text SunSet time listener
            eTxt5.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                // Same rules as the Alfajer listener.
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if (newValue.equals(""))
                        return false;
                    if (newValue.equals("0")) {
                        eTxt5.setSummary(R.string.edit_txt_summaryEmpty);

                    } else {
                        eTxt5.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + newValue.toString() + " " + getActivity().getString(R.string.minutes));

                    }
                    return true;
                }
            });
            //Edit text Magreb time listener
            eTxt6.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                // Same rules as the Alfajer listener.
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if (newValue.equals(""))
                        return false;
                    if (newValue.equals("0")) {
                        eTxt6.setSummary(R.string.edit_txt_summaryEmpty);

                    } else {
                        eTxt6.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + newValue.toString() + " " + getActivity().getString(R.string.minutes));

                    }
                    return true;
                }
            });
            //Edit text Ishaa time listener
            eTxt7.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                // Same rules as the Alfajer listener.
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if (newValue.equals(""))
                        return false;
                    if (newValue.equals("0")) {
                        eTxt7.setSummary(R.string.edit_txt_summaryEmpty);

                    } else {
                        eTxt7.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + newValue.toString() + " " + getActivity().getString(R.string.minutes));

                    }
                    return true;
                }
            });

            // The key "mButton" must exist in user_setting, or the next line throws
            // NullPointerException.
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
            prefs.unregisterOnSharedPreferenceChangeListener(this);
            super.onDestroy();
        }

        //opens the given url in a browser
        public void openWebPage(String url) {
            // With no app able to handle ACTION_VIEW, the exception is only logged and the click
            // does nothing visible.
            try {
                Uri webpage = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                anfe.printStackTrace();
            }
        }


        /**
         * Returns "" when the key is missing. A key holding a non-String value makes getString
         * throw ClassCastException.
         */
        public static String Read(Context context, String key) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            return prefs.getString(key, "");
        }

        /**
         * commit writes synchronously on the calling thread. Its success result is not checked.
         */
        public static void Write(Context context, String key, String text) {
            SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
            prefs.putString(key, text);
            prefs.commit();
        }

        /**
         * Returns defaultValue only when the key is absent, boxed as a Boolean.
         */
        public static Boolean ReadBoolean(Context context, String key, boolean defaultValue) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            return prefs.getBoolean(key, defaultValue);
        }

        public static void WriteBoolean(Context context, String key, boolean value) {
            SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
            prefs.putBoolean(key, value);
            prefs.commit();
        }


        /**
         * Runs for every changed key, not only the ones on this screen. It refreshes the switch
         * summaries, then mirrors "NotiOnOff" into "NotifiOnOff", default true.
         */
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            getNotifiSetting();
            // This write happens inside the listener, so a change to "NotifiOnOff" re-enters this
            // method.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(cont).edit();
            editor.putBoolean("NotifiOnOff", prefs.getBoolean("NotiOnOff", true));
            editor.commit();
        }

        /**
         * A missing key counts as on, so before the first save every switch summary reads as on.
         */
        private void getNotifiSetting() {
            //AutoStart
            if (prefs.getBoolean("isAutoStartEnabled", true))
                cbp5.setSummary(R.string.afterBoot_s_on);
            else
                cbp5.setSummary(R.string.afterBoot_s_off);
            //notification
            if (prefs.getBoolean("NotiOnOff", true))
                cbp1.setSummary(R.string.notification_s_on);
            else
                cbp1.setSummary(R.string.notification_s_off);
            //vibrate
            if (prefs.getBoolean("VibrateOnOff", true))
                cbp2.setSummary(R.string.vibrate_s_on);
            else
                cbp2.setSummary(R.string.vibrate_s_off);
            //light
            if (prefs.getBoolean("LightOnOff", true))
                cbp3.setSummary(R.string.light_s_on);
            else
                cbp3.setSummary(R.string.light_s_off);
            //sound
            if (prefs.getBoolean("SoundOnOff", true))
                cbp4.setSummary(R.string.sound_s_on);
            else
                cbp4.setSummary(R.string.sound_s_off);
        }

        /**
         * A missing key is read as "0" and shows the empty summary. Cases "1" and default build
         * the same text. For example, "10" gives the summary text, " 10 ", then the minutes word.
         */
        private void setEditTextSummary() {
            //ALfajer
            switch (prefs.getString("edit_txt_alfajer", "0")) {
                case "0":
                    eTxt1.setSummary(R.string.edit_txt_summaryEmpty);
                    break;
                case "1":
                    eTxt1.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + prefs.getString("edit_txt_alfajer", "0") + " " + getActivity().getString(R.string.minutes));
                    break;
                default:
                    eTxt1.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + prefs.getString("edit_txt_alfajer", "0") + " " + getActivity().getString(R.string.minutes));
            }

            //SunRise
            switch (prefs.getString("edit_txt_sunRise", "0")) {
                case "0":
                    eTxt2.setSummary(R.string.edit_txt_summaryEmpty);
                    break;
                case "1":
                    eTxt2.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + prefs.getString("edit_txt_sunRise", "0") + " " + getActivity().getString(R.string.minutes));
                    break;
                default:
                    eTxt2.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + prefs.getString("edit_txt_sunRise", "0") + " " + getActivity().getString(R.string.minutes));
            }

            //Aldher
            switch (prefs.getString("edit_txt_aldher", "0")) {
                case "0":
                    eTxt3.setSummary(R.string.edit_txt_summaryEmpty);
                    break;
                case "1":
                    eTxt3.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + prefs.getString("edit_txt_aldher", "0") + " " + getActivity().getString(R.string.minutes));

                    break;
                default:
                    eTxt3.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + prefs.getString("edit_txt_aldher", "0") + " " + getActivity().getString(R.string.minutes));

            }

            //Alaser
            switch (prefs.getString("edit_txt_alaser", "0")) {
                case "0":
                    eTxt4.setSummary(R.string.edit_txt_summaryEmpty);
                    break;
                case "1":
                    eTxt4.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + prefs.getString("edit_txt_alaser", "0") + " " + getActivity().getString(R.string.minutes));

                    break;
                default:
                    eTxt4.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + prefs.getString("edit_txt_alaser", "0") + " " + getActivity().getString(R.string.minutes));

            }

            //SunSet
            switch (prefs.getString("edit_txt_sunSet", "0")) {
                case "0":
                    eTxt5.setSummary(R.string.edit_txt_summaryEmpty);
                    break;
                case "1":
                    eTxt5.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + prefs.getString("edit_txt_sunSet", "0") + " " + getActivity().getString(R.string.minutes));

                    break;
                default:
                    eTxt5.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + prefs.getString("edit_txt_sunSet", "0") + " " + getActivity().getString(R.string.minutes));

            }

            //Magreb
            switch (prefs.getString("edit_txt_magreb", "0")) {
                case "0":
                    eTxt6.setSummary(R.string.edit_txt_summaryEmpty);
                    break;
                case "1":
                    eTxt6.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + prefs.getString("edit_txt_magreb", "0") + " " + getActivity().getString(R.string.minutes));

                    break;
                default:
                    eTxt6.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + prefs.getString("edit_txt_magreb", "0") + " " + getActivity().getString(R.string.minutes));

            }

            //Ishaa
            switch (prefs.getString("edit_txt_ishaa", "0")) {
                // The "1" case here uses R.string.minute while the default uses R.string.minutes.
                case "0":
                    eTxt7.setSummary(R.string.edit_txt_summaryEmpty);
                    break;
                case "1":
                    eTxt7.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + prefs.getString("edit_txt_ishaa", "0") + " " + getActivity().getString(R.string.minute));

                    break;
                default:
                    eTxt7.setSummary(getActivity().getString(R.string.edit_txt_summary) + " " + prefs.getString("edit_txt_ishaa", "0") + " " + getActivity().getString(R.string.minutes));

            }
        }
    }
}
