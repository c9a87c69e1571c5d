/*
 * Shows the outcome of a ticket payment and sends the user on to another screen. initData reads a
 * string array from the hosting activity's intent and fills the status, notes, title, price and
 * order-number views. It also stores the order id and a success flag, which onClick later uses to
 * pick the left button's target. findView must run before initData, because initData writes
 * directly into the views findView looks up. The right button and the coupon link each open
 * another screen and finish this one.
 */
package com.gallerix.imguider.uiv2.ticket.ticket_pay_result;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.coupon.CouponActivity;
import com.gallerix.imguider.uiv2.main.MainActivity;
import com.gallerix.imguider.uiv2.ticket_details.TicketsDetailsActivity;

public class TicketPayResultFragment extends BaseFragment implements View.OnClickListener {
    ImageView iv_pay_status;
    TextView tv_pay_status;
    TextView tv_notes;
    TextView tv_name_title;
    TextView tv_content_title;
    TextView tv_pay_title;
    TextView tv_pay_price;
    TextView tv_order_num_title;
    TextView tv_oder_num;
    LinearLayout linear_gift;
    TextView tv_gift;
    TextView tv_to_coupon;
    Button btn_left;
    Button btn_right;
    /**
     * Taken from info[2]. It stays null when the intent carries no info array, and then the left
     * button does nothing.
     */
    String mOrderId;
    /**
     * Set only in initData. It decides whether the left button opens ticket details or reports
     * failure back to the caller.
     */
    boolean succeed = false;

    public static TicketPayResultFragment newInstance(Bundle bundle) {
        TicketPayResultFragment ticketPayResultFragment = new TicketPayResultFragment();
        ticketPayResultFragment.setArguments(bundle);
        return ticketPayResultFragment;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_ticket_pay_result_layout, null);
        return view;
    }

    @Override
    public void findView(View view) {
        // The back button is hidden and its listener cleared, which matches the activity ignoring
        // the back key.
        getMenuBtn().setVisibility(View.INVISIBLE);
        getTitleTV().setText(R.string.v2_payment_result);
        getmBackBtn().setVisibility(View.INVISIBLE);
        getmBackBtn().setOnClickListener(null);
        iv_pay_status = (ImageView) view.findViewById(R.id.iv_pay_status);
        tv_pay_status = (TextView) view.findViewById(R.id.tv_pay_status);
        tv_notes = view.findViewById(R.id.tv_notes);
        tv_name_title = view.findViewById(R.id.tv_name_title);
        tv_content_title = view.findViewById(R.id.tv_content_title);
        tv_pay_title = view.findViewById(R.id.tv_pay_title);
        tv_pay_price = view.findViewById(R.id.tv_pay_price);
        tv_order_num_title = view.findViewById(R.id.tv_order_num_title);
        tv_oder_num = view.findViewById(R.id.tv_oder_num);
        linear_gift = view.findViewById(R.id.linear_gift);
        tv_gift = view.findViewById(R.id.tv_gift);
        tv_to_coupon = view.findViewById(R.id.tv_to_coupon);
        tv_to_coupon.setOnClickListener(this);
        btn_left = view.findViewById(R.id.btn_left);
        btn_left.setOnClickListener(this);
        btn_right = view.findViewById(R.id.btn_right);
        btn_right.setOnClickListener(this);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        // The array comes from the activity's intent, not from the arguments newInstance stored.
        // Its positions are: 0 content title, 1 price, 2 order number, 3 status text, 4 value for
        // the gift message.
        String[] info = getActivity().getIntent().getStringArrayExtra("info");
        if (info != null) {
            String status = info[3];
            // Only the exact strings "true" and "false" change the status views. Any other status
            // keeps the layout defaults and leaves succeed false, while title, price and order
            // number are still filled in below.
            if (status.equals("true")) {
                succeed = true;
                btn_left.setText(R.string.v2_check_order);
                iv_pay_status.setImageResource(R.drawable.ic_pay_succeed_ticket);
                tv_pay_status.setText(R.string.v2_pay_success);
                tv_notes.setText(R.string.v2_order_ticket_succeed_notes);
                linear_gift.setVisibility(View.VISIBLE);
                // info[4] is read only on success, so a successful array needs five entries. For
                // example, "2" fills the format string's placeholder.
                tv_gift.setText(String.format(BaseApplication.getBaseApplication().getResources().getString(R.string.v2_will_give_n_ticket_to_you), info[4]));
            } else if (status.equals("false")) {
                succeed = false;
                btn_left.setText(R.string.v2_retry_payment);
                iv_pay_status.setImageResource(R.drawable.ic_pay_failed_ticket);
                tv_pay_status.setText(R.string.pay_error);
                tv_notes.setText(R.string.v2_issue_failed_ticket);
                linear_gift.setVisibility(View.GONE);
            }
            tv_content_title.setText(info[0]);
            tv_pay_price.setText(info[1]);
            tv_oder_num.setText(info[2]);
            mOrderId = info[2];
        }
    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                // With no order id the tap is ignored and the screen stays open.
                if (mOrderId != null) {
                    if (succeed) {
                        TicketsDetailsActivity.startTicketsDetailsActivity(getContext(), mOrderId);
                        getActivity().finish();
                    } else {
                        // Hands result code 11 back to an activity that started this one for a
                        // result, then closes.
                        getActivity().setResult(11);
                        getActivity().finish();
                    }
                }
                break;
            case R.id.btn_right:
                startActivity(new Intent(getContext(), MainActivity.class));
                getActivity().finish();
                break;
            case R.id.tv_to_coupon:
                // Opens the coupon screen with a null second argument before finishing.
                CouponActivity.startActivity(getContext(), null);
                getActivity().finish();
                break;
        }
    }
}
