/*
 * Lists the logged-in user's tickets and opens a detail screen for a tapped one. Unlike the
 * notices screen, the list request is sent from findView right after the RecyclerView and
 * MyTicketAdapter are built, and initData does nothing. BaseModelV2, created in loadView with this
 * fragment as callback, answers through SuccessData or ErrorData. setListener uses the adapter
 * made in findView, so it must run after it.
 */
package com.gallerix.imguider.uiv2.my_ticket;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.uiv2.BaseModelV2;
import com.gallerix.imguider.uiv2.my_ticket_detail.MyTicketDetailActivity;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.requestbean.PageRequest;

import java.io.Serializable;

import okhttp3.Call;

public class MyTicketFragment extends BaseFragment implements ResultData {

    private Context mContext;
    private BaseModelV2 modelV2;
    private MyTicketAdapter ticketAdapter;
    private RecyclerView item_recy_content;

    public MyTicketFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        modelV2 = new BaseModelV2(this);
        return inflater
                .inflate(R.layout.item_main_content_recy, container, false);
    }

    @Override
    public void findView(View view) {
        ticketAdapter = new MyTicketAdapter();
        item_recy_content = (RecyclerView) view.findViewById(R.id.item_recy_content);
        item_recy_content.setLayoutManager(new LinearLayoutManager(mContext));
        item_recy_content.setAdapter(ticketAdapter);

        // The list has no divider decoration; the gray background is what shows around the rows.
        item_recy_content.setBackgroundColor(ContextCompat.getColor(mContext, R.color.divider_gray));

        getTitleTV().setText(R.string.v2_tickets);
        getMenuBtn().setVisibility(View.INVISIBLE);
        PageRequest pageRequest = new PageRequest();
        // One request for up to 100 items from page 0; no further pages are asked for.
        pageRequest.setPagesize(100);
        pageRequest.setPageno(0);
        // 57 is the request id answered in SuccessData
        if (PreferenceUtils.INSTANCE
                .getLoginUserInfo() != null && PreferenceUtils.INSTANCE
                .getLoginUserInfo().getToken() != null) {
        // The request needs both stored user info and its token; without either, the list stays
        // empty and no loading view appears.
        showLoadingNoBack();
        modelV2.getMyTicketList(PreferenceUtils.INSTANCE
                .getLoginUserInfo().getToken(), pageRequest, UrlUtil.MY_TICKET_LIST);
        }


    }

    @Override
    public void setListener() {
        ticketAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on rows whose item or ticket list is null do nothing.
                if (ticketAdapter.getData().get(position) != null && ticketAdapter.getData().get(position).getTickets() != null) {
                    Bundle bundle = new Bundle();
                    // The whole row item, not just its ticket list, goes to the detail screen
                    // under the key "ticket".
                    bundle.putSerializable("ticket", (Serializable) ticketAdapter.getData().get(position));
                    MyTicketDetailActivity.startActivity(mContext, bundle);
                }
            }
        });
    }

    @Override
    public void initData() {
    }


    @Override
    public int initParentUIStyle() {
        return 4;
    }

    @Override
    public void SuccessData(Object successData, int resultId) {
        hideLoadingNoBack();
        switch (resultId) {
            case UrlUtil.MY_TICKET_LIST:
                // A result of another class is ignored and the list is left unchanged.
                if (successData instanceof MyTicketBean) {
                    MyTicketBean ticketBean = (MyTicketBean) successData;
                    // A non-empty result replaces the adapter's list; an empty one shows the
                    // not_data picture with the no_order text.
                    if (ticketBean.getContent().size() > 0) {
                        ticketAdapter.setNewData(ticketBean.getContent());
                    } else {
                        onNoData(R.drawable.not_data,mContext.getString(R.string.no_order));
                    }
                }
                break;
        }
    }

    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {
        hideLoadingNoBack();
        // A failure only shows the error message, and no empty state is set here even when the
        // list is empty.
        Toast.makeText(mContext, error.getErrorMsg(), Toast.LENGTH_SHORT).show();
    }
}
