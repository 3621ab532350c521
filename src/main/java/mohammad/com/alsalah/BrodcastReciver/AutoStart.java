package mohammad.com.alsalah.BrodcastReciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import net.danlew.android.joda.JodaTimeAndroid;

import mohammad.com.alsalah.Activity.MainActivity;
import mohammad.com.alsalah.Activity.SettingActivity;

/**
 * Reads isAutoStartEnabled, defaulting to true, and when it is set schedules the prayer alarm
 * again, since a reboot clears the one SetAlarmR set; when it is off nothing is scheduled.
 */
public class AutoStart extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(MainActivity.TAG, "BOOT_COMPLETED broadcast received. Executing starter service.");
        Boolean isAutoStart = SettingActivity.PrefFragment.ReadBoolean(context, "isAutoStartEnabled", true);

        if (isAutoStart) {
            Log.d(MainActivity.TAG, "bootComplete");
            // After a boot the process is new: joda needs its time zone data before NextPray runs.
            JodaTimeAndroid.init(context);
            MyScheduledReceiver.SetAlarmR(context);
        }
    }
}
