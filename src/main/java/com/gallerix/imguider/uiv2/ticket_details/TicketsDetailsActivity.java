/*
 * Shows ticket details by placing a details fragment into its layout. The static starter launches
 * it with the ticket id under the "ticketid" extra. findViews then puts a new details fragment,
 * created without arguments, into the content frame. initData reads a separate "args" extra from
 * the intent.
 */
package com.gallerix.imguider.uiv2.ticket_details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;

public class TicketsDetailsActivity extends BaseActivity {
    /**
     * The payment-result screen calls this with its order id. "ticketid" is the only extra the
     * starter sets.
     */
    public static void startTicketsDetailsActivity(Context context, String ticketId) {
        Intent intent = new Intent(context, TicketsDetailsActivity.class);
        intent.putExtra("ticketid", ticketId);
        context.startActivity(intent);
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
        setContentView(R.layout.activity_ticket_detail_layout);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void findViews() {
        TicketsDetailsFragment ticketsDetailsFragment = TicketsDetailsFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace, not add, so a repeated findViews call leaves one details fragment in the frame
        // instead of stacking them.
        fragmentManager.beginTransaction()
                .replace(R.id.content_frame_myorder_act, ticketsDetailsFragment).commit();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String jsonStr = intent.getStringExtra("args");
            if (TextUtils.isEmpty(jsonStr)) {

            }
        }
    }
}
