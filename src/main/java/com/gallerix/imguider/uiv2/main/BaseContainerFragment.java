package com.gallerix.imguider.uiv2.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallerix.imguider.R;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Root of one MainActivity tab: a plain fl_layout frame in which the subclass loads its root child
 * and the child pages are started on top of it (MainActivity.onBackPressed pops them).
 */
public abstract class BaseContainerFragment extends SupportFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_container, container, false);
    }
}
