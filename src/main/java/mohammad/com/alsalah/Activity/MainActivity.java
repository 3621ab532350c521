package mohammad.com.alsalah.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import net.danlew.android.joda.JodaTimeAndroid;

import mohammad.com.alsalah.Adapter.DrawerItemCustomAdapter;
import mohammad.com.alsalah.BrodcastReciver.MyScheduledReceiver;
import mohammad.com.alsalah.Fragments.AboutFragment;
import mohammad.com.alsalah.Fragments.AthkarFragment;
import mohammad.com.alsalah.Fragments.NearbyMosque;
import mohammad.com.alsalah.Fragments.QiftFragment;
import mohammad.com.alsalah.Fragments.QuotesByTheProphetFragment;
import mohammad.com.alsalah.Fragments.RosaryFragment;
import mohammad.com.alsalah.Fragments.SalatyFragment;
import mohammad.com.alsalah.Fragments.StoryFragment;
import mohammad.com.alsalah.HellperClass.AppConfig;
import mohammad.com.alsalah.HellperClass.Common;
import mohammad.com.alsalah.HellperClass.PrayNameTime;
import mohammad.com.alsalah.HellperClass.PrayerNameGlobals;
import mohammad.com.alsalah.Model.DataModel;
import mohammad.com.alsalah.R;
import mohammad.com.alsalah.Servise.AthaanSoundPlayService;
import mohammad.com.alsalah.Servise.FlipDownService;

/**
 * Main screen: toolbar, a drawer of the app's screens (prayer times first) and the options menu.
 * It reads the device location, saves it, and then stores today's times for the widget and moves
 * the prayer alarm to the next prayer.
 */
public class MainActivity extends AppCompatActivity implements LocationListener {

    public static final String TAG = AppConfig.TAG;
    private static final int LOCATION_REQUEST_CODE = 1;

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before setContentView, so the views load the strings of the saved language.
        Common.LOAD_LANGUAGE_PREF(this);
        JodaTimeAndroid.init(this);
        setContentView(R.layout.activity_main);

        // Opened after the athan or by a flip down: nothing else stops these two services.
        stopService(new Intent(this, AthaanSoundPlayService.class));
        stopService(new Intent(this, FlipDownService.class));

        PrayerNameGlobals names = PrayerNameGlobals.getInstance();
        names.setAlfajer(getString(R.string.fajr));
        names.setSunRise(getString(R.string.sunrise));
        names.setAlthuhr(getString(R.string.dhuhr));
        names.setAlasser(getString(R.string.asr));
        names.setSunSet(getString(R.string.sunset));
        names.setAlmaqreb(getString(R.string.maghrib));
        names.setAlishaa(getString(R.string.isha));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The label was read before the saved language was loaded.
        setTitle(R.string.app_name);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerList = findViewById(R.id.left_drawer);
        // The order here is the order of the cases in selectItem.
        DataModel[] drawerItems = {
                new DataModel(R.drawable.ic_nav_prayer, getString(R.string.nav_prayer_times)),
                new DataModel(R.drawable.ic_nav_athkar, getString(R.string.nav_athkar)),
                new DataModel(R.drawable.ic_nav_rosary, getString(R.string.nav_rosary)),
                new DataModel(R.drawable.ic_nav_greetings, getString(R.string.nav_greetings)),
                new DataModel(R.drawable.ic_nav_sayings, getString(R.string.nav_sayings)),
                new DataModel(R.drawable.ic_nav_wisdom, getString(R.string.nav_wisdom)),
                new DataModel(R.drawable.ic_nav_mosque, getString(R.string.nav_nearby_mosque)),
                new DataModel(R.drawable.ic_nav_about, getString(R.string.nav_about))};
        mDrawerList.setAdapter(new DrawerItemCustomAdapter(this, R.layout.row_drawer, drawerItems));
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        // After a recreation the fragment manager restores the shown screen itself.
        if (savedInstanceState == null) {
            selectItem(0);
        }
        // AthaanSoundPlayService sets this extra when the athan has finished.
        if (getIntent().getBooleanExtra("showAds", false)) {
            showAds();
        }
        getLocation();
    }

    /**
     * Replaces the shown screen with the drawer item at position and closes the drawer.
     */
    private void selectItem(int position) {
        Fragment fragment;
        switch (position) {
            case 1:
                fragment = new AthkarFragment();
                break;
            case 2:
                fragment = new RosaryFragment();
                break;
            case 3:
                fragment = new QiftFragment();
                break;
            case 4:
                fragment = new QuotesByTheProphetFragment();
                break;
            case 5:
                fragment = new StoryFragment();
                break;
            case 6:
                fragment = new NearbyMosque();
                break;
            case 7:
                fragment = new AboutFragment();
                break;
            default:
                fragment = new SalatyFragment();
                break;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_contain, fragment)
                .commit();
        mDrawerList.setItemChecked(position, true);
        mDrawerLayout.closeDrawer(mDrawerList);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        getMenuInflater().inflate(R.menu.location, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's drawer button opens and closes the drawer.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.settings:
                startActivity(new Intent(this, SettingActivity.class));
                return true;
            case R.id.findLocation:
                getLocation();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for the location permission when it is missing; otherwise saves the last known
     * location, or waits for one update when there is none.
     */
    private void getLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST_CODE);
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        Location location = locationManager.getLastKnownLocation(provider);
        if (location != null) {
            onLocationChanged(location);
        } else {
            locationManager.requestSingleUpdate(provider, this, null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getLocation();
        }
    }

    /**
     * Saves the location, stores today's Fajr, Dhuhr, Asr, Maghrib and Isha under "0".."4" for
     * MyWidgetProvider, moves the prayer alarm while notifications are on, and shows the prayer
     * times screen again when it is the one shown, so its times follow the new place.
     */
    @Override
    public void onLocationChanged(Location location) {
        Common.saveLatAndLongitude(this, location.getLatitude(), location.getLongitude());
        String[] times = new PrayNameTime(this).timePrayName();
        int[] indexes = {0, 2, 3, 5, 6};
        SharedPreferences.Editor editor = getSharedPreferences("PrayerTimesStore", MODE_PRIVATE).edit();
        for (int i = 0; i < indexes.length; i++) {
            editor.putString(String.valueOf(i), times[indexes[i]]);
        }
        editor.apply();
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("NotifiOnOff", true)) {
            MyScheduledReceiver.SetAlarmR(this);
        }
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_contain) instanceof SalatyFragment) {
            selectItem(0);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * Requests an interstitial ad and shows it once it has loaded.
     */
    private void showAds() {
        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
