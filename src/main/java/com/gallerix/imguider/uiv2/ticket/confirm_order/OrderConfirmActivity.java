/*
 * Screen that hosts OrderConfirmFragment, which QuickActivity obtains through getFragment; it
 * registers no listeners and finds no views of its own.
 */
package com.gallerix.imguider.uiv2.ticket.confirm_order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.base.QuickActivity;

public class OrderConfirmActivity extends QuickActivity {
    public static void startOrderConfirmActivity(Context context) {
        // A null context is ignored; the intent carries no extras, so the fragment gets no order
        // data from this starter.
        if (context != null) {
            Intent intent = new Intent(context, OrderConfirmActivity.class);
            context.startActivity(intent);
        }


    }
    @Override
    public void setListener() {

    }

    @Override
    public void findViews() {

    }

    @Override
    public BaseFragment getFragment(Bundle bundle) {
        return OrderConfirmFragment.newInstance(bundle);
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
