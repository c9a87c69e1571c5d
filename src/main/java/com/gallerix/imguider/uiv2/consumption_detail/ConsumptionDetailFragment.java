/*
 * Loads the signed-in user's consumption records and shows them in an expandable list. loadView
 * creates BaseModelV2 with this fragment as its ResultData callback. findView builds the adapter
 * and binds it before it sends the request tagged UrlUtil.PAGE_CONSUM, so both already exist when
 * a reply reaches SuccessData. A successful reply replaces the adapter data and expands each
 * group; a failure shows the error text.
 */
package com.gallerix.imguider.uiv2.consumption_detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.uiv2.BaseModelV2;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.requestbean.PageRequest;

import java.util.List;

import okhttp3.Call;

/**
 * 消费明细
 */
public class ConsumptionDetailFragment extends BaseFragment implements ResultData{
    private ConsumptionDetailAdapter detailAdapter;
    private Context mContext;
    private ExpandableListView exp_consum;
    private BaseModelV2 modelV2;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext=context;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        modelV2=new BaseModelV2(this);
        return inflater.inflate(R.layout.fragment_consumption_detail,container,false);
    }

    @Override
    public void findView(View view) {
        detailAdapter = new ConsumptionDetailAdapter(mContext);
        exp_consum = view.findViewById(R.id.exp_consum);
        exp_consum.setAdapter(detailAdapter);
        exp_consum.setGroupIndicator(null);
        getTitleTV().setText(mContext.getString(R.string.v2_statement));
        // Asks for page 0 with a size of 1000 in one call; no later pages are ever requested.
        PageRequest pageRequest = new PageRequest();
        pageRequest.setPageno(0);
        pageRequest.setPagesize(1000);
        getMenuBtn().setVisibility(View.INVISIBLE);
        // Without a stored login there is no token, so no request goes out and the list stays
        // empty.
        if (PreferenceUtils.INSTANCE.getLoginUserInfo()!=null){
            modelV2.getConsumptionDetails(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(),pageRequest, UrlUtil.PAGE_CONSUM);
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }

    @Override
    public void SuccessData(Object successData, int RESULT_ID) {
        switch (RESULT_ID){
            case UrlUtil.PAGE_CONSUM:
                // Any other payload type is ignored, and the elements are used as
                // ConsumAdapterBean items.
                if (successData instanceof List){
                    List<ConsumAdapterBean> list= (List<ConsumAdapterBean>) successData;
                    detailAdapter.setNewData(list);
                    // Expanding runs after setNewData, so indices 0 to size-1 refer to the new
                    // groups; with three beans, groups 0, 1 and 2 open.
                    for (int i = 0; i < list.size(); i++) {
                        exp_consum.expandGroup(i);
                    }
                }
                break;
        }
    }

    @Override
    public void ErrorData(NormalFailed<Call> normalFailed, int RESULT_ID) {
        Toast.makeText(mContext,normalFailed.getErrorMsg(),Toast.LENGTH_SHORT).show();
        // The toast appears on every failure, but onNoData is reached only when the adapter holds
        // no items, so an already loaded list stays visible.
        if (detailAdapter.getData().size()<=0){
            onNoData();
        }

    }
}
