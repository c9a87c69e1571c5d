/*
 * Fragment with a static newInstance factory. Its loadView returns no view and its setup hooks do
 * nothing; the only value it reports is 4 as its parent UI style for BaseFragment.
 */
package com.gallerix.imguider.ui.google_iab;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallerix.imguider.base.BaseFragment;

public class GoogleIABFragment extends BaseFragment {


    public static GoogleIABFragment newInstance() {
        return new GoogleIABFragment();
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void findView(View parentView) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }
}
