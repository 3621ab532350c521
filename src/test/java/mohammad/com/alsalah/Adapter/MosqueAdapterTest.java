/*
 * Builds a mosque row under an Arabic default locale and checks that the name is shown and the
 * distance uses ASCII digits with the km word. The second getView call passes the first row back
 * in, so it also covers rebinding a reused row.
 */
package mohammad.com.alsalah.Adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import mohammad.com.alsalah.Model.Mosque;
import mohammad.com.alsalah.R;

import static org.junit.Assert.assertEquals;

/** J22: a mosque row shows the name and the distance with one decimal and the km word, in ASCII digits. */
@RunWith(RobolectricTestRunner.class)
public class MosqueAdapterTest {
    /**
     * Captured when the test instance is built, before the test changes it, so tearDown restores
     * the default and later tests do not run in Arabic.
     */
    private final Locale savedLocale = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(savedLocale);
    }

    @Test
    public void rowsShowNameAndDistanceInAsciiDigits() {
        // Set before the activity is built, so both the adapter and the resources it reads see the
        // Arabic locale.
        Locale.setDefault(new Locale("ar"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MosqueAdapter adapter = new MosqueAdapter(activity, new ArrayList<>(Arrays.asList(
                new Mosque("Al-Noor", 2.46, "", "", "", 0, 0), new Mosque("Al-Huda", 12, "", "", "", 0, 0))));
        FrameLayout parent = new FrameLayout(activity);
        View row = adapter.getView(0, null, parent);
        assertEquals("Al-Noor", ((TextView) row.findViewById(R.id.tvMosqueName)).getText().toString());
        // 2.46 rounded to one decimal gives 2.5, and the km word follows with no space.
        assertEquals("2.5km", ((TextView) row.findViewById(R.id.tvMosqueDistant)).getText().toString());
        // The row from position 0 goes back in as convertView, so both fields must be overwritten
        // with the second mosque's values.
        row = adapter.getView(1, row, parent);
        assertEquals("Al-Huda", ((TextView) row.findViewById(R.id.tvMosqueName)).getText().toString());
        // 12 is expected as "12km" with no ".0", so a whole distance drops its decimal.
        assertEquals("12km", ((TextView) row.findViewById(R.id.tvMosqueDistant)).getText().toString());
    }
}
