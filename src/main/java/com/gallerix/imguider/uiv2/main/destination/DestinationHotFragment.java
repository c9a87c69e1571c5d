/*
 * Lists hot destinations fetched once from the server and opens a city's detail screen on tap.
 * onLazyInitView sends the request. SuccessData stores the response in homeBean and appends its
 * cities to the adapter. The click handler then reads the city id back from homeBean by row
 * position. The isHomeDestinationActivity argument is forwarded unchanged to the detail screen.
 */
package com.gallerix.imguider.uiv2.main.destination;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragmentationFragment;
import com.gallerix.imguider.uiv2.BaseModelV2;
import com.gallerix.imguider.uiv2.main.destination.adapter.DestinationHotAdapter;
import com.gallerix.imguider.uiv2.main.home.bean.HomeBean;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;

import okhttp3.Call;

public class DestinationHotFragment extends BaseFragmentationFragment implements ResultData{

    private RecyclerView des_hot_recy;
    private DestinationHotAdapter destinationHotAdapter;
    private BaseModelV2 modelV2;
    /**
     * Last successful response. The click handler indexes its city list by row position, so it has
     * to match the rows the adapter shows.
     */
    private HomeBean homeBean;

    public static DestinationHotFragment newInstance(boolean isHomeDestinationActivity) {
        Bundle args = new Bundle();
        args.putBoolean("isHomeDestinationActivity",isHomeDestinationActivity);
        DestinationHotFragment fragment = new DestinationHotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        // Created before onLazyInitView sends the request, because results come back through this
        // fragment's ResultData methods.
        modelV2 = new BaseModelV2(this);
        return inflater.inflate(R.layout.fragment_destination_hot,container,false);
    }

    @Override
    public void findView(View view) {
        // This page sits under its parent's tab strip, so its own title bar is hidden.
        getTitlePrarent().setVisibility(View.GONE);
        des_hot_recy = (RecyclerView)view.findViewById(R.id.des_hot_recy);
        des_hot_recy.setLayoutManager(new LinearLayoutManager(_mActivity));
        destinationHotAdapter = new DestinationHotAdapter();
        des_hot_recy.setAdapter(destinationHotAdapter);
    }



    @Override
    public void setListener() {
        // A tap casts the parent to DestinationFragment and pushes the city's detail screen
        // through it, so this page only works as a child of that fragment. The second argument is
        // false, and the third repeats this page's own flag.
        destinationHotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((DestinationFragment)getParentFragment()).start(DestinationDetailFragment.newInstance(homeBean.getCities().get(position).getId(),false
                ,getArguments().getBoolean("isHomeDestinationActivity")));
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // UrlUtil.HOT_DESTINATION serves both as the request argument and as the result id matched
        // in SuccessData.
        modelV2.getHotDestination(UrlUtil.HOT_DESTINATION);
        showLoadingNoBack();
    }

    @Override
    public int initParentUIStyle() {
        return 2;
    }

    @Override
    public void SuccessData(Object successData, int resultId) {
        hideLoadingNoBack();
        switch (resultId){
            case UrlUtil.HOT_DESTINATION:
                if(successData instanceof HomeBean){
                    homeBean = (HomeBean)successData;
                    // addData appends, so each further success adds rows instead of replacing
                    // them.
                    destinationHotAdapter.addData(homeBean.getCities());
                }
                break;
        }
    }

    @Override
    public void ErrorData(NormalFailed<Call> errorData, int resultId) {
        // A failure only hides the loader and shows the server's message; the list keeps whatever
        // rows it already had.
        hideLoadingNoBack();
        Toast.makeText(_mActivity, errorData.getErrorMsg(), Toast.LENGTH_SHORT).show();
    }
}
