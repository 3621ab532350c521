package mohammad.com.alsalah.Fragments;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mohammad.com.alsalah.Activity.MainActivity;
import mohammad.com.alsalah.R;

import static mohammad.com.alsalah.Activity.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J16: the greetings menu shows four rows, each with its icon, label and colour. */
@RunWith(RobolectricTestRunner.class)
public class QiftFragmentTest {

    @Test
    public void fourRowsWithIconLabelAndColour() {
        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.list_view);
        int[] icons = {R.drawable.ic_ramadan, R.drawable.ic_eid_fitr, R.drawable.ic_eid_adha, R.drawable.ic_mawlid};
        int[] labels = {R.string.slide_text, R.string.slide_text2, R.string.slide_text3, R.string.slide_text5};
        int[] colors = {R.color.ramadanColor, R.color.eidFitrColor, R.color.eidAdhaColor, R.color.mawlidColor};
        assertEquals(4, list.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.image_view_icon)).getDrawable()).getCreatedFromResId());
            assertEquals(activity.getString(labels[i]), ((TextView) row.findViewById(R.id.txt_qifts)).getText().toString());
            assertEquals(activity.getResources().getColor(colors[i]), ((ColorDrawable) row.getBackground()).getColor());
        }
    }
}
