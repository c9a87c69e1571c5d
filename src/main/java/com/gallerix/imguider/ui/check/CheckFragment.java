/*
 * Shows the spots of one line as a four-column grid of thumbnails, each numbered from 1, and opens
 * a zoomed view of a spot's first picture when its cell is tapped. initData reads the line id and
 * title from the arguments and asks DetailScenicModel for the line info, with this fragment as its
 * ResultData callback. SuccessData then swaps the response's records into the shared adapter.
 * onAttach must run before findView and initData, because both read mContext. findView must run
 * before initData, which sets the adapter on recy_check.
 */
package com.gallerix.imguider.ui.check;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.adapter.CommonAdapter;
import com.gallerix.imguider.adapter.CommonViewHolder;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.detail_scenic.DetailScenicModel;
import com.gallerix.imguider.ui.zoom_image.ZoomImageActivity;
import com.gallerix.imguider.utils.ImageScaleUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.responsebean.RPDetailScenicBean;
import com.gallerix.imguider.weight.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CheckFragment extends BaseFragment implements ResultData {
    private DetailScenicModel baseModel;
    public static final String CHECK_LINE_ID = "check_line_id";
    public static final String CHECK_NAME = "check_name";

    private String mName;
    private String lineId;
    private Context mContext;
    private RecyclerView recy_check;


    /**
     * Starts empty and is handed to the adapter in initData, so the grid stays blank until
     * SuccessData supplies the response's records.
     */
    private List<RPDetailScenicBean.RecordsBean> recordsBean = new ArrayList<>();
    /**
     * Each cell loads only the first comma-separated entry of spotpictures at 50dp by 50dp, so
     * "a.jpg,b.jpg" shows a.jpg. The number label is position + 1, so the first cell reads "1".
     */
    private CommonAdapter<RPDetailScenicBean.RecordsBean> commonAdapter = new CommonAdapter<RPDetailScenicBean.RecordsBean>(R.layout.item_check) {
        @Override
        public void convert(CommonViewHolder holder, RPDetailScenicBean.RecordsBean recordsBean, int position) {
            SimpleDraweeView draweeView = (SimpleDraweeView) holder.getView(R.id.iv_spot);
            String url = recordsBean.getSpotpictures().split(",")[0];
            ImageScaleUtils.load(url, draweeView, DensityUtils.dp2px(50.0F), DensityUtils.dp2px(50.0F));
            TextView tv_num = (TextView) holder.getView(R.id.tv_num_item_ct);
            tv_num.setText((position + 1) + "");
            TextView tv_spotname = (TextView) holder.getView(R.id.tv_spot_name);
            tv_spotname.setText(recordsBean.getSpotname());

        }
    };


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup mainView) {
        baseModel = new DetailScenicModel(this);
        return inflater.inflate(R.layout.fragment_check, mainView, false);
    }

    @Override
    public void findView(View mainView) {
        getMenuBtn().setVisibility(View.INVISIBLE);
        getTitleTV().setText(mContext.getString(R.string.view_all));
        recy_check = (RecyclerView) mainView.findViewById(R.id.recy_check);
        recy_check.setLayoutManager(new GridLayoutManager(mContext, 4));
    }

    @Override
    public void setListener() {
        commonAdapter.setOnItemClickListener(new CommonAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object item) {
                // The instanceof check guards the cast of the untyped item. The picture key
                // matches the one used by the grid cells, so the zoomed image is the thumbnail's
                // source.
                if (item instanceof RPDetailScenicBean.RecordsBean) {
                    RPDetailScenicBean.RecordsBean record = (RPDetailScenicBean.RecordsBean) item;
                    Bundle bundle = new Bundle();
                    bundle.putString("headerUrl", record.getSpotpictures().split(",")[0]);
                    ZoomImageActivity.startActivity(mContext, bundle);
                }
            }
        });
    }

    @Override
    public void initData() {
        mName = getArguments().getString(CHECK_NAME);
        lineId = getArguments().getString(CHECK_LINE_ID);
        // A null or empty line id shows a toast and returns without a request. In that case the
        // adapter is never attached to recy_check.
        if (TextUtils.isEmpty(lineId)) {
            Toast.makeText(mContext, mContext.getString(R.string.data_error), Toast.LENGTH_SHORT).show();
        } else {
            // The argument name replaces the title set in findView only when it is non-empty.
            if (!TextUtils.isEmpty(mName)) {
                getTitleTV().setText(mName);
            }
            // USER_LINE_INFO is the result id that SuccessData matches to recognise this response.
            baseModel.getLineInfo("", lineId, UrlUtil.USER_LINE_INFO);
            commonAdapter.refreshData(recordsBean);
            recy_check.setAdapter(commonAdapter);
        }
    }


    /**
     * fragment类型
     */
    @Override
    public int initParentUIStyle() {
        // Returns the same style value as CityGuiderNewFragment.
        return 4;
    }

    @Override
    public void SuccessData(Object successData, int resultId) {
        // Any other result id is ignored. The cast assumes the model delivers an
        // RPDetailScenicBean for USER_LINE_INFO.
        switch (resultId) {
            case UrlUtil.USER_LINE_INFO:
                RPDetailScenicBean detailScenicBean = (RPDetailScenicBean) successData;
                commonAdapter.refreshData(detailScenicBean.getRecords());
                break;
        }

    }

    @Override
    public void ErrorData(NormalFailed<Call> errorData, int resultId) {

    }
}
