/* Stand-in for SuperCalendar (com.ldf.calendar.component.State): how a day cell relates to its page.
 * Not the maker's code. */
package com.ldf.calendar.component;

public enum State {
    CURRENT_MONTH, PAST_MONTH, NEXT_MONTH, SELECT
}
