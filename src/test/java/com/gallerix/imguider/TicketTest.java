package com.gallerix.imguider;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.gallerix.imguider.uiv2.main.MainActivity;
import com.gallerix.imguider.uiv2.main.destination.adapter.DestinationTicketAdapter;
import com.gallerix.imguider.uiv2.main.home.adapter.MainDestinationAdapter;
import com.gallerix.imguider.uiv2.main.home_destination.HomeDestinationDetailActivity;
import com.gallerix.imguider.uiv2.ticket.ticket_introduction.TicketIntroductionActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs L1-L9: tickets, from a city's list to booking, paying and the user's orders and tickets. */
public class TicketTest extends AppTest {

    @Test
    public void aCitysTicketsLeadToATicketsIntroduction() {
        MainActivity main = launchToMain();
        RecyclerView cities = waitForList(main, MainDestinationAdapter.class);
        row(cities, 0).performClick();
        HomeDestinationDetailActivity city = next(HomeDestinationDetailActivity.class);
        waitFor(() -> withText(screen(city), "Temple of Heaven Through Ticket") != null);
        city.findViewById(R.id.tv_view_ticket).performClick();
        RecyclerView all = waitForList(city, DestinationTicketAdapter.class, 2);
        List<String> shown = texts(all);
        assertTrue(shown.toString(), shown.contains("Forbidden City Entrance Ticket"));
        assertTrue(shown.toString(), shown.contains("￥ 30"));
        row(all, 0).performClick();
        TicketIntroductionActivity intro = next(TicketIntroductionActivity.class);
        assertEquals("101", intro.getIntent().getStringExtra("ticketid"));
    }

    // --- helpers ---

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Waits until a shown list with an adapter of this class holds at least the given number of rows. */
    private RecyclerView waitForList(Activity activity, Class<?> adapter, int rows) {
        RecyclerView[] found = new RecyclerView[1];
        waitFor(() -> {
            found[0] = list(screen(activity), adapter, rows);
            return found[0] != null;
        });
        return found[0];
    }

    private RecyclerView waitForList(Activity activity, Class<?> adapter) {
        return waitForList(activity, adapter, 1);
    }

    private static RecyclerView list(View view, Class<?> adapter, int rows) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof RecyclerView && adapter.isInstance(((RecyclerView) view).getAdapter())
                && ((RecyclerView) view).getAdapter().getItemCount() >= rows) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i), adapter, rows);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The laid-out row at this position. */
    private View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }
}
