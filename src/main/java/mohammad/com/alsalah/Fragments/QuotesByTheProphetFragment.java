/*
 * Shows the lines of the asset quotes.txt as a list, with a banner ad loaded under it.
 * onCreateView first reads the file into listQuotes through addArray, then copies it into the
 * myQuotes array that ListViewAdapter2 takes. Only after that does it call myAdd, which needs
 * mAdView to have been found in the inflated layout. Enter and exit use the same 500 ms cube
 * transitions as the other screens.
 */
package mohammad.com.alsalah.Fragments;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.labo.kaji.fragmentanimations.CubeAnimation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import mohammad.com.alsalah.Adapter.ListViewAdapter2;
import mohammad.com.alsalah.R;

public class QuotesByTheProphetFragment extends Fragment {

    private static final long DURATION = 500;
    ArrayList<String> listQuotes = new ArrayList<>();
    String[] myQuotes;
    private AdView mAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_quotes_by_the_prophet,container,false);
        // This must run before the array is sized, because myQuotes takes its length from
        // listQuotes.
        addArray();
        myQuotes = new String[listQuotes.size()];
        // The array already has the list's size, so toArray fills that array and returns it.
        myQuotes = listQuotes.toArray(myQuotes);
        mAdView = view.findViewById(R.id.adView2);
        ListView listView =view.findViewById(R.id.list_Quotes);
        ListViewAdapter2 adapter = new ListViewAdapter2(getActivity(),myQuotes);
        listView.setAdapter(adapter);

        myAdd();

        return view;
    }

    private void addArray (){

        // Clearing first keeps a second onCreateView, such as one after returning from the back
        // stack, from appending every line twice.
        listQuotes.clear();
        try{
            BufferedReader reader ;
            AssetManager assetManager = getActivity().getAssets();
            InputStream in = assetManager.open("quotes.txt");
            InputStreamReader inputStreamReader = new InputStreamReader(in);
            reader = new BufferedReader(inputStreamReader);
            String nextLine;
            // Each line of the file becomes one row, so a file of 20 lines gives 20 rows. readLine
            // drops the line ending.
            while ((nextLine = reader.readLine())!=null){
                listQuotes.add(nextLine);
            }
            reader.close();
        }catch (IOException e){
            e.printStackTrace();
        }

    }

    public void myAdd (){
        AdRequest adRequest = new AdRequest.Builder().build();
        // mAdView is set in onCreateView before this is called; calling this any earlier would
        // reach a null view.
        mAdView.loadAd(adRequest);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation;
        if (enter) {
            animation = CubeAnimation.create(CubeAnimation.RIGHT, enter, DURATION);
        } else {
            animation = CubeAnimation.create(CubeAnimation.LEFT, enter, DURATION);
        }
        return animation;
    }
}
