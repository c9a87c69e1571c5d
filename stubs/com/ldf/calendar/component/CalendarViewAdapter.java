/* Stand-in for SuperCalendar (com.ldf.calendar.component.CalendarViewAdapter): pages months for a MonthPager,
 * position MonthPager.CURRENT_DAY_INDEX being the current month, with three Calendar pages reused by position % 3.
 * Keeps the selected date (today at first) and reports taps to the OnSelectDateListener. Not the maker's code. */
package com.ldf.calendar.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ldf.calendar.Utils;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.HashMap;

public class CalendarViewAdapter extends PagerAdapter {
    private static final int PAGES = 3;

    private final ArrayList<Calendar> mCalendars = new ArrayList<>();
    private final int[] mPagePositions = new int[PAGES];
    private final OnSelectDateListener mOnSelectDateListener;
    private final CalendarDate mToday = new CalendarDate();
    private CalendarDate mSelectedDate = mToday;

    public CalendarViewAdapter(Context context, OnSelectDateListener onSelectDateListener,
                               CalendarAttr.CalendarType calendarType, CalendarAttr.WeekArrayType weekArrayType,
                               IDayRenderer dayRenderer) {
        mOnSelectDateListener = onSelectDateListener;
        for (int i = 0; i < PAGES; i++) {
            mCalendars.add(new Calendar(context, this, dayRenderer));
        }
    }

    public ArrayList<Calendar> getPagers() {
        return mCalendars;
    }

    /** Marks keyed "yyyy-M-d" (see Utils.loadMarkData); the pages are redrawn. */
    public void setMarkData(HashMap<String, String> markData) {
        Utils.setMarkData(markData);
        refreshPages();
    }

    public CalendarDate getSelectedDate() {
        return mSelectedDate;
    }

    /** Called by a page when a day is tapped; monthOffset is the tapped day's month relative to that page. */
    public void selectDate(CalendarDate date, int monthOffset) {
        mSelectedDate = date;
        refreshPages();
        if (mOnSelectDateListener != null) {
            mOnSelectDateListener.onSelectDate(date);
            if (monthOffset != 0) {
                mOnSelectDateListener.onSelectOtherMonth(monthOffset);
            }
        }
    }

    private void refreshPages() {
        for (Calendar calendar : mCalendars) {
            calendar.refresh();
        }
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Calendar calendar = mCalendars.get(position % PAGES);
        mPagePositions[position % PAGES] = position;
        calendar.showMonth(mToday.modifyMonth(position - MonthPager.CURRENT_DAY_INDEX));
        if (calendar.getParent() != null) {
            ((ViewGroup) calendar.getParent()).removeView(calendar);
        }
        container.addView(calendar);
        return calendar;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page may already show another position (it is reused by position % 3).
        if (mPagePositions[position % PAGES] == position) {
            container.removeView((View) object);
        }
    }
}
