/*
 * Drives the rosary section, index 2 of the main screen, under Robolectric. The first test expects
 * the guide dialog on the first visit with the rosary_guide text, and once its positive button
 * closes it, no new guide on a later visit. The second sets the guide flag first, then checks the
 * percent counter, when a full round reaches the total, that the total outlives the fragment, and
 * that picking a phrase sets its title and description and restarts the count.
 */
package mohammad.com.alsalah.Fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mohammad.com.alsalah.Activity.MainActivity;
import mohammad.com.alsalah.HellperClass.Common;
import mohammad.com.alsalah.R;

import static mohammad.com.alsalah.Activity.MainActivityTest.show;
import static mohammad.com.alsalah.Activity.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15: the rosary guide shows on the first visit only; presses count rounds into the saved total; a picked phrase restarts the round. */
@RunWith(RobolectricTestRunner.class)
public class RosaryFragmentTest {

    @Test
    public void guideShowsUntilClosed() {
        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        show(activity, 2);

        // getLatestDialog returns the most recently shown dialog, so right after the first visit
        // this is the guide.
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        assertEquals(activity.getString(R.string.rosary_guide),
                ((TextView) guide.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) guide).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's dismissal goes through the dialog's handler on the main looper, so the
        // looper must run before isShowing reflects it.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(guide.isShowing());

        show(activity, 0);
        show(activity, 2);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_contain) instanceof RosaryFragment);
        // The latest dialog is still the same instance after the return visit, which shows that no
        // second guide was built.
        assertSame(guide, ShadowDialog.getLatestDialog());
    }

    @Test
    public void countsRoundsAndPicksPhrase() {
        // The guide flag is set before the activity starts, so this test runs without the
        // first-visit guide covering the counter.
        Common.showGideInfo(RuntimeEnvironment.getApplication(), true);
        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        show(activity, 2);
        Button add = activity.findViewById(R.id.button_Count_Add);
        Button percent = activity.findViewById(R.id.button_show_count);
        // Each press adds one percent of a 100-press round, so after the i-th press the label
        // reads i%, e.g. 37%.
        for (int i = 1; i <= 100; i++) {
            add.performClick();
            assertEquals(i + "%", percent.getText().toString());
        }
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.circle_progress_bar)).getProgress());
        // At exactly 100 presses the round is full but not yet counted: the 101st press adds it to
        // the total, and the 102nd shows 1% of the next round.
        assertEquals("0", ((Button) activity.findViewById(R.id.total_count)).getText().toString());
        add.performClick();
        assertEquals("1", ((Button) activity.findViewById(R.id.total_count)).getText().toString());
        add.performClick();
        assertEquals("1%", percent.getText().toString());

        show(activity, 0);
        show(activity, 2);
        // Section 0 replaces the rosary fragment, so reading 1 after coming back shows that the
        // total was saved, not just kept in the old view.
        assertEquals("1", ((Button) activity.findViewById(R.id.total_count)).getText().toString());
        // Views are looked up again because the return visit made new ones, and this press leaves
        // a nonzero percent so the reset checked at the end can be seen.
        activity.findViewById(R.id.button_Count_Add).performClick();
        activity.findViewById(R.id.floating_showList).performClick();
        ListView phrases = activity.findViewById(R.id.list_Tasabeh);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Relt_2).getVisibility());
        String[] titles = activity.getResources().getStringArray(R.array.tsaberh);
        assertEquals(titles.length, phrases.getAdapter().getCount());
        // The row is clicked on its own, outside the list, so this works only if the adapter puts
        // the click handler on the row itself; index 3 pairs titles[3] with thegood[3].
        phrases.getAdapter().getView(3, null, phrases).performClick();
        // Picking a phrase hides the phrase panel Relt_2, shows liner_layout, and sets the count
        // back to 0% even though one press was made before.
        assertEquals(View.GONE, activity.findViewById(R.id.Relt_2).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.liner_layout).getVisibility());
        assertEquals(titles[3], ((TextView) activity.findViewById(R.id.textView_Title)).getText().toString());
        assertEquals(activity.getResources().getStringArray(R.array.thegood)[3],
                ((TextView) activity.findViewById(R.id.textView_dec)).getText().toString());
        assertEquals("0%", ((Button) activity.findViewById(R.id.button_show_count)).getText().toString());
    }
}
