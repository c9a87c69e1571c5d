package com.gallerix.imguider.uiv2.ticket.ticket_date_picker_v2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;

/**
 * Hosts the calendar picker fragment in base_page's content_frame.
 */
public class TicketDatePickerActivity extends BaseActivity {

    @Override
    public boolean isNeedSharedPart() {
        return false;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.base_page);
    }

    @Override
    public void initData() {

    }

    @Override
    public void findViews() {
        Fragment fragment = new TicketDatePickerFragment();
        // The launching intent's extras become the fragment's arguments. The fragment reads
        // "mode", "close" and "time" from them.
        fragment.setArguments(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public void setListener() {

    }

    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, TicketDatePickerActivity.class);
        // A null bundle starts the picker with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
