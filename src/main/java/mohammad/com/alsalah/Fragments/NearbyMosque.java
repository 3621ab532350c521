/*
 * Runs a timed search animation around a mosque icon and offers to open Google Maps searching for
 * mosques near the coordinates from Common. On creation it loads an interstitial ad, sets a
 * drawable as the action bar background, and starts the ripple. It also posts a 4000 ms runnable
 * that stops the ripple and shows the error layout. Moving the radius slider updates the km label,
 * restores the icon and restarts the ripple; 5000 ms later it ends the search the same way and
 * shows the interstitial if one is loaded.
 */
package mohammad.com.alsalah.Fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.skyfishjy.library.RippleBackground;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.Objects;

import mohammad.com.alsalah.HellperClass.Common;
import mohammad.com.alsalah.R;

public class NearbyMosque extends Fragment {

    private ImageView imageView;
    private Handler handler;
    private RippleBackground rippleBackground;
    private LinearLayout layoutError;
    private TextView tvMosque, tvMosqueR;
    private Drawable circleDrawable;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nearby_mosque, container, false);

        mInterstitialAd = new InterstitialAd(Objects.requireNonNull(getActivity()));
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                // Loads the next interstitial as soon as one is closed, so a later timeout can
                // show a fresh ad.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        Drawable drawable = Objects.requireNonNull(getActivity()).getResources().getDrawable(R.drawable.border_style);
        Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setBackgroundDrawable(drawable);
        handler = new Handler();
        circleDrawable = getActivity().getResources().getDrawable(R.drawable.circle_dri);
        layoutError = view.findViewById(R.id.layout_error);
        tvMosque = view.findViewById(R.id.tvMosque);
        tvMosqueR = view.findViewById(R.id.tvMosqueRadius);
        mAdView = view.findViewById(R.id.adView3);
        IndicatorSeekBar seekBar = view.findViewById(R.id.seekBar);
        tvMosque.setText("");
        // The label starts at 3 km; the radius is only displayed and is never passed to the maps
        // search.
        tvMosqueR.setText(String.format("3 %s", getActivity().getString(R.string.km)));
        seekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosition) { // 触碰到 ThumbView 即回调
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) { // 触碰 ThumbView 后放开即回调
            }


            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // Dragging to 7 sets the label to 7 followed by the km string.
                String pro = String.valueOf(progress);
                tvMosqueR.setText(String.format("%s %s", pro, Objects.requireNonNull(getActivity()).getString(R.string.km)));
                // Undoes what an earlier timeout did to the icon and the error panel, so the
                // search view shows again.
                imageView.setImageResource(R.drawable.ic_mosque);
                imageView.setBackground(circleDrawable);
                tvMosque.setText("");
                layoutError.setVisibility(View.GONE);
                rippleBackground.startRippleAnimation();
                // Each change drops the runnables still pending, so the scan ends 5000 ms after
                // the latest change.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // Clears the icon and its circle so only the error panel remains; the
                        // interstitial is shown only if it has finished loading.
                        imageView.setImageResource(0);
                        imageView.setBackgroundColor(Color.TRANSPARENT);
                        rippleBackground.stopRippleAnimation();
                        layoutError.setVisibility(View.VISIBLE);
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }
                }, 5000);
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosition, String textBelowTick, boolean fromUserTouch) {
            }
        });
        // The slider listener reads rippleBackground and imageView only when the slider moves,
        // which is after these assignments have run.
        rippleBackground = view.findViewById(R.id.content);
        rippleBackground.startRippleAnimation();

        imageView = view.findViewById(R.id.centerImage);
        // Replaces the Handler created earlier. The slider listener reads this field on each
        // change, so it posts to and clears this same Handler, and a change before 4000 ms also
        // cancels the runnable posted below.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                rippleBackground.stopRippleAnimation();
                imageView.setBackgroundColor(Color.TRANSPARENT);
                imageView.setImageResource(0);
                layoutError.setVisibility(View.VISIBLE);
            }
        }, 4000);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.findViewById(R.id.btn_use_maps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNearbyMosque();
            }
        });
        myAdd();

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // Makes the fragment receive onCreateOptionsMenu calls.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Drops items added by the activity or other fragments before inflating this screen's two
        // menus.
        menu.clear();
        inflater.inflate(R.menu.location, menu);
        inflater.inflate(R.menu.menu_main, menu);
        MenuItem findLocationItem = menu.findItem(R.id.findLocation);
        findLocationItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                return true;
            }
        });


    }

    @Override
    public void onDestroy() {
        // Removes pending timeouts so they cannot touch views or show an ad after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Builds a geo URI from the stored coordinates with a mosque query. For example, latitude 21.5
     * and longitude 39.2 give geo:21.5,39.2?q=mosque. The intent is limited to the Google Maps
     * app; if that app is missing, the exception is only logged and nothing visible happens.
     */
    private void showNearbyMosque() {

        String lat = String.valueOf(Common.getLatitude(Objects.requireNonNull(getActivity())));
        String log = String.valueOf(Common.getLongitude(getActivity()));

        Uri gmmIntentUri;
        try {
            gmmIntentUri = Uri.parse("geo:" + lat + "," + log + "?q=mosque");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }


    }


    /**
     * Loads the banner into mAdView, which onCreateView finds before calling this.
     */
    private void myAdd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }
}
