/*
 * Lists the guide entries of one city in a paged RecyclerView; tapping an entry opens
 * DetailScenicActivity with its line id. initData requests page 0 with resultId CITY_GUIDER_DATA,
 * and the adapter's load-more listener asks for later pages with DATA_LOAD_MORE, both through
 * CityGuiderFragmentModel. The resultId tells SuccessData whether to replace or append the list.
 * pageNum is shared by the request path and ErrorData: it is raised before each load-more and
 * lowered when a request fails, so the failed page is asked for again.
 */
package com.gallerix.imguider.uiv2.main.destination;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragmentationFragment;
import com.gallerix.imguider.ui.city_guider.CityGuiderFragmentModel;
import com.gallerix.imguider.ui.detail_scenic.DetailScenicActivity;
import com.gallerix.imguider.uiv2.main.destination.adapter.DestinationAllRecordAdapter;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.requestbean.PageRequest;
import com.gallerix.imguider.utils.networkutil.responsebean.RpCityGuiderPageBean;

import okhttp3.Call;

public class DestinationAllRecordFragment extends BaseFragmentationFragment implements ResultData {

    private RecyclerView item_recy_content;
    private DestinationAllRecordAdapter allRecordAdapter;
    /**
     * Set in initData and reused by every load-more request; it stays "" when no user is logged in
     * or no city id was given.
     */
    private String token;
    private String cityId;
    private CityGuiderFragmentModel fragmentModel;
    /**
     * Zero-based page counter: page 0 is the first request, the first load-more sends 1, the next
     * 2.
     */
    private int pageNum = 0;
    /**
     * Holds the CITY_GUIDER_DATA response; item clicks read the line id from its content.
     */
    private RpCityGuiderPageBean guiderPageBean;

    /**
     * The caller builds the bundle; this fragment reads "cityid", "title" and "isactivity" from
     * it.
     */
    public static DestinationAllRecordFragment newInstance(Bundle bundle) {
        DestinationAllRecordFragment fragment = new DestinationAllRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        fragmentModel = new CityGuiderFragmentModel(this);
        return inflater.inflate(R.layout.item_main_content_recy, container, false);
    }

    @Override
    public void initData() {
        token = "";
        cityId = getArguments().getString("cityid", "");
        // With an empty city id no request is sent and no loading view is shown, so the list stays
        // empty.
        if (!TextUtils.isEmpty(cityId)) {
            if (PreferenceUtils.INSTANCE.getLoginUserInfo() != null) {
                token = PreferenceUtils.INSTANCE.getLoginUserInfo().getToken();
            }
            PageRequest pageRequest = new PageRequest();
            pageRequest.setPageno(pageNum);
            // Page size 20 here and in load-more must stay equal, or page numbers would address
            // different item ranges.
            pageRequest.setPagesize(20);
            pageRequest.setCityid(cityId);
            fragmentModel.getCityGuiderData(UrlUtil.CITY_GUIDER_DATA, token, cityId, pageRequest);
            showLoadingNoBack();
        }
    }

    @Override
    public void findView(View view) {
        getTitlePrarent().setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.white));
        getmBackBtn().setImageDrawable(ContextCompat.getDrawable(_mActivity, R.drawable.icon_black_arrow));
        getMenuBtn().setVisibility(View.INVISIBLE);
        // The "title" argument is optional; without it the default title string resource is used.
        if(getArguments().getString("title")!=null){
            getTitleTV().setText(getArguments().getString("title"));
        }else{
            getTitleTV().setText(_mActivity.getString(R.string.v2_guider_hot_recoder));
        }
        getTitleTV().setTextColor(ContextCompat.getColor(_mActivity, R.color.text_title));
        allRecordAdapter = new DestinationAllRecordAdapter();
        item_recy_content = view.findViewById(R.id.item_recy_content);
        item_recy_content.setLayoutManager(new LinearLayoutManager(_mActivity));
        item_recy_content.setAdapter(allRecordAdapter);
        item_recy_content.setNestedScrollingEnabled(Boolean.FALSE);
        item_recy_content.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.divider_gray));
    }

    @Override
    public void setListener() {
        allRecordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request is built so the new page number is sent; ErrorData
                // undoes it if the request fails.
                pageNum++;
                PageRequest pageRequest = new PageRequest();
                pageRequest.setPageno(pageNum);
                pageRequest.setPagesize(20);
                pageRequest.setCityid(cityId);
                // Uses DATA_LOAD_MORE so SuccessData appends this page instead of replacing the
                // list.
                fragmentModel.getCityGuiderData(UrlUtil.DATA_LOAD_MORE, token, cityId, pageRequest);
            }
        }, item_recy_content);
        allRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Null until the first page has arrived; a click before then does nothing.
                if (guiderPageBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("lineId", guiderPageBean.getContent().get(position).getLineid());
                    DetailScenicActivity.startActivity(_mActivity, bundle);
                }
            }
        });

        // When the fragment is hosted as its own activity, the back button finishes that activity;
        // otherwise the base fragment's back handling stays.
        if(getArguments().getBoolean("isactivity")){
            getmBackBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    _mActivity.finish();
                }
            });
        }
    }

    @Override
    public int initParentUIStyle() {
        return 2;
    }

    @Override
    public void SuccessData(Object successData, int resultId) {
        hideLoadingNoBack();
        switch (resultId) {
            case UrlUtil.CITY_GUIDER_DATA:
                if (successData instanceof RpCityGuiderPageBean) {
                    guiderPageBean = (RpCityGuiderPageBean) successData;
                    // Replaces whatever the adapter held with the first page.
                    allRecordAdapter.setNewData(guiderPageBean.getContent());
                }


                break;
            case UrlUtil.DATA_LOAD_MORE:
                if (successData instanceof RpCityGuiderPageBean) {
                    RpCityGuiderPageBean pageBean = (RpCityGuiderPageBean) successData;
                    // An empty page ends load-more so no further pages are requested; a non-empty
                    // page is appended and load-more is re-armed for the next scroll.
                    if (pageBean.getContent().size() > 0) {
                        allRecordAdapter.addData(pageBean.getContent());
                        allRecordAdapter.loadMoreComplete();
                    } else {
                        allRecordAdapter.loadMoreEnd();
                    }
                }
                break;

        }
    }

    @Override
    public void ErrorData(NormalFailed<Call> errorData, int resultId) {
        hideLoadingNoBack();
        // pageNum is above zero only after a load-more was requested. Example: page 2 fails,
        // pageNum goes back to 1, and the next retry raises it to 2 again. A failed first page
        // leaves pageNum at 0.
        if (pageNum > 0) {
            pageNum--;
            allRecordAdapter.loadMoreFail();
        }
        // Every failure, whether first page or load-more, shows the error message as a toast.
        Toast.makeText(_mActivity, errorData.getErrorMsg(), Toast.LENGTH_SHORT).show();
    }
}
