/*
 * Opens the main activity, shows screen 7 through the shared MainActivityTest helpers and presses
 * its three buttons. The open-source button starts the web screen on a bundled page, and Up closes
 * it. The about button opens a dialog whose message matches about.txt, and the website button
 * starts a view intent for the site address.
 */
package mohammad.com.alsalah.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

import mohammad.com.alsalah.Activity.MainActivity;
import mohammad.com.alsalah.Activity.WebActivity;
import mohammad.com.alsalah.R;

import static mohammad.com.alsalah.Activity.MainActivityTest.show;
import static mohammad.com.alsalah.Activity.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21: the open-source page with a working Up, the about dialog from about.txt, and the website link. */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    @Test
    public void openSourceAboutAndWebsite() throws Exception {
        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        show(activity, 7);

        activity.findViewById(R.id.btnOpenSource).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
        Activity web = Robolectric.buildActivity(WebActivity.class, open).setup().get();
        // The shadow WebView only records the URL, so the next line opens the asset to prove the
        // bundled file exists.
        assertEquals("file:///android_asset/open_source.html", shadowOf((WebView) web.findViewById(R.id.mWebView)).getLastLoadedUrl());
        web.getAssets().open("open_source.html").close();
        // The home item is the action bar's Up; clicking it must be handled and must finish the
        // web screen.
        assertTrue(shadowOf(web).clickMenuItem(android.R.id.home));
        assertTrue(web.isFinishing());

        activity.findViewById(R.id.btnAbout).performClick();
        // Read from the source tree relative to the working directory; passing both sides through
        // Html.fromHtml compares the text with its markup already applied.
        String about = new String(Files.readAllBytes(Paths.get("src/main/assets/about.txt")));
        assertEquals(Html.fromHtml(about).toString(),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        activity.findViewById(R.id.btnOurWeb).performClick();
        // The website button must start a plain view intent carrying the site address as its data.
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://app-homepage.example/", site.getDataString());
    }
}
