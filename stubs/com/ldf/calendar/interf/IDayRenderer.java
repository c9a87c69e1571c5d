/* Stand-in for SuperCalendar (com.ldf.calendar.interf.IDayRenderer): a day cell renderer; each calendar cell gets
 * its own copy(). Not the maker's code. */
package com.ldf.calendar.interf;

public interface IDayRenderer {
    /** Redraws the cell for its current day. */
    void refreshContent();

    IDayRenderer copy();
}
