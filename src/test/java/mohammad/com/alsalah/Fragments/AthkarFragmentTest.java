/*
 * Opens screen 1, checks that the expandable list shows one row per athkar group, expands a group
 * and shares one of its items. The share goes through a chooser wrapping a plain-text send intent.
 */
package mohammad.com.alsalah.Fragments;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mohammad.com.alsalah.Activity.MainActivity;
import mohammad.com.alsalah.R;

import static mohammad.com.alsalah.Activity.MainActivityTest.show;
import static mohammad.com.alsalah.Activity.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J14: the athkar groups show, a tapped group expands to its items, and a tapped item is shared through a chooser. */
@RunWith(RobolectricTestRunner.class)
public class AthkarFragmentTest {

    @Test
    public void groupsExpandAndItemIsShared() {
        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        show(activity, 1);

        ExpandableListView list = activity.findViewById(R.id.listEax);
        String[] groups = activity.getResources().getStringArray(R.array.MainName);
        String[] items = activity.getResources().getStringArray(R.array.sub_Title_2);
        // Collapsed, the flat count equals the number of groups, and each group view is a TextView
        // holding its name.
        assertEquals(groups.length, list.getAdapter().getCount());
        for (int i = 0; i < groups.length; i++) {
            assertEquals(groups[i], ((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        // A click at flat position 1 expands group 1, so the count grows by that group's children
        // from sub_Title_2.
        list.performItemClick(null, 1, 1);
        assertEquals(groups.length + items.length, list.getAdapter().getCount());
        // Flat positions after expanding: 0 is group 0, 1 is group 1, 2 is its item 0 and 3 is its
        // item 1, hence items[1].
        TextView item = (TextView) list.getAdapter().getView(3, null, list);
        assertEquals(items[1], item.getText().toString());

        item.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent as its EXTRA_INTENT, and it must hold the
        // tapped item's text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(items[1], send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
