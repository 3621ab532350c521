/*
 * Drives MainActivity under Robolectric the way the app starts it. Each test builds the activity
 * through start, lets the work queued on the main looper run, and then reads the prayer times list
 * through column or picks drawer screens through show. mainScreen grants the location permission
 * and feeds a location before start, so it is already there when onCreate calls getLocation.
 * locationIsAskedForThenSavedAndFollowed leaves the permission off so that the request path runs
 * first. start, show and column are public static because SettingActivityTest reuses them.
 */
package mohammad.com.alsalah.Activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

import mohammad.com.alsalah.BrodcastReciver.MyScheduledReceiver;
import mohammad.com.alsalah.HellperClass.Common;
import mohammad.com.alsalah.HellperClass.PrayNameTime;
import mohammad.com.alsalah.R;
import mohammad.com.alsalah.Servise.AthaanSoundPlayService;
import mohammad.com.alsalah.Servise.FlipDownService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2 main screen and J3 location, through MainActivity as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The application context; its preferences and system services are the ones the activity uses,
     * so the tests read them here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    public static MainActivity start(Intent intent) {
        // setup runs create, start and resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The fragment commit from selectItem is posted rather than run at once, so idle is needed
        // before the prayer times list exists.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Picks the drawer item at position, as a user's tap does. */
    public static void show(MainActivity activity, int position) {
        ((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, position, position);
        // The replace transaction commits asynchronously; without idle, findFragmentById would
        // still return the previous screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the text of textId in each row of the prayer times list, in row order. Each row is
     * built fresh from the adapter with no convertView, so rows that are not laid out on screen
     * are read too. The prayer times screen must be the one shown.
     */
    public static List<String> column(MainActivity activity, int textId) {
        ListView list = activity.findViewById(R.id.list_slaha_time);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private void giveLocation(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        // The shadow LocationManager takes this as the latest location and hands it to listeners,
        // such as a pending requestSingleUpdate.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainScreen() {
        // Both steps come before start, so the first getLocation skips the permission request and
        // finds this place.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        giveLocation(21.4225, 39.8262);
        MainActivity activity = start(new Intent(app, MainActivity.class));

        // Expected times come from the same PrayNameTime the activity used, read after the
        // location was saved.
        String[] times = new PrayNameTime(app).timePrayName();
        assertEquals("[Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha]", column(activity, R.id.tv_pray_name).toString());
        assertArrayEquals(times, column(activity, R.id.tv_pray_time).toArray());
        SharedPreferences store = app.getSharedPreferences("PrayerTimesStore", Context.MODE_PRIVATE);
        // Same mapping as onLocationChanged: key "i" holds times[indexes[i]], so key "1" holds
        // times[2], Dhuhr.
        int[] indexes = {0, 2, 3, 5, 6};
        for (int i = 0; i < 5; i++) {
            assertEquals(times[indexes[i]], store.getString(String.valueOf(i), null));
        }
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The next alarm's PendingIntent targets MyScheduledReceiver, which shows that
        // onLocationChanged moved the alarm; NotifiOnOff defaults to on.
        assertEquals(MyScheduledReceiver.class.getName(), shadowOf(shadowOf(alarmManager).getNextScheduledAlarm().operation)
                .getSavedIntent().getComponent().getClassName());

        ListView drawer = activity.findViewById(R.id.left_drawer);
        // Class names in drawer order; each tap must leave that class in fragment_contain, which
        // pins the cases of selectItem.
        String[] screens = {"SalatyFragment", "AthkarFragment", "RosaryFragment", "QiftFragment",
                "QuotesByTheProphetFragment", "StoryFragment", "NearbyMosque", "AboutFragment"};
        assertEquals(screens.length, drawer.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            show(activity, i);
            assertEquals(screens[i], activity.getSupportFragmentManager().findFragmentById(R.id.fragment_contain).getClass().getSimpleName());
        }

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // findLocation comes from the second inflated menu but sits in the same toolbar menu as
        // settings.
        assertNotNull(toolbar.getMenu().findItem(R.id.findLocation));
        // clickMenuItem goes through onOptionsItemSelected; true means the settings case handled
        // it.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.settings));
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showAdsAndFlipDownStarts() {
        // The showAds extra makes onCreate request an interstitial; the test only checks that the
        // screen still comes up with seven times.
        MainActivity afterAthan = start(new Intent(app, MainActivity.class).putExtra("showAds", true));
        assertEquals(7, column(afterAthan, R.id.tv_pray_time).size());
        // Stopped services come out in the order onCreate stopped them, athan first.
        assertEquals(AthaanSoundPlayService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(FlipDownService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is added before the service is set up, so it exists when the service
        // starts listening.
        shadowOf(sensorManager).addSensor(accelerometer);
        Robolectric.setupService(FlipDownService.class);
        shadowOf(app).clearNextStartedActivities();
        // Twenty-one readings: z is +9.8 at readings 0 and 10 and -9.8 otherwise. No activity may
        // start before any reading is sent, and MainActivity must be started after the last one.
        for (int i = 0; i <= 20; i++) {
            assertNull(shadowOf(app).getNextStartedActivity());
            shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{0, 0, i == 0 || i == 10 ? 9.8f : -9.8f}).build());
        }
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The intent the service sent must itself open a working prayer times screen.
        assertEquals(7, column(start(opened), R.id.tv_pray_time).size());
    }

    @Test
    public void locationIsAskedForThenSavedAndFollowed() {
        // Without the permission, onCreate's getLocation only requests it and returns.
        MainActivity activity = start(new Intent(app, MainActivity.class));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // Nothing is saved yet, but the list still shows its seven times.
        assertFalse(Common.isLocationSaved(app));
        List<String> before = column(activity, R.id.tv_pray_time);
        assertEquals(7, before.size());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The test calls the callback directly, as the system would after a grant. getLocation
        // runs again and, with no last known location, registers for a single update.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // This delivers that update: onLocationChanged saves the place and, with SalatyFragment
        // shown, selectItem(0) rebuilds the list.
        giveLocation(21.4225, 39.8262);

        assertEquals(21.4225, Common.getLatitude(app), 1e-9);
        assertEquals(39.8262, Common.getLongitude(app), 1e-9);
        List<String> after = column(activity, R.id.tv_pray_time);
        assertArrayEquals(new PrayNameTime(app).timePrayName(), after.toArray());
        // The times must have changed, so the list follows the new place.
        assertFalse(before.equals(after));
    }
}
