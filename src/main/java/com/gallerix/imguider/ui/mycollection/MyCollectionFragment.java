/*
 * Displays the collected-guides list as the view half of the collection MVP trio. initData starts
 * the presenter and shows a loading state; the presenter then calls back with initListData,
 * emptyData or loadFailed. initListData fills or extends mCollections, builds a fresh adapter over
 * it and wires row clicks to open the guide's detail screen. onDestroy detaches the presenter.
 */
package com.gallerix.imguider.ui.mycollection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.guider_detail.GuiderDetailActivity;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.MyCollectionBean;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionFragment extends BaseFragment implements MyCollectionFragmentContract.View{

    public static final String TAG = LogUtils.makeLogTag(MyCollectionFragment.class);

    private RecyclerView mRecyclerView;
    private MyCollectionAdapter mAdapter;
    private List<MyCollectionBean> mCollections;
    /**
     * Captured in onAttach and used for the resource strings in the empty and failed states.
     */
    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_mycollection_layout,null);
    }

    @Override
    public void findView(View view) {
        getTitleTV().setText(R.string.my_collection);
        getMenuBtn().setVisibility(View.INVISIBLE);
        mRecyclerView = (RecyclerView)view.findViewById(R.id.recyclerview_mycollection);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        // Does nothing unless initPresenter was called first; the loading view is shown right
        // after the request is started.
        if(mPresenter != null){
            mPresenter.start();
            showLoadingNoBack();
        }
    }

    @Override
    public void onDestroy() {
        if(mPresenter != null){
            mPresenter.detach();
        }
        super.onDestroy();
    }

    private MyCollectionFragmentContract.Presenter mPresenter;

    @Override
    public int initParentUIStyle() {
        return 4;
    }

    public static MyCollectionFragment newFragInstance(Bundle args) {
        MyCollectionFragment fragment = new MyCollectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initPresenter(MyCollectionFragmentContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void loadFailed() {
        hideLoadingNoBack();
        // Both the failure and empty states hide the loading view first and then show a
        // placeholder image with a message.
        onNoData(R.drawable.no_data_wifi, context.getString(R.string.load_failed));
    }

    @Override
    public void emptyData() {
        hideLoadingNoBack();
        onNoData(R.drawable.not_conllect, context.getString(R.string.no_collection));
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
    public void initListData(List<MyCollectionBean> source,int pageState) {
        hideLoadingView();
        if(mRecyclerView != null){
            mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });

            // pageState 0 starts a new list, and any other value appends. For example, 3 items
            // loaded with state 0 and then 2 with state 1 give 5 rows.
            if(mCollections == null || pageState == 0) {
                mCollections = new ArrayList<>();
            }
            mCollections.addAll(source);
            // A new adapter is created on every call, so its follow markers start again at all
            // true.
            mAdapter = new MyCollectionAdapter(getContext(),mCollections);
            mAdapter.setOnItemClickListener(new MyCollectionAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View v, int position) {
                    if(mCollections != null){
                        Intent intent = new Intent(getContext(),GuiderDetailActivity.class);
                        // The position comes from the adapter's row tag and indexes mCollections,
                        // the same list the adapter displays.
                        intent.putExtra("guiderid",mCollections.get(position).getGuideid());
                        startActivity(intent);
                    }
                }
            });
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                    LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(mAdapter);
        }
    }
}
