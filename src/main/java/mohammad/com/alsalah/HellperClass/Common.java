/*
 * Static helpers over preferences: the time-format and language settings live in the default
 * preferences, and saved coordinates, a guide-popup flag and a rosery count live in one private
 * file. Coordinates are stored as raw long bits because SharedPreferences has no double type.
 * LOAD_LANGUAGE_PREF applies the chosen locale to the process default and to the context's
 * resources, and LANGUAGE_TO_LOAD reduces the same setting to en or ar.
 */
package mohammad.com.alsalah.HellperClass;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;

import mohammad.com.alsalah.R;

public class Common {
    private static final String SHARED_PREF_NAME = "com.mohammad.alsalah";
    private static final String LATITUDE_VALUE_KEY = "latitude_key_value";
    private static final String LONGITUDE_VALUE_KEY = "longitude_key_value";
    private static final String SHOW_GIDE_POPUP_KEY = "show_gide_popup_key";
    private static final String ROSERY_CLICK_COUNT_KEY = "rosery_click_count";
    /**
     * The English locale keeps digits and the AM/PM marker the same whatever the device language.
     */
    public final static SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    public final static SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

    public static String getTimeFormat(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Returns "24" when timeFormat was never set.
        return prefs.getString("timeFormat", "24");
    }

    public static void saveLatAndLongitude(Context context, double lat, double lon) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).edit();
        // doubleToRawLongBits keeps every bit, so getLatitude and getLongitude return exactly the
        // saved values.
        editor.putLong(LATITUDE_VALUE_KEY, Double.doubleToRawLongBits(lat));
        editor.putLong(LONGITUDE_VALUE_KEY, Double.doubleToRawLongBits(lon));
        editor.apply();
    }

    public static double getLongitude(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // With nothing saved, the default 0 bits decode to 0.0, which looks like a real 0.0;
        // isLocationSaved tells the two apart.
        return Double.longBitsToDouble(sharedPreferences.getLong(LONGITUDE_VALUE_KEY, 0));
    }

    public static double getLatitude(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return Double.longBitsToDouble(sharedPreferences.getLong(LATITUDE_VALUE_KEY, 0));
    }

    public static boolean isLocationSaved(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // True only when both coordinate keys exist.
        return sharedPreferences.contains(LATITUDE_VALUE_KEY) && sharedPreferences.contains(LONGITUDE_VALUE_KEY);
    }

    public static void LOAD_LANGUAGE_PREF(Context ctx) {/**
     * language preference
     */

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        String LANG_KEY = ctx.getString(R.string.pref_Key);
        final String language = prefs.getString(LANG_KEY, "--");

        Locale locale;
        // "--" is the default meaning no choice, so the system locale is used.
        if (Objects.equals(language, "--")) {
            locale = Resources.getSystem().getConfiguration().locale;
        } else {
            locale = new Locale(language);
        }
        // Setting both the JVM default and the resources configuration makes formatting and
        // resource lookups through ctx follow the chosen language.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        ctx.getResources().updateConfiguration(config, ctx.getResources().getDisplayMetrics());

    }

    public static String LANGUAGE_TO_LOAD(Context mContext) {/**
     * language preference
     */
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        String LANG_KEY = mContext.getString(R.string.pref_Key);
        String languag = Objects.requireNonNull(prefs.getString(LANG_KEY, "--"));
        // Only an exact "en" yields en; any other value, including the "--" default, yields ar.
        if (languag.equals("en")) {
            return "en";
        } else {
            return "ar";
        }

    }

    public static void showGideInfo(Context mContext, boolean isShow) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).edit();
        // The flag is stored inverted: showGideInfo(ctx, true) writes false, so isShownPopup then
        // returns false.
        editor.putBoolean(SHOW_GIDE_POPUP_KEY,!isShow);
        editor.apply();
    }

    public static boolean isShownPopup(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Defaults to true until showGideInfo has been called.
        return prefs.getBoolean(SHOW_GIDE_POPUP_KEY,true);
    }

    public static void saveRoseryCount(Context mContext, int size) {

        SharedPreferences.Editor editor = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(ROSERY_CLICK_COUNT_KEY,size);
        editor.apply();
    }
    public static int getSavedRoseryCount(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Returns 0 until saveRoseryCount has stored a value.
        return prefs.getInt(ROSERY_CLICK_COUNT_KEY,0);
    }
}
