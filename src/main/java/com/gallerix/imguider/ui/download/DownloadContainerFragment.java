/*
 * Hosts two download list pages in a ViewPager with a sliding tab strip. The first page's
 * presenter gets type 0, which lists every line except type 4, and the second gets type 4. The
 * title bar's delete button forwards its click to the page that is showing now, through
 * onMenuEvent. initData must run after findView, because it uses the pager and tab views that
 * findView looks up.
 */
package com.gallerix.imguider.ui.download;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DownloadContainerFragment extends BaseFragment {

    ViewPager mViewPager;
    SlidingTabLayout mSlidingTabLayout;


    private class DownloadPagerAdapter extends FragmentPagerAdapter {

        public DownloadPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from mTabsName by index, so it must stay in the same order as
            // mFragments, which is built in initData.
            return getActivity().getString(mTabsName[position]);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the page built in initData rather than creating one, so each page keeps the
            // presenter and type set there.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments == null ? 0 : mFragments.size();
        }
    }

    List<DownloadFragment> mFragments;
    /**
     * The first title goes with the type-0 page and the second with the type-4 page.
     */
    int[] mTabsName = {R.string.v2_guider_recoder,R.string.v2__album};

    public static DownloadContainerFragment newInstance() {

        Bundle args = new Bundle();

        DownloadContainerFragment fragment = new DownloadContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View loadView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflated with no parent, so the layout's root layout parameters are not applied against
        // a container here.
        return layoutInflater.inflate(R.layout.fragment_download_container_layout, null);
    }

    @Override
    public void findView(View rootV) {
        getTitlePrarent().setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
        getTitleTV().setText(getContext().getString(R.string.my_download));
        getTitleTV().setTextColor(ContextCompat.getColor(getContext(),R.color.text_title));
        getMenuBtn().setImageResource(R.drawable.ic_delete_btn_new);
        getMenuBtn().setVisibility(View.VISIBLE);
        getMenuBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFragments != null && mViewPager != null) {
                    // Reaches the page on screen by the pager's current index.
                    mFragments.get(mViewPager.getCurrentItem()).onMenuEvent();
                }
            }
        });

        mSlidingTabLayout = (SlidingTabLayout) rootV.findViewById(R.id.tabs_tickets);
        mViewPager = (ViewPager) rootV.findViewById(R.id.vp_tickets);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        DownloadFragment fragment = DownloadFragment.newFragInstance(null);
        DownloadFragmentPresenter presenter = new DownloadFragmentPresenter(fragment);
        // Type 0 is any value other than 4, so this page shows every non-type-4 line.
        presenter.setType(0);
        fragment.initPresenter(presenter);

        DownloadFragment fragment1 = DownloadFragment.newFragInstance(null);
        DownloadFragmentPresenter presenter1 = new DownloadFragmentPresenter(fragment1);
        presenter1.setType(4);
        fragment1.initPresenter(presenter1);

        mFragments = new ArrayList<>();
        mFragments.add(fragment);
        mFragments.add(fragment1);

        // Drop pages left over from a recreated container so the pager asks getItem for the
        // pages built above.
        FragmentManager childFm = getChildFragmentManager();
        List<Fragment> oldPages = childFm.getFragments();
        if (oldPages != null && !oldPages.isEmpty()) {
            FragmentTransaction ft = childFm.beginTransaction();
            for (Fragment old : oldPages) {
                if (old instanceof DownloadFragment) {
                    ft.remove(old);
                }
            }
            ft.commit();
            // Running the removal at once makes sure the old pages are gone before the adapter
            // below is attached.
            childFm.executePendingTransactions();
        }

        mViewPager.setAdapter(new DownloadPagerAdapter(childFm));
        // The tab strip reads its titles from the adapter, so it is linked only after the adapter
        // has been set.
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }
}
