/*
 * Runs AthaanSoundPlayService under Robolectric with a one-second athan clip registered for its
 * raw resource URI. A first run, before flip detection is turned on, must start no other service.
 * A second run with it on must be playing, start FlipDownService, open MainActivity with showAds
 * set once the clip ends, and release its player when destroyed.
 */
package mohammad.com.alsalah.Servise;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import mohammad.com.alsalah.Activity.MainActivity;
import mohammad.com.alsalah.Activity.SettingActivity;
import mohammad.com.alsalah.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9: the athan plays raw/athan, starts flip detection only when on, opens the main screen when done, stops its player. */
@RunWith(RobolectricTestRunner.class)
public class AthaanSoundPlayServiceTest {
    @Test
    public void playsAthanThenOpensMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's media player takes its duration and preparation delay from info registered
        // for a data source; this android.resource URI of R.raw.athan gets 1000 ms and 0 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.athan),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // FlipDownOnOff has not been written yet in this run, so no started service may be
        // recorded.
        Robolectric.buildService(AthaanSoundPlayService.class).create().startCommand(0, 1).destroy();
        assertNull(shadowOf(app).getNextStartedService());
        MediaPlayer[] player = new MediaPlayer[1];
        // The listener is set only after the first run, so it captures the second run's player for
        // the checks after that service is destroyed.
        ShadowMediaPlayer.setCreateListener((p, s) -> player[0] = p);
        SettingActivity.PrefFragment.WriteBoolean(app, "FlipDownOnOff", true);
        ServiceController<AthaanSoundPlayService> service = Robolectric.buildService(AthaanSoundPlayService.class).create().startCommand(0, 1);
        assertTrue(player[0].isPlaying());
        assertEquals(FlipDownService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // One second of looper time lets the 1000 ms clip finish, and its completion opens the
        // main screen.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("showAds", false));
        service.destroy();
        // END is the state a Robolectric media player reaches once it is released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player[0]).getState());
    }
}
