/*
 * Starts the main screen, opens section 4 through the shared test helpers, rebuilds that
 * fragment's view, then checks that the quotes list holds exactly one row per line of the bundled
 * quotes.txt, in file order and with identical text.
 */
package mohammad.com.alsalah.Fragments;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

import mohammad.com.alsalah.Activity.MainActivity;
import mohammad.com.alsalah.R;

import static mohammad.com.alsalah.Activity.MainActivityTest.show;
import static mohammad.com.alsalah.Activity.MainActivityTest.start;
import static org.junit.Assert.assertEquals;

/** J18: the sayings screen shows one row per line of quotes.txt, also when its view is made again. */
@RunWith(RobolectricTestRunner.class)
public class QuotesByTheProphetFragmentTest {

    @Test
    public void oneRowPerLine() throws Exception {
        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        show(activity, 4);
        // Rebuilding the view before checking proves the rows are filled again for a new view, not
        // only on the first creation.
        QiftFragmentTest.recreateView(activity);

        // The asset is read from the source tree relative to the test's working directory and
        // split on newline alone: trailing empty strings are dropped by split, so a final newline
        // adds no row, but CRLF endings would leave a carriage return on each line and fail the
        // text match.
        String[] lines = new String(Files.readAllBytes(Paths.get("src/main/assets/quotes.txt"))).split("\\n");
        ListView list = activity.findViewById(R.id.list_Quotes);
        assertEquals(lines.length, list.getAdapter().getCount());
        for (int i = 0; i < lines.length; i++) {
            // getView with a null convertView inflates a fresh row for index i, whose text_quots
            // field must equal line i exactly.
            assertEquals(lines[i], ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.text_quots)).getText().toString());
        }
    }
}
