/*
 * Plays the athan audio clip as a service and keeps the CPU awake while it plays. onCreate does
 * all the setup: on Android O and later it starts in the foreground with a notification, then
 * takes a wake lock, prepares the player and reads the FlipDownOnOff preference. Each start
 * command starts playback. If the clip is actually playing and the preference is on, it also
 * launches FlipDownService. When the clip ends, onCompletion opens MainActivity, and onDestroy
 * releases the player and the wake lock taken in onCreate.
 */
package mohammad.com.alsalah.Servise;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.util.Objects;

import mohammad.com.alsalah.Activity.MainActivity;
import mohammad.com.alsalah.R;

public class AthaanSoundPlayService extends Service implements MediaPlayer.OnCompletionListener {

    private MediaPlayer player;

    private PowerManager.WakeLock wakeLock;
    /**
     * Copy of the FlipDownOnOff preference, read once in onCreate. A change to the preference
     * while this service is alive is not seen by onStartCommand.
     */
    private boolean flipDown;
    @Override
    public void onCreate() {
        Log.d(MainActivity.TAG, "atha sound started now");
        super.onCreate();
        // make this service run in foreground
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id must match the one passed to the builder below. FlipDownService uses
            // the same channel id and notification id 1.
            NotificationChannel notificationChannel = new NotificationChannel("my_chanal_id", "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            startForeground(1, new NotificationCompat.Builder(this, "my_chanal_id")
                    .setContentTitle("Play Athan Sound")
                    .setContentText("Prayer Time now Play Athan Sound")
                    .build());
        }
        // wake up device to play sound
        PowerManager pm = (PowerManager) Objects.requireNonNull(getApplicationContext().getSystemService(Context.POWER_SERVICE));
        // acquire() is called with no timeout, so the lock stays held until onDestroy releases it.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "com.example.aslah:");
        wakeLock.acquire();
        // MediaPlayer.create returns an already prepared player, which lets onStartCommand call
        // start() directly without prepare().
        player = MediaPlayer.create(this, R.raw.athan);
        player.setLooping(false);
        player.setVolume(100, 100);
        // Registering this service as the listener makes onCompletion run when the non-looping
        // clip reaches its end.
        player.setOnCompletionListener(this);
        flipDown=PreferenceManager.getDefaultSharedPreferences(this).getBoolean("FlipDownOnOff",false);
    }

    @Override
    public void onLowMemory() {}

    public void onPause() {}

    public IBinder onUnBind(Intent arg0) {
        return null;
    }

    public void onStop() {
        player.stop();
        player.release();
        wakeLock.release();
    }

    @Override
    public void onDestroy() {
        player.stop();
        player.release();
        wakeLock.release();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent flipDownIntent = new Intent(this,FlipDownService.class);
        // Playback starts before the check below, so FlipDownService is launched only when the
        // clip actually began and the flip-down preference is enabled.
        player.start();
        if(player.isPlaying()) {
            if(flipDown) {
                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O)
                    try {
                        flipDownIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startForegroundService(flipDownIntent);
                    } catch (IllegalStateException e) {
                        // If the foreground start is refused, the exception is caught and only its
                        // stack trace is refreshed. The athan keeps playing, just without flip
                        // detection.
                        e.fillInStackTrace();
                    }
                else {
                    flipDownIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startService(flipDownIntent);
                }
            }
        }

        // If the process is killed, the system does not recreate the service, so an interrupted
        // athan is not resumed.
        return START_NOT_STICKY;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Runs when the clip finishes and opens MainActivity with showAds set to true. NEW_TASK is
        // needed to start an activity from a service context. The service does not stop itself
        // here, so the wake lock stays held until the service is stopped.
        Intent mainIntent=new Intent(this, MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
        mainIntent.putExtra("showAds",true);
        startActivity(mainIntent);
    }
}
