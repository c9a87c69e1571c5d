package com.gallerix.imguider.uiv2.ticket.ticket_date_picker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.base.QuickActivity;

public class TicketDatePickerActivity extends QuickActivity {

    /**
     * Opens the picker with no extras, and does nothing when context is null.
     */
    public static void startTicketDatePickerActivity(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, TicketDatePickerActivity.class);
            context.startActivity(intent);
        }
    }


    @Override
    public BaseFragment getFragment(Bundle bundle) {
        // The bundle becomes the fragment's arguments, but that fragment reads its input from the
        // host activity's intent instead.
        return TicketDatePickerFragment.newInstance(bundle);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void findViews() {

    }

    @Override
    public boolean isNeedSharedPart() {
        return false;
    }

    @Override
    public Context getContext() {
        return this;
    }

}
