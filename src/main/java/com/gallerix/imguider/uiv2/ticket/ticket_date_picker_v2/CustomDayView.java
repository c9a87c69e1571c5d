package com.gallerix.imguider.uiv2.ticket.ticket_date_picker_v2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.gallerix.imguider.R;
import com.ldf.calendar.Utils;
import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.view.DayView;

/**
 * Day cell of the v2 ticket calendar (layout with a "date" text and a "selected_background"
 * view): the day number, the selection disc, days of other months greyed, and days marked "1" in
 * the calendar's mark data (closed for booking) greyed and struck through.
 */
public class CustomDayView extends DayView {

    private final TextView dateTv;
    private final View selectedBackground;

    public CustomDayView(Context context, int layoutResource) {
        super(context, layoutResource);
        dateTv = (TextView) findViewById(R.id.date);
        selectedBackground = findViewById(R.id.selected_background);
    }

    @Override
    public void refreshContent() {
        dateTv.setText(String.valueOf(day.getDate().getDay()));
        boolean selected = day.getState() == State.SELECT;
        selectedBackground.setVisibility(selected ? View.VISIBLE : View.GONE);
        boolean closed = "1".equals(Utils.loadMarkData().get(day.getDate().toString()));
        boolean otherMonth = day.getState() == State.PAST_MONTH || day.getState() == State.NEXT_MONTH;
        if (selected) {
            dateTv.setTextColor(Color.WHITE);
        } else if (closed || otherMonth) {
            dateTv.setTextColor(Color.parseColor("#BBBBBB"));
        } else {
            dateTv.setTextColor(Color.parseColor("#333333"));
        }
        int flags = dateTv.getPaintFlags();
        dateTv.setPaintFlags(closed ? flags | Paint.STRIKE_THRU_TEXT_FLAG : flags & ~Paint.STRIKE_THRU_TEXT_FLAG);
        super.refreshContent();
    }

    @Override
    public IDayRenderer copy() {
        return new CustomDayView(context, layoutResource);
    }
}
