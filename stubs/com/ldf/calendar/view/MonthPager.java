/* Stand-in for SuperCalendar (com.ldf.calendar.view.MonthPager): the ViewPager of month pages; page
 * CURRENT_DAY_INDEX is the current month. A jump of more than one month is made without animation: the adapter's
 * three reused pages cannot stand for the extra months an animated jump keeps on screen. Not the maker's code. */
package com.ldf.calendar.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class MonthPager extends ViewPager {
    public static final int CURRENT_DAY_INDEX = 1000;

    public MonthPager(Context context) {
        super(context);
    }

    public MonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, Math.abs(item - getCurrentItem()) <= 1);
    }

    /** Moves offset months from the current page. */
    public void selectOtherMonth(int offset) {
        setCurrentItem(getCurrentItem() + offset);
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
