package com.gallerix.imguider.uiv2.main.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.gallerix.imguider.R;
import com.gallerix.imguider.uiv2.main.BaseContainerFragment;

/**
 * Mine tab of MainActivity: holds MineFragment as the root child inside fl_layout.
 */
public class MineContainerFragment extends BaseContainerFragment {

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // A restored container already holds its MineFragment, so no second copy is loaded.
        if (findChildFragment(MineFragment.class) == null) {
            loadRootFragment(R.id.fl_layout, MineFragment.newInstance());
        }
    }
}
