/*
 * Hosts the ticket reservation screen by supplying an OrderTicketFragment built from the launch
 * bundle. The view and listener hooks do nothing here.
 */
package com.gallerix.imguider.uiv2.ticket.order_ticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.base.QuickActivity;

/**
 * 预定门票Activity
 */
public class OrderTicketActivity extends QuickActivity {

    /**
     * Stores the ticket id under "ticketid"; a null context means nothing is started.
     */
    public static void startOrderTicketActivity(Context context, String ticketId) {
        if (context != null) {
            Intent intent = new Intent(context, OrderTicketActivity.class);
            intent.putExtra("ticketid", ticketId);
            context.startActivity(intent);
        }
    }

    @Override
    public BaseFragment getFragment(Bundle bundle) {
        return OrderTicketFragment.newInstance(bundle);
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
    public void setListener() {

    }

    @Override
    public void findViews() {

    }
}
