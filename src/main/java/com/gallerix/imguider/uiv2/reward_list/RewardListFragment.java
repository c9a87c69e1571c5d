/*
 * Shows the rewards tied to the unionid passed in the fragment arguments. findView reads that id
 * and builds the adapter and RecyclerView only when it is non-empty. initData asks BaseModelV2 for
 * the list, passing the login token and the unionid under REWARD_LIST, and shows a loading view.
 * SuccessData and ErrorData both hide the loading view. SuccessData then fills the adapter or
 * calls onNoData for an empty list; ErrorData shows a toast with the error.
 */
package com.gallerix.imguider.uiv2.reward_list;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.uiv2.BaseModelV2;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;

import java.util.List;

import okhttp3.Call;

public class RewardListFragment extends BaseFragment implements ResultData {

    private RecyclerView item_recy_content;
    private RewardListAdapter listAdapter;
    private Context mContext;
    private String unionid;
    /**
     * Built with this fragment as its ResultData, so the list request answers through SuccessData
     * or ErrorData.
     */
    private BaseModelV2 modelV2;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        modelV2 = new BaseModelV2(this);
        return inflater.inflate(R.layout.item_main_content_recy, container, false);
    }

    @Override
    public void findView(View view) {
        getTitleTV().setText(mContext.getString(R.string.v2_reward_list));
        getMenuBtn().setVisibility(View.INVISIBLE);
        // A missing key yields an empty string rather than null.
        unionid = getArguments().getString("unionid","");
        // With an empty unionid, neither the adapter nor the RecyclerView is set up.
        if (!TextUtils.isEmpty(unionid)){
            listAdapter = new RewardListAdapter();
            item_recy_content = (RecyclerView) view.findViewById(R.id.item_recy_content);
            item_recy_content.setLayoutManager(new LinearLayoutManager(mContext));
            item_recy_content.setAdapter(listAdapter);
            // Disabling nested scrolling keeps the list from joining a parent's nested scroll
            // handling.
            item_recy_content.setNestedScrollingEnabled(false);
            item_recy_content.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        }

    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        // The token stays empty when no one is logged in, and the request is still sent with it.
        String token = "";
        if (PreferenceUtils.INSTANCE.getLoginUserInfo() != null)
            token = PreferenceUtils.INSTANCE.getLoginUserInfo().getToken();
        modelV2.getRewardList(token,unionid,UrlUtil.REWARD_LIST);
        // The loading view is shown after the request is issued, and both callbacks hide it.
        showLoadingNoBack();
    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }

    @Override
    public void SuccessData(Object successData, int resultId) {
        hideLoadingNoBack();
        switch (resultId){
            case UrlUtil.REWARD_LIST:
                // Success data that is not a List is ignored, so the screen stays empty once the
                // loading view is gone.
                if (successData instanceof List){
                    List<RewardBean> beans = (List<RewardBean>) successData;
                    // An empty list calls onNoData and leaves the adapter's current rows
                    // untouched.
                    if (beans.size()<=0){
                        onNoData();
                    }else {
                        listAdapter.setNewData(beans);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {
        hideLoadingNoBack();
        // Any request failure is reported only as a toast of the error message.
        Toast.makeText(mContext, error.getErrorMsg(),Toast.LENGTH_SHORT).show();
    }
}
