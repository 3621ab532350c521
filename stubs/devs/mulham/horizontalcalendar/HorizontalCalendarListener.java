// Stand-in for the HorizontalCalendar library's listener, which no registry here serves:
// told the date and position of each day the user (or the calendar at start) selects.
package devs.mulham.horizontalcalendar;

import java.util.Date;

public abstract class HorizontalCalendarListener {
    public abstract void onDateSelected(Date date, int position);
}
