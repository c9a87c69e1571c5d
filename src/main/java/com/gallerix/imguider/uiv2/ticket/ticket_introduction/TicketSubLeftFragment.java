/*
 * First tab of the ticket pager. It reads a serialized introduction bean from its arguments under
 * "data" and shows its text above a vertical list of its pictures. When the arguments or the bean
 * are missing, nothing is filled in.
 */
package com.gallerix.imguider.uiv2.ticket.ticket_introduction;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;

public class TicketSubLeftFragment extends BaseFragment {

    TextView tv_introduction_content;
    TextView tv_introduction;
    RecyclerView rv_details;
    IntorductDetailAdapter adapter;

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_ticket_sub_left_layout, null);
    }

    @Override
    public void findView(View view) {
        tv_introduction_content = view.findViewById(R.id.tv_introduction_content);
        tv_introduction = view.findViewById(R.id.tv_introduction);
        rv_details = view.findViewById(R.id.rv_details);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        Bundle intent = getArguments();
        if (intent != null) {
            // The key and type must match what the parent fragment stores; a different class under
            // "data" makes this cast fail.
            TicketDetailsBean.DetailBean.TicketIntroductionBean introductionBean = (TicketDetailsBean.DetailBean.TicketIntroductionBean) intent.getSerializable("data");
            uiInit(introductionBean);
        }
    }

    private void uiInit(TicketDetailsBean.DetailBean.TicketIntroductionBean introductionBean) {
        if (introductionBean != null) {
            tv_introduction_content.setText(introductionBean.getContent());
            // The bean's picture list goes straight to the adapter, and the layout manager is set
            // right after it, so the list only appears when a bean is present.
            adapter = new IntorductDetailAdapter(R.layout.item_intro_detail_layout, introductionBean.getPictures());
            rv_details.setAdapter(adapter);
            rv_details.setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }

    @Override
    public int initParentUIStyle() {
        return 0;
    }
}
