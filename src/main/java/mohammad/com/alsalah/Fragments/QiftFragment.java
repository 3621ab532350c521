/*
 * Shows a list of colored, iconed rows and, on a tap, swaps the matching content fragment into the
 * activity's fragment_contain container. onCreateView binds mSampleList, a list of maps that each
 * hold an icon and a background color resource, to SampleAdapter, and sends item clicks to
 * selectItem. Each replacement is pushed onto the back stack under the name "tag", which
 * RamadanMessageFrgment pops when back is pressed. Entering and leaving this fragment both play a
 * cube rotation.
 */
package mohammad.com.alsalah.Fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.labo.kaji.fragmentanimations.CubeAnimation;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import mohammad.com.alsalah.Model.BaseRefreshFragment;
import mohammad.com.alsalah.R;

public class QiftFragment extends BaseRefreshFragment {

    /**
     * Length in milliseconds of the cube transition returned by onCreateAnimation.
     */
    private static final long DURATION = 500;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false so that the fragment manager, not the inflater, adds the view to
        // container.
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_qifts, container,
                false);
        ListView listView = rootView.findViewById(R.id.list_view);

        // Both the row text and the opened fragment are picked by position, so the order of
        // mSampleList decides what each row shows and opens.
        listView.setAdapter(new SampleAdapter(getActivity(), R.layout.list_item,
                mSampleList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        return rootView;
    }


    /****
     * Swaps fragments in the main content view
     ****/
    private void selectItem(int position) {
        // Create a new fragment based on position
        Fragment fragment = null;
        // Position maps directly to a screen. For example, a tap on the third row gives position 2
        // and opens Aid2Fragment. Any position above 3 leaves fragment null and reaches the log
        // branch below.
        switch (position) {
            case 0:
                fragment = new RamadanMessageFrgment();
                break;

            case 1:
                fragment = new AidFragment();
                break;

            case 2:
                fragment = new Aid2Fragment();
                break;

            case 3:
                fragment = new MoladFragment();
                break;

        }

        // Insert the fragment by replacing any existing fragment
        if (fragment != null) {
            // requireNonNull throws if the fragment is no longer attached to an activity.
            FragmentManager fragmentManager = Objects.requireNonNull(getActivity()).getSupportFragmentManager();
            // addToBackStack lets back return to this list. RamadanMessageFrgment's back handler
            // pops the name "tag" inclusively to get back here.
            fragmentManager.beginTransaction()
                    // replace =>  replace fragment in my view (fragment_contain)
                    .replace(R.id.fragment_contain, fragment)
                    .addToBackStack("tag")
                    .commit();
        } else {
            // error in creating fragment
            Log.e("MainActivity", "Error in creating fragment");
        }

    }


    /**
     * Draws each map as a row with an icon and a background color, paired with a text that getView
     * takes from string resources by position.
     */
    class SampleAdapter extends ArrayAdapter<Map<String, Integer>> {

        private final LayoutInflater mInflater;
        private final List<Map<String, Integer>> mData;

        /**
         * These are the keys each row map is expected to hold. getView reads the same names as
         * string literals, so the two must stay equal.
         */
        static final String KEY_COLOR = "color";
        static final String KEY_ICON = "icon";

        SampleAdapter(Context context, int textViewResourceId,
                      List<Map<String, Integer>> objects) {
            super(context, textViewResourceId, objects);
            mData = objects;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        @NonNull
        public View getView(final int position, View convertView,
                            @NonNull ViewGroup parent) {
            // View holder pattern: a newly inflated row stores its icon and text views in its tag,
            // and a recycled convertView gets them back from the tag without calling findViewById
            // again.
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.list_item, parent, false);
                viewHolder.imageViewIcon = convertView.findViewById(R.id.image_view_icon);
                viewHolder.textViewName = convertView.findViewById(R.id.txt_qifts);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Row texts in display order. For example, row 0 gets slide_text and row 3 gets
            // slide_text5.
            String[] itemText = {getActivity().getResources().getString(R.string.slide_text),
                    getActivity().getResources().getString(R.string.slide_text2)
                    , getActivity().getResources().getString(R.string.slide_text3)
                    , getActivity().getResources().getString(R.string.slide_text5)};

            Map<String, Integer> data = mData.get(position);

            // The map values are drawable and color resource ids, unboxed from Integer when they
            // are passed to these setters.
            viewHolder.imageViewIcon.setImageResource(data.get("icon"));
            viewHolder.textViewName.setText(itemText[position]);
            // The font is read from the app's assets on every call, so each row, new or recycled,
            // gets the same typeface.
            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "myfont.ttf");
            viewHolder.textViewName.setTypeface(typeface);
            convertView.setBackgroundResource(mData.get(position).get("color"));

            return convertView;
        }

        class ViewHolder {
            ImageView imageViewIcon;
            TextView textViewName;
        }
    }


    /**
     * On enter the view rotates in from the right, and on exit it rotates out to the left, both
     * over DURATION.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation;
        if (enter) {
            animation = CubeAnimation.create(CubeAnimation.RIGHT, true, DURATION);
        } else {
            animation = CubeAnimation.create(CubeAnimation.LEFT, false, DURATION);
        }
        return animation;
    }
}
