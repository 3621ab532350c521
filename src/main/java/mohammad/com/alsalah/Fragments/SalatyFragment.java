/*
 * Shows the prayer screen: a horizontal calendar from today to one month ahead, the prayer names
 * and times for the picked date, that date in the Hijri calendar, a banner ad and a live countdown
 * to the next prayer. onCreateView inflates the layout and starts a once-a-second loop on a
 * main-thread Handler that reads NextPray and recolours the countdown. It also wires the calendar
 * so each selection refills the list through PrayTimeAndNameList and rewrites the Hijri date. The
 * loop keeps reposting itself until onDestroyView removes every pending callback from that
 * Handler.
 */
package mohammad.com.alsalah.Fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.labo.kaji.fragmentanimations.CubeAnimation;

import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.HorizontalCalendarListener;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import mohammad.com.alsalah.Activity.SettingActivity;
import mohammad.com.alsalah.Adapter.SalatyAdapter;
import mohammad.com.alsalah.HellperClass.NextPray;
import mohammad.com.alsalah.HellperClass.PrayTimeAndNameList;
import mohammad.com.alsalah.HellperClass.RemainingTime;
import mohammad.com.alsalah.R;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;
import org.joda.time.chrono.IslamicChronology;

public class SalatyFragment extends Fragment {
    private static final String FULL_DATE_PATTERN = "dd MMMM YYYY";
    /**
     * prayTimeAndName reads this, so it must be set before any date is selected.
     */
    PrayTimeAndNameList prayTimeAndNameList;
    private HorizontalCalendar horizontalCalendar;
    private ListView listView_pray;
    /**
     * Localized prefix shown before the next prayer's name in tvNameDec.
     */
    private String timeForNextPray;
    private TextView txtNextParyCountdown;
    /**
     * Colours read once in onCreateView; darkGreen marks the final 45 minutes and darkOrange is
     * the calendar's selected-text colour.
     */
    private int darkGreen, darkOrange;
    private Typeface typeface;
    private TextView tvNameDec;
    private NextPray nextPray;
    private ProgressBar bar;
    private AdView mAdView;
    /**
     * Kept as a field so onDestroyView can cancel the countdown loop posted on it.
     */
    private Handler handler;
    /**
     * Length in milliseconds of the cube transition, used for both entering and leaving.
     */
    private static final long DURATION = 500;

    public SalatyFragment() {
    }

    /**
     * Views are looked up before remainingTimeForNextPray runs, because its loop writes to
     * tvNameDec and bar.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_salaty,
                container,
                false);
        listView_pray = view.findViewById(R.id.list_slaha_time);
        bar = view.findViewById(R.id.circle_progress_bar);
        tvNameDec = view.findViewById(R.id.tv_name_dec);
        // The calendar covers today through the same day next month; adding zero days leaves the
        // start at the current moment.
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.MONTH, +1);
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.DATE, +0);
        Date date1 = new Date();
        // mAdView must be assigned before myAdd loads an ad into it.
        mAdView = view.findViewById(R.id.adView4);
        myAdd();
        // The loop is posted with zero delay, so its first run waits until onCreateView returns on
        // the main thread; by then the colours and timeForNextPray set below are ready, even
        // though they are assigned after this call.
        remainingTimeForNextPray(view);
        darkGreen = Objects.requireNonNull(getActivity()).getResources().getColor(R.color.darkGreen);
        darkOrange = Objects.requireNonNull(getActivity()).getResources().getColor(R.color.darkOrange);
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "myfont.ttf");
        timeForNextPray = getActivity().getResources().getString(R.string.timeForNextPray);

        // Six dates fit on screen at once; unselected dates are light grey and the selected one
        // uses darkOrange.
        horizontalCalendar = new HorizontalCalendar.Builder(view, R.id.calendarView).startDate(startDate.getTime())
                .endDate(endDate.getTime())
                .datesNumberOnScreen(6)
                .dayNumberFormat("dd")
                .monthFormat("MMM").textSize(14f, 12f, 14f).showMonthName(false).showDayName(true).textColor(Color.LTGRAY, darkOrange).build();
        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Date date, int position) {
                // Each pick refills the list for that date, recomputes the Hijri date from the
                // same Date, then shows the date briefly as a toast in the default format.
                prayTimeAndName(date);
                DateTime today = new DateTime(date);
                getHijriDate(view, today);

                Toast.makeText(getContext(),
                        DateFormat.getDateInstance().format(date),
                        Toast.LENGTH_SHORT).show();

            }
        });
        // Built for the current moment; the list itself is filled only when onDateSelected calls
        // prayTimeAndName.
        prayTimeAndNameList = new PrayTimeAndNameList(getActivity(), date1);

        return view;
    }

    /**
     * Fills the prayer list with the prayer names and their times for the given date;
     * tapping an item opens the settings.
     */
    private void prayTimeAndName(Date date) {
        String[] name = prayTimeAndNameList.namePrayName();
        String[] time = prayTimeAndNameList.timePrayName(date);
        SalatyAdapter salatyAdapter = new SalatyAdapter(getActivity(), name, time);
        listView_pray.setAdapter(salatyAdapter);
        // Every row opens SettingActivity, whichever position i was tapped.
        listView_pray.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent settings = new Intent(getActivity(), SettingActivity.class);
                startActivity(settings);

            }
        });

    }

    /**
     * Builds one NextPray and a Handler bound to the calling thread's looper, then posts a
     * Runnable that refreshes the countdown text, the next prayer's name and the progress bar from
     * fresh NextPray results on every tick.
     */
    private void remainingTimeForNextPray(final View view) {
        nextPray = new NextPray(getActivity());

        handler = new Handler();
        handler.postDelayed((new Runnable() {
            @Override
            public void run() {

                // Reposting first keeps the loop alive even if a later step throws; it runs again
                // a second later, when the seconds of the countdown change.
                handler.postDelayed(this, 1000);
                nextPray.nextPrayTimeReminder();
                txtNextParyCountdown = view.findViewById(R.id.txt_timeFprNextPray);
                txtNextParyCountdown.setText(String.format("%s", nextPray.nextPrayTimeReminder()));
                tvNameDec.setText(String.format("%s %s", timeForNextPray, nextPray.nextPrayName()));
                // The countdown string is parsed back with the same RemainingTime.FORMATTER, so
                // its hour, minute and second fields can be tested.
                LocalTime timeLeft = LocalTime.parse(nextPray.nextPrayTimeReminder(), RemainingTime.FORMATTER);

                // highlight the countdown when less than 45 minutes remain
                boolean lessThan45Minutes = (timeLeft.getHourOfDay() == 0) && (timeLeft.getMinuteOfHour() < 45);
                // Only the seconds part of the remaining time is shown, so the bar cycles through
                // 0 to 59 once a minute.
                bar.setProgress(timeLeft.getSecondOfMinute());
                try {
                    // Both branches set both views, so white returns as soon as the next prayer is
                    // more than 45 minutes away.
                    if (lessThan45Minutes) {
                        txtNextParyCountdown.setTextColor(darkGreen);
                        tvNameDec.setTextColor(darkGreen);


                    } else {
                        txtNextParyCountdown.setTextColor(Color.WHITE);
                        tvNameDec.setTextColor(Color.WHITE);

                    }
                }
                catch (Throwable e) {
                    e.getStackTrace();
                }


            }
        }), 0);
    }

    /**
     * Stops the countdown loop together with the view it updates.
     */
    @Override
    public void onDestroyView() {
        // Passing null removes every callback and message on this Handler, including the pending
        // repost, so no tick runs against destroyed views.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Converts the date to the Islamic chronology, formats it as day, month and year, then swaps
     * the month token for a localized month string.
     */
    private void getHijriDate(View view, DateTime today) {

        try {
            //get only date Hijri and replace the month name with the localized Hijri month name
            today = today.withChronology(IslamicChronology.getInstance());
            // The regex keeps the first and last space-separated tokens as $1 and $3; the month
            // comes from the string resource named hijriMonth plus the month number, e.g. month 9
            // looks up hijriMonth9. If no such resource exists, getIdentifier returns 0, getString
            // throws, and the catch leaves the text view unchanged.
            String hijriDate = today.toString(FULL_DATE_PATTERN,Locale.getDefault()).replaceAll("^(.+) (.+) (.+)$", "$1 " + getResources().getString(getResources().getIdentifier("hijriMonth" + today.getMonthOfYear(), "string", Objects.requireNonNull(getContext()).getApplicationInfo().packageName)) + " $3");

            TextView hijriDateTextView = view.findViewById(R.id.hijriDate);
            hijriDateTextView.setText(hijriDate);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Entering fragments rotate in from the right and leaving ones out to the left.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter) {
            return CubeAnimation.create(CubeAnimation.RIGHT, enter, DURATION);
        }
        return CubeAnimation.create(CubeAnimation.LEFT, enter, DURATION);
    }

    /**
     * Sends a default AdRequest to the banner looked up in onCreateView.
     */
    public void myAdd() {


        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }
}
