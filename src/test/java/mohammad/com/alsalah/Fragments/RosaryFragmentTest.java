package mohammad.com.alsalah.Fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mohammad.com.alsalah.Activity.MainActivity;
import mohammad.com.alsalah.R;

import static mohammad.com.alsalah.Activity.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15: the rosary guide shows on the first visit and not after it is closed. */
@RunWith(RobolectricTestRunner.class)
public class RosaryFragmentTest {

    @Test
    public void guideShowsUntilClosed() {
        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ListView drawer = activity.findViewById(R.id.left_drawer);
        drawer.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        assertEquals(activity.getString(R.string.rosary_guide),
                ((TextView) guide.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) guide).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(guide.isShowing());

        drawer.performItemClick(null, 0, 0);
        drawer.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_contain) instanceof RosaryFragment);
        assertSame(guide, ShadowDialog.getLatestDialog());
    }
}
