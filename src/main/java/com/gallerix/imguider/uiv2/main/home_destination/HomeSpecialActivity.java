/*
 * Shows the albums page by returning HomeHotSpecialFragment from rootFragment; unlike
 * HomeDestinationDetailActivity, it reads no extras, so it needs no bundle to start.
 */
package com.gallerix.imguider.uiv2.main.home_destination;

import com.gallerix.imguider.uiv2.main.SupportHostActivity;
import com.gallerix.imguider.uiv2.main.home.HomeHotSpecialFragment;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * Hosts HomeHotSpecialFragment (all albums).
 */
public class HomeSpecialActivity extends SupportHostActivity {

    @Override
    protected ISupportFragment rootFragment() {
        return HomeHotSpecialFragment.newInstance();
    }
}
