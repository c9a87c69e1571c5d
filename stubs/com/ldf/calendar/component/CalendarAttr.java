/* Stand-in for SuperCalendar (com.ldf.calendar.component.CalendarAttr): the calendar options the app passes; the
 * stand-in shows month pages with weeks starting on Monday. Not the maker's code. */
package com.ldf.calendar.component;

public class CalendarAttr {
    public enum CalendarType {
        MONTH
    }

    public enum WeekArrayType {
        Monday
    }
}
