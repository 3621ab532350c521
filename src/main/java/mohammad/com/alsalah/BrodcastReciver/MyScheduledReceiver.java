/*
 * Posts the prayer notification when its scheduled broadcast arrives, and schedules or cancels
 * that daily broadcast. onReceive reads four switches that default to true; when notifications are
 * on, it holds a wake lock, ensures the channel exists on API 26+, builds a notification whose
 * delete action goes to StopAthanActivity, optionally starts the athan sound service, adds
 * vibration and LED settings, posts it under id 123 and releases the lock. SetAlarmR computes the
 * first trigger from NextPray and replaces any earlier alarm for the same intent; CancelAlarmR
 * removes it.
 */
package mohammad.com.alsalah.BrodcastReciver;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.util.Calendar;
import java.util.Objects;

import mohammad.com.alsalah.Activity.MainActivity;
import mohammad.com.alsalah.Activity.SettingActivity;
import mohammad.com.alsalah.Activity.StopAthanActivity;
import mohammad.com.alsalah.HellperClass.NextPray;
import mohammad.com.alsalah.R;
import mohammad.com.alsalah.Servise.AthaanSoundPlayService;

public class MyScheduledReceiver extends BroadcastReceiver {

    SharedPreferences pref;
    /**
     * Refilled from settings on every broadcast, so a changed switch applies to the next alarm
     * without rescheduling.
     */
    Boolean Noti_flag,Sound_flag,Vibrate_flag,Light_flag;

    @Override
    public void onReceive(Context context, Intent intent) {

        pref = PreferenceManager.getDefaultSharedPreferences(context);

        Noti_flag = SettingActivity.PrefFragment.ReadBoolean(context, "NotiOnOff", true);
        Sound_flag = SettingActivity.PrefFragment.ReadBoolean(context, "SoundOnOff", true);
        Vibrate_flag = SettingActivity.PrefFragment.ReadBoolean(context, "VibrateOnOff", true);
        Light_flag = SettingActivity.PrefFragment.ReadBoolean(context, "LightOnOff", true);

        // With notifications off, nothing is posted, sounded or vibrated, and nothing in this
        // method schedules a later alarm in either case.
        if (Noti_flag) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // The partial lock keeps the CPU running and ACQUIRE_CAUSES_WAKEUP turns the screen on
            // while the notification is built; the lock is released right after notify.
            PowerManager.WakeLock wl = Objects.requireNonNull(pm).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, MainActivity.TAG);
            wl.acquire();

            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Channels exist from API 26 on. Creating one whose id already exists keeps its
            // original importance, lights and vibration, so changing those here has no effect on
            // an existing install.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                NotificationChannel mChannel = new NotificationChannel("my_channel_01", "prayer_notification", NotificationManager.IMPORTANCE_HIGH);
                mChannel.setDescription("This is my channel");
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);
                mChannel.enableVibration(true);
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                mChannel.setShowBadge(false);
                Objects.requireNonNull(mNotificationManager).createNotificationChannel(mChannel);

            }

            // Set below as the delete intent, so dismissing the notification launches it.
            PendingIntent stopAthanIntent=StopAthanActivity.getIntent(123,context);

            // On API 26+ this channel id must match the one created above, or the notification is
            // not shown.
            NotificationCompat.Builder builder =new NotificationCompat.Builder(context,"my_channel_01")
                    .setDeleteIntent(stopAthanIntent)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setCategory(Notification.CATEGORY_ALARM)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setSmallIcon(R.drawable.notification_bell)
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText("\u0644\u0644\u0651\u064e\u0647\u064f\u0645\u0651\u064e \u0631\u064e\u0628\u0651\u064e \u0647\u0630\u0650\u0647\u0650 \u0627\u0644\u062f\u0651\u064e\u0639\u0648\u0629\u0650 \u0627\u0644\u062a\u0651\u064e\u0627\u0645\u0651\u064e\u0629\u0650\u060c \u0648\u0627\u0644\u0635\u0651\u064e\u0644\u0627\u0629\u0650 \u0627\u0644\u0652\u0642\u064e\u0627\u0626\u0650\u0645\u0629\u0650\u060c \u0622\u062a \u0645\u064f\u062d\u064e\u0645\u0651\u064e\u062f\u0627\u064b \u0627\u0644\u0652\u0648\u0633\u0650\u064a\u0644\u064e\u0629\u064e\u060c \u0648\u0627\u0644\u0652\u0641\u064e\u0636\u064e\u064a\u0650\u0644\u064e\u0629\u060c \u0648\u0627\u0628\u0652\u0639\u062b\u0652\u0647\u064f \u0645\u0642\u064e\u0627\u0645\u0627\u064b \u0645\u062d\u0652\u0645\u064f\u0648\u062f\u0627\u064b \u0627\u0644\u0651\u064e\u0630\u064a \u0648\u0639\u064e\u062f\u0652\u062a\u064e\u0647\u060c \u062d\u0644\u0651\u064e\u062a\u0652 \u0644\u064e\u0647\u064f \u0634\u064e\u0641\u064e\u0627\u0639\u062a\u064a \u064a\u0648\u0652\u0645 \u0627\u0644\u0652\u0642\u0650\u064a\u0627\u0645\u0650\u0629 \u0625\u0646\u0643 \u0644\u0627 \u062a\u062e\u0644\u0641 \u0627\u0644\u0645\u064a\u0639\u0627\u062f"))
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setContentIntent(PendingIntent.getActivity(context, 12345, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT))
                    .setContentTitle(context.getResources().getString(R.string.app_name))
                    .setContentText("\u0644\u0644\u0651\u064e\u0647\u064f\u0645\u0651\u064e \u0631\u064e\u0628\u0651\u064e \u0647\u0630\u0650\u0647\u0650 \u0627\u0644\u062f\u0651\u064e\u0639\u0648\u0629\u0650 \u0627\u0644\u062a\u0651\u064e\u0627\u0645\u0651\u064e\u0629\u0650\u060c \u0648\u0627\u0644\u0635\u0651\u064e\u0644\u0627\u0629\u0650 \u0627\u0644\u0652\u0642\u064e\u0627\u0626\u0650\u0645\u0629\u0650\u060c \u0622\u062a \u0645\u064f\u062d\u064e\u0645\u0651\u064e\u062f\u0627\u064b \u0627\u0644\u0652\u0648\u0633\u0650\u064a\u0644\u064e\u0629\u064e\u060c \u0648\u0627\u0644\u0652\u0641\u064e\u0636\u064e\u064a\u0650\u0644\u064e\u0629\u060c \u0648\u0627\u0628\u0652\u0639\u062b\u0652\u0647\u064f \u0645\u0642\u064e\u0627\u0645\u0627\u064b \u0645\u062d\u0652\u0645\u064f\u0648\u062f\u0627\u064b \u0627\u0644\u0651\u064e\u0630\u064a \u0648\u0639\u064e\u062f\u0652\u062a\u064e\u0647\u060c \u062d\u0644\u0651\u064e\u062a\u0652 \u0644\u064e\u0647\u064f \u0634\u064e\u0641\u064e\u0627\u0639\u062a\u064a \u064a\u0648\u0652\u0645 \u0627\u0644\u0652\u0642\u0650\u064a\u0627\u0645\u0650\u0629 \u0625\u0646\u0643 \u0644\u0627 \u062a\u062e\u0644\u0641 \u0627\u0644\u0645\u064a\u0639\u0627\u062f");

            // On API 26+ the channel's importance decides how the notification appears; the
            // priority matters only below that.
            Notification notification = buildForJellyBean(builder);
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            // From API 26 the per-notification vibration, sound and light fields give way to the
            // channel, so these switches change the notification only on older versions; the sound
            // service is separate and starts on every version.
            if (Vibrate_flag) {

                notification.vibrate = new long[]{1000, 1000, 1000};
            }
            if (Sound_flag) {
                // From API 26 a background start must use startForegroundService, and the service
                // must then call startForeground within a few seconds. An IllegalStateException
                // here is caught without being reported, and the notification is still posted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        context.startForegroundService(new Intent(context, AthaanSoundPlayService.class));
                    }catch (IllegalStateException e){
                        e.fillInStackTrace();
                    }

                } else {
                   context.startService(new Intent(context, AthaanSoundPlayService.class));
                }



            }
            // With the athan service off, the default notification sound is used instead, so
            // before API 26 exactly one of the two sounds plays.
            if (!Sound_flag) {

                notification.defaults |= Notification.DEFAULT_SOUND;
            }
            if (Light_flag) {
                notification.ledARGB = -12909534;
                notification.ledOnMS = 500; //Set led blink
                notification.ledOffMS = 500; //Set led blink
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            }

            // The fixed id makes each new alarm replace the previous prayer notification instead
            // of adding another one.
            Objects.requireNonNull(mNotificationManager).notify(123, notification);
            wl.release();

        }

    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private Notification buildForJellyBean(NotificationCompat.Builder builder) {

        builder.setPriority(Notification.PRIORITY_HIGH);

        return builder.build();
    }

    /**
     * Schedules a daily repeating broadcast to this receiver at the hour and minute from
     * NextPray.nextPrayTime, moved to tomorrow if that time has passed. Each later run keeps the
     * same clock time until this method is called again.
     */
    public static void SetAlarmR(Context context)
    {


        Calendar calendar = Calendar.getInstance();
        // Only the next prayer's hour and minute are used, and the date stays today. Example: at
        // 21:30 with a next prayer at 04:10, the calendar first holds today 04:10, which has
        // passed, so the check below moves it to tomorrow 04:10.
        calendar.set(Calendar.HOUR_OF_DAY, NextPray.nextPrayTime(context).getHourOfDay());
        calendar.set(Calendar.MINUTE, NextPray.nextPrayTime(context).getMinuteOfHour());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // Hour and minute are joined with no separator, so 4 and 10 log as "410".
        Log.i(MainActivity.TAG,"the alarm set at :"+ NextPray.nextPrayTime(context).getHourOfDay()+NextPray.nextPrayTime(context).getMinuteOfHour());

        if (Calendar.getInstance().after(calendar)) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        AlarmManager am=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        // use inexact repeating which is easier on battery (system can phase events and not wake at exact times)
        Intent i = new Intent(context,MyScheduledReceiver.class);

        // Request code 0 with this intent identifies the alarm, and cancel clears any earlier
        // schedule before the new first trigger is set.
        PendingIntent pendingIntent=PendingIntent.getBroadcast(context, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(pendingIntent);
        // Both branches repeat every INTERVAL_DAY from the first trigger. Only API 20 and above
        // take the setInexactRepeating branch, where delivery may shift to batch with other
        // alarms.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            am.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY,
                    pendingIntent);
        }
        else{
            am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY,
                    pendingIntent);

        }

    }


    /**
     * AlarmManager matches the alarm by intent and request code, not by flags, so passing 0 still
     * finds the alarm set with FLAG_UPDATE_CURRENT. A notification already on screen stays.
     */
    public static void CancelAlarmR(Context context){
        Intent intent = new Intent(context, MyScheduledReceiver.class);
        // same request code as in SetAlarmR so the scheduled alarm is matched
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager =(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);

    }


}
