/*
 * Shows the hot-record list of lines on a full page. loadView creates a BaseModelV2 that reports
 * back to this fragment as its ResultData. findView sets up the RecyclerView, the adapter, the
 * title and the back button, and onLazyInitView requests UrlUtil.HOME_HOT_RECORD while a loading
 * view shows. The model answers through SuccessData or ErrorData, and both hide the loading view.
 * A HomeBean result is kept in homeBean and its lines are appended to the adapter; a row click
 * looks up the line id in homeBean and opens DetailScenicActivity.
 */
package com.gallerix.imguider.uiv2.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragmentationFragment;
import com.gallerix.imguider.ui.detail_scenic.DetailScenicActivity;
import com.gallerix.imguider.uiv2.BaseModelV2;
import com.gallerix.imguider.uiv2.main.home.adapter.MainRecodeAdapter;
import com.gallerix.imguider.uiv2.main.home.bean.HomeBean;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;

import okhttp3.Call;

/**
 * @Desc  最近推出
*/
public class HomeHotRecordFragment extends BaseFragmentationFragment implements ResultData {
        /**
         * Last HomeBean delivered for HOME_HOT_RECORD, and null until that request succeeds. The
         * click handler reads line ids from here, not from the adapter.
         */
        private HomeBean homeBean;
        private BaseModelV2 modelV2;
        private RecyclerView item_recy_content;
        private MainRecodeAdapter recodeAdapter;

        @Override
        public int initParentUIStyle() {
                return 2;
        }
        @Override
        public void initData() {

        }

        /**
         * Builds the fragment with an empty argument Bundle, so there is nothing to read back from
         * getArguments.
         */
        public static HomeHotRecordFragment newInstance() {
                Bundle args = new Bundle();
                HomeHotRecordFragment fragment = new HomeHotRecordFragment();
                fragment.setArguments(args);
                return fragment;
        }
        @Override
        public View loadView(LayoutInflater inflater, ViewGroup container) {
                // The model takes this fragment as its result receiver. It must exist before
                // onLazyInitView, which sends the request through it.
                modelV2 = new BaseModelV2(this);
                return inflater.inflate(R.layout.item_main_content_recy,container,false);
        }

        @Override
        public void onLazyInitView(@Nullable Bundle savedInstanceState) {
                super.onLazyInitView(savedInstanceState);
                // The request is sent from the lazy-init hook rather than from findView.
                // showLoadingNoBack here pairs with the hideLoadingNoBack at the start of both
                // callbacks.
                modelV2.getHomeHotRecord(UrlUtil.HOME_HOT_RECORD);
                showLoadingNoBack();
        }
        @Override
        public void findView(View view) {
                // 16 becomes the adapter's marginWidth, which it hands to
                // ImageScaleUtils.rectangleScale for each row's picture and mask.
                recodeAdapter = new MainRecodeAdapter(16);
                item_recy_content = view.findViewById(R.id.item_recy_content);
                item_recy_content.setLayoutManager(new LinearLayoutManager(_mActivity));
                item_recy_content.setAdapter(recodeAdapter);
                item_recy_content.setBackgroundColor(ContextCompat.getColor(_mActivity,R.color.divider_gray));
                getMenuBtn().setVisibility(View.INVISIBLE);
                recodeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Ignores clicks that come before data has loaded or when the list
                                // is empty. The position indexes homeBean's lines, which match the
                                // adapter rows because those rows were appended from that same
                                // list.
                                if (homeBean == null || homeBean.getLines().isEmpty()) {
                                        return;
                                }

                                Intent intent = new Intent(_mActivity, DetailScenicActivity.class);
                                // The extra key is "lineId" with a capital I, and
                                // DetailScenicActivity must read that exact key.
                                intent.putExtra("lineId",homeBean.getLines().get(position).getLineid());
                                startActivity(intent);
                        }
                });

                getTitleTV().setText(_mActivity.getString(R.string.v2_guider_hot_recoder));
                getmBackBtn().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                // Back finishes the hosting activity instead of popping the
                                // fragment.
                                _mActivity.finish();
                        }
                });
        }

        @Override
        public void setListener() {

        }

        @Override
        public void SuccessData(Object successData, int resultId) {
                // Loading is hidden before resultId is checked, so any reply ends the loading
                // view, including ids this fragment does not handle.
                hideLoadingNoBack();
                switch (resultId) {
                        case UrlUtil.HOME_HOT_RECORD:
                                // A payload that is not a HomeBean is dropped silently, which
                                // leaves homeBean null and the list empty.
                                if (successData instanceof HomeBean) {
                                        homeBean = (HomeBean) successData;
                                        // addData appends, so any rows already in the adapter stay
                                        // in front of the new lines.
                                        recodeAdapter.addData(homeBean.getLines());
                                }
                                break;
                        default:
                                break;
                }
        }

        @Override
        public void ErrorData(NormalFailed<Call> error, int resultId) {
                hideLoadingNoBack();
                // Every failure, whatever its resultId, shows the error message as a short toast.
                // Nothing is retried and the list keeps its current rows.
                Toast.makeText(_mActivity,error.getErrorMsg(),Toast.LENGTH_SHORT).show();
        }
}
