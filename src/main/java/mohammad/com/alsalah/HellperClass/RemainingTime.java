package mohammad.com.alsalah.HellperClass;

import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Time left until a time of day, as a LocalTime to print with FORMATTER.
 */
public final class RemainingTime {
    public static final DateTimeFormatter FORMATTER = DateTimeFormat.forPattern("HH:mm:ss");

    private RemainingTime() {
    }

    /**
     * LocalTime arithmetic wraps at midnight, so a target earlier than now counts into tomorrow:
     * at 23:00 the time left to 05:10 is 06:10:00.
     */
    public static LocalTime to(LocalTime target) {
        return target.minusMillis(LocalTime.now().getMillisOfDay());
    }
}
