package com.gallerix.imguider.uiv2.main.home_destination;

import android.content.Context;
import android.os.Bundle;

import com.gallerix.imguider.uiv2.main.SupportHostActivity;
import com.gallerix.imguider.uiv2.main.destination.DestinationDetailFragment;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * Hosts DestinationDetailFragment for the city whose int "id" extra it is started with. The page
 * runs as its own activity (isactivity): back finishes it and the city is not saved as the
 * selected one.
 */
public class HomeDestinationDetailActivity extends SupportHostActivity {

    @Override
    protected ISupportFragment rootFragment() {
        return DestinationDetailFragment.newInstance(
                extras().getInt("id"), true, extras().getBoolean("isHomeDestinationActivity", false));
    }

    /**
     * A null bundle starts the page with no extras.
     */
    public static void startActivity(Context context, Bundle bundle) {
        start(context, HomeDestinationDetailActivity.class, bundle);
    }
}
