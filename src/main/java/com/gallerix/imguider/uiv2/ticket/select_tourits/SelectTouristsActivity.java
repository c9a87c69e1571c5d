/*
 * Hosts the screen for picking travellers: QuickActivity gets its content from getFragment, which
 * here is a SelectTouristsFragment built from the given arguments, and the shared part is turned
 * off.
 */
package com.gallerix.imguider.uiv2.ticket.select_tourits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.base.QuickActivity;

public class SelectTouristsActivity extends QuickActivity {


    /**
     * Does nothing when the context is null; otherwise the ticket id goes into the intent under
     * the "ticketid" extra.
     */
    public static void startSelectTouristsActivity(Context context, String ticketId) {
        if (context != null) {
            Intent intent = new Intent(context, SelectTouristsActivity.class);
            intent.putExtra("ticketid", ticketId);
            context.startActivity(intent);
        }
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isNeedSharedPart() {
        return false;
    }

    @Override
    public BaseFragment getFragment(Bundle args) {
        return SelectTouristsFragment.newInstance(args);
    }

    @Override
    public void findViews() {

    }

    @Override
    public void setListener() {

    }

}
