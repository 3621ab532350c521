/*
 * Holds shared string constants, a class name, a package name and two tags, as static final
 * fields.
 */
package mohammad.com.alsalah.HellperClass;

public class AppConfig {
    public static final String CLASS_NAME = "com.mohammad.hollyquran.Activity.MainActivity";
    public static final String TAG = "PRAYER_TIME_APP";

    public static final String PACKAGE_NAME = "com.mohammad.hollyquran";
    public static final String POWER_LOCK_TAG = "com.mohammad.aslah:";
}
