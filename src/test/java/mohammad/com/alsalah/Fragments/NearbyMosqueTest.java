/*
 * Saves a location, opens screen 6 and waits until the mosque scan ends with the maps panel
 * visible. Moving the slider updates the radius label and starts a new scan that hides the panel
 * until it ends. The maps button opens a geo query for mosques at the saved coordinates.
 */
package mohammad.com.alsalah.Fragments;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.warkiz.widget.IndicatorSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mohammad.com.alsalah.Activity.MainActivity;
import mohammad.com.alsalah.HellperClass.Common;
import mohammad.com.alsalah.R;

import static mohammad.com.alsalah.Activity.MainActivityTest.show;
import static mohammad.com.alsalah.Activity.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J20: the scan ends in the maps panel, the slider sets the radius and scans again, the button opens maps there. */
@RunWith(RobolectricTestRunner.class)
public class NearbyMosqueTest {

    @Test
    public void scanRadiusAndMaps() {
        // Saved before the activity starts, so both the scan and the maps link read these
        // coordinates.
        Common.saveLatAndLongitude(RuntimeEnvironment.getApplication(), 21.4225, 39.8262);
        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        show(activity, 6);
        // The ripple's frames move the clock until the scan stops it and shows the panel.
        View panel = activity.findViewById(R.id.layout_error);
        // A visible panel is the sign that the scan has ended.
        assertEquals(View.VISIBLE, panel.getVisibility());

        IndicatorSeekBar seekBar = activity.findViewById(R.id.seekBar);
        // Progress 7 must set the label to "7" plus the km word and hide the panel at once,
        // because a new scan begins.
        seekBar.setProgress(7);
        assertEquals("7 " + activity.getString(R.string.km), ((TextView) activity.findViewById(R.id.tvMosqueRadius)).getText().toString());
        assertEquals(View.GONE, panel.getVisibility());
        // Idling lets the new scan finish, which shows the panel again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, panel.getVisibility());

        activity.findViewById(R.id.btn_use_maps).performClick();
        Intent maps = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // The geo URI is built from the saved latitude and longitude with a mosque query, and the
        // package is fixed so the intent goes to that maps app.
        assertEquals("geo:21.4225,39.8262?q=mosque", maps.getDataString());
        assertEquals("com.google.android.apps.maps", maps.getPackage());
    }
}
