package com.gallerix.imguider.uiv2.main.destination.destination_detail;

import android.content.Context;
import android.os.Bundle;

import com.gallerix.imguider.uiv2.main.SupportHostActivity;
import com.gallerix.imguider.uiv2.main.destination.DestinationAllViewFragment;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * Hosts DestinationAllViewFragment for the spots of the "cityid" city.
 */
public class DestinationViewActivity extends SupportHostActivity {

    @Override
    protected ISupportFragment rootFragment() {
        // The fragment reads the city under "cityId", the callers put it under "cityid".
        return DestinationAllViewFragment.newInstance(extras().getString("cityid"), extras().getBoolean("isactivity", false));
    }

    /**
     * A null bundle starts the page with no extras.
     */
    public static void startActivity(Context context, Bundle bundle) {
        start(context, DestinationViewActivity.class, bundle);
    }
}
