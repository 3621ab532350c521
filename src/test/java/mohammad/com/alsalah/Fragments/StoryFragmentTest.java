/*
 * Opens section 5 and expects the first HKM_ALYOM entry on a first visit. It then stores a past
 * Date, revisits three times, and expects one entry from the array on every visit, with the stored
 * Date moved to today.
 */
package mohammad.com.alsalah.Fragments;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import mohammad.com.alsalah.Activity.MainActivity;
import mohammad.com.alsalah.R;

import static mohammad.com.alsalah.Activity.MainActivityTest.show;
import static mohammad.com.alsalah.Activity.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J19: the first visit shows the first wisdom; a new day draws one that is kept for the rest of that day. */
@RunWith(RobolectricTestRunner.class)
public class StoryFragmentTest {

    @Test
    public void firstEntryThenOneEntryPerDay() {
        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        String[] entries = activity.getResources().getStringArray(R.array.HKM_ALYOM);
        show(activity, 5);
        assertEquals(entries[0], ((TextView) activity.findViewById(R.id.TextView)).getText().toString());

        // A past date makes the next visit count as a new day, so an entry is drawn.
        activity.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putString("Date", "2000-01-01").commit();
        String drawn = null;
        for (int i = 0; i < 3; i++) {
            show(activity, 0);
            show(activity, 5);
            String shown = ((TextView) activity.findViewById(R.id.TextView)).getText().toString();
            // The first revisit draws an entry; later revisits on the same day must show the same
            // one rather than draw again.
            if (drawn == null) {
                drawn = shown;
            }
            assertEquals(drawn, shown);
        }
        assertTrue(Arrays.asList(entries).contains(drawn));
        // The stored date is today's in yyyy-MM-dd form, the value that keeps the drawn entry for
        // the rest of the day.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                activity.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getString("Date", null));
    }
}
