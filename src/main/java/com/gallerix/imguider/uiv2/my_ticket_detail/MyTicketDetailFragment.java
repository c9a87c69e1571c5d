/*
 * Shows one order's tickets as horizontally scrolling cards. findView builds the adapter and a
 * horizontal list with CardScaleHelper attached. setListener then reads the serialized ContentBean
 * under "ticket", passes its subject, visit date and pictures to setTitle, and only then gives the
 * ticket list to the adapter. That order matters because binding reads the title fields. The
 * adapter must already exist, so findView has to run before setListener.
 */
package com.gallerix.imguider.uiv2.my_ticket_detail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.uiv2.my_ticket.MyTicketBean;
import com.view.jameson.library.CardScaleHelper;
import com.view.jameson.library.SpeedRecyclerView;

public class MyTicketDetailFragment extends BaseFragment {
    private Context mContext;
    private SpeedRecyclerView recy_ticket;
    private MyTicketDetailAdapter detailAdapter;
    private CardScaleHelper mCardScaleHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }


    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_my_ticket_detail, container, false);
    }

    @Override
    public void findView(View view) {
        detailAdapter = new MyTicketDetailAdapter();
        recy_ticket = view.findViewById(R.id.recy_ticket);
        // The list scrolls sideways, one card after another.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recy_ticket.setLayoutManager(linearLayoutManager);
        mCardScaleHelper = new CardScaleHelper();
        mCardScaleHelper.attachToRecyclerView(recy_ticket);
        recy_ticket.setAdapter(detailAdapter);
        getMenuBtn().setVisibility(View.INVISIBLE);
        getTitleTV().setText(R.string.v2_e_ticket);
    }

    @Override
    public void setListener() {
        // Missing arguments or a missing "ticket" entry leave the list empty, and the adapter's
        // title fields stay null.
        if (getArguments() != null) {
            MyTicketBean.ContentBean contentBean = (MyTicketBean.ContentBean) getArguments().getSerializable("ticket");
            if (contentBean != null) {

                detailAdapter.setTitle(contentBean.getSubject(), contentBean.getVisitdate(), contentBean.getPictures());
                // A null ticket list skips setNewData, so the adapter keeps its empty data.
                if (contentBean.getTickets() != null) {
                    detailAdapter.setNewData(contentBean.getTickets());
                }
            }
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public int initParentUIStyle() {
        return 1;
    }
}
