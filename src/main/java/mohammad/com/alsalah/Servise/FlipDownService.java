/*
 * Watches the accelerometer for the phone being turned screen-down and opens MainActivity when
 * that happens. The service tracks the sign of the z-axis reading. A flip is accepted only after
 * ten consecutive readings with the opposite sign, and any same-sign reading in between cancels
 * the pending flip. The listener is registered in onCreate and removed in onDestroy. On Android O
 * and later the service runs in the foreground under the same channel and notification id as
 * AthaanSoundPlayService.
 */
package mohammad.com.alsalah.Servise;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.util.Objects;

import mohammad.com.alsalah.Activity.MainActivity;

public class FlipDownService extends Service implements SensorEventListener {

    private static final String TAG = "MotionControlService";
    /**
     * Number of consecutive opposite-sign readings needed before a flip is accepted. Shorter runs
     * are treated as a shake.
     */
    private static final int MAX_COUNT_GZ_CHANGE = 10;

    private SensorManager mSensorManager;
    /**
     * Last accepted z-axis value. A value of 0 means there is no reference yet, so the next event
     * only seeds it.
     */
    private float mGZ = 0.0f;
    /**
     * Counts consecutive readings whose sign differs from mGZ. It resets to 0 when a flip is
     * accepted or cancelled.
     */
    private int mEventCountSinceGZChanged = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("my_chanal_id", "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            startForeground(1, new NotificationCompat.Builder(this, "my_chanal_id")
                    .setContentTitle("Play Athan Sound")
                    .setContentText("Prayer Time now Play Athan Sound")
                    .build());
        }
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Events arrive until onDestroy unregisters this listener. Without that call, the sensor
        // would keep delivering events after the service ends.
        Objects.requireNonNull(mSensorManager).registerListener(this,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);
        Log.d(MainActivity.TAG, "flip down is run now");
    }

    @Override
    public void onDestroy() {
        mSensorManager.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Nothing is done per start command, because all setup happens in onCreate.
        return START_NOT_STICKY;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float gz = event.values[2];
            if (mGZ == 0) {
                mGZ = gz;
            } else if (mGZ * gz < 0) {   // different signs
                mEventCountSinceGZChanged++;
                if (mEventCountSinceGZChanged == MAX_COUNT_GZ_CHANGE) {
                    mGZ = gz;
                    mEventCountSinceGZChanged = 0;
                    if (gz > 0) {
                        Log.d(TAG, "now screen is facing up.");
                    }else if(gz < 0) {
                        Log.d(TAG, "now screen is facing down.");
                        startMainActivity();
                    }
                }
            } else {
                // A same-sign reading after some opposite ones restarts the count. A zero reading
                // also lands here, because the product is then 0, and re-seeds mGZ.
                if (mEventCountSinceGZChanged > 0) {
                    // shaked but not keep same direction long enough
                    mGZ = gz;
                    mEventCountSinceGZChanged = 0;
                }
            }
        }
    }

    private void startMainActivity() {
        // Called again on every accepted face-down flip, so repeated flips open MainActivity
        // repeatedly.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
