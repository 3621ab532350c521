/*
 * Lists the lines of the eid_three.txt asset and handles the back key itself. Whenever the view is
 * created, addArray refills listMessage from the asset. The list is turned into the myMessage
 * array, which feeds ListViewAdapter2. The root view is made focusable in touch mode and given
 * focus so its key listener gets back presses. A cube animation runs on entry and exit.
 */
package mohammad.com.alsalah.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ListView;

import com.labo.kaji.fragmentanimations.CubeAnimation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Objects;

import mohammad.com.alsalah.Adapter.ListViewAdapter2;
import mohammad.com.alsalah.R;

public class MoladFragment extends Fragment {
    private ListView listView;
    private String[] myMessage;
    /**
     * Kept across view recreations, so addArray clears it before loading; skipping that would
     * duplicate every line.
     */
    private ArrayList<String> listMessage = new ArrayList<>();
    private static final long DURATION = 500;  // IN millisecond

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_molad, container, false);

        addArray();
        listView = view.findViewById(R.id.list_molad);
        // Because the array already matches the list size, toArray fills it directly: 5 lines
        // become 5 elements, and an empty asset gives an empty list.
        myMessage = new String[listMessage.size()];
        myMessage = listMessage.toArray(myMessage);

        ListViewAdapter2 adapter = new ListViewAdapter2(getActivity(), myMessage);
        listView.setAdapter(adapter);

        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.i("fragment", "keyCode: " + keyCode);
                // Acts on key release only. After a pop, returning true consumes the back key, so the
                // activity does not also handle it.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    Log.i("fragment", "onKey Back listener is working!!!");
                    if (Objects.requireNonNull(getFragmentManager()).getBackStackEntryCount() > 0) {
                        // Pops all entries down to and including the newest one named "tag". The
                        // pop is carried out asynchronously.
                        getFragmentManager().popBackStack("tag", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    } else {
                        // Reached only when the stack is empty, so there is nothing for this call
                        // to pop.
                        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        // Nothing to pop, so the activity handles back and leaves the screen.
                        return false;
                    }
                    return true;
                }
                return false;
            }


        });

        return view;

    }

    /**
     * Each asset line becomes one entry without its line ending, and an empty line becomes an
     * empty row. If a read fails midway, the rows read so far remain and the error is only logged.
     */
    private void addArray() {

        listMessage.clear();
        try {
            InputStream myList = getActivity().getAssets().open("eid_three.txt");
            InputStreamReader inputStreamReader = new InputStreamReader(myList);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String Line;
            while ((Line = reader.readLine()) != null) {
                listMessage.add(Line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns a RIGHT cube animation when entering and a LEFT one when leaving, each lasting
     * DURATION.
     */
    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {

        if (enter) {
            return CubeAnimation.create(CubeAnimation.RIGHT, enter, DURATION);

        } else {
            return CubeAnimation.create(CubeAnimation.LEFT, enter, DURATION);

        }


    }
}
