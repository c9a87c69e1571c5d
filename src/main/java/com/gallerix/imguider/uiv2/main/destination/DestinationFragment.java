/*
 * Builds the destination screen: a title bar above a sliding tab strip that is bound to a
 * ViewPager of list pages. The tabs are recommended, nearby (only when a user location is stored)
 * and all, in that order. mFragments and mTitles are filled in step, so each index pairs a page
 * with its title. The isHomeDestinationActivity argument is passed to every page. When it is true,
 * a back button that finishes the activity is shown, and the jump into a saved city's detail
 * screen is skipped.
 */
package com.gallerix.imguider.uiv2.main.destination;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragmentationFragment;
import com.gallerix.imguider.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class DestinationFragment extends BaseFragmentationFragment {

    private ViewPager vp_destination;

    private MyPagerAdapter myPagerAdapter;
    private SlidingTabLayout tab_destination;

    /**
     * Index-aligned with mFragments; the pager adapter reads both lists at the same position.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();

    private boolean isMainJump = false;
    private boolean isHomeDestinationActivity = false;
    public static DestinationFragment newInstance(boolean isHomeDestinationActivity) {
        Bundle args = new Bundle();
        args.putBoolean("isHomeDestinationActivity",isHomeDestinationActivity);
        DestinationFragment fragment = new DestinationFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_destination_v2,container,false);
    }

    @Override
    public void findView(View view) {
        // Read before the pages are built, because every page receives this value.
        isHomeDestinationActivity = getArguments().getBoolean("isHomeDestinationActivity");

        getTitlePrarent().setBackgroundColor(ContextCompat.getColor(_mActivity,R.color.white));

        getTitleTV().setText(R.string.v2_home_destination);
        getTitleTV().setTextColor(ContextCompat.getColor(_mActivity,R.color.text_title));
        getMenuBtn().setVisibility(View.INVISIBLE);
        tab_destination = (SlidingTabLayout)view.findViewById(R.id.tab_destination);
        mFragments.add(DestinationHotFragment.newInstance(isHomeDestinationActivity));
        mTitles.add(_mActivity.getString(R.string.v2_recommed));

        // With no stored location, the nearby tab is left out, giving two tabs instead of three.
        if(PreferenceUtils.INSTANCE.getUserLocationInfo() != null){
            mFragments.add(DestinationNearFragment.newInstance(isHomeDestinationActivity));
            mTitles.add(_mActivity.getString(R.string.v2_near));
        }

        mFragments.add(DestinationAllFragment.newInstance(isHomeDestinationActivity));
        mTitles.add(_mActivity.getString(R.string.v2_all));

        vp_destination = (ViewPager)view.findViewById(R.id.vp_destination);

        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        vp_destination.setAdapter(myPagerAdapter);
        tab_destination.setViewPager(vp_destination);
        // When isMainJump is true, the last tab (all) is selected, whether there are two tabs or
        // three.
        if(isMainJump) {
            tab_destination.setCurrentTab(myPagerAdapter.getCount() - 1);
        }
        if(isHomeDestinationActivity){
            getmBackBtn().setVisibility(View.VISIBLE);
            getmBackBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    _mActivity.finish();
                }
            });
        }else {
            getmBackBtn().setVisibility(View.INVISIBLE);
        }
        // If the user has a saved selected city and this screen is not its own activity, that
        // city's detail screen is pushed on top straight away, with false for both flags.
        if(PreferenceUtils.INSTANCE.getUserSelectedInfo() != null && !isHomeDestinationActivity){
            start(DestinationDetailFragment.newInstance(PreferenceUtils.INSTANCE.getUserSelectedInfo().getCityID(),false,false));
        }
        // A limit of 3 keeps every page alive once it has been created (there are at most three),
        // so switching tabs does not rebuild them.
        vp_destination.setOffscreenPageLimit(3);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int initParentUIStyle() {
        return 2;
    }

    /**
     * Serves pages and titles directly from the two lists. FragmentPagerAdapter keeps each page it
     * creates in the child fragment manager and detaches it when it goes off screen.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
