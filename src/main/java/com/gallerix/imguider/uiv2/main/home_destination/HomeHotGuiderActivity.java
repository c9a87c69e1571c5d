/*
 * Supplies HomeHotGuiderFragment to SupportHostActivity as this activity's root page; rootFragment
 * is its only override, so all other behaviour comes from the base class.
 */
package com.gallerix.imguider.uiv2.main.home_destination;

import com.gallerix.imguider.uiv2.main.SupportHostActivity;
import com.gallerix.imguider.uiv2.main.home.HomeHotGuiderFragment;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * Hosts HomeHotGuiderFragment (all hot guiders).
 */
public class HomeHotGuiderActivity extends SupportHostActivity {

    @Override
    protected ISupportFragment rootFragment() {
        return HomeHotGuiderFragment.newInstance();
    }
}
