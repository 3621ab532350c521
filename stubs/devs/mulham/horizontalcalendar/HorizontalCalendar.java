// Stand-in for the HorizontalCalendar library, which no registry here serves: fills a
// HorizontalCalendarView with one cell per day from the start date to the end date; a tap selects
// a day and reports it. The start date is selected at first and reported once the view is attached.
package devs.mulham.horizontalcalendar;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HorizontalCalendar {
    private final Builder b;
    private final HorizontalCalendarView view;
    private final List<Date> dates = new ArrayList<>();
    private final List<TextView[]> texts = new ArrayList<>();
    private HorizontalCalendarListener listener;
    private int selected;

    private HorizontalCalendar(Builder builder) {
        b = builder;
        view = builder.root.findViewById(builder.calendarId);
        view.numberOnScreen = builder.datesNumberOnScreen;
        Context context = view.getContext();
        Calendar day = Calendar.getInstance();
        day.setTime(builder.startDate);
        // The end date's day is shown whatever its time of day.
        Calendar last = Calendar.getInstance();
        last.setTime(builder.endDate);
        last.set(Calendar.HOUR_OF_DAY, 23);
        last.set(Calendar.MINUTE, 59);
        last.set(Calendar.SECOND, 59);
        last.set(Calendar.MILLISECOND, 999);
        while (!day.after(last)) {
            final int position = dates.size();
            dates.add(day.getTime());
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            TextView[] cellTexts = {
                    text(cell, builder.showDayName, "EEE", builder.dayNameSize, day.getTime()),
                    text(cell, true, builder.dayNumberFormat, builder.dayNumberSize, day.getTime()),
                    text(cell, builder.showMonthName, builder.monthFormat, builder.monthSize, day.getTime())};
            texts.add(cellTexts);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            // Every day in the range gets its own cell, added to one row when the calendar is
            // built, whereas the library's HorizontalCalendarView is a RecyclerView that makes
            // views only for the days shown.
            view.row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT));
            day.add(Calendar.DATE, 1);
        }
        recolour();
        view.post(new Runnable() {
            @Override
            public void run() {
                select(selected);
            }
        });
    }

    private TextView text(LinearLayout cell, boolean shown, String format, float sizeSp, Date date) {
        TextView tv = new TextView(cell.getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        tv.setText(new SimpleDateFormat(format, Locale.getDefault()).format(date));
        tv.setVisibility(shown ? View.VISIBLE : View.GONE);
        cell.addView(tv);
        return tv;
    }

    private void select(int position) {
        selected = position;
        recolour();
        if (listener != null) {
            listener.onDateSelected(dates.get(position), position);
        }
    }

    private void recolour() {
        for (int i = 0; i < texts.size(); i++) {
            for (TextView tv : texts.get(i)) {
                tv.setTextColor(i == selected ? b.selectedColor : b.normalColor);
            }
        }
    }

    public void setCalendarListener(HorizontalCalendarListener listener) {
        this.listener = listener;
    }

    public static class Builder {
        private final View root;
        private final int calendarId;
        private Date startDate = new Date();
        private Date endDate = new Date();
        private int datesNumberOnScreen = 5;
        private String dayNumberFormat = "dd";
        private String monthFormat = "MMM";
        private float monthSize = 14f;
        private float dayNumberSize = 24f;
        private float dayNameSize = 14f;
        private boolean showMonthName = true;
        private boolean showDayName = true;
        private int normalColor = 0xFF808080;
        private int selectedColor = 0xFF000000;

        public Builder(View root, int calendarId) {
            this.root = root;
            this.calendarId = calendarId;
        }

        public Builder startDate(Date date) {
            startDate = date;
            return this;
        }

        public Builder endDate(Date date) {
            endDate = date;
            return this;
        }

        public Builder datesNumberOnScreen(int number) {
            datesNumberOnScreen = number;
            return this;
        }

        public Builder dayNumberFormat(String format) {
            dayNumberFormat = format;
            return this;
        }

        public Builder monthFormat(String format) {
            monthFormat = format;
            return this;
        }

        public Builder textSize(float month, float dayNumber, float dayName) {
            monthSize = month;
            dayNumberSize = dayNumber;
            dayNameSize = dayName;
            return this;
        }

        public Builder showMonthName(boolean show) {
            showMonthName = show;
            return this;
        }

        public Builder showDayName(boolean show) {
            showDayName = show;
            return this;
        }

        public Builder textColor(int normal, int selected) {
            normalColor = normal;
            selectedColor = selected;
            return this;
        }

        public HorizontalCalendar build() {
            return new HorizontalCalendar(this);
        }
    }
}
