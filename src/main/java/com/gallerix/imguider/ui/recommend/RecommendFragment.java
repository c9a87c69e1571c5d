/*
 * Shows a city's recommended strategies as a list. loadView creates a RecommendModel with this
 * fragment as its ResultData, findView reads the "cityid" argument and wires the RecyclerView to
 * commonAdapter, and initData asks the model for the first page. The reply arrives in SuccessData
 * or ErrorData, and both hide the loading indicator; a success replaces the adapter's rows.
 * Tapping a row opens DetailScenicWebActivity with that strategy's title, pictures and url, and
 * bumps its visit count locally.
 */
package com.gallerix.imguider.ui.recommend;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.gallerix.imguider.ui.detail_scenic_web.DetailScenicWebActivity;
import com.gallerix.imguider.utils.ImageScaleUtils;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.responsebean.RPStrategyBean;
import com.gallerix.imguider.utils.networkutil.responsebean.RecommendBean;
import com.gallerix.imguider.weight.DensityUtils;

import okhttp3.Call;

public class RecommendFragment extends BaseFragment implements ResultData, CommonAdapter.OnRecyclerViewItemClickListener<RPStrategyBean.ContentBeanX> {

    private RecyclerView recy_recommend;

    private Context mContext;
    private RecommendModel recommendModel;

    /**
     * pageNo is never advanced here, so each initData asks for page 0 with up to 20 items.
     */
    private int pageNo = 0;
    private int pageSize = 20;
    private RPStrategyBean strategyBean;
    private String cityid;
    /**
     * Binds one strategy row; CommonAdapter calls convert for each item.
     */
    public CommonAdapter<RPStrategyBean.ContentBeanX> commonAdapter = new CommonAdapter<RPStrategyBean.ContentBeanX>(R.layout.fragment_recommend_item) {
        @Override
        public void convert(CommonViewHolder holder, RPStrategyBean.ContentBeanX data, int position) {
            String day;
            // Pluralizes the day badge with the number above the word: 3 gives "3\nDAYS", while 1
            // gives "1\nDAY".
            if (data.getDays() > 1) {
                day = data.getDays() + "\nDAYS";
            } else {
                day = data.getDays() + "\nDAY";
            }
            ((TextView) holder.getView(R.id.tv_day)).setText(day);
            ((TextView) holder.getView(R.id.tv_title)).setText(data.getTitle());
            ((TextView) holder.getView(R.id.tv_user_name)).setText(data.getGuidename());
            ((TextView) holder.getView(R.id.tv_zan)).setText(data.getZantimes() + "");
            ((TextView) holder.getView(R.id.tv_visit)).setText(data.getSeetimes() + "");
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.img_pic);
            String url;
            // Pictures holds one URL or a comma-separated list; only the first is loaded, scaled
            // to the window width by 200dp.
            if (data.getPictures().contains(",")) {
                url = data.getPictures().split(",")[0];
            } else {
                url = data.getPictures();
            }
            ImageScaleUtils.load(url, simpleDraweeView, DensityUtils.windowWidth(), DensityUtils.dp2px(200));
            ((SimpleDraweeView) holder.getView(R.id.img_header)).setImageURI(data.getGuideheadimg());
            // The VIP badge shows for any non-empty guidevip value.
            if (TextUtils.isEmpty(data.getGuidevip())) {
                holder.getView(R.id.img_vip).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.img_vip).setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        recommendModel = new RecommendModel(this);
        return inflater.inflate(R.layout.fragment_recommend, container, false);
    }

    @Override
    public void findView(View view) {
        // Requires an arguments bundle; a missing "cityid" key becomes an empty string in the
        // request.
        cityid = getArguments().getString("cityid", "");
        recy_recommend = view.findViewById(R.id.recy_recommend);
        recy_recommend.setLayoutManager(new LinearLayoutManager(mContext));
        recy_recommend.setAdapter(commonAdapter);
        if (getTitlePrarent() != null) {
            getTitleTV().setText(mContext.getString(R.string.recommend_strategy));
        }
        //设置隐藏右按钮
        getMenuBtn().setVisibility(View.INVISIBLE);
        commonAdapter.setOnItemClickListener(this);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        // An anonymous user sends an empty token; a logged-in user's token goes out as the session
        // id.
        String token = "";
        if (PreferenceUtils.INSTANCE.getLoginUserInfo() != null) {
            token = PreferenceUtils.INSTANCE.getLoginUserInfo().getToken();
        }
        // The indicator shown here is hidden by both SuccessData and ErrorData, so each request
        // has to end in one of them.
        showLoadingNoBack();
        // 29 is the request ID echoed back to SuccessData, matching its case 29; recommendModel
        // must already exist from loadView.
        recommendModel.getStrategy(token, cityid, pageNo, pageSize, 29);
    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }

    @Override
    public void SuccessData(Object success, int requestID) {
        hideLoadingNoBack();
        switch (requestID) {
            case 29:
                // Kept so onItemClick can tell that a load has succeeded.
                strategyBean = (RPStrategyBean) success;
                commonAdapter.refreshData(strategyBean.getContent());
                //没有更多数据了
                if (strategyBean.getContent().size() < 1) {
                    Toast.makeText(mContext, mContext.getString(R.string.not_more_data), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void ErrorData(NormalFailed<Call> normalFailed, int requestID) {
        hideLoadingNoBack();
        // Any failure, whatever its requestID, shows the returned message as a toast.
        Toast.makeText(mContext, normalFailed.getErrorMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(View view, int postion, RPStrategyBean.ContentBeanX cityid) {
        // Clicks do nothing until a successful load has set strategyBean.
        if (strategyBean != null) {
            Bundle bundle = new Bundle();
            RecommendBean recommendBean = new RecommendBean();
            // The clicked item arrives as the parameter named cityid; its title, pictures and url
            // are copied into a RecommendBean passed under the "data" key.
            recommendBean.setViewname(cityid.getTitle());
            recommendBean.setPicture(cityid.getPictures());
            recommendBean.setUrl(cityid.getUrl());
            bundle.putSerializable("data", recommendBean);
            DetailScenicWebActivity.startActivity(mContext, bundle);
            // Pre-increment stores seetimes plus one, e.g. 41 becomes 42, and notifyItemChanged
            // redraws that row's visit count through convert.
            int seetimes = cityid.getSeetimes();
            cityid.setSeetimes(++seetimes);
            commonAdapter.notifyItemChanged(postion);
        }
    }
}
