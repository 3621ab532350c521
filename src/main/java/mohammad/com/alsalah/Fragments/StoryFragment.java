/*
 * Shows one story string a day from the HKM_ALYOM array in a custom font, under a banner ad. Two
 * private preference files hold the state: TEXT keeps the shown string, and PREFERENCE keeps the
 * day it was chosen and a first-run flag. On the first run the array's first entry is shown;
 * afterwards the stored text is reused while the saved day matches today, and a random entry
 * replaces it once the day changes.
 */
package mohammad.com.alsalah.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.labo.kaji.fragmentanimations.CubeAnimation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.Random;

import mohammad.com.alsalah.R;

public class StoryFragment extends Fragment {
    private static final long DURATION = 500;
    SharedPreferences text_shared;
    /**
     * Day-level key compared with the saved Date; date is fixed when the fragment object is
     * created, not when its view is made.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Date date = new Date();
    String[] mTestArray;
    TextView textView;
    private AdView mAdView;
    Typeface typeface;
    SharedPreferences preference_shared;
    SharedPreferences.Editor edit;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_story,
                container,
                false);
        mTestArray = getResources().getStringArray(R.array.HKM_ALYOM);
        textView = view.findViewById(R.id.TextView);
        mAdView = view.findViewById(R.id.adView4);
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "hkm_font.ttf");
        textView.setTypeface(typeface);
        // Both preference files must be opened before showStory reads them.
        preference_shared = getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
        text_shared = getActivity().getSharedPreferences("TEXT", Context.MODE_PRIVATE);
        showStory();
        myAdd();

        return view;
    }


    // show the first story on first run; otherwise pick a new random story once per day
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void showStory() {
        boolean isFirstRun = preference_shared.getBoolean("isFirstRun", true);
        if (isFirstRun) {


            // 0 % length is 0, so this picks the first entry; the array must be non-empty, since
            // this line and nextInt below both throw on length zero.
            textView.setText(mTestArray[0 % mTestArray.length]);
            text_shared.edit().putString("Text", textView.getText().toString()).apply();
            Save_Date();


        } else {

            // Equal strings mean the story was chosen today, so the stored text is shown; a
            // missing Date reads as empty and never matches.
            if (Objects.equals(preference_shared.getString("Date", ""), dateFormat.format(date))) {
                textView.setText(text_shared.getString("Text", ""));

            } else {


                Random random = new Random();
                // Any index from 0 to length-1, so the same story can come up on consecutive days.
                int index = random.nextInt(mTestArray.length);

                textView.setText(mTestArray[index]);
                text_shared.edit().putString("Text", textView.getText().toString()).apply();
                Save_Date();
            }

        }
        // Written after Save_Date, whose clear() wipes every key in PREFERENCE including this
        // flag; both edits are applied in order, so the flag ends up false.
        preference_shared.edit().putBoolean("isFirstRun", false).apply();
    }

    /**
     * Replaces the whole PREFERENCE file with just today's Date key.
     */
    public void Save_Date() {
        preference_shared = getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
        edit = preference_shared.edit();
        edit.clear();
        edit.putString("Date", dateFormat.format(date));
        edit.apply();


    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter) {
            return CubeAnimation.create(CubeAnimation.RIGHT, enter, DURATION);
        }
        return CubeAnimation.create(CubeAnimation.LEFT, enter, DURATION);
    }

    public void myAdd() {


        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }
}
