/*
 * Computes one day's prayer time strings for the stored location and pairs them with display names
 * kept in a shared singleton. timePrayName reads latitude and longitude through Common and works
 * out the host's UTC offset in hours. It then builds a fresh PrayTime from default
 * SharedPreferences: calculation method, high-latitude rule, Asr juristic choice and seven
 * per-slot minute offsets. namePrayName returns seven names in the same slot order as those
 * offsets, so the two arrays line up only as far as getPrayerTimes keeps that order. Nothing is
 * cached, and every call reads the preferences again.
 */
package mohammad.com.alsalah.HellperClass;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;

public final class PrayNameTime {
    private Context mContext;

    /**
     * Both methods run during construction, so an offset preference that is not an integer makes
     * the constructor itself throw NumberFormatException.
     */
    public PrayNameTime(Context mContext){
        this.mContext=mContext;
        timePrayName();
        namePrayName();

    }



    /**
     * A new PrayTime is configured on every call, so a changed preference takes effect on the next
     * call without any reset step.
     */
    public String[] timePrayName(){
            double mLatitude = Common.getLatitude(mContext);
            double mLongitude = Common.getLongitude(mContext);
            TimeZone tz = Calendar.getInstance().getTimeZone(); // get Default host time zone
            // getOffset on the current instant includes any daylight-saving shift in force right
            // now.
            long mlSeconds = tz.getOffset(Calendar.getInstance().getTimeInMillis());
            // Converts milliseconds to fractional hours: 10800000 gives 3.0, and 19800000 gives
            // 5.5.
            double mGmtDiff = mlSeconds / 3600000.0;
            PrayTime prayers = new PrayTime();
            prayers.setTimeFormat(prayers.Time24);
            final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            String calculationMethods = Objects.requireNonNull(sharedPrefs.getString("Calculation_Methods", "4"));
            // Stored values are strings, and "4" is both the default and the fallback, so a
            // missing key or an unknown value such as "7" selects Makkah.
            switch (calculationMethods) {
                case "1":
                    prayers.setCalcMethod(prayers.Karachi);
                    break;
                case "2":
                    prayers.setCalcMethod(prayers.ISNA);
                    break;
                case "3":
                    prayers.setCalcMethod(prayers.MWL);
                    break;
                case "4":
                    prayers.setCalcMethod(prayers.Makkah);
                    break;
                case "5":
                    prayers.setCalcMethod(prayers.Egypt);
                    break;
                case "6":
                    prayers.setCalcMethod(prayers.Tehran);
                    break;

                default:
                    prayers.setCalcMethod(prayers.Makkah);
                    break;
            }

            // Follows the same pattern, so a missing or unmatched value ends up as AngleBased.
            String adjustingMethodsForHigherLatitudes = Objects.requireNonNull(sharedPrefs.getString("adjustingMethodsForHigherLatitudes", "4"));
            switch (adjustingMethodsForHigherLatitudes) {
                case "1":
                    prayers.setAdjustHighLats(prayers.None);
                    break;
                case "2":
                    prayers.setAdjustHighLats(prayers.MidNight);
                    break;
                case "3":
                    prayers.setAdjustHighLats(prayers.OneSeventh);
                    break;
                case "4":
                    prayers.setAdjustHighLats(prayers.AngleBased);
                    break;
                default:
                    prayers.setAdjustHighLats(prayers.AngleBased);
                    break;
            }

            // Only "2" selects Hanafi; any other value, and an absent key, keeps Shafii.
            String Juristic = Objects.requireNonNull(sharedPrefs.getString("asrJuristic", "1"));
            switch (Juristic) {
                case "1":
                    prayers.setAsrJuristic(prayers.Shafii);
                    break;
                case "2":
                    prayers.setAsrJuristic(prayers.Hanafi);
                    break;

                default:
                    prayers.setAsrJuristic(prayers.Shafii);
                    break;
            }
            // Holds seven minute offsets in slot order, each defaulting to "0". Integer.parseInt
            // throws NumberFormatException for text such as "5.5" or an empty string, and the
            // exception propagates out of this method.
            int[] mOffsets = {Integer.parseInt(Objects.requireNonNull(sharedPrefs.getString("edit_txt_alfajer","0"))),
                    Integer.parseInt(Objects.requireNonNull(sharedPrefs.getString("edit_txt_sunRise","0"))),
                    Integer.parseInt(Objects.requireNonNull(sharedPrefs.getString("edit_txt_aldher","0"))),
                    Integer.parseInt(Objects.requireNonNull(sharedPrefs.getString("edit_txt_alaser","0"))),
                    Integer.parseInt(Objects.requireNonNull(sharedPrefs.getString("edit_txt_sunSet","0"))),
                    Integer.parseInt(Objects.requireNonNull(sharedPrefs.getString("edit_txt_magreb","0"))),
                    Integer.parseInt(Objects.requireNonNull(sharedPrefs.getString("edit_txt_ishaa","0")))};
            prayers.tune(mOffsets);// set time offsets
            Date now = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(now);
            // Times are computed for today's date in the default calendar, using mGmtDiff as the
            // zone offset in hours.
            ArrayList prayerTimes = prayers.getPrayerTimes(cal, mLatitude, mLongitude, mGmtDiff);
            String[] itemslist = new String[prayerTimes.size()];
            // The array is sized to the list, so toArray fills and returns that same array; an
            // element that is not a String would raise ArrayStoreException.
            itemslist = (String[]) prayerTimes.toArray(itemslist);
            return itemslist;
    }

    /**
     * Returns the singleton's current values; a name whose setter has not run comes back as null.
     */
    public String[] namePrayName(){
        PrayerNameGlobals prayerNameGlobals =  PrayerNameGlobals.getInstance();

        return new String[]{prayerNameGlobals.getAlfajer(), prayerNameGlobals.getSunRise(), prayerNameGlobals.getAlthuhr(),
                prayerNameGlobals.getAlasser(), prayerNameGlobals.getSunSet(), prayerNameGlobals.getAlmaqreb(),
                prayerNameGlobals.getAlishaa()};
    }

}
