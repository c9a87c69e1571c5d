package com.gallerix.imguider.uiv2.main.destination.destination_detail;

import android.content.Context;
import android.os.Bundle;

import com.gallerix.imguider.uiv2.main.SupportHostActivity;
import com.gallerix.imguider.uiv2.main.destination.DestinationAllRecordFragment;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * Hosts DestinationAllRecordFragment; the "cityid", "isactivity" and "title" extras are
 * passed on as its arguments.
 */
public class DestinationRecordActivity extends SupportHostActivity {

    @Override
    protected ISupportFragment rootFragment() {
        return DestinationAllRecordFragment.newInstance(extras());
    }

    /**
     * A null bundle starts the page with no extras.
     */
    public static void startActivity(Context context, Bundle bundle) {
        start(context, DestinationRecordActivity.class, bundle);
    }
}
