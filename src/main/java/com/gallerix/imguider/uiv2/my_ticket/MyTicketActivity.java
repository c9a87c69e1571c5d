/*
 * Hosts the ticket list screen by setting the shared base_page layout, turning content_frame white
 * and placing a MyTicketFragment there. The fragment's arguments are the launching intent's
 * extras. The static startActivity helper opens this screen with an optional Bundle.
 */
package com.gallerix.imguider.uiv2.my_ticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;

public class MyTicketActivity extends BaseActivity {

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
        setContentView(R.layout.base_page);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void findViews() {

        findViewById(R.id.content_frame)
                .setBackgroundColor(ContextCompat.getColor(this, R.color.white));

        Fragment fragmentById = new MyTicketFragment();
        // If the caller passed no bundle, these arguments may be null. replace drops any fragment
        // already sitting in content_frame.
        fragmentById.setArguments(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager
                .beginTransaction()
                .replace(R.id.content_frame, fragmentById)
                .commit();
    }

    @Override
    public void initData() {

    }

    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MyTicketActivity.class);
        // SINGLE_TOP makes the system reuse an instance already at the top rather than open a
        // second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (bundle != null) intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
