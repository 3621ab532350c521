/*
 * Shows an expandable list whose group titles come from the MainName string array. Its child rows
 * come from nine sub_Title arrays, with group i using the (i+1)th array. Building the view also
 * makes the activity toolbar's background transparent and loads a banner ad. Rows use the
 * myfont.ttf asset font, an expanded group's title turns dark orange, and tapping a child row
 * offers its text through the system share sheet. A cube animation plays on enter and exit.
 */
package mohammad.com.alsalah.Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.labo.kaji.fragmentanimations.CubeAnimation;

import mohammad.com.alsalah.R;

public class AthkarFragment extends Fragment {

    private static final long DURATION = 500;  // IN millisecond

    /**
     * Shared by both row builders, which reload it from the asset for every row.
     */
    Typeface typeface;

    /**
     * Resolved in onCreateView; colorOrange marks the titles of expanded groups.
     */
    int colorTransparent, colorOrange;
    Toolbar toolbar;
    private AdView mAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adhkar, container, false);

        ExpandableListView listView = view.findViewById(R.id.listEax);
        mAdView = view.findViewById(R.id.adView3);
        listView.setAdapter(new SavedTabsListAdapter());
        // The toolbar is found on the activity rather than in this fragment's layout, so this
        // changes the activity's shared toolbar.
        toolbar = getActivity().findViewById(R.id.toolbar);  //remove toolbar bg
        colorTransparent = ContextCompat.getColor(getActivity(), android.R.color.transparent);
        colorOrange = ContextCompat.getColor(getActivity(), R.color.darkOrange);
        toolbar.setBackgroundColor(colorTransparent);
        myAdd();


        return view;
    }

    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {

        if (enter) {
            return CubeAnimation.create(CubeAnimation.RIGHT, enter, DURATION);

        } else {
            return CubeAnimation.create(CubeAnimation.LEFT, enter, DURATION);

        }


    }

    /**
     * Serves the fixed string arrays to the list. Its field initializers run when onCreateView
     * constructs the adapter, while the fragment is attached, so getActivity returns the activity
     * there. Group and child ids are simply their positions.
     */
    private class SavedTabsListAdapter extends BaseExpandableListAdapter {

        private String[] groups = getActivity().getResources().getStringArray(R.array.MainName);
        /**
         * Indexed by group position, so MainName must have at most nine entries; a tenth group
         * would make getChildrenCount throw ArrayIndexOutOfBoundsException.
         */
        private String[][] children = {
                getActivity().getResources().getStringArray(R.array.sub_Title_1),
                getActivity().getResources().getStringArray(R.array.sub_Title_2),
                getActivity().getResources().getStringArray(R.array.sub_Title_3),
                getActivity().getResources().getStringArray(R.array.sub_Title_4),
                getActivity().getResources().getStringArray(R.array.sub_Title_5),
                getActivity().getResources().getStringArray(R.array.sub_Title_6),
                getActivity().getResources().getStringArray(R.array.sub_Title_7),
                getActivity().getResources().getStringArray(R.array.sub_Title_8),
                getActivity().getResources().getStringArray(R.array.sub_Title_9),
        };

        @Override
        public int getGroupCount() {
            return groups.length;
        }


        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return children[groupPosition].length;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups[groupPosition];
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return children[groupPosition][childPosition];
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.row_adkar_main, null);
            TextView textMain = convertView.findViewById(R.id.textMain_Title);
            typeface = Typeface.createFromAsset(getActivity().getAssets(), "myfont.ttf");
            textMain.append(getGroup(groupPosition).toString());
            textMain.setTypeface(typeface);
            if (isExpanded) {
                textMain.setTextColor(colorOrange);
            }
            return textMain;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.row_adkar_sub, null);
            TextView textSub = convertView.findViewById(R.id.text_Sub);
            typeface = Typeface.createFromAsset(getActivity().getAssets(), "myfont.ttf");
            textSub.append(getChild(groupPosition, childPosition).toString());
            textSub.setTypeface(typeface);
            // The listener captures this row's positions, so a later tap shares exactly the string
            // shown in the row.
            textSub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(getChild(groupPosition, childPosition).toString());
                }
            });
            return textSub;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Sends the text as plain text through ACTION_SEND inside a chooser titled with the app name,
     * so the user picks the receiving app each time.
     */
    private void share(String shareBody) {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.app_name)));
    }

    /**
     * Loads a default banner request; onCreateView calls it only after mAdView has been found.
     */
    public void myAdd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


    }

}
