package mohammad.com.alsalah.Activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Objects;

import mohammad.com.alsalah.Servise.AthaanSoundPlayService;

/**
 * <h2>StopAthanActivity</h2>
 * <p>
 * {@link Activity} that stops the athan sound and its notification.
 */
public class StopAthanActivity extends Activity {

    /**
     * This is the extra's key name, not a notification id number.
     */
    public static final String NOTIFICATION_ID = "mohammad.com.alsalah";

    /**
     * Stops the AthaanSoundPlay service, cancels its notification, opens the main screen
     * and finishes the activity.
     *
     * @param savedInstanceState Collection of key-value pairs that contain info about the activity's previous state, if available.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // stop the player
        stopService(new Intent(this, AthaanSoundPlayService.class));
        // stop siren notification
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Falls back to id 123 when the intent has no extra. requireNonNull throws if the
        // notification service is unavailable.
        Objects.requireNonNull(notificationManager).cancel(this.getIntent().getIntExtra(StopAthanActivity.NOTIFICATION_ID, 123));
        Intent i = new Intent(this, MainActivity.class);
        // NO_HISTORY keeps this MainActivity instance off the back stack once the user leaves it.
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(i);
        this.finish();
    }

    /**
     * Static method to get intent with right flag
     *
     * @param notificationId Identity of notification
     * @param context        Context of Activity
     * @return PendingIntent that contains the ID extra.
     */
    public static PendingIntent getIntent(int notificationId, Context context) {
        Intent stopAthan = new Intent(context, StopAthanActivity.class);
        stopAthan.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        stopAthan.putExtra(NOTIFICATION_ID, notificationId);
        // Request code 0 with FLAG_UPDATE_CURRENT means all callers share one PendingIntent. The
        // latest notificationId replaces the extra seen by earlier notifications.
        return PendingIntent.getActivity(context, 0, stopAthan, PendingIntent.FLAG_UPDATE_CURRENT);
    }


}
