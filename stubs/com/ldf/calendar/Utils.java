/* Stand-in for SuperCalendar (com.ldf.calendar.Utils): holds the mark data set through
 * CalendarViewAdapter.setMarkData, keyed by CalendarDate.toString() ("yyyy-M-d"), for day renderers to read.
 * Not the maker's code. */
package com.ldf.calendar;

import java.util.HashMap;

public final class Utils {
    private static HashMap<String, String> sMarkData = new HashMap<>();

    private Utils() {
    }

    public static HashMap<String, String> loadMarkData() {
        return sMarkData;
    }

    public static void setMarkData(HashMap<String, String> markData) {
        sMarkData = markData;
    }
}
