/*
 * Works out which prayer comes next and how long remains until it, from the times PrayNameTime
 * returns. Each of the three lookups builds a fresh PrayNameTime, parses entries 0, 2, 3, 5 and 6
 * as HH:mm times, and checks them in that order against the current clock, stopping at the first
 * time still ahead. Past the last of them the search wraps to entry 0, so late-evening calls point
 * at the morning time. The lookups share that selection but return a countdown string, a name, or
 * the LocalTime itself.
 */
package mohammad.com.alsalah.HellperClass;

import android.content.Context;

import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class NextPray {
    /**
     * Every time string read here must match HH:mm, or LocalTime.parse throws.
     */
    private static final DateTimeFormatter TIME_FORMATTER = DateTimeFormat.forPattern("HH:mm");
    private Context mContext;

    public NextPray(Context mContext) {
        this.mContext = mContext;
        // The results are discarded; each lookup recomputes from scratch on every later call.
        nextPrayTimeReminder();
        nextPrayName();
        nextPrayTime(mContext);

    }

    public String nextPrayTimeReminder() {
        PrayNameTime prayNameTime = new PrayNameTime(mContext);
        String[] timePrayName = prayNameTime.timePrayName();

        LocalTime fajr = LocalTime.parse(timePrayName[0], TIME_FORMATTER);
        LocalTime dhuhr = LocalTime.parse(timePrayName[2], TIME_FORMATTER);
        LocalTime asr = LocalTime.parse(timePrayName[3], TIME_FORMATTER);
        LocalTime maghrib = LocalTime.parse(timePrayName[5], TIME_FORMATTER);
        LocalTime isha = LocalTime.parse(timePrayName[6], TIME_FORMATTER);


        // Only the time of day is compared, so the date plays no part.
        LocalTime now = LocalTime.now();

        // Example with times 04:30, 12:05, 15:30, 18:10 and 19:40: at 16:00 the first three tests
        // fail and the countdown to 18:10 is returned; at 21:00 every test fails and the else
        // branch counts down to 04:30.
        if (now.isBefore(fajr)) {
            return RemainingTime.to(fajr).toString(RemainingTime.FORMATTER);

        } else if (now.isBefore(dhuhr)) {
            return RemainingTime.to(dhuhr).toString(RemainingTime.FORMATTER);

        } else if (now.isBefore(asr)) {
            return RemainingTime.to(asr).toString(RemainingTime.FORMATTER);
        } else if (now.isBefore(maghrib)) {
            return RemainingTime.to(maghrib).toString(RemainingTime.FORMATTER);
        } else if (now.isBefore(isha)) {
            return RemainingTime.to(isha).toString(RemainingTime.FORMATTER);

        } else {
            return RemainingTime.to(fajr).toString(RemainingTime.FORMATTER);

        }


    }

    public String nextPrayName() {
        PrayNameTime prayNameTime = new PrayNameTime(mContext);
        String[] timePrayName = prayNameTime.timePrayName();
        // Names are read at the same indices as the times, so each branch returns the name that
        // belongs to the time nextPrayTimeReminder would choose.
        String[] namePrayName = prayNameTime.namePrayName();

        LocalTime fajr = LocalTime.parse(timePrayName[0], TIME_FORMATTER);
        LocalTime dhuhr = LocalTime.parse(timePrayName[2], TIME_FORMATTER);
        LocalTime asr = LocalTime.parse(timePrayName[3], TIME_FORMATTER);
        LocalTime maghrib = LocalTime.parse(timePrayName[5], TIME_FORMATTER);
        LocalTime isha = LocalTime.parse(timePrayName[6], TIME_FORMATTER);
        LocalTime now = LocalTime.now();

        if (now.isBefore(fajr)) {
            return namePrayName[0];

        } else if (now.isBefore(dhuhr)) {
            return namePrayName[2];

        } else if (now.isBefore(asr)) {
            return namePrayName[3];
        } else if (now.isBefore(maghrib)) {
            return namePrayName[5];
        } else if (now.isBefore(isha)) {
            return namePrayName[6];

        } else {
            return namePrayName[0];

        }


    }

    /**
     * Static, so it needs only a Context and no NextPray instance; it returns the next prayer's
     * parsed time of day, not a duration.
     */
    public static LocalTime nextPrayTime(Context mContext) {
        PrayNameTime prayNameTime = new PrayNameTime(mContext);
        String[] timePrayName = prayNameTime.timePrayName();

        LocalTime fajr = LocalTime.parse(timePrayName[0], TIME_FORMATTER);
        LocalTime dhuhr = LocalTime.parse(timePrayName[2], TIME_FORMATTER);
        LocalTime asr = LocalTime.parse(timePrayName[3], TIME_FORMATTER);
        LocalTime maghrib = LocalTime.parse(timePrayName[5], TIME_FORMATTER);
        LocalTime isha = LocalTime.parse(timePrayName[6], TIME_FORMATTER);
        LocalTime now = LocalTime.now();

        if (now.isBefore(fajr)) {
            return fajr;

        } else if (now.isBefore(dhuhr)) {
            return dhuhr;

        } else if (now.isBefore(asr)) {
            return asr;
        } else if (now.isBefore(maghrib)) {
            return maghrib;
        } else if (now.isBefore(isha)) {
            return isha;

        } else {
            return fajr;

        }

    }
}
