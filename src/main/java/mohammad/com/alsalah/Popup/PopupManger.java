package mohammad.com.alsalah.Popup;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import mohammad.com.alsalah.HellperClass.Common;
import mohammad.com.alsalah.R;

/**
 * The rosary guide dialog.
 */
public class PopupManger {

    /**
     * Shows the guide with a close button. Only the close button records the guide as seen, so
     * leaving it with Back shows it again on the next visit.
     */
    public static void showPopupGideInfo(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.rosary_guide)
                .setPositiveButton(R.string.dilog_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Common.showGideInfo(activity, true);
                    }
                })
                .show();
    }
}
