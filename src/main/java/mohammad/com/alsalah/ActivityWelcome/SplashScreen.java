/*
 * Shows the splash layout, then after a fixed delay a timer thread opens MainActivity and finishes
 * the splash so Back does not return to it.
 */
package mohammad.com.alsalah.ActivityWelcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

import mohammad.com.alsalah.Activity.MainActivity;
import mohammad.com.alsalah.R;

public class SplashScreen extends AppCompatActivity {
    /**
     * Delay in milliseconds before the main screen opens, so 2000 means two seconds.
     */
    private static final long SPLASH_TIME=2000;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // run executes on the Timer's own background thread, not on the UI thread.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Intent mainIntent=new Intent().setClass(SplashScreen.this,MainActivity.class);
                startActivity(mainIntent);
                finish();
                // Ends the timer's thread once its only task has run.
                timer.cancel();
            }
        };

        // Open the main screen after the splash delay.
        timer=new Timer();
        timer.schedule(task,SPLASH_TIME);
    }

}
