package com.gallerix.imguider.uiv2.main.home;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.gallerix.imguider.R;
import com.gallerix.imguider.uiv2.main.BaseContainerFragment;

/**
 * Home tab of MainActivity: holds HomeFragment as the root child inside fl_layout.
 */
public class HomeContainerFragment extends BaseContainerFragment {

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // A restored container already holds its HomeFragment, so no second copy is loaded.
        if (findChildFragment(HomeFragment.class) == null) {
            loadRootFragment(R.id.fl_layout, HomeFragment.newInstance());
        }
    }
}
