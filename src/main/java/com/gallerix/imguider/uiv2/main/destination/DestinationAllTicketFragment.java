/*
 * Shows the tickets of one city in a RecyclerView; tapping one opens TicketIntroductionActivity
 * for that ticket's id. initData sends one TICKET_LIST request through BaseModelV2 for the city id
 * from the arguments. SuccessData puts the returned list into the adapter, and ErrorData shows the
 * error text.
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
import com.gallerix.imguider.uiv2.BaseModelV2;
import com.gallerix.imguider.uiv2.main.destination.adapter.DestinationTicketAdapter;
import com.gallerix.imguider.uiv2.main.destination.bean.DestinationDetailBean;
import com.gallerix.imguider.uiv2.ticket.ticket_introduction.TicketIntroductionActivity;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;

import java.util.List;

import okhttp3.Call;

public class DestinationAllTicketFragment extends BaseFragmentationFragment implements ResultData {

    private RecyclerView item_recy_content;
    private BaseModelV2 modelV2;
    private DestinationTicketAdapter ticketAdapter;

    /**
     * The id is stored under "cityId" and read back with that exact key in initData.
     */
    public static DestinationAllTicketFragment newInstance(String cityId) {
        Bundle bundle = new Bundle();
        bundle.putString("cityId", cityId);
        DestinationAllTicketFragment fragment = new DestinationAllTicketFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        // Created with this fragment as the ResultData callback, so the ticket list comes back to
        // SuccessData or ErrorData.
        modelV2 = new BaseModelV2(this);
        return inflater.inflate(R.layout.item_main_content_recy, container, false);
    }

    @Override
    public void initData() {
        String cityId = getArguments().getString("cityId", "");
        // An empty city id skips both the request and the loading view, leaving the list empty.
        if (!TextUtils.isEmpty(cityId)) {
            showLoadingNoBack();
            modelV2.getTicketList(cityId, UrlUtil.TICKET_LIST);
        }
    }

    @Override
    public void findView(View view) {
        getTitlePrarent().setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.white));
        getmBackBtn().setImageDrawable(ContextCompat.getDrawable(_mActivity, R.drawable.icon_black_arrow));
        getMenuBtn().setVisibility(View.INVISIBLE);
        getTitleTV().setText(_mActivity.getString(R.string.v2_tickets));
        getTitleTV().setTextColor(ContextCompat.getColor(_mActivity, R.color.text_title));
        ticketAdapter = new DestinationTicketAdapter(16);
        item_recy_content = view.findViewById(R.id.item_recy_content);
        item_recy_content.setLayoutManager(new LinearLayoutManager(_mActivity));
        item_recy_content.setAdapter(ticketAdapter);
        item_recy_content.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.divider_gray));
    }

    @Override
    public void setListener() {
        ticketAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The id comes from the adapter's own data at the clicked position, so it belongs
                // to the row that was tapped.
                TicketIntroductionActivity.startTicketIntroductionActivity(getContext(), ticketAdapter.getData().get(position).getId());
            }
        });
    }

    @Override
    public int initParentUIStyle() {
        return 2;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void SuccessData(Object successData, int resultId) {
        hideLoadingNoBack();
        switch (resultId) {
            case UrlUtil.TICKET_LIST:
                // The list is cast without checking its elements, so the model must deliver
                // TicketsBean items; setNewData replaces any earlier content.
                if (successData instanceof List) {
                    List<DestinationDetailBean.TicketsBean> ticketsBeans = (List<DestinationDetailBean.TicketsBean>) successData;
                    ticketAdapter.setNewData(ticketsBeans);
                }
                break;
        }
    }

    @Override
    public void ErrorData(NormalFailed<Call> errorData, int resultId) {
        // Hides the loading view and shows the error message; the adapter keeps what it had, which
        // is nothing after a failed first load.
        hideLoadingNoBack();
        Toast.makeText(_mActivity, errorData.getErrorMsg(), Toast.LENGTH_SHORT).show();
    }
}
