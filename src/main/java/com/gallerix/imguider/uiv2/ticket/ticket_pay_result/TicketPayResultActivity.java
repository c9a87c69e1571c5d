/*
 * Hosts the payment-result fragment, passing it the launch bundle, without the shared part. It
 * also swallows the hardware back key, so the user can leave only through the fragment's buttons.
 */
package com.gallerix.imguider.uiv2.ticket.ticket_pay_result;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.base.QuickActivity;

public class TicketPayResultActivity extends QuickActivity {


    @Override
    public BaseFragment getFragment(Bundle bundle) {
        return TicketPayResultFragment.newInstance(bundle);
    }

    @Override
    public boolean isNeedSharedPart() {
        return false;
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, and the fragment hides its on-screen back button, so no exit
        // skips the destination the fragment picks.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        return super.onKeyDown(keyCode, event);
    }
}
