/*
 * Refreshes every placed instance of this home-screen widget with the five prayer times stored in
 * the PrayerTimesStore preferences under keys "0" to "4". For each widget id it builds fresh views
 * from the widget layout. The times are filled in only when keys "0" and "1" both exist. Each
 * widget also gets a tap handler that sends an update broadcast back to this provider, so tapping
 * the widget re-runs this method.
 */
package mohammad.com.alsalah.widgetprovider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import mohammad.com.alsalah.R;

public class MyWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Iterates over ids queried from the manager rather than the appWidgetIds argument. This
        // way every placed instance is refreshed, even when the broadcast names only some.
        for (int widgetId :
                appWidgetManager.getAppWidgetIds(new ComponentName(context, MyWidgetProvider.class))) {
            RemoteViews remoteViews = new RemoteViews(
                    context.getPackageName(),
                    R.layout.updating_widget);
            SharedPreferences sharedPreferences = context.getSharedPreferences("PrayerTimesStore", Context.MODE_PRIVATE);
            // Only keys "0" and "1" are checked. If key "2", "3" or "4" is missing, its fallback
            // is the key text itself; for example, a missing key "2" shows "2" in the Asr view.
            // When either checked key is absent, the text views keep their layout defaults.
            if (sharedPreferences.contains("0")
                    && sharedPreferences.contains("1")) {
                remoteViews.setTextViewText(R.id.textView_prayerTimes_fajrTime, sharedPreferences.getString("0", "0"));
                remoteViews.setTextViewText(R.id.textView_prayerTimes_dhuhrTime, sharedPreferences.getString("1", "1"));
                remoteViews.setTextViewText(R.id.textView_prayerTimes_asrTime, sharedPreferences.getString("2", "2"));
                remoteViews.setTextViewText(R.id.textView_prayerTimes_maghribTime, sharedPreferences.getString("3", "3"));
                remoteViews.setTextViewText(R.id.textView_prayerTimes_ishaTime, sharedPreferences.getString("4", "4"));
            }
            Intent updateIntent = new Intent(context, MyWidgetProvider.class);
            updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            // Request code 0 with FLAG_UPDATE_CURRENT means all widgets share one PendingIntent.
            // Its extras are replaced on each pass of the loop.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context, 0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.linearLayout_widgetLayout, pendingIntent);
            // Pushes the rebuilt views to one widget id. The whole RemoteViews replaces what that
            // widget showed before.
            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        }
    }
}
