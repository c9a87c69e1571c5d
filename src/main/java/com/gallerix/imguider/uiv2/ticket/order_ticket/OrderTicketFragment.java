/*
 * Drives the ticket reservation screen. It reads a serialized TicketDetailsBean from the host
 * activity's intent, opens the date picker at once, and lists the bean's sub-types through
 * OTTicketTypeAdapter. Row events change counts or tourist lists on the shared bean, and
 * notifyAfter then redraws the list and the total. A date-picker reply (result code 2) sets the
 * date text, and a tourist-selection reply (result code 1) replaces the bean and rebuilds the
 * list. The next button checks date and quantity, then hands the bean to the confirm screen under
 * request code 1; a reply to that request finishes the host activity.
 */
package com.gallerix.imguider.uiv2.ticket.order_ticket;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.uiv2.ticket.confirm_order.OrderConfirmActivity;
import com.gallerix.imguider.uiv2.ticket.select_tourits.SelectTouristsActivity;
import com.gallerix.imguider.uiv2.ticket.ticket_date_picker.TicketDatePickerActivity;
import com.gallerix.imguider.uiv2.ticket.ticket_introduction.TicketDetailsBean;
import com.gallerix.imguider.uiv2.ticket.user_notes.UserNotesActivity;
import com.gallerix.imguider.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 预定门票 Fragment
 */
public class OrderTicketFragment extends BaseFragment {

    SimpleDraweeView iv_ticket;
    TextView tv_ticket_name;
    TextView tv_user_notes;
    TextView tv_ticket_date;
    LinearLayout linear_ticket_date;
    RecyclerView rv_ticket_type;
    LinearLayout ll_bottom;
    TextView tv_total_cost;
    TextView tv_next;

    /**
     * The bean all row events edit; uiInit replaces it when tourist selection returns a bean.
     */
    TicketDetailsBean mTicketDetailsBean;
    /**
     * Rebuilt on each uiInit call; costCalculate reads its data, so it must exist before a real
     * total can be shown.
     */
    OTTicketTypeAdapter mTypeAdapter;

    boolean isFirst=true;

    public static OrderTicketFragment newInstance(Bundle bundle) {
        OrderTicketFragment fragment = new OrderTicketFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup viewGroup) {
        // Inflated without a parent, so the layout root's own layout parameters are not applied.
        return inflater.inflate(R.layout.fragment_order_ticket_layout, null);
    }

    @Override
    public void findView(View view) {
        getMenuBtn().setVisibility(View.INVISIBLE);
        getTitleTV().setText(R.string.v2_reservation_option);
        iv_ticket = (SimpleDraweeView) view.findViewById(R.id.iv_ticket);
        tv_ticket_name = (TextView) view.findViewById(R.id.tv_ticket_name);
        tv_user_notes = (TextView) view.findViewById(R.id.tv_user_notes);
        tv_user_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until a bean has loaded or after the fragment has lost its context.
                if (mTicketDetailsBean != null && getContext() != null) {
                    Intent intent = new Intent(getContext(), UserNotesActivity.class);
                    intent.putExtra("content",
                            mTicketDetailsBean.getDetail().getTicketingNotes());
                    startActivity(intent);
                }
            }
        });
        tv_ticket_date = (TextView) view.findViewById(R.id.tv_ticket_date);
        // The date starts empty, and an empty date makes dateAvailable return false, so the user
        // must pick one before continuing.
        tv_ticket_date.setText(null);
        linear_ticket_date = (LinearLayout) view.findViewById(R.id.linear_ticket_date);
        linear_ticket_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDateSelect(mTicketDetailsBean);
            }
        });

        rv_ticket_type = (RecyclerView) view.findViewById(R.id.rv_ticket_type);
        ll_bottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
        tv_total_cost = (TextView) view.findViewById(R.id.tv_total_cost);
        tv_next = (TextView) view.findViewById(R.id.tv_next);
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepare();
            }
        });
    }

    /**
     * Opens the picker in mode 2 with the current date text, the bean's usable time and its closed
     * dates; getClose must return an ArrayList or null for the cast to pass. Request code 0 is
     * shared with tourist selection, so onActivityResult tells the two apart by result code.
     */
    private void toDateSelect(TicketDetailsBean detailsBean) {
        if (detailsBean != null) {
            Intent intent = new Intent(getContext(), TicketDatePickerActivity.class);
            intent.putExtra("mode", 2);
            intent.putExtra("date", tv_ticket_date.getText());
            intent.putExtra("time", detailsBean.getUsetime());
            intent.putStringArrayListExtra("close", (ArrayList<String>) detailsBean.getClose());
            startActivityForResult(intent, 0);
        }
    }

    /**
     * The date check must run before launching the confirm screen, because it also writes the
     * normalized travel date onto the bean that is passed along.
     */
    private void prepare() {
        if (dateAvailable()) {
            if (allTicketCount() > 0) {
                Intent intent = new Intent(getContext(), OrderConfirmActivity.class);
                intent.putExtra("data", mTicketDetailsBean);
                startActivityForResult(intent, 1);
            } else {
                Toast.makeText(getContext(), R.string.v2_select_reservation_quantity,
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), R.string.v2_the_selected_date_is_not_available,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Detail rows count their tourists and other rows use the count field: two tourists on one row
     * plus a count of 3 on another gives 5. This relies on ticketTypeData having replaced null
     * tourist lists.
     */
    private int allTicketCount() {
        int count = 0;
        if (mTicketDetailsBean == null) {
            count = 0;
        } else {
            List<TicketDetailsBean.SubsBean> subs = mTicketDetailsBean.getSubs();
            if (subs != null) {
                for (TicketDetailsBean.SubsBean bean : subs) {
                    if (bean.isNeeddetail()) {
                        count += bean.getTourists().size();
                    } else {
                        count += bean.getCount();
                    }
                }
            }
        }
        return count;
    }

    /**
     * Expects text with a dash-separated date, a space, then a period word. Month and day are
     * zero-padded and joined without separators, so a month of 3 and a day of 7 become the year
     * followed by "0307", which is then looked up in the closed list. No bean or empty text gives
     * false.
     */
    private boolean dateAvailable() {
        boolean available = false;
        if (mTicketDetailsBean != null) {
            String date = (String) tv_ticket_date.getText();

            if (!TextUtils.isEmpty(date)) {
                String[] da = date.split(" ");
                if (da[0] != null) {
                    String d = da[0];
                    String s = da[1];
                    String[] arr = d.split("-");
                    if (arr[1].length() == 1) {
                        arr[1] = "0" + arr[1];
                    }
                    if (arr[2].length() == 1) {
                        arr[2] = "0" + arr[2];
                    }
                    String standardData = arr[0] + arr[1] + arr[2];

                    // A missing closed list means every date is open.
                    List<String> unavailable = mTicketDetailsBean.getClose();
                    if (unavailable != null) {
                        if (unavailable.contains(standardData)) {
                            available = false;
                        } else {
                            available = true;
                        }
                    } else {
                        available = true;
                    }

                    // Only on success are the localized period words swapped for the tokens apm,
                    // am and pm and the full text stored as the travel date; otherwise the bean's
                    // travel date is left as it was.
                    if (available) { //设置时间
                        date = date.replace(
                                BaseApplication.getBaseApplication().getString(R.string.v2_all_day),
                                "apm");

                        date = date.replace(
                                BaseApplication.getBaseApplication().getString(R.string.v2_morning),
                                "am");

                        date = date.replace(BaseApplication.getBaseApplication()
                                .getString(R.string.v2_afternoon), "pm");
                        mTicketDetailsBean.setTravelingdate(date);
                    }
                }
            }
        }
        return available;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        TicketDetailsBean details =
            (TicketDetailsBean) getActivity().getIntent().getSerializableExtra("data");

        if (details != null) {
            // The picker opens before the list is built; its reply arrives later through
            // onActivityResult.
            toDateSelect(details);
            uiInit(details);
        }
    }

    private void uiInit(TicketDetailsBean details) {
        mTicketDetailsBean = details;
        if (mTicketDetailsBean != null) {
            // The pictures value is comma-separated, and only the first entry is shown.
            iv_ticket.setImageURI(Uri.parse(mTicketDetailsBean.getPictures().split(",")[0]));
            tv_ticket_name.setText(mTicketDetailsBean.getTitle());
            // The list must be built before costCalculate runs, because costCalculate reads the
            // adapter's data and returns 0 without it.
            initTicketTypeRv(ticketTypeData());
            showCost(costCalculate());
        }
    }

    private void showCost(double price) {
        String text = StringUtil.getLocalPriceStr(price);

        tv_total_cost.setText(text);
    }

    /**
     * Rebinds every row and redraws the total; does nothing before the first list is built.
     */
    private void notifyAfter() {
        if (mTypeAdapter != null) {
            mTypeAdapter.notifyDataSetChanged();
            showCost(costCalculate());
        }
    }

    /**
     * Sums price times quantity in hundredths as an int, then divides by 100. For example, price
     * 2550 with 2 tourists plus price 1000 with count 1 gives 6100, returned as 61.0.
     */
    private double costCalculate() {
        int total_cost=0;
        if (mTicketDetailsBean == null) {
            return total_cost;  //总共需要花的钱
        } else if (mTypeAdapter == null) {
            return total_cost;
        } else {
            List<TicketDetailsBean.SubsBean> subs = mTypeAdapter.getData();
            if (subs == null) {
                return total_cost;
            } else {
                for (TicketDetailsBean.SubsBean sub : subs) {
                    if (sub.isNeeddetail()) {
                        total_cost += sub.getPrice() * sub.getTourists().size();
                    } else {
                        total_cost += sub.getPrice() * sub.getCount();
                    }
                }
                return total_cost/100.0;
            }
        }
    }

    private void initTicketTypeRv(List<TicketDetailsBean.SubsBean> types) {
        if (types != null) {
            mTypeAdapter = new OTTicketTypeAdapter(
                    R.layout.include_ticket_type_order_layout, types, getContext());
            mTypeAdapter.setOnSubEventListener(new OTTicketTypeAdapter.OnSubEventListener() {
                @Override
                public void onIncrease(TicketDetailsBean.SubsBean bean) {
                    if (bean != null) {
                        int count = bean.getCount();
                        bean.setCount(count + 1);
                        notifyAfter();
                    }
                }

                @Override
                public void onReduce(TicketDetailsBean.SubsBean bean) {
                    if (bean != null) {
                        int count = bean.getCount();
                        // The count stops at zero, and the refresh runs even when nothing changed.
                        if (count >= 1) {
                            bean.setCount(count - 1);
                        }
                        notifyAfter();
                    }
                }

                @Override
                public void onAddContact(int pos) {
                    startSelectTourists(pos);
                }

                @Override
                public void onDeleteContact(TicketDetailsBean.SubsBean bean, int sub_position) {
                    // The inner adapter has already removed the tourist; here the total is redrawn
                    // and the whole list is rebuilt from the bean.
                    notifyAfter();
                    uiInit(mTicketDetailsBean);
                }
            });

            rv_ticket_type.setAdapter(mTypeAdapter);
            rv_ticket_type.setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }

    /**
     * Returns the bean's own sub list after giving each sub an empty tourist list where it had
     * none. This keeps the size calls in the adapter, the count and the cost from hitting null.
     * Requires mTicketDetailsBean to be set.
     */
    private List<TicketDetailsBean.SubsBean> ticketTypeData() {
        List<TicketDetailsBean.SubsBean> subs = mTicketDetailsBean.getSubs();
        if (subs == null) {
            return null;
        } else {
            for (TicketDetailsBean.SubsBean sub : subs) {
                if (sub.getTourists() == null) {
                    sub.setTourists(new ArrayList<>());
                }
            }
        }
        return subs;
    }

    /**
     * Builds five subs that share one id, with even indexes as count rows and odd ones as detail
     * rows, price equal to the index and a title containing the index, and installs them on the
     * current bean.
     */
    @NonNull
    private List<TicketDetailsBean.SubsBean> mock() {
        /**
         * 模拟数据
         */
        List<TicketDetailsBean.SubsBean> subs = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            TicketDetailsBean.SubsBean bean = new TicketDetailsBean.SubsBean();
            bean.setId("text_id1");
            if (i % 2 == 0) {
                bean.setNeeddetail(false);
            } else {
                bean.setNeeddetail(true);
            }
            bean.setPrice(i);
            bean.setTitle("类型" + i);
            subs.add(bean);
        }
        mTicketDetailsBean.setSubs(subs);
        return subs;
    }

    /**
     * Sends the whole bean and the row position under request code 0; a result code 1 reply
     * carrying a bean under "data" is handled in onActivityResult.
     */
    private void startSelectTourists(int position) {
        Intent intent = new Intent(getContext(), SelectTouristsActivity.class);
        intent.putExtra("pos", position);
        intent.putExtra("data", mTicketDetailsBean);
        Log.d("OrderTicketFragment", "hashcode_startSelectTourists: "+mTicketDetailsBean.hashCode());
        startActivityForResult(intent, 0);
    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }

    /**
     * Replies without an intent are ignored. Result code 2 updates only the date text, and result
     * code 1 rebuilds the UI from the returned bean. Any other non-null reply to request code 1,
     * the confirm screen, finishes the host activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null){
            if (resultCode == 2) { //修改日期
                String date = data.getStringExtra("date");
                tv_ticket_date.setText(date);
            }else {
                if (resultCode == 1) { //选择旅客信息
                    TicketDetailsBean detailsBean = (TicketDetailsBean) data.getSerializableExtra("data");
                    if (detailsBean != null) {
                        uiInit(detailsBean);
                        notifyAfter();
                    }
                }

                if (requestCode == 1) {    //确认订单完成
                    if (requestCode == 1) {
                        getActivity().finish();
                    }
                }
            }
        }
    }
}
