/*
 * Computes prayer time strings for a date the caller supplies, rather than for today, and pairs
 * them with names from the PrayerNameGlobals singleton. timePrayName takes its location from
 * Common and its zone offset from the host zone at that date. It configures a new PrayTime from
 * the same preference keys and defaults as PrayNameTime, then returns the list from getPrayerTimes
 * as a String array. namePrayName gives the seven names in the slot order of the offset array, so
 * callers can zip both arrays by index.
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

public final class PrayTimeAndNameList {
    private Context mContext;

    /**
     * Constructing runs both methods once, so a bad offset preference or a null date fails here,
     * before any caller asks for a result.
     */
    public PrayTimeAndNameList(Context mContext, Date date) {
        this.mContext = mContext;
        timePrayName(date);
        namePrayName();

    }


    /**
     * Each call reads preferences afresh and builds its own PrayTime, so the results reflect
     * settings at call time. The date's own time zone offset is used, rather than today's.
     */
    public String[] timePrayName(Date date) {
        double mLatitude = Common.getLatitude(mContext);
        double mLongitude = Common.getLongitude(mContext);
        TimeZone tz = Calendar.getInstance().getTimeZone(); // get Default host time zone
        // The offset is taken for date itself, so a date on the other side of a daylight-saving
        // change gets its own offset. For example, 7200000 ms gives 2.0 hours.
        long mlSeconds = tz.getOffset(date.getTime());
        double mGmtDiff = mlSeconds / 3600000.0;
        PrayTime prayers = new PrayTime();
        prayers.setTimeFormat(prayers.Time24);
        final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        String calculationMethods = Objects.requireNonNull(sharedPrefs.getString("Calculation_Methods", "4"));
        // The string "4" is both the default and the fallback, so a missing key or an unmatched
        // value like "9" both select Makkah.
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

        String adjustingMethodsForHigherLatitudes = Objects.requireNonNull(sharedPrefs.getString("adjustingMethodsForHigherLatitudes", "4"));
        // A missing or unknown value falls to AngleBased, the same as "4".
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

        String Juristic = Objects.requireNonNull(sharedPrefs.getString("asrJuristic", "1"));
        // Any value other than "2" leaves Shafii in place.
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
        // Each entry is a whole number of minutes for one slot, defaulting to "0". A stored value
        // such as "" or "2.5" makes Integer.parseInt throw NumberFormatException.
        int[] mOffsets = {Integer.parseInt(Objects.requireNonNull(sharedPrefs.getString("edit_txt_alfajer","0"))),
                Integer.parseInt(Objects.requireNonNull(sharedPrefs.getString("edit_txt_sunRise","0"))),
                Integer.parseInt(Objects.requireNonNull(sharedPrefs.getString("edit_txt_aldher","0"))),
                Integer.parseInt(Objects.requireNonNull(sharedPrefs.getString("edit_txt_alaser","0"))),
                Integer.parseInt(Objects.requireNonNull(sharedPrefs.getString("edit_txt_sunSet","0"))),
                Integer.parseInt(Objects.requireNonNull(sharedPrefs.getString("edit_txt_magreb","0"))),
                Integer.parseInt(Objects.requireNonNull(sharedPrefs.getString("edit_txt_ishaa","0")))};
        prayers.tune(mOffsets);// set time offsets
        Calendar cal = Calendar.getInstance();
        // Only the calendar day of date matters to getPrayerTimes here; the zone offset was
        // already taken from the same instant above.
        cal.setTime(date);
        ArrayList prayerTimes = prayers.getPrayerTimes(cal, mLatitude, mLongitude, mGmtDiff);
        String[] itemslist = new String[prayerTimes.size()];
        // The list fills the exactly sized array, and toArray returns that same array.
        itemslist = (String[]) prayerTimes.toArray(itemslist);
        return itemslist;
    }

    /**
     * Built fresh on each call from the singleton's fields; any name not yet set is null in the
     * result.
     */
    public  String[] namePrayName(){
        PrayerNameGlobals prayerNameGlobals =  PrayerNameGlobals.getInstance();

        return new String[]{prayerNameGlobals.getAlfajer(), prayerNameGlobals.getSunRise(), prayerNameGlobals.getAlthuhr(),
                prayerNameGlobals.getAlasser(), prayerNameGlobals.getSunSet(), prayerNameGlobals.getAlmaqreb(),
                prayerNameGlobals.getAlishaa()};
    }
}
