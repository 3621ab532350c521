package mohammad.com.alsalah.BrodcastReciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import mohammad.com.alsalah.Activity.MainActivity;
import mohammad.com.alsalah.Activity.SettingActivity;

/**
 * Reads isAutoStartEnabled, defaulting to true, and when it is set only writes a log line; nothing
 * is scheduled here.
 */
public class AutoStart extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(MainActivity.TAG, "BOOT_COMPLETED broadcast received. Executing starter service.");
        Boolean isAutoStart = SettingActivity.PrefFragment.ReadBoolean(context, "isAutoStartEnabled", true);

        if (isAutoStart) {
            Log.d(MainActivity.TAG, "bootComplete");
        }
    }
}
