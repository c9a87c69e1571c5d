package com.gallerix.imguider.uiv2.main.destination.destination_detail;

import android.content.Context;
import android.os.Bundle;

import com.gallerix.imguider.uiv2.main.SupportHostActivity;
import com.gallerix.imguider.uiv2.main.home.HomeHotGuiderFragment;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * Hosts HomeHotGuiderFragment for the guiders of the "cityid" city.
 */
public class DestinationGuiderActivity extends SupportHostActivity {

    @Override
    protected ISupportFragment rootFragment() {
        return HomeHotGuiderFragment.newInstance(extras().getString("cityid"));
    }

    /**
     * A null bundle starts the page with no extras.
     */
    public static void startActivity(Context context, Bundle bundle) {
        start(context, DestinationGuiderActivity.class, bundle);
    }
}
