package com.gallerix.imguider.weight.date_picker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Builds the months an IGDatePicker shows: the bookable window runs from today for BOOKABLE_DAYS
 * days (the same window the v2 calendar marks); each month of the window lists its days with
 * whether they can be picked.
 */
public class DateTool {

    public static final int BOOKABLE_DAYS = 90;

    /**
     * One calendar month: year, month (1-12), the weekday column of its 1st (0 = Sunday) and its
     * days in order.
     */
    public static class Month {
        public final int year;
        public final int month;
        public final int firstWeekday;
        public final List<Day> days = new ArrayList<>();

        Month(int year, int month, int firstWeekday) {
            this.year = year;
            this.month = month;
            this.firstWeekday = firstWeekday;
        }

        public String title() {
            return year + "-" + pad(month);
        }
    }

    /**
     * One day; selectable is false before today, after the window and on closed days.
     */
    public static class Day {
        public final int year;
        public final int month;
        public final int day;
        public final boolean selectable;

        Day(int year, int month, int day, boolean selectable) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.selectable = selectable;
        }

        /**
         * "yyyy-MM-dd".
         */
        public String date() {
            return year + "-" + pad(month) + "-" + pad(day);
        }
    }

    /**
     * The months from the current one to the one holding the window's last day. close lists
     * closed days as "yyyyMMdd" (null for none).
     */
    public static List<Month> getMoths(List<String> close) {
        Calendar first = Calendar.getInstance();
        clearTime(first);
        Calendar last = (Calendar) first.clone();
        last.add(Calendar.DATE, BOOKABLE_DAYS - 1);

        List<Month> months = new ArrayList<>();
        Calendar cursor = (Calendar) first.clone();
        cursor.set(Calendar.DAY_OF_MONTH, 1);
        while (!cursor.after(last)) {
            int year = cursor.get(Calendar.YEAR);
            int month = cursor.get(Calendar.MONTH) + 1;
            Month m = new Month(year, month, cursor.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY);
            int length = cursor.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int d = 1; d <= length; d++) {
                cursor.set(Calendar.DAY_OF_MONTH, d);
                boolean inWindow = !cursor.before(first) && !cursor.after(last);
                boolean closed = close != null && close.contains(year + pad(month) + pad(d));
                m.days.add(new Day(year, month, d, inWindow && !closed));
            }
            months.add(m);
            cursor.set(Calendar.DAY_OF_MONTH, 1);
            cursor.add(Calendar.MONTH, 1);
        }
        return months;
    }

    static String pad(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
