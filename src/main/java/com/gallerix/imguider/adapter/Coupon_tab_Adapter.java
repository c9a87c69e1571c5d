package com.gallerix.imguider.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pages of the coupon screen (usable / not usable), titled for its tab strip, as ScenicFragmentAdapter
 * pages them.
 */
public class Coupon_tab_Adapter extends ScenicFragmentAdapter {

    public Coupon_tab_Adapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
