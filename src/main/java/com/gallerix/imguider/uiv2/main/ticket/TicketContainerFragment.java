/*
 * Hosts a two-tab pager for the order screen: the first tab is a MyOrderFragment wired to its
 * presenter, and the second is a RealTicketFragment. findView builds both pages and keeps them in
 * mFragments. Their order must match the title resources in mTabsName, because the pager adapter
 * reads both lists by the same position. An "isMessage" argument set to true shows a back button
 * that finishes the host activity; otherwise the back button is hidden.
 */
package com.gallerix.imguider.uiv2.main.ticket;

import android.content.Context;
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
import com.gallerix.imguider.base.BaseActivity;
import com.gallerix.imguider.base.BaseFragmentationFragment;
import com.gallerix.imguider.ui.myorder.MyOrderFragment;
import com.gallerix.imguider.ui.myorder.MyOrderFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

public class TicketContainerFragment extends BaseFragmentationFragment {
    /**
     * Set in onAttach and used by the back button, which casts it to BaseActivity to finish the
     * host.
     */
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    SlidingTabLayout mSlidingTabLayout;
    ViewPager mViewPager;
    /**
     * Tab titles by pager position: index 0 titles the order list and index 1 titles the tickets
     * page.
     */
    int[] mTabsName = new int[] {R.string.v2_guider_recoder, R.string.v2_tickets};
    List<Fragment> mFragments = new ArrayList<>();

    private boolean isMessage = false;

    public static TicketContainerFragment newInstance(Bundle args) {
        TicketContainerFragment fragment = new TicketContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_tickets_container_layout, container,
                false);
    }


    @Override
    public void findView(View view) {
        // Missing arguments or a missing key leave isMessage false, so the back button stays
        // hidden.
        if (getArguments() != null) {
            isMessage = getArguments().getBoolean("isMessage", false);
        }

        getTitlePrarent().setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.white));

        getTitleTV().setText(_mActivity.getString(R.string.v2_home_order));
        getTitleTV().setTextColor(ContextCompat.getColor(_mActivity, R.color.text_title));

        getMenuBtn().setVisibility(View.INVISIBLE);

        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.tabs_tickets);
        mViewPager = (ViewPager) view.findViewById(R.id.vp_tickets);

        //我的订单fragment
        MyOrderFragment fragment = MyOrderFragment.newFragInstance(null);
        // The presenter is created here and handed to the fragment through initPresenter before
        // the pager can show it.
        MyOrderFragmentPresenter presenter = new MyOrderFragmentPresenter(fragment);
        fragment.initPresenter(presenter);
        mFragments.add(fragment);

        //我的门票fragment
        mFragments.add(RealTicketFragment.newInstance());

        // Using the child fragment manager keeps the page fragments owned by this fragment.
        // setViewPager needs the adapter to be set already, because the tabs take their count and
        // titles from it.
        mViewPager.setAdapter(new TicketsPagerAdapter(getChildFragmentManager()));
        mSlidingTabLayout.setViewPager(mViewPager);

        if (isMessage) {
            getmBackBtn().setVisibility(View.VISIBLE);
            getmBackBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity) mContext).finish();
                }
            });
        } else {
            getmBackBtn().setVisibility(View.INVISIBLE);
        }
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
     * Serves the prebuilt pages in mFragments instead of creating them in getItem, so each
     * position returns the same instance every time.
     */
    private class TicketsPagerAdapter extends FragmentPagerAdapter {

        public TicketsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return _mActivity.getString(mTabsName[position]);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // mFragments is initialized where it is declared. Once findView has added both pages
            // the count is 2, matching the length of mTabsName.
            return null == mFragments ? 0 : mFragments.size();
        }
    }
}
