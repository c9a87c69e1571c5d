/*
 * Lists the logged-in user's ticket orders in a RecyclerView with pull-to-refresh. initPageData
 * asks RealHttpInstance for "ticket" orders using the stored token, and uiInit parses the reply's
 * "orders" JSON array into TicketListBean objects and builds a new adapter on that list. onResume
 * reloads every time unless an item click has cleared isNeedRefresh. A logged-out user, a parse
 * error, a failure with no rows, and an empty result all show the empty state through onNoData.
 */
package com.gallerix.imguider.uiv2.main.ticket;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragmentationFragment;
import com.gallerix.imguider.uiv2.ticket_details.TicketsDetailsActivity;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RealTicketFragment extends BaseFragmentationFragment {
    /**
     * Checked in onResume. An item click on an order whose paytype is neither 1 nor 2 sets it to
     * false, so the next resume skips the reload and sets it back to true.
     */
    private boolean isNeedRefresh = true;

    public static RealTicketFragment newInstance() {
        Bundle args = new Bundle();
        RealTicketFragment fragment = new RealTicketFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_real_ticket_layout, container,
                false);
    }

    /**
     * mTickets and adapter stay null until the first non-empty load, which is why onResume checks
     * both before clearing.
     */
    RecyclerView mRecyclerView;
    List<TicketListBean> mTickets;
    RealTicketsRvAdapter adapter;

    SwipeRefreshLayout swip_ticket;

    @Override
    public void findView(View view) {
        getTitlePrarent().setVisibility(View.GONE);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_real_tickets);
        swip_ticket = (SwipeRefreshLayout) view.findViewById(R.id.swip_ticket);
    }

    @Override
    public void setListener() {
        swip_ticket.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The listener runs when the user pulls, and the load starts only while the
                // spinner is showing.
                if (swip_ticket.isRefreshing()) {
                    initPageData();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();

        if (!isNeedRefresh) {
            isNeedRefresh = true;
        } else {
            // The adapter was built on this same list, so clearing it and notifying removes the
            // old rows before the new request returns.
            if (mTickets != null && adapter != null) {
                mTickets.clear();
                adapter.notifyDataSetChanged();
            }

            initPageData();
        }
    }

    @SuppressLint("HandlerLeak")
    private void initPageData() {
        showLoadingNoBack();
        // Without a stored login no request is sent, and the empty state shows at once.
        if (PreferenceUtils.INSTANCE.getLoginUserInfo() != null) {
            String token = PreferenceUtils.INSTANCE.getLoginUserInfo().getToken();
            RealHttpInstance.getMyOrdersV2("ticket", token, new RealCallback() {
                @Override
                public void onSuccess(NormalResult<Call, Response> result) {
                    hideLoadingNoBack();
                    try {
                        // A body that is not a JSON object, or that has no "orders" key, throws
                        // JSONException and shows the empty state.
                        JSONObject obj = new JSONObject(result.getData());
                        uiInit(obj.getString("orders"));
                    } catch (JSONException e) {
                        onNoData();
                        e.printStackTrace();
                    }

                    swip_ticket.setRefreshing(false);
                }

                @Override
                public void onFailure(NormalFailed<Call> error) {
                    hideLoadingNoBack();
                    // The spinner is stopped in every case. An empty earlier list also shows
                    // the empty state.
                    if (mTickets == null) {
                        onNoData();
                        swip_ticket.setRefreshing(false);
                    } else {
                        if (mTickets.size() <= 0) {
                            onNoData();
                        }
                        swip_ticket.setRefreshing(false);
                    }
                }
            });
        } else {
            hideLoadingNoBack();
            onNoData();
        }
    }

    private void uiInit(String data) {
        hideLoadingNoBack();

        // A null orders string leaves the list and the adapter as they were.
        if (data != null) {
            // Replaces mTickets with a new list. The click listener below reads this field, so its
            // positions refer to the list from the latest load.
            mTickets = JSON.parseArray(data, TicketListBean.class);
            if (mTickets.size() <= 0) {
                onNoData();
            } else {
                onRefreshGetData();
                // Every non-empty load sets a fresh adapter and layout manager rather than
                // updating the old adapter.
                adapter = new RealTicketsRvAdapter(R.layout.item_ticket_real_layout, mTickets);
                mRecyclerView.setAdapter(adapter);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        //paytype 目前不知道1（pending payment），2（pending payment）两个
                        if (mTickets.get(position).getPaytype() != 1
                                && mTickets.get(position).getPaytype() != 2) {
                            // An order whose paytype is not 1 or 2 skips the reload on return from
                            // the details screen. For example, paytype 3 sets the flag to false,
                            // and the next onResume only resets it to true.
                            isNeedRefresh = false;
                        }

                        TicketsDetailsActivity.startTicketsDetailsActivity(getContext(),
                                mTickets.get(position).getOrderid());
                    }
                });
            }
        }
    }

    @Override
    public int initParentUIStyle() {
        return 2;
    }
}
