/*
 * Shows a city's scenic spots in a two-column grid, loaded page by page from the server, and opens
 * a detail screen when one is tapped. onLazyInitView requests the first page (index 0) if the city
 * id from the arguments is not empty. After that, the adapter's load-more callback advances
 * pageNum and requests each later page. Both kinds of request use result id 15. SuccessData
 * appends each page to the adapter, and ErrorData rolls pageNum back so the failed page is asked
 * for again.
 */
package com.gallerix.imguider.uiv2.main.destination;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragmentationFragment;
import com.gallerix.imguider.ui.scenic_detail.ScenicDetailActivity;
import com.gallerix.imguider.uiv2.BaseModelV2;
import com.gallerix.imguider.uiv2.main.destination.adapter.DestinationAllViewAdapter;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.requestbean.PageRequest;
import com.gallerix.imguider.utils.networkutil.responsebean.RpMapCityScenic;

import okhttp3.Call;

public class DestinationAllViewFragment extends BaseFragmentationFragment implements ResultData{

    private RecyclerView item_recy_content;
    private BaseModelV2 modelV2;
    /**
     * Login token sent with every page request; it stays an empty string when no user is logged
     * in.
     */
    private String token;
    private RpMapCityScenic mapCityScenic;
    private DestinationAllViewAdapter allViewAdapter;

    private String cityId;
    /**
     * Zero-based index of the last page requested. It goes up before a load-more request and comes
     * back down if that request fails: after pages 0 and 1 load and page 2 fails, it returns to 1.
     */
    private int pageNum = 0;

    /**
     * Read from the arguments in onLazyInitView. True means this screen fills its own activity, so
     * back finishes that activity instead of popping the fragment.
     */
    private boolean isActivity = false;

    /**
     * onLazyInitView reads the arguments back under these same keys, so the key strings must match
     * in both places.
     */
    public static DestinationAllViewFragment newInstance(String cityId, boolean isActivity) {
        Bundle args = new Bundle();
        args.putString("cityId", cityId);
        args.putBoolean("isactivity", isActivity);
        DestinationAllViewFragment fragment = new DestinationAllViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        // The model reports results through this fragment's ResultData methods, so it is created
        // here, before onLazyInitView can send a request.
        modelV2 = new BaseModelV2(this);
        return inflater.inflate(R.layout.item_main_content_recy,container,false);
    }

    @Override
    public void findView(View view) {
        getTitlePrarent().setBackgroundColor(ContextCompat.getColor(_mActivity,R.color.white));
        getmBackBtn().setImageDrawable(ContextCompat.getDrawable(_mActivity,R.drawable.icon_black_arrow));
        getMenuBtn().setVisibility(View.INVISIBLE);
        getTitleTV().setText(_mActivity.getString(R.string.v2_view));
        getTitleTV().setTextColor(ContextCompat.getColor(_mActivity,R.color.text_title));

        allViewAdapter = new DestinationAllViewAdapter();
        item_recy_content = (RecyclerView)view.findViewById(R.id.item_recy_content);
        // Two spans place the spots two per row.
        item_recy_content.setLayoutManager(new GridLayoutManager(_mActivity,2));
        item_recy_content.setAdapter(allViewAdapter);
        item_recy_content.setNestedScrollingEnabled(false);
        getmBackBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the isActivity flag, which onLazyInitView has set from the arguments by the
                // time a click can arrive.
                if(isActivity){
                    _mActivity.finish();
                }else {
                    pop();
                }
            }
        });
    }

    @Override
    public void setListener() {
        allViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Skips the tap if the data list or the tapped item is null; otherwise the item's
                // id goes to the detail screen under the key lineId.
                if(allViewAdapter.getData() != null && allViewAdapter.getData().get(position) != null){
                    Bundle bundle = new Bundle();
                    bundle.putString("lineId", allViewAdapter.getData().get(position).getId());
                    ScenicDetailActivity.startActivity(_mActivity,bundle,null);
                }
            }
        });
        allViewAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced before the request so the response fills the next page; ErrorData
                // undoes this if the request fails.
                pageNum = pageNum + 1;

                PageRequest page = new PageRequest();
                page.setPagesize(10);
                page.setPageno(pageNum);
                page.setCityid(cityId);
                // 10 items per page. 15 is the result id that SuccessData and ErrorData switch on,
                // and pageNum is passed both inside the request and as its own argument.
                modelV2.getMapCityScenicV2(cityId,token,page,15,pageNum);
            }
        },item_recy_content);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Reset to empty so a logged-out user still sends a non-null token.
        token = "";
        cityId = getArguments().getString("cityId","");
        isActivity = getArguments().getBoolean("isactivity",false);
        if(PreferenceUtils.INSTANCE.getLoginUserInfo() != null){
            token = PreferenceUtils.INSTANCE.getLoginUserInfo().getToken();
        }
        // With no city id, nothing is requested and the grid stays empty.
        if(!TextUtils.isEmpty(cityId)){
            PageRequest page = new PageRequest();
            page.setPagesize(10);
            page.setPageno(pageNum);
            page.setCityid(cityId);
            modelV2.getMapCityScenicV2(cityId,token,page,15, pageNum);
            // Whichever of SuccessData or ErrorData runs hides this loader again.
            showLoadingNoBack();
        }
    }

    @Override
    public int initParentUIStyle() {
        return 2;
    }

    @Override
    public void SuccessData(Object successData, int resultId) {
        hideLoadingNoBack();
        switch (resultId){
            case 15:
                if(successData instanceof RpMapCityScenic){
                    mapCityScenic = (RpMapCityScenic)successData;
                    // An empty page marks the end, so load-more stops firing; a non-empty page
                    // lets the adapter ask for the next one. addData appends rather than replaces,
                    // so pages build up in the order they arrive.
                    if(mapCityScenic.getContent().size() <= 0){
                        allViewAdapter.loadMoreEnd();
                    }else {
                        allViewAdapter.loadMoreComplete();
                    }
                    allViewAdapter.addData(mapCityScenic.getContent());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void ErrorData(NormalFailed<Call> errorData, int resultId) {
        hideLoadingNoBack();
        // Only load-more failures (pageNum above 0) are rolled back. A failed first page leaves
        // pageNum at 0 and does not touch the adapter's load-more state.
        if(pageNum > 0){
            pageNum = pageNum - 1;
            allViewAdapter.loadMoreFail();
        }
        Toast.makeText(_mActivity, errorData.getErrorMsg(), Toast.LENGTH_SHORT).show();
    }
}
