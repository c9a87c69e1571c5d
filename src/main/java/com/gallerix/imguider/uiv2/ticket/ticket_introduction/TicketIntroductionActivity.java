/*
 * Shows a ticket introduction by placing TicketIntroductionFragment into this activity's layout
 * container; the static starter passes the ticket id as an Intent extra.
 */
package com.gallerix.imguider.uiv2.ticket.ticket_introduction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;

public class TicketIntroductionActivity extends BaseActivity {


    /**
     * A null context does nothing; otherwise the id is stored under the "ticketid" extra key, and
     * readers must use that exact key.
     */
    public static void startTicketIntroductionActivity(Context context, String ticket_id) {
        if (context != null) {
            Intent intent = new Intent(context, TicketIntroductionActivity.class);
            intent.putExtra("ticketid", ticket_id);
            context.startActivity(intent);
        }
    }

    @Override
    public boolean isNeedSharedPart() {
        return true;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_ticket_introduction_layout);

    }

    @Override
    public void initData() {
        // The Bundle handed to newInstance is empty; nothing in this class copies the "ticketid"
        // extra into it.
        Bundle bundle = new Bundle();
        TicketIntroductionFragment ticketIntroductionFragment = TicketIntroductionFragment.newInstance(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace removes any fragment already in the container, and commit schedules the change
        // instead of running it at once.
        fragmentManager.beginTransaction().replace(R.id.content_frame_myorder_act, ticketIntroductionFragment).commit();

    }

    @Override
    public void setListener() {

    }

    @Override
    public void findViews() {


    }


}
