/*
 * Hosts the destination tab screen in a frame layout and adds one DestinationFragment, built at
 * construction with its flag set to false, as the root child the first time it is lazily shown.
 */
package com.gallerix.imguider.uiv2.main.destination;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallerix.imguider.R;
import com.gallerix.imguider.uiv2.main.BaseContainerFragment;

public class DestinationContainerFragment extends BaseContainerFragment {
    private DestinationFragment fragment = DestinationFragment.newInstance(false);
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(_mActivity).inflate(R.layout.fragment_home_container, container, false);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Checking the child fragment manager first keeps a restored container from stacking a
        // second DestinationFragment on top of the existing one.
        if (findChildFragment(DestinationFragment.class) == null) {
            loadRootFragment(R.id.fl_layout, fragment);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        Log.i("Destina","dadas");
        // Returning true consumes the back press here, so it goes no further.
        return true;
    }
}
