/*
 * Gives a started MainActivity a Makkah location, then creates a widget through Robolectric's
 * widget manager and checks its five prayer fields against today's times from PrayNameTime. It
 * then writes a new value under key 0 of the PrayerTimesStore preferences and clicks the widget
 * layout, expecting the Fajr field to show it, so each update reads that store.
 */
package mohammad.com.alsalah.widgetprovider;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import mohammad.com.alsalah.Activity.MainActivity;
import mohammad.com.alsalah.Activity.MainActivityTest;
import mohammad.com.alsalah.HellperClass.PrayNameTime;
import mohammad.com.alsalah.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J13: the widget shows the five times MainActivity stored today, and a tap updates it again. */
@RunWith(RobolectricTestRunner.class)
public class MyWidgetProviderTest {
    @Test
    public void showsTodaysTimesAndTapUpdates() {
        Application app = RuntimeEnvironment.getApplication();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(21.4225);
        location.setLongitude(39.8262);
        // The location goes straight to the activity's listener, which this test expects to store
        // today's times before the widget is created.
        MainActivityTest.start(new Intent(app, MainActivity.class)).onLocationChanged(location);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        View widget = widgets.getViewFor(widgets.createWidget(MyWidgetProvider.class, R.layout.updating_widget));
        String[] times = new PrayNameTime(app).timePrayName();
        int[] views = {R.id.textView_prayerTimes_fajrTime, R.id.textView_prayerTimes_dhuhrTime, R.id.textView_prayerTimes_asrTime,
                R.id.textView_prayerTimes_maghribTime, R.id.textView_prayerTimes_ishaTime};
        // The widget has five fields, so these indexes take Fajr, Dhuhr, Asr, Maghrib and Isha
        // from the seven times and skip sunrise (1) and sunset (4).
        int[] indexes = {0, 2, 3, 5, 6};
        for (int i = 0; i < 5; i++) {
            assertEquals(times[indexes[i]], ((TextView) widget.findViewById(views[i])).getText().toString());
        }

        // 04:44 is written under the key of the first field's time, so seeing it after the tap
        // shows that the tap made the widget read the store again.
        app.getSharedPreferences("PrayerTimesStore", Context.MODE_PRIVATE).edit().putString("0", "04:44").commit();
        widget.findViewById(R.id.linearLayout_widgetLayout).performClick();
        // The update started by the click is delivered through the main looper, which must run
        // before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("04:44", ((TextView) widget.findViewById(views[0])).getText().toString());
    }
}
