/*
 * Lists cities near the user's stored location and opens a city's detail screen on tap.
 * onLazyInitView reads the login token and the stored location. It then asks the search model for
 * a city list, passing the location's continent, country, city name and coordinates, under result
 * id UrlUtil.CITY_LIST. SuccessData takes the nearcities list from the returned map and replaces
 * the adapter's rows with it. A tap reads the city id straight from those rows.
 * DestinationFragment only adds this page when a location is stored, which this fragment needs.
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

import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragmentationFragment;
import com.gallerix.imguider.ui.search.SearchFragmentModel;
import com.gallerix.imguider.uiv2.main.destination.adapter.DestinationNearAdapter;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.responsebean.BDLocationInfo;
import com.gallerix.imguider.utils.networkutil.responsebean.RpCityList;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class DestinationNearFragment extends BaseFragmentationFragment implements ResultData{

    private RecyclerView des_near_recy;
    private DestinationNearAdapter destinationNearAdapter;
    /**
     * A search model whose results come back through this fragment's ResultData methods.
     */
    private SearchFragmentModel modelV2;

    public static DestinationNearFragment newInstance(boolean isHomeDestinationActivity) {
        Bundle args = new Bundle();
        args.putBoolean("isHomeDestinationActivity",isHomeDestinationActivity);
        DestinationNearFragment fragment = new DestinationNearFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        // Built before onLazyInitView can send the city-list request.
        modelV2 = new SearchFragmentModel(this);
        return inflater.inflate(R.layout.fragment_destination_near,container,false);
    }

    @Override
    public void findView(View view) {
        getTitlePrarent().setVisibility(View.GONE);
        des_near_recy = (RecyclerView)view.findViewById(R.id.des_near_recy);
        des_near_recy.setLayoutManager(new LinearLayoutManager(_mActivity));
        destinationNearAdapter = new DestinationNearAdapter();
        des_near_recy.setAdapter(destinationNearAdapter);
    }

    @Override
    public void setListener() {
        // The id is read from the adapter's current rows, so it matches what is on screen. The
        // parent must be a DestinationFragment for the cast to succeed.
        destinationNearAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((DestinationFragment)getParentFragment()).start(DestinationDetailFragment.newInstance(destinationNearAdapter.getData().get(position).getId(),false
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
        // Stays empty when no user is logged in; otherwise it holds the stored login token.
        String token = "";
        if(PreferenceUtils.INSTANCE.getLoginUserInfo() != null){
            token = PreferenceUtils.INSTANCE.getLoginUserInfo().getToken();
        }
        showLoadingNoBack();
        if(PreferenceUtils.INSTANCE.getUserLocationInfo() != null){

        }
        // A stored location must exist at this point; the parent only adds this tab when
        // getUserLocationInfo is non-null.
        BDLocationInfo locationInfo = PreferenceUtils.INSTANCE.getUserLocationInfo();
        // Coordinates come from the stored city's latitude and longitude, not from a live position
        // fix.
        LatLng latLng = new LatLng(locationInfo.getCity_lat(),locationInfo.getCity_lng());
        modelV2.getCityList(token,locationInfo.getContinent(),locationInfo.getCountry(),UrlUtil.CITY_LIST,
                locationInfo.getCityName(),latLng);
        showLoadingNoBack();
    }

    @Override
    public int initParentUIStyle() {
        return 1;
    }

    @Override
    public void SuccessData(Object successData, int resultId) {
        hideLoadingNoBack();
        switch (resultId){
            case UrlUtil.CITY_LIST:
                // The result is a map, and only its nearcities entry is used, cast unchecked to a
                // list of city beans.
                if(successData instanceof HashMap){
                    List<RpCityList.CitiesBean> citiesBeans =
                            (List<RpCityList.CitiesBean>) ((HashMap) successData).get("nearcities");
                    // setNewData replaces the rows, so a repeated load shows only the latest list.
                    destinationNearAdapter.setNewData(citiesBeans);
                }
                break;
        }
    }

    @Override
    public void ErrorData(NormalFailed<Call> errorData, int resultId) {
        // A failure only hides the loader and shows the server's message; the rows already shown
        // stay.
        hideLoadingNoBack();
        Toast.makeText(_mActivity, errorData.getErrorMsg(), Toast.LENGTH_SHORT).show();
    }
}
