/*
 * Hosts the add-contact screen for a ticket: the activity supplies an AddContactFragment and turns
 * on the shared part, and the static starter passes the ticket id along.
 */
package com.gallerix.imguider.uiv2.ticket.add_contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.base.QuickActivity;

public class AddContactActivity extends QuickActivity {
    @Override
    public BaseFragment getFragment(Bundle savedInstanceState) {
        // The saved state is handed to the fragment factory, so the fragment restores its own
        // state.
        return AddContactFragment.newInstance(savedInstanceState);
    }

    @Override
    public boolean isNeedSharedPart() {
        return true;
    }

    @Override
    public Context getContext() {
        // Returns the activity itself, so it serves as the context for the shared base class.
        return this;
    }

    @Override
    public void findViews() {

    }

    @Override
    public void setListener() {

    }

    /**
     * Does nothing when context is null; otherwise the ticket id goes in the "ticketid" extra,
     * which may be null.
     */
    public static void startAddContactActivity(Context context, String ticketId) {
        if (context != null) {
            Intent intent = new Intent(context, AddContactActivity.class);
            intent.putExtra("ticketid", ticketId);
            context.startActivity(intent);
        }
    }
}
