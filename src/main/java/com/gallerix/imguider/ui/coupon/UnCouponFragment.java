/*
 * Shows a coupon list whose rows come from a fixed list of five integers, using the same base
 * layout as the other coupon fragment. findView fills the list, but the adapter only receives it
 * when the user pulls to refresh. The presenter is created in loadView, while updateUI and the
 * other view callbacks have empty bodies.
 */
package com.gallerix.imguider.ui.coupon;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallerix.imguider.R;
import com.gallerix.imguider.adapter.UnCouponListAdapter;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.weight.AutoLoadRecyclerView;
import com.gallerix.imguider.weight.NestedRefreshLayout;
import com.gallerix.imguider.weight.selfScrollListener;

import java.util.ArrayList;
import java.util.List;

public class UnCouponFragment extends BaseFragment implements UnCouponFragmentContrat.View{

    private Context context;
    private UnCouponListAdapter unCouponListAdapter;
    private AutoLoadRecyclerView recycle;
    private NestedRefreshLayout refreshLayout;
    private UnCouponFragmentPresenter unCouponFragmentPresenter;
    /**
     * Row data for the adapter; it is filled in findView, and every refresh hands this same list
     * over again.
     */
    private List<Integer> integers = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        unCouponFragmentPresenter = new UnCouponFragmentPresenter(this);
        return inflater.inflate(R.layout.fragment_coupon_baseitem,container,false);
    }

    @Override
    public void findView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recycle = view.findViewById(R.id.recycle);
        unCouponListAdapter = new UnCouponListAdapter(R.layout.fragment_encoupon_item);
        //这个todo暂时用来模拟数据
        integers.add(11112);
        integers.add(11113);
        integers.add(11114);
        integers.add(11115);
        integers.add(11116);
        //end todo
        recycle.setLayoutManager(new LinearLayoutManager(context));
        recycle.addOnScrollListener(new selfScrollListener());
        recycle.setAdapter(unCouponListAdapter);
        // The refresh fetches nothing; it passes the fixed list to the adapter and stops the
        // spinner, so the list is blank until the first pull.
        refreshLayout.setOnRefreshListener(new NestedRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                unCouponListAdapter.refreshDatas(integers);
                refreshLayout.refreshFinish();
            }
        });
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int initParentUIStyle() {
        return 3;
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
