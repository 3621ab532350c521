/*
 * Drives the app under Robolectric as a manual runner rather than a set of checks. It grants
 * location permission, supplies a GPS fix, finds the launcher activity through the manifest's
 * launcher filter and waits for it to start another activity. It then builds that activity, prints
 * its visible texts and renders its window to a PNG. The only failure it raises itself is when the
 * launcher starts nothing within about five seconds.
 */
package mohammad.com.alsalah;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays the host's part for the app under Robolectric. Run it with
 * mvn -q test -Dtest=AppLauncher -Dlat=21.4225 -Dlon=39.8262
 * It grants the location permission, gives the device that location, starts the launcher
 * activity, lets its timer fire, starts the activity it asked for, then prints the screen's
 * texts and saves it as target/screen.png. The device is a phone of 360 x 800 dp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        // The lat and lon system properties override the default coordinates; a value that is not
        // a number throws NumberFormatException before any activity starts.
        location.setLatitude(Double.parseDouble(System.getProperty("lat", "21.4225")));
        location.setLongitude(Double.parseDouble(System.getProperty("lon", "39.8262")));
        location.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled so the app finds a provider carrying the simulated fix.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(location);

        // The launcher is looked up rather than named, so the runner follows whichever activity
        // holds the MAIN and LAUNCHER filter; get(0) takes the first match and throws if there is
        // none.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        Intent next = null;
        // At most 100 rounds of 50 ms, about five seconds of real time; each round drains the main
        // looper so posted work that is due runs, then checks for a recorded activity start.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError(launcher.getSimpleName() + " opened nothing");
        }
        // The next activity is built from the class named in the recorded intent and receives that
        // same intent, as it would from the system.
        Class<? extends Activity> main = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, next).setup().get();
        // Idling once more lets work posted during setup run before the texts are read and the
        // screen is drawn.
        shadowOf(Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + main.getSimpleName() + " (after " + splash.getClass().getSimpleName() + ")");
        printTexts(decor);
        // Each dimension is at least 1 because createBitmap rejects a zero width or height, which
        // a window that was never laid out would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the run must start where a target
        // directory exists.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved target/screen.png");
    }

    /**
     * Walks the tree depth-first in child order and prints every non-empty TextView, buttons
     * included; a view that is not shown ends the walk of its whole subtree.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
