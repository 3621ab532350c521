/*
 * Keeps one first-launch flag in a private preferences file. One editor is created in the
 * constructor and reused, and each write is committed synchronously.
 */
package mohammad.com.alsalah.ActivityWelcome;

import android.content.Context;
import android.content.SharedPreferences;

class PrefManager {
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private Context _context;

    int PRIVATE_MODE = Context.MODE_PRIVATE;

    private static final String PREF_NAME = "mohammad.com";

    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    PrefManager(Context context) {

        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {

        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);

        editor.commit();
    }



    public boolean isFirstTimeLaunch() {

        // A key that was never written yields true, so a fresh install counts as a first launch.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
}
