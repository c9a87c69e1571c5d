/*
 * Supplies HomeHotRecordFragment as the root page of this activity; apart from rootFragment, every
 * behaviour is inherited from SupportHostActivity, and no launch extras are read here.
 */
package com.gallerix.imguider.uiv2.main.home_destination;

import com.gallerix.imguider.uiv2.main.SupportHostActivity;
import com.gallerix.imguider.uiv2.main.home.HomeHotRecordFragment;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * Hosts HomeHotRecordFragment (recently released lines).
 */
public class HomeRecordActivity extends SupportHostActivity {

    @Override
    protected ISupportFragment rootFragment() {
        return HomeHotRecordFragment.newInstance();
    }
}
