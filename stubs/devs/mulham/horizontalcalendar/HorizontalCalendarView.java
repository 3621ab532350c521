// Stand-in for the HorizontalCalendar library's view, which no registry here serves: a horizontal
// strip of day cells, a fixed number of them across its width.
package devs.mulham.horizontalcalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class HorizontalCalendarView extends HorizontalScrollView {
    final LinearLayout row;
    int numberOnScreen = 5;

    public HorizontalCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int cellWidth = MeasureSpec.getSize(widthMeasureSpec) / numberOnScreen;
        for (int i = 0; i < row.getChildCount(); i++) {
            row.getChildAt(i).getLayoutParams().width = cellWidth;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
