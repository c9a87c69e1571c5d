/*
 * Shows two tabbed pages, a coupon list and a scenic-ticket list, in a ViewPager with a
 * SlidingTabLayout. findView builds both child fragments and gives each the arguments this
 * fragment received. It then pairs them by index with their tab titles in Coupon_tab_Adapter. The
 * coupon view contract methods have empty bodies, so no presenter or data passes through this
 * class.
 */
package com.gallerix.imguider.ui.coupon;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.gallerix.imguider.R;
import com.gallerix.imguider.adapter.Coupon_tab_Adapter;
import com.gallerix.imguider.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends BaseFragment implements CouponFragmentContrat.View{
    private List<Fragment> list_fragment = new ArrayList<>();//定义要装fragment的列表
    private List<String> list_title = new ArrayList<>();//定义要装标题的列表

    private FragmentPagerAdapter fAdapter;
    private EnCouponFragment enCouponFragment;
    private UnCouponFragment unCouponFragment;
    private ViewPager vp_FindFragment_pager;

    private SlidingTabLayout tab_FindFragment_title;//顶部的导航

    public CouponFragment() {
        // Required empty public constructor
    }


    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_coupon, container, false);
    }

    @Override
    public void findView(View view) {
        enCouponFragment = new EnCouponFragment();
        // Each child gets this fragment's arguments, so whatever the caller put there reaches both
        // pages.
        enCouponFragment.setArguments(getArguments());
        unCouponFragment = new UnCouponFragment();
        unCouponFragment.setArguments(getArguments());
        tab_FindFragment_title = view.findViewById(R.id.tab_message);
        vp_FindFragment_pager = view.findViewById(R.id.vp_FindFragment_pager);
        list_fragment.add(enCouponFragment);
        list_fragment.add(unCouponFragment);
        // Titles must be added in the same order as list_fragment, because the adapter matches
        // them by position: index 0 is EnCouponFragment ("coupons") and index 1 is
        // UnCouponFragment ("scenic tickets").
        list_title.add("优惠券");
        list_title.add("景点门票");
        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        fAdapter = new Coupon_tab_Adapter(getChildFragmentManager(), list_fragment,list_title);
        vp_FindFragment_pager.setAdapter(fAdapter);
        // This call comes after setAdapter because the tab layout builds its tabs from the pager's
        // adapter.
        tab_FindFragment_title.setViewPager(vp_FindFragment_pager);
        // The title is set only when the parent title bar exists; otherwise the step is skipped.
        if(getTitlePrarent() != null) {
            getTitleTV().setText(R.string.order_detail);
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
        return 4;
    }

    @Override
    public void updateUI(Object scenics, int resultId) {

    }

    @Override
    public void initPresenter(CouponFragmentContrat.Presenter presenter) {

    }

    @Override
    public void loadFailed() {

    }

    @Override
    public void emptyData() {

    }

    @Override
    public void loadSuccess() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
