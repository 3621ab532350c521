/*
 * Shows the lines of the asset gifts.txt as a list and takes over the back key while its view has
 * focus. onCreateView loads the lines with addArray, turns them into the array that
 * ListViewAdapter2 expects, and installs a key listener on the root view. When back is released,
 * the listener pops the back stack down through the entry named "tag", which QiftFragment pushes
 * when it opens this screen.
 */
package mohammad.com.alsalah.Fragments;

import android.content.res.AssetManager;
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

public class RamadanMessageFrgment extends Fragment {

    private ListView listView;
    ArrayList<String> listMessage = new ArrayList<>();
    String[] myMessage;
    private static final long DURATION = 500;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ramadan_message_frgment, container, false);
        // This runs before myMessage is sized, since the array length comes from listMessage.
        addArray();
        listView = view.findViewById(R.id.list_ramadan);
        myMessage = new String[listMessage.size()];
        myMessage = listMessage.toArray(myMessage);

        // Adapter used for the message list
        ListViewAdapter2 adapter = new ListViewAdapter2(getActivity(), myMessage);
        listView.setAdapter(adapter);


        /****** When Back button is pressed, the Fragment ends ******/
        // To process, the fragment needs to have a Focus
        view.setFocusableInTouchMode(true);
        // Key events go only to the focused view, so without this the listener below would never
        // see back.
        view.requestFocus();

        // Need an Keylistener
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Every key event is logged, both down and up.
                Log.i("fragment", "keyCode: " + keyCode);
                // Acting only on ACTION_UP handles each press once, since a press sends both a
                // down and an up event.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    Log.i("fragment", "onKey Back listener is working!!!");
                    // When entries exist, popping "tag" inclusively removes the named entry and
                    // every entry above it, so this screen closes and the list it came from
                    // returns. Returning true stops the activity from also handling back.
                    if (Objects.requireNonNull(getFragmentManager()).getBackStackEntryCount() > 0) {
                        getFragmentManager().popBackStack("tag",FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    } else {
                        getFragmentManager().popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        // Nothing to pop, so the activity handles back and leaves the screen.
                        return false;
                    }
                    return true;
                } else {
                    // Other keys, and back on key down, are left to normal handling.
                    return false;
                }
            }
        });


        return view;

    }


    private void addArray() {
        // Cleared first so that recreating the view does not add each line again.
        listMessage.clear();
        try {
            InputStream in;
            BufferedReader reader;
            AssetManager assetManager = getActivity().getAssets();
            in = assetManager.open("gifts.txt");
            InputStreamReader inputStreamReader = new InputStreamReader(in);
            reader = new BufferedReader(inputStreamReader);
            String nextLine;
            // Each line of the file becomes one list item, with its line ending removed.
            while ((nextLine = reader.readLine()) != null) {
                listMessage.add(nextLine);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Same 500 ms cube turn as the other screens: it comes in from the right and goes out to
        // the left.
        Animation animation;
        if (enter) {
            animation = CubeAnimation.create(CubeAnimation.RIGHT, enter, DURATION);
        } else {
            animation = CubeAnimation.create(CubeAnimation.LEFT, enter, DURATION);
        }
        return animation;
    }
}
