package mohammad.com.alsalah.HellperClass;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Computes the seven daily times (Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha) from the sun's
 * position, using the low-precision solar formulas (about one minute of accuracy).
 */
public class PrayTime {
    // Time format (24 hours is the only one the app uses)
    public static final int Time24 = 0;
    // Calculation methods
    public static final int Karachi = 0, ISNA = 1, MWL = 2, Makkah = 3, Egypt = 4, Tehran = 5;
    // Rules for places where twilight may not end
    public static final int None = 0, MidNight = 1, OneSeventh = 2, AngleBased = 3;
    // Asr juristic: shadow factor minus one
    public static final int Shafii = 0, Hanafi = 1;

    /** Per method: Fajr angle, Maghrib angle, Isha angle, Isha minutes after Maghrib (0 = use the angle). */
    private static final double[][] METHODS = {
            {18, 0.833, 18, 0},   // Karachi
            {15, 0.833, 15, 0},   // ISNA
            {18, 0.833, 17, 0},   // MWL
            {18.5, 0.833, 0, 90}, // Makkah
            {19.5, 0.833, 17.5, 0}, // Egypt
            {17.7, 4.5, 14, 0}};  // Tehran
    private static final double SUN_ANGLE = 0.833; // upper limb plus refraction

    private double[] method = METHODS[Makkah];
    private int highLats = None;
    private int asrJuristic = Shafii;
    private int[] offsets = new int[7];
    private double lat, lng, julianDate;

    public void setTimeFormat(int timeFormat) {
        // only Time24 exists
    }

    public void setCalcMethod(int calcMethod) {
        method = METHODS[calcMethod];
    }

    public void setAdjustHighLats(int adjustHighLats) {
        highLats = adjustHighLats;
    }

    public void setAsrJuristic(int juristic) {
        asrJuristic = juristic;
    }

    /** Minutes added to each time, in the seven-time order. */
    public void tune(int[] offsetTimes) {
        offsets = offsetTimes.clone();
    }

    public ArrayList<String> getPrayerTimes(Calendar date, double latitude, double longitude, double timeZone) {
        lat = latitude;
        lng = longitude;
        julianDate = julianDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH))
                - longitude / (15 * 24);
        // local solar hours, refined twice from rough guesses
        double[] t = {5, 6, 12, 13, 18, 18, 18};
        for (int i = 0; i < 2; i++) {
            t = computeTimes(t);
        }
        for (int i = 0; i < 7; i++) {
            t[i] += timeZone - longitude / 15;
        }
        if (method[3] > 0) {
            t[6] = t[5] + method[3] / 60;
        }
        if (highLats != None) {
            double night = fix(t[1] - t[4], 24); // sunset to next sunrise
            double fajrPart = portion(method[0]) * night;
            if (Double.isNaN(t[0]) || fix(t[1] - t[0], 24) > fajrPart) {
                t[0] = t[1] - fajrPart;
            }
            if (method[3] == 0) {
                double ishaPart = portion(method[2]) * night;
                if (Double.isNaN(t[6]) || fix(t[6] - t[4], 24) > ishaPart) {
                    t[6] = t[4] + ishaPart;
                }
            }
        }
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            result.add(format(t[i] + offsets[i] / 60.0));
        }
        return result;
    }

    private double[] computeTimes(double[] t) {
        double noon = midDay(t[2]);
        return new double[]{
                noon - hourAngle(method[0], t[0]),
                noon - hourAngle(SUN_ANGLE, t[1]),
                noon,
                noon + hourAngle(-acot(asrJuristic + 1 + tan(Math.abs(lat - declination(t[3])))), t[3]),
                noon + hourAngle(SUN_ANGLE, t[4]),
                noon + hourAngle(method[1], t[5]),
                noon + hourAngle(method[2], t[6])};
    }

    private double portion(double angle) {
        return highLats == MidNight ? 0.5 : highLats == OneSeventh ? 1.0 / 7 : angle / 60;
    }

    /** Hours from noon until the sun is angle degrees below the horizon; NaN if it never is. */
    private double hourAngle(double angle, double time) {
        double decl = declination(time);
        return Math.toDegrees(Math.acos((-sin(angle) - sin(decl) * sin(lat)) / (cos(decl) * cos(lat)))) / 15;
    }

    private double midDay(double time) {
        return fix(12 - sun(time)[1], 24);
    }

    private double declination(double time) {
        return sun(time)[0];
    }

    /** Declination (degrees) and equation of time (hours) at local solar hour time. */
    private double[] sun(double time) {
        double d = julianDate + time / 24 - 2451545.0;
        double g = fix(357.529 + 0.98560028 * d, 360);
        double q = fix(280.459 + 0.98564736 * d, 360);
        double l = fix(q + 1.915 * sin(g) + 0.020 * sin(2 * g), 360);
        double e = 23.439 - 0.00000036 * d;
        double ra = fix(Math.toDegrees(Math.atan2(cos(e) * sin(l), cos(l))) / 15, 24);
        double decl = Math.toDegrees(Math.asin(sin(e) * sin(l)));
        return new double[]{decl, q / 15 - ra};
    }

    private static double julianDate(int year, int month, int day) {
        if (month <= 2) {
            year -= 1;
            month += 12;
        }
        double a = Math.floor(year / 100.0);
        double b = 2 - a + Math.floor(a / 4);
        return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524.5;
    }

    private static String format(double time) {
        if (Double.isNaN(time)) {
            return "--:--";
        }
        int minutes = (int) Math.round(fix(time, 24) * 60) % (24 * 60);
        return String.format(Locale.ENGLISH, "%02d:%02d", minutes / 60, minutes % 60);
    }

    private static double fix(double a, double b) {
        a = a - b * Math.floor(a / b);
        return a < 0 ? a + b : a;
    }

    private static double sin(double d) {
        return Math.sin(Math.toRadians(d));
    }

    private static double cos(double d) {
        return Math.cos(Math.toRadians(d));
    }

    private static double tan(double d) {
        return Math.tan(Math.toRadians(d));
    }

    private static double acot(double x) {
        return Math.toDegrees(Math.atan(1 / x));
    }
}
