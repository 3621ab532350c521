/*
 * Covers the greetings screen shown as screen 3. Its four rows must each show their icon, label
 * and colour, and a tapped row opens a list read from an asset file. Each list row shares its own
 * line, and back returns to the greetings screen. recreateView rebuilds the shown fragment's view
 * on the same instance, so the row counts prove a list is not filled twice. A list fragment placed
 * without a back stack must let back finish the activity.
 */
package mohammad.com.alsalah.Fragments;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16, J17: four greeting rows with icon, label and colour, each opening its list (once, also when its view is made again) until back; a row's share button sends its text. */
@RunWith(RobolectricTestRunner.class)
public class QiftFragmentTest {

    @Test
    public void fourRowsWithIconLabelAndColour() {
        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        show(activity, 3);

        ListView list = activity.findViewById(R.id.list_view);
        // The icon, label and colour arrays are parallel and indexed by row position.
        int[] icons = {R.drawable.ic_ramadan, R.drawable.ic_eid_fitr, R.drawable.ic_eid_adha, R.drawable.ic_mawlid};
        int[] labels = {R.string.slide_text, R.string.slide_text2, R.string.slide_text3, R.string.slide_text5};
        int[] colors = {R.color.ramadanColor, R.color.eidFitrColor, R.color.eidAdhaColor, R.color.mawlidColor};
        assertEquals(4, list.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            View row = list.getAdapter().getView(i, null, list);
            // getCreatedFromResId tells which drawable resource the icon was loaded from.
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.image_view_icon)).getDrawable()).getCreatedFromResId());
            assertEquals(activity.getString(labels[i]), ((TextView) row.findViewById(R.id.txt_qifts)).getText().toString());
            // The row background must be a ColorDrawable, or the cast throws.
            assertEquals(activity.getResources().getColor(colors[i]), ((ColorDrawable) row.getBackground()).getColor());
        }
    }

    @Test
    public void rowsOpenTheirListsAndShare() throws Exception {
        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        show(activity, 3);
        // The files and lists arrays are parallel: row i opens the list with id lists[i], whose
        // lines come from files[i].
        String[] files = {"gifts.txt", "eid_one.txt", "eid_two.txt", "eid_three.txt"};
        int[] lists = {R.id.list_ramadan, R.id.list_aid, R.id.list_aid2, R.id.list_molad};
        for (int i = 0; i < 4; i++) {
            ((ListView) activity.findViewById(R.id.list_view)).performItemClick(null, i, i);
            // Idling runs the transaction the click committed, so the list fragment is in place
            // before its view is rebuilt.
            shadowOf(Looper.getMainLooper()).idle();
            // Rebuilding the view on the same fragment instance is what lets the count below catch
            // rows added a second time.
            recreateView(activity);
            // Each line of the asset is one list row; split drops a trailing empty string, so a
            // final newline does not add a row.
            String[] lines = new String(Files.readAllBytes(Paths.get("src/main/assets", files[i]))).split("\n");
            ListView list = activity.findViewById(lists[i]);
            assertEquals(lines.length, list.getAdapter().getCount());
            for (int j = 0; j < lines.length; j++) {
                // Every position is bound into a view first made for position 0, so rebinding must
                // replace both the text and what the share button sends.
                View row = list.getAdapter().getView(j, list.getAdapter().getView(0, null, list), list);
                assertEquals(lines[j], ((TextView) row.findViewById(R.id.text_quots)).getText().toString());
                row.findViewById(R.id.imageshare).performClick();
                Intent send = shadowOf(activity).getNextStartedActivity();
                assertEquals(Intent.ACTION_SEND, send.getAction());
                assertEquals("text/plain", send.getType());
                assertEquals(lines[j], send.getStringExtra(Intent.EXTRA_TEXT));
            }
            // Back is sent as a down and up pair like a hardware key, then idling lets the pop
            // run; seeing QiftFragment again means the list was put on the back stack.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_contain) instanceof QiftFragment);
        }
    }

    @Test
    public void backLeavesAListWithNothingToPop() {
        // Each list fragment is placed with replace and no back stack entry, so back has nothing
        // to pop and must finish the activity.
        Fragment[] screens = {new RamadanMessageFrgment(), new AidFragment(), new Aid2Fragment(), new MoladFragment()};
        for (Fragment screen : screens) {
            // A fresh activity is built for every screen because the previous one is already
            // finishing.
            MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_contain, screen).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            // The fragment's class name is the assertion message, so a failure says which screen
            // did not finish.
            assertTrue(screen.getClass().getSimpleName(), activity.isFinishing());
        }
    }

    /** Destroys and recreates the shown screen's view on the same fragment instance. */
    static void recreateView(FragmentActivity activity) {
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment shown = fragments.findFragmentById(R.id.fragment_contain);
        // Detach destroys the view but keeps the instance, and commitNow runs each step at once.
        // Attach then recreates the view on the same object, so any list the fragment keeps in a
        // field carries over into the new view.
        fragments.beginTransaction().detach(shown).commitNow();
        fragments.beginTransaction().attach(shown).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
