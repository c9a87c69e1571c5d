/* Stand-in for SuperCalendar (com.ldf.calendar.view.Calendar): one month page, a 7 x 6 grid of day cells (copies of
 * the adapter's day renderer) starting on the Monday on or before the 1st. Tapping a cell selects its date through
 * the adapter. Not the maker's code. */
package com.ldf.calendar.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.model.Day;

public class Calendar extends ViewGroup {
    private static final int COLUMNS = 7;
    private static final int ROWS = 6;

    private final CalendarViewAdapter mAdapter;
    private CalendarDate mSeedDate;

    public Calendar(Context context, CalendarViewAdapter adapter, IDayRenderer dayRenderer) {
        super(context);
        mAdapter = adapter;
        for (int i = 0; i < COLUMNS * ROWS; i++) {
            final DayView cell = (DayView) dayRenderer.copy();
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CalendarDate date = cell.day.getDate();
                    int offset = (date.getYear() * 12 + date.getMonth()) - (mSeedDate.getYear() * 12 + mSeedDate.getMonth());
                    mAdapter.selectDate(date, offset);
                }
            });
            addView(cell);
        }
    }

    /** The first day of the month this page shows. */
    public CalendarDate getSeedDate() {
        return mSeedDate;
    }

    public void showMonth(CalendarDate seedDate) {
        mSeedDate = seedDate;
        refresh();
    }

    /** Gives every cell its day and state again (after a selection or new marks). */
    public void refresh() {
        if (mSeedDate == null) return;
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.clear();
        day.set(mSeedDate.getYear(), mSeedDate.getMonth() - 1, 1);
        int daysBeforeFirst = (day.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.MONDAY + 7) % 7;
        day.add(java.util.Calendar.DAY_OF_MONTH, -daysBeforeFirst);
        int seedMonths = mSeedDate.getYear() * 12 + mSeedDate.getMonth();
        for (int i = 0; i < getChildCount(); i++) {
            CalendarDate date = new CalendarDate(day.get(java.util.Calendar.YEAR),
                    day.get(java.util.Calendar.MONTH) + 1, day.get(java.util.Calendar.DAY_OF_MONTH));
            int months = date.getYear() * 12 + date.getMonth();
            State state;
            if (date.equals(mAdapter.getSelectedDate())) {
                state = State.SELECT;
            } else if (months < seedMonths) {
                state = State.PAST_MONTH;
            } else if (months > seedMonths) {
                state = State.NEXT_MONTH;
            } else {
                state = State.CURRENT_MONTH;
            }
            ((DayView) getChildAt(i)).setDay(new Day(state, date));
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = width / COLUMNS;
        int cellHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? cellWidth : MeasureSpec.getSize(heightMeasureSpec) / ROWS;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, cellHeight * ROWS);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            int left = (i % COLUMNS) * cell.getMeasuredWidth();
            int top = (i / COLUMNS) * cell.getMeasuredHeight();
            cell.layout(left, top, left + cell.getMeasuredWidth(), top + cell.getMeasuredHeight());
        }
    }
}
