package com.gallerix.imguider.uiv2.main.home_destination;

import android.content.Context;
import android.os.Bundle;

import com.gallerix.imguider.uiv2.main.SupportHostActivity;
import com.gallerix.imguider.uiv2.main.destination.DestinationFragment;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * Hosts DestinationFragment in its own-activity mode: its back arrow finishes this activity and
 * the picked cities open on top of it.
 */
public class HomeDestinationActivity extends SupportHostActivity {

    @Override
    protected ISupportFragment rootFragment() {
        return DestinationFragment.newInstance(true);
    }

    /**
     * A null bundle starts the page with no extras.
     */
    public static void startActivity(Context context, Bundle bundle) {
        start(context, HomeDestinationActivity.class, bundle);
    }
}
