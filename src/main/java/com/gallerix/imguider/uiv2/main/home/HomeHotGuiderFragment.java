/*
 * Shows a vertical list of guiders, either for one city or the VIP list, chosen by whether a
 * cityid argument was given. setListener reads the login token and the cityid argument, and
 * onLazyInitView then uses both to send one request with result id 32, so it relies on setListener
 * having run first. SuccessData stores the RpGuiderList and gives its content to HotGuiderAdapter,
 * and item taps read the guider id from that stored list by position.
 */
package com.gallerix.imguider.uiv2.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.gallerix.imguider.ui.guider_detail.GuiderDetailActivity;
import com.gallerix.imguider.uiv2.BaseModelV2;
import com.gallerix.imguider.uiv2.main.home.adapter.HotGuiderAdapter;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.requestbean.RqGuiderList;
import com.gallerix.imguider.utils.networkutil.responsebean.RpGuiderList;

import okhttp3.Call;

public class HomeHotGuiderFragment extends BaseFragmentationFragment implements ResultData {

    private RecyclerView item_recy_content;
    private HotGuiderAdapter guiderAdapter;
    private BaseModelV2 modelV2;
    /**
     * Empty string when no user is logged in, so after setListener it is never null.
     */
    private String token;
    /**
     * Last response; item clicks index its content, which is the same list handed to the adapter.
     */
    private RpGuiderList guiderList;
    /**
     * Null when the fragment was made by the no-argument newInstance, which selects the VIP list.
     */
    private String cityId;

    public static HomeHotGuiderFragment newInstance() {
        Bundle args = new Bundle();
        HomeHotGuiderFragment fragment = new HomeHotGuiderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores cityid, which switches the fragment into per-city mode.
     */
    public static HomeHotGuiderFragment newInstance(String cityid) {
        Bundle args = new Bundle();
        args.putString("cityid", cityid);
        HomeHotGuiderFragment fragment = new HomeHotGuiderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 加载布局
     */
    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        modelV2 = new BaseModelV2(this);
        return inflater.inflate(R.layout.item_main_content_recy, container, false);
    }

    /**
     * 设置各View资源
     */
    @Override
    public void findView(View view) {
        guiderAdapter = new HotGuiderAdapter();
        this.item_recy_content = view.findViewById(R.id.item_recy_content);
        item_recy_content.setLayoutManager(new LinearLayoutManager(_mActivity));
        item_recy_content.setAdapter(guiderAdapter);
        item_recy_content.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.divider_gray));
        getMenuBtn().setVisibility(View.INVISIBLE);
        guiderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps before any response arrives, or on an empty list, do nothing.
                if (guiderList != null && !guiderList.getContent().isEmpty()) {
                    Intent intent = new Intent(_mActivity, GuiderDetailActivity.class);
                    intent.putExtra("guiderid", guiderList.getContent().get(position).getGuideid());
                    HomeHotGuiderFragment.this.startActivity(intent);
                }


            }
        });
    }

    /**
     * 懒加载
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // A missing or empty city id selects the VIP request; both branches use result id 32,
        // which SuccessData handles.
        if (!TextUtils.isEmpty(cityId)) {
            // A default-constructed RqGuiderList is sent; nothing here changes it.
            RqGuiderList page = new RqGuiderList();
            modelV2.getGuiderList(token, cityId, page, 32);
            getTitleTV().setText(_mActivity.getString(R.string.guider_detail_main));
            // Sets the same finish-on-back behaviour that setListener already set.
            getmBackBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeHotGuiderFragment.this._mActivity.finish();
                }
            });
        } else {
            getTitleTV().setText(_mActivity.getString(R.string.v2_home_hot_guider));
            modelV2.getVipGuiders(token, 32);
        }
        showLoadingNoBack();
    }

    /**
     * 设置监听状态
     */
    @Override
    public void setListener() {
        token = "";
        if (PreferenceUtils.INSTANCE.getLoginUserInfo() != null) {
            token = PreferenceUtils.INSTANCE.getLoginUserInfo().getToken();
        }
        // getArguments() is non-null for instances made by either newInstance; getString returns
        // null when the no-argument factory was used.
        cityId = getArguments().getString("cityid");
        getmBackBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeHotGuiderFragment.this._mActivity.finish();
            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {

    }

    @Override
    public int initParentUIStyle() {
        return 2;
    }

    @Override
    public void SuccessData(Object successData, int resultId) {
        hideLoadingNoBack();
        switch (resultId) {
            // 32 is the id passed to both requests in onLazyInitView.
            case 32:
                if (successData instanceof RpGuiderList) {
                    guiderList = (RpGuiderList) successData;
                    guiderAdapter.setNewData(guiderList.getContent());
                }
                break;
        }
    }

    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {
        hideLoadingNoBack();
        // Hides the loading view and shows the error text; the list stays as it was and guiderList
        // is not changed.
        Toast.makeText(_mActivity, error.getErrorMsg(), Toast.LENGTH_SHORT).show();
    }
}
