/*
 * Second tab of the ticket pager; it shows the ticketing notes string that the parent stores in
 * its arguments under "data".
 */
package com.gallerix.imguider.uiv2.ticket.ticket_introduction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;

public class TicketSubRightFragment extends BaseFragment  {

    TextView tv_ticket_notes;

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_ticket_sub_right_layout, null);
    }

    @Override
    public void findView(View view) {
        tv_ticket_notes = view.findViewById(R.id.tv_ticket_notes);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields null, which the TextView shows as empty text.
            String notes = bundle.getString("data");
            tv_ticket_notes.setText(notes);

        }
    }

    @Override
    public int initParentUIStyle() {
        return 0;
    }
}
