/*
 * Shows the user's orders in a pull-to-refresh list, loading them through the presenter passed to
 * initPresenter. onResume and the swipe gesture call the presenter's start, and the presenter
 * answers with initListData, emptyData or loadFailed. Each of those stops the refresh spinner and
 * hides the loading view. Tapping a row opens the scenic detail screen and the rating button opens
 * the comment screen; both clear isNeedRefresh so that the next onResume skips one reload. A
 * comment-screen result code of 698 starts a fresh load.
 */
package com.gallerix.imguider.ui.myorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragmentationFragment;
import com.gallerix.imguider.ui.comment.CommentActivity;
import com.gallerix.imguider.ui.detail_scenic.DetailScenicActivity;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.MyOrderBean;

import java.util.ArrayList;
import java.util.List;

public class MyOrderFragment extends BaseFragmentationFragment implements MyOrderFragmentContract.View {
    private RecyclerView mRecyclerView;

    /**
     * Backing list shared with the adapter; initListData replaces its contents and onResume clears
     * it before reloading.
     */
    private List<MyOrderBean> mOrders;

    /**
     * Saved in onAttach; emptyData and the rating click read it, so both assume the fragment is
     * still attached.
     */
    private Context context;

    private MyOrderFragmentRVAdapter mAdapter;
    private SwipeRefreshLayout swip_recode;
    private MyOrderFragmentContract.Presenter mPresenter;
    /**
     * Row and rating clicks set this to false so that coming back from the screen they open keeps
     * the list; onResume then skips one reload and sets it back to true.
     */
    private boolean isNeedRefresh = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context =context;
    }

    public static MyOrderFragment newFragInstance(Bundle args) {
        MyOrderFragment fragment = new MyOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public MyOrderFragment() {

    }


    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_myorder_layout, null);
    }

    @Override
    public void findView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_myorder);
        swip_recode = (SwipeRefreshLayout) view.findViewById(R.id.swip_recode);
        getTitlePrarent().setVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        swip_recode.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Loads only while the layout reports refreshing; every presenter reply resets the
                // spinner with setRefreshing(false).
                if (swip_recode.isRefreshing()) {
                    if (mPresenter!=null)
                        mPresenter.start();
                }
            }
        });
    }

    @Override
    public void initData() {

    }




    @Override
    public void onResume() {
        super.onResume();
        // A false flag means a click opened another screen, so this resume skips the reload and
        // re-arms the flag.
        if (!isNeedRefresh) {
            isNeedRefresh = true;
        } else {

            // Empties the shown rows first, so stale orders are not visible while the new request
            // runs.
            if (mOrders!=null&&mAdapter!=null) {
                mOrders.clear();
                mAdapter.notifyDataSetChanged();
            }


            // Before initPresenter has run there is nothing to load, and the loading view is not
            // shown.
            if (mPresenter!=null) {
                showLoadingView();
                mPresenter.start();
            }
        }

    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detach();
        }
        super.onDestroy();
    }

    @Override
    public int initParentUIStyle() {
        return 2;
    }

    @Override
    public void initPresenter(MyOrderFragmentContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void loadFailed() {
        hideLoadingView();
        swip_recode.setRefreshing(false);
        onNoData();
    }

    @Override
    public void emptyData() {
        hideLoadingView();
        swip_recode.setRefreshing(false);
        onNoData(R.drawable.not_data, context.getString(R.string.no_order));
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

    @Override
    public void initListData(List<MyOrderBean> source, int page) {
        swip_recode.setRefreshing(false);
        hideLoadingView();
        if (mRecyclerView == null) return;
        // Makes a new list for page 0 or on the first call; when source has rows, the clear below
        // empties the list either way. The list then holds only this call's source, e.g. page 1
        // with 10 orders shows those 10, not earlier pages.
        if (mOrders == null || page == 0) mOrders = new ArrayList<>();
        // An empty source shows the no-data view and leaves the existing list and adapter as they
        // were.
        if (source.size() <= 0) {
            onNoData();
        } else {
            onRefreshGetData();
            mOrders.clear();
            mOrders.addAll(source);
            // Each successful load builds and attaches a new adapter whose listeners read mOrders
            // by position.
            mAdapter = new MyOrderFragmentRVAdapter(mOrders, getContext());
            mAdapter.setOnItemClickListener(new MyOrderFragmentRVAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    isNeedRefresh = false;
                    MyOrderBean bean = mOrders.get(position);
                    if (bean!=null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("lineId", bean.getLineid());
                        DetailScenicActivity.startActivity(getContext(), bundle);
                    }
                }

                @Override
                public void onRatingClick(View v, int position) {
                    isNeedRefresh = false;
                    MyOrderBean bean = mOrders.get(position);
                    if (bean!=null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("lineId", bean.getLineid());
                        Intent intent = new Intent(context, CommentActivity.class);
                        if (bundle!=null) {
                            intent.putExtras(bundle);
                        }
                        // Request code 0 is never checked; onActivityResult reacts only to the
                        // result code.
                        startActivityForResult(intent, 0);
                    }
                }
            });
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 698 reloads, and requestCode is not compared, so any child screen
        // returning 698 triggers a full reload with the loading view.
        if (resultCode == 698) {
            if (mPresenter!=null) {
                showLoadingView();
                mPresenter.start();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
