/*
 * Shows the details of one ticket order. initData reads the "ticketid" extra from the host
 * activity's intent, requests the order over HTTP, parses the reply with fastjson into
 * mTicketOrderDetailsBean and passes it to uiInit. uiInit fills each section in turn (status,
 * order info, digital tickets, gift count, tourists, contact and usage notes), and each section
 * shows or hides its own views based on the order status and lists. The visitor groups yield three
 * derived values: a type-and-count label, a total count and a flat tourist list. The first and
 * last of these are also copied into a repay bean when the status button starts a new payment.
 */
package com.gallerix.imguider.uiv2.ticket_details;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.link_custom.LinkCustomActivity;
import com.gallerix.imguider.uiv2.ticket.add_contact.AddContactAdapter;
import com.gallerix.imguider.uiv2.ticket.add_contact.ContactBean;
import com.gallerix.imguider.uiv2.ticket.add_contact.UIContactBean;
import com.gallerix.imguider.uiv2.ticket.confirm_order.OrderConfirmActivity;
import com.gallerix.imguider.uiv2.ticket.confirm_order.OrderConfirmFragment;
import com.gallerix.imguider.uiv2.ticket.ticket_introduction.TicketDetailsBean;
import com.gallerix.imguider.uiv2.ticket.ticket_introduction.TicketIntroductionActivity;
import com.gallerix.imguider.uiv2.ticket.user_notes.UserNotesActivity;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TicketsDetailsFragment extends BaseFragment {
    //订单状态
    View parent_ticket_status;
    TextView tv_ticket_status;
    TextView tv_total_price;
    TextView tv_status_description;
    Button btn_status;
    //订单信息
    View parent_ticket_info;
    TextView tv_order_id;
    TextView tv_order_ticket_name;
    TextView tv_order_pay_status;
    TextView tv_order_ticket_count;
    TextView tv_order_tour_date;
    ImageView iv_order_info_more;
    TextView tv_order_create_date;
    //电子票务
    View parent_ticket_content;
    ViewPager vp_content_ticket;
    TextView tv_content_ticket_count;
    TextView tv_content_how_use;
    ImageView iv_left_btn;
    ImageView iv_right_btn;
    //礼品卡
    LinearLayout parent_audio_coupon;
    TextView tv_content_ticket_customer_count;
    TextView tv_content_ticket_see_details;
    TextView tv_audio_coupon;
    // 游客信息
    View divider_tourists;
    View parent_tourists;
    TextView tv_tab_tourists_name;
    //联系人
    View divider_contact;
    View parent_contact;
    TextView tv_contact_title;
    //规则说明
    View divider_user_notes;
    View parent_use_tips;
    TextView tv_tips_name;
    //联系我们
    LinearLayout parent_contact_us;

    RecyclerView rv_tourists;
    RecyclerView rv_contact;
    RecyclerView rv_notes;

    String mOrderId;
    /**
     * Chooses which loading view initData shows: showLoadingView on the first call and
     * showLoadingNoBack on later calls. Both callbacks hide both views, so either choice is
     * cleared.
     */
    boolean first = true;
    /**
     * Holds the last parsed order and is assigned only in the success callback. The info-row click
     * and convertTicketDetailsBean read this field rather than a method parameter;
     * convertTicketDetailsBean returns null while it is still unset.
     */
    private TicketOrderDetailsBean mTicketOrderDetailsBean;

    /**
     * The argument bundle stays empty because the order id is taken from the host activity's
     * intent, not from fragment arguments.
     */
    public static TicketsDetailsFragment newInstance() {
        Bundle args = new Bundle();
        TicketsDetailsFragment fragment = new TicketsDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the inflated view is returned unattached and the caller adds
        // it to the container.
        return inflater.inflate(R.layout.fragment_tickets_details_layout,container,false);
    }

    @Override
    public void findView(View view) {
        parent_ticket_status = view.findViewById(R.id.parent_ticket_status);
        tv_ticket_status = view.findViewById(R.id.tv_order_status);
        tv_total_price = view.findViewById(R.id.tv_order_price);
        tv_status_description = view.findViewById(R.id.tv_order_description);
        btn_status = view.findViewById(R.id.btn_status);
        // This listener does nothing; orderStatus replaces it after a reply arrives with one that
        // acts on the loaded order's status.
        btn_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        parent_ticket_info = view.findViewById(R.id.parent_ticket_info);
        tv_order_id = view.findViewById(R.id.tv_order_id);
        tv_order_pay_status = view.findViewById(R.id.tv_pay_status);
        tv_order_ticket_name = view.findViewById(R.id.tv_order_ticket_name);
        tv_order_ticket_count = view.findViewById(R.id.tv_order_ticket_count);
        tv_order_tour_date = view.findViewById(R.id.tv_order_tour_date);
        iv_order_info_more = view.findViewById(R.id.iv_order_info_more);
        tv_order_create_date = view.findViewById(R.id.tv_order_create_date);

        parent_ticket_content = view.findViewById(R.id.parent_ticket_content);
        vp_content_ticket = view.findViewById(R.id.vp_content_ticket);
        tv_content_ticket_count = view.findViewById(R.id.tv_content_ticket_count);
        tv_content_how_use = view.findViewById(R.id.tv_content_how_use);
        iv_left_btn = view.findViewById(R.id.iv_left_btn);
        iv_right_btn = view.findViewById(R.id.iv_right_btn);

        tv_content_ticket_customer_count = view.findViewById(R.id.tv_content_ticket_customer_count);
        tv_content_ticket_see_details = view.findViewById(R.id.tv_content_ticket_see_details);
        tv_audio_coupon = view.findViewById(R.id.tv_audio_coupon);
        parent_audio_coupon = view.findViewById(R.id.parent_audio_coupon);

        divider_tourists = view.findViewById(R.id.divider_tourists);
        // The contact and use-tips sections reuse the tourist section's ids tv_module_name and
        // rv_tourists. A lookup on the root view, as on the next two lines, returns the first
        // matching view in the tree.
        parent_tourists = view.findViewById(R.id.parent_tourists);
        tv_tab_tourists_name = view.findViewById(R.id.tv_module_name);
        rv_tourists = view.findViewById(R.id.rv_tourists);

        divider_contact = view.findViewById(R.id.divider_contact);
        parent_contact = view.findViewById(R.id.parent_contact);
        // Searched inside parent_contact so that it finds this section's own title and list, not
        // the tourist ones.
        tv_contact_title = parent_contact.findViewById(R.id.tv_module_name);
        rv_contact = parent_contact.findViewById(R.id.rv_tourists);
        divider_user_notes = view.findViewById(R.id.divider_user_notes);
        parent_use_tips = view.findViewById(R.id.parent_use_tips);
        // Scoped to parent_use_tips for the same reason: the ids are shared with the other two
        // sections.
        tv_tips_name = parent_use_tips.findViewById(R.id.tv_module_name);
        rv_notes = parent_use_tips.findViewById(R.id.rv_tourists);
        parent_contact_us = view.findViewById(R.id.parent_contact_us);
        // Tapping the contact-us row starts LinkCustomActivity with a null second argument,
        // whatever the order's state.
        parent_contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinkCustomActivity.startActivity(getContext(),null);
            }
        });
    }

    @Override
    public void setListener() {
    }

    @Override
    public void initData() {
        // Only the first load shows the full loading view; later loads, such as repeated calls to
        // initData, use the variant without a back action.
        if (first){
            showLoadingView();
            first = false;
        }else {
            showLoadingNoBack();
        }
        // The order id comes from the host activity's intent. When that intent is null, no request
        // is made and the title and menu button are left unchanged.
        Intent intent = getActivity().getIntent();
        if (intent != null){
            final String str = intent.getStringExtra("ticketid");
            // The request is asynchronous. The UI sections are filled only inside onSuccess, while
            // the title lines after this call run immediately.
            RealHttpInstance.getTicketOderDetails(str, new RealCallback() {
                @Override
                public void onSuccess(NormalResult<Call, Response> result) {
                    // Both loading views are hidden because the flag has already flipped, so this
                    // code cannot tell which one was shown.
                    hideLoadingView();
                    hideLoadingNoBack();
                    // A null data field is treated like a failure and goes to onNoData. Otherwise
                    // the body is parsed into the bean, which is kept in the field for later
                    // clicks.
                    if (result.getData() == null){
                        //加载失败
                        onNoData();
                    }else {
                        mTicketOrderDetailsBean = JSON.parseObject(result.getData(),TicketOrderDetailsBean.class);
                        uiInit(mTicketOrderDetailsBean);
                    }
                }

                @Override
                public void onFailure(NormalFailed<Call> error) {
                    //加载失败
                    onNoData();
                    hideLoadingView();
                    hideLoadingNoBack();
                }
            });
            // The title and hidden menu button are set as soon as the request starts, without
            // waiting for the reply.
            getTitleTV().setText(mContext.getString(R.string.order_detail));
            getMenuBtn().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A null bean leaves every section as the layout or an earlier load left it. Otherwise each
     * section method reads the same bean and sets its own views.
     */
    private void uiInit(TicketOrderDetailsBean ticketOrderDetailsBean) {
        if (ticketOrderDetailsBean != null){
            orderStatus(ticketOrderDetailsBean);
            orderInfo(ticketOrderDetailsBean);
            digitalTicket(ticketOrderDetailsBean);
            gift(ticketOrderDetailsBean);
            tourists(ticketOrderDetailsBean);
            contact(ticketOrderDetailsBean);
            userNotes(ticketOrderDetailsBean);
        }
    }

    /**
     * Builds the usage rows only for status 17 and hides the whole section for any other status.
     * The rows are: address, visit date (the only row with the third flag true), the collection
     * method for entity tickets, and then the entrance method.
     */
    private void userNotes(TicketOrderDetailsBean ticketOrderDetailsBean) {
        if (ticketOrderDetailsBean.getOrderstatus() == 17){
            divider_user_notes.setVisibility(View.VISIBLE);
            parent_use_tips.setVisibility(View.VISIBLE);
            tv_tips_name.setText(R.string.v2_method_of_use);
            List<UserNotesBean> notes = new ArrayList<>();
            if (!TextUtils.isEmpty(ticketOrderDetailsBean.getAddress())){
                notes.add(new UserNotesBean(mContext.getString(R.string.view_address) + " : " , ticketOrderDetailsBean.getAddress() , false));
            }
            if (!TextUtils.isEmpty(ticketOrderDetailsBean.getVisitdate())){
                notes.add(new UserNotesBean(mContext.getString(R.string.v2_user_time), ticketOrderDetailsBean.getVisitdate(),true));
            }
            String check_in = "";//检票方式
            String get_ticket = "";//取票方式
            // For an entity ticket the entrance text is the entity-ticket string and the ticketway
            // picks the collection text. For example, "passport" gives collection = present
            // passport and entrance = entity ticket. For a non-entity ticket the ticketway picks
            // the entrance text instead, and no collection row is added.
            if (ticketOrderDetailsBean.isEntityticket()){
                check_in = BaseApplication.getBaseApplication().getString(R.string.v2_entity_ticket);
                if (ticketOrderDetailsBean.getTicketway().equals("passport")){
                    get_ticket = BaseApplication.getBaseApplication().getString(R.string.v2_use_present_passport);
                }else if (ticketOrderDetailsBean.getTicketway().equals("eticket")){
                    get_ticket = BaseApplication.getBaseApplication().getResources().getString(R.string.v2_use_e_ticket_invoice);
                }
                // This row is added for every entity ticket, even when the ticketway is neither
                // "passport" nor "eticket" and get_ticket stays empty.
                notes.add(new UserNotesBean(BaseApplication.getBaseApplication().getResources().getString(R.string.v2_collection_method), get_ticket,false));
            }else {
                if (ticketOrderDetailsBean.getTicketway().equals("passport")){
                    check_in = BaseApplication.getBaseApplication().getString(R.string.v2_use_present_passport);
                }else if (ticketOrderDetailsBean.getTicketway().equals("eticket")){
                    check_in = BaseApplication.getBaseApplication().getResources().getString(R.string.v2_use_e_ticket_invoice);
                }
            }
            // A non-entity ticket with an unrecognised ticketway leaves check_in empty, so no
            // entrance row is added.
            if (!TextUtils.isEmpty(check_in)){
                notes.add(new UserNotesBean(BaseApplication.getBaseApplication().getResources().getString(R.string.v2_entrance_method), check_in,false));
            }
            // An order with no address, no visit date and a non-entity ticket whose ticketway is
            // unrecognised yields no rows, so the section is hidden again.
            if (notes.isEmpty()){
                divider_user_notes.setVisibility(View.GONE);
                parent_use_tips.setVisibility(View.GONE);
            }else {
                divider_user_notes.setVisibility(View.VISIBLE);
                parent_use_tips.setVisibility(View.VISIBLE);
                UserNotesAdapter adapter = new UserNotesAdapter(R.layout.item_user_notes_layout,notes);
                rv_notes.setAdapter(adapter);
                rv_notes.setLayoutManager(new LinearLayoutManager(getContext()));
            }
        }else {
            divider_user_notes.setVisibility(View.GONE);
            parent_use_tips.setVisibility(View.GONE);
        }
    }

    /**
     * Contact details are hidden for status 17 and shown for every other status. The list is built
     * only when the order carries a contact; otherwise the section shows just its title.
     */
    private void contact(TicketOrderDetailsBean ticketOrderDetailsBean) {
        if (ticketOrderDetailsBean.getOrderstatus() == 17){
            parent_contact.setVisibility(View.GONE);
            divider_contact.setVisibility(View.GONE);
        }else {
            divider_contact.setVisibility(View.VISIBLE);
            parent_contact.setVisibility(View.VISIBLE);
            tv_contact_title.setText(BaseApplication.getBaseApplication().getResources().getString(R.string.v2_contact_info));
            ContactBean contactBean = ticketOrderDetailsBean.getContact();
            if (contactBean != null){
                // Converts the contact into display rows using the field set from
                // OrderConfirmFragment.editUIData, so the rows follow the same layout the order
                // form uses.
                List<UIContactBean> uis = AddContactAdapter.createUIContactBeans(contactBean, OrderConfirmFragment.editUIData());
                AddContactAdapter adapter = new AddContactAdapter(R.layout.include_add_contact_item_layout, uis,this);
                // The fill-check callback is left empty because the adapter is switched to
                // read-only mode below.
                adapter.setFilledListener(new AddContactAdapter.OnFillPassedListener() {
                    @Override
                    public void onFillPassed(boolean passed) {

                    }
                });
                rv_contact.setAdapter(adapter);
                rv_contact.setLayoutManager(new LinearLayoutManager(getContext()));
                // Edit mode is turned off after the adapter is attached, so the rows display
                // values instead of input fields.
                adapter.setEditMode(false);
            }
        }
    }

    /**
     * Only the empty case changes visibility, hiding the section and its divider. A non-empty list
     * keeps whatever visibility the layout or an earlier load set.
     */
    private void tourists(TicketOrderDetailsBean ticketOrderDetailsBean) {
        List<ContactBean> contactBeans = countTourists(ticketOrderDetailsBean);
        if (contactBeans.isEmpty()){
            parent_tourists.setVisibility(View.GONE);
            divider_tourists.setVisibility(View.GONE);
        }else {
            TouristsAdapter adapter = new TouristsAdapter(R.layout.item_tourists_ticket_layout,contactBeans);
            rv_tourists.setAdapter(adapter);
            rv_tourists.setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }

    /**
     * Flattens the persons of every visitor group, in group order, into one list. Groups with a
     * null or empty persons list add nothing. For example, groups with 2 persons and 0 persons
     * give a list of 2. The result is never null, so callers can test isEmpty directly.
     */
    private List<ContactBean> countTourists(TicketOrderDetailsBean detailsBean) {
        List<ContactBean> contactBeans = new ArrayList<>();
        if (detailsBean.getVisitors() == null || detailsBean.getVisitors().isEmpty()){

        }else {
            List<TicketOrderDetailsBean.VisitorsBean> visitorsBeans = detailsBean.getVisitors();
            for (TicketOrderDetailsBean.VisitorsBean bean : visitorsBeans) {
                if (bean.getPersons() == null || bean.getPersons().isEmpty()) {

                }else {
                    contactBeans.addAll(bean.getPersons());
                }
            }
        }
        return contactBeans;
    }

    /**
     * Hides the ticket section when there are no tickets. Otherwise it sets the count label, a
     * how-to-use link and a pager with one pre-inflated page per ticket, plus arrow buttons.
     */
    private void digitalTicket(final TicketOrderDetailsBean ticketOrderDetailsBean) {
        final List<TicketOrderDetailsBean.TicketBean> tickets = ticketOrderDetailsBean.getTickets();
        if(tickets == null || tickets.isEmpty()){
            parent_ticket_content.setVisibility(View.GONE);
        }else {
            // The count is the number of ticket entries, not the number of people, and is
            // formatted as a string into the resource pattern.
            tv_content_ticket_count.setText(String.format(BaseApplication.getBaseApplication().getResources().getString(R.string.digital_ticket_count),tickets.size()+""));
            tv_content_how_use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), UserNotesActivity.class);
                    // The ticketing notes are passed under the "content" extra, which
                    // UserNotesActivity is given to display.
                    intent.putExtra("content",ticketOrderDetailsBean.getTicketingNotes());
                    startActivity(intent);
                }
            });

            final List<View> views = new ArrayList<>();
            if (vp_content_ticket != null){
                LayoutInflater inflater = LayoutInflater.from(getContext());
                // Pages are inflated once here with no parent, and one per ticket, so views.get(i)
                // lines up with tickets.get(i) in the adapter.
                for (int i = 0 ;i < tickets.size() ; i ++ ){
                    views.add(inflater.inflate(R.layout.item_pager_ticket_details_layout,null));
                }
                iv_left_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The left arrow moves back one page. On page 0 it shows a first-ticket
                        // toast instead of moving.
                        int index = vp_content_ticket.getCurrentItem();
                        if (index > 0){
                            vp_content_ticket.setCurrentItem(--index);
                        }else {
                            Toast.makeText(getContext(), mContext.getResources().getString(R.string.v2_first_digital_ticket),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                iv_right_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int index = vp_content_ticket.getCurrentItem();
                        // With 3 tickets the last index is 2, so on page 2 the right arrow shows
                        // the last-ticket toast. On pages 0 and 1 it advances by one.
                        if (index < tickets.size() -1 ){
                            vp_content_ticket.setCurrentItem(++index);
                        }else {
                            Toast.makeText(getContext(), mContext.getResources().getString(R.string.v2_last_digital_ticket),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                vp_content_ticket.setAdapter(new TicketsPagerAdapter(tickets,views));
            }
        }

    }

    /**
     * The coupon text uses the total ticket count from countTicketNum. Whether its parent row is
     * visible is decided separately by orderStatus.
     */
    private void gift(TicketOrderDetailsBean ticketOrderDetailsBean) {
        int count = countTicketNum(ticketOrderDetailsBean);
        tv_audio_coupon.setText(String.format(BaseApplication.getBaseApplication().getString(R.string.v2_coupon_gift),count+""));
    }

    /**
     * Fills the order-info rows: order number, payment method, ticket type counts, subject,
     * reservation date and creation time. Tapping the row opens the ticket introduction for the
     * order's union id.
     */
    private void orderInfo(final TicketOrderDetailsBean ticketOrderDetailsBean) {
        tv_order_id.setText(ticketOrderDetailsBean.getOrdernumber());
        String paytype = "";
        // Pay types 1, 2 and 3 map to PayPal, Alipay and WeChat labels. Any other value leaves the
        // label empty.
        switch (ticketOrderDetailsBean.getPaytype()) {
            case 1:
                paytype = "Paypal";
                break;
            case 2:
                paytype = BaseApplication.getBaseApplication().getResources().getString(R.string.pay_allipay);
                break;
            case 3:
                paytype = BaseApplication.getBaseApplication().getResources().getString(R.string.pay_wechat);
                break;
        }
        tv_order_pay_status.setText(paytype);
        String ticket_count = countTicket(ticketOrderDetailsBean);
        tv_order_ticket_count.setText(ticket_count);
        tv_order_ticket_name.setText(ticketOrderDetailsBean.getSubject());
        String orderdate = BaseApplication.getBaseApplication().getString(R.string.v2_reservation_date);
        if (ticketOrderDetailsBean.getOrderdate() != null) {
            // Keeps the first ten characters of the order date after the reservation-date prefix.
            // A null date leaves only the prefix.
            orderdate += ticketOrderDetailsBean.getOrderdate().substring(0, 10);
        }
        tv_order_tour_date.setText(orderdate);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // ordertime is parsed as a long count of milliseconds since the epoch. It is formatted as
        // year-month-day hour:minute in the device's default time zone.
        Date date = new Date(Long.valueOf(ticketOrderDetailsBean.getOrdertime()));
        String date_str = format.format(date);
        tv_order_create_date.setText(date_str);
        parent_ticket_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the field rather than the parameter, which holds the same object because
                // uiInit is called with the field.
                TicketIntroductionActivity.startTicketIntroductionActivity(getContext(),mTicketOrderDetailsBean.getUnionid());
            }
        });

    }

    /**
     * Sets the status text, whether the status button and the coupon row are visible, the price
     * and the description from the order status. A status not listed in the switch leaves the text
     * empty and keeps whatever visibilities were already set.
     */
    private void orderStatus(final TicketOrderDetailsBean ticketOrderDetailsBean) {
        String status = "";
        switch (ticketOrderDetailsBean.getOrderstatus()) {
            // Statuses -1 and 0 use fixed text literals rather than string resources.
            case -1:
                status = "失败";
                btn_status.setVisibility(View.GONE);
                parent_audio_coupon.setVisibility(View.GONE);
                break;
            case 0:
                status = "提交支付";
                btn_status.setVisibility(View.GONE);
                parent_audio_coupon.setVisibility(View.GONE);
                break;
            case 1://支付失败
                status = BaseApplication.getBaseApplication().getResources().getString(R.string.v2_retry_payment);
                btn_status.setText(BaseApplication.getBaseApplication().getResources().getString(R.string.v2_retry_payment));
                btn_status.setVisibility(View.VISIBLE);
                parent_audio_coupon.setVisibility(View.GONE);
                break;
            case 2:
                status = BaseApplication.getBaseApplication().getResources().getString(R.string.v2_retry_payment);
                btn_status.setVisibility(View.VISIBLE);
                parent_audio_coupon.setVisibility(View.GONE);
                btn_status.setText(BaseApplication.getBaseApplication().getResources().getString(R.string.v2_retry_payment));
                break;
            case 3://关闭订单: 重新订票
                status = BaseApplication.getBaseApplication().getResources().getString(R.string.v2_closed);
                btn_status.setVisibility(View.VISIBLE);
                parent_audio_coupon.setVisibility(View.GONE);
                btn_status.setText(BaseApplication.getBaseApplication().getString(R.string.v2_reorder_ticket));
                break;
            case 15:
                status = BaseApplication.getBaseApplication().getString(R.string.v2_issuing);
                btn_status.setVisibility(View.GONE);
                parent_audio_coupon.setVisibility(View.GONE);
                break;
            // Status 16 sets the reorder label on the button but hides it, so the button's click
            // handling is never reached for this status.
            case 16://出票失败
                status = BaseApplication.getBaseApplication().getResources().getString(R.string.v2_issue_failed);
                btn_status.setText(BaseApplication.getBaseApplication().getString(R.string.v2_reorder_ticket));
                btn_status.setVisibility(View.GONE);
                parent_audio_coupon.setVisibility(View.GONE);
                break;
            case 17://出票成功
                status = BaseApplication.getBaseApplication().getResources().getString(R.string.v2_issue_successful);
                btn_status.setVisibility(View.GONE);
                // Status 17 is the only case that shows the coupon row whose text gift fills.
                parent_audio_coupon.setVisibility(View.VISIBLE);
                break;
        }
        tv_ticket_status.setText(status);
        tv_total_price.setText(ticketOrderDetailsBean.getRealpay());
        // Only status 17 fills the description, with the same passport or e-ticket text userNotes
        // uses. An unrecognised ticketway gives empty text. Any other status hides the
        // description.
        if (ticketOrderDetailsBean.getOrderstatus() == 17){
            String check_in = "";
            if (ticketOrderDetailsBean.getTicketway().equals("passport")){
                check_in = BaseApplication.getBaseApplication().getResources().getString(R.string.v2_use_present_passport);
            }else if (ticketOrderDetailsBean.getTicketway().equals("eticket")){
                check_in = BaseApplication.getBaseApplication().getResources().getString(R.string.v2_use_e_ticket_invoice);
            }
            tv_status_description.setText(check_in);
        }else {
            tv_status_description.setVisibility(View.GONE);
        }

        btn_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statuses 1 and 2 start a new payment, passing the repay bean built from the
                // loaded order as the "data" extra. Status 3 opens the ticket introduction to book
                // again. The switch shows the button only for statuses 1 to 3.
                if(ticketOrderDetailsBean.getOrderstatus() == 1 ||  ticketOrderDetailsBean.getOrderstatus() == 2){
                    // 重新支付
                    Intent intent = new Intent(getContext(), OrderConfirmActivity.class);
                    intent.putExtra("data",convertTicketDetailsBean());
                    startActivity(intent);
                }
                if(ticketOrderDetailsBean.getOrderstatus() == 3){
                    // 重新订票
                    TicketIntroductionActivity.startTicketIntroductionActivity(getContext(),ticketOrderDetailsBean.getUnionid());
                }

            }
        });
    }

    /**
     * Builds one label per non-null visitor group in the form type + "x" + count, joined by single
     * spaces. Each group's count is its size when positive, but its persons count wins when
     * persons are present. For example, an adult group of size 2 with no persons and a child group
     * of size 3 with one person give "<adult>x2 <child>x1".
     */
    private String countTicket(TicketOrderDetailsBean orderDetailsBean) {
        String ticket_count = "";
        List<TicketOrderDetailsBean.VisitorsBean> visitorsBeans = orderDetailsBean.getVisitors();
        if (visitorsBeans == null || visitorsBeans.isEmpty()) {
            // Null or empty visitors give an empty string, which is shown as-is in the order info
            // and copied into the repay bean.
            return ticket_count;
        } else {
            for (TicketOrderDetailsBean.VisitorsBean bean : visitorsBeans) {
                if (bean != null) {
                    int count = 0;
                    if (bean.getSize() > 0) {
                        count = bean.getSize();
                    }
                    if (bean.getPersons() != null && !bean.getPersons().isEmpty()) {
                        count = bean.getPersons().size();
                    }
                    String type = "";//1：成人票，2：儿童票，3：老人票，4：团队票
                    int ttype = bean.getTickettype();
                    // Ticket types outside 1 to 4 get an empty type, so that group's label is just
                    // "x" + count.
                    switch (ttype) {
                        case 1:
                            type = BaseApplication.getBaseApplication().getString(R.string.v2_adlut_ticket);
                            break;
                        case 2:
                            type = BaseApplication.getBaseApplication().getString(R.string.v2_child_ticket);
                            break;
                        case 3:
                            type = BaseApplication.getBaseApplication().getString(R.string.v2_elder_ticket);
                            break;
                        case 4:
                            type = BaseApplication.getBaseApplication().getString(R.string.v2_group_ticket);
                            break;
                    }
                    String re = type + "x" + count;
                    // Each label contains "x", so after the first group ticket_count is never
                    // empty and every later label gets a space separator.
                    if (TextUtils.isEmpty(ticket_count)) {
                        ticket_count = re;
                    } else {
                        ticket_count += " " + re;
                    }
                }
            }
        }
        return ticket_count;
    }

    /**
     * Sums the same per-group counts that countTicket prints. The two example groups above give 2
     * + 1 = 3. A null bean, null visitors or empty visitors give 0.
     */
    private int countTicketNum(TicketOrderDetailsBean orderDetailsBean) {
        int ticket_count = 0;
        if (orderDetailsBean == null){
            return ticket_count;
        }
        List<TicketOrderDetailsBean.VisitorsBean> visitorsBeans = orderDetailsBean.getVisitors();
        if (visitorsBeans == null || visitorsBeans.isEmpty()) {
            return ticket_count;
        } else {
            // A group adds its person count when persons are present, otherwise its size. A group
            // with size 2 and 2 persons counts as 2 here, as countTicket shows it as "x2".
            for (TicketOrderDetailsBean.VisitorsBean bean : visitorsBeans) {
                if (bean != null) {
                    int count = 0;
                    if (bean.getSize() > 0) {
                        count = bean.getSize();
                    }
                    if (bean.getPersons() != null && !bean.getPersons().isEmpty()) {
                        count = bean.getPersons().size();
                    }
                    ticket_count += count;
                }
            }
        }
        return ticket_count;
    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }

    /**
     * Builds the bean OrderConfirmActivity receives for a new payment. It returns null when no
     * order has been loaded. Otherwise it is marked as a repay and carries the order id, the
     * amount paid, the subject, the contact, the type-and-count label, the flat tourist list and
     * the visit date.
     */
    private TicketDetailsBean convertTicketDetailsBean(){
        TicketDetailsBean detailsBean = null;
        if (mTicketOrderDetailsBean == null){
            return detailsBean;
        }
        detailsBean = new TicketDetailsBean();
        detailsBean.setRepay(true);
        TicketDetailsBean.RepayBean repayBean = new TicketDetailsBean.RepayBean();

        repayBean.setOrderid(mTicketOrderDetailsBean.getOrderid());
        repayBean.setRealPay(mTicketOrderDetailsBean.getRealpay());
        repayBean.setTicketName(mTicketOrderDetailsBean.getSubject());
        repayBean.setRepayContact(mTicketOrderDetailsBean.getContact());
        repayBean.setTypeAndCount(countTicket(mTicketOrderDetailsBean));
        repayBean.setTourists(countTourists(mTicketOrderDetailsBean));
        repayBean.setVisiteData(mTicketOrderDetailsBean.getVisitdate());
        detailsBean.setRepayBean(repayBean);
        return detailsBean;
    }
    /**
     * Pages the pre-inflated ticket views. The views list must have at least as many entries as
     * the ticket list, because the page count comes from the tickets and each position indexes
     * both lists.
     */
    private class TicketsPagerAdapter extends PagerAdapter{

        List<TicketOrderDetailsBean.TicketBean> tickets;
        List<View> views;

        TicketsPagerAdapter(List<TicketOrderDetailsBean.TicketBean> data , List<View> views) {
            this.tickets = data;
            this.views = views;
        }
        @Override
        public int getCount() {
            return tickets == null? 0 : tickets.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so a simple identity
            // check is enough.
            return view == object;
        }

        /**
         * Binds the ticket into its page each time the pager creates it. Type "1" shows the value
         * as a number code, and type "2" loads the value as an image URI into the drawee view.
         * Other types keep the visibilities from inflation.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = views.get(position);
            SimpleDraweeView iv_qr_code = v.findViewById(R.id.iv_qr_code);
            LinearLayout linear_num_code = v.findViewById(R.id.linear_num_code);
            TextView view = v.findViewById(R.id.tv_num_code_title);
            TextView tv_num_code = v.findViewById(R.id.tv_num_code);
            TextView tv_tickets_num = v.findViewById(R.id.tv_tickets_num);

            TicketOrderDetailsBean.TicketBean bean = tickets.get(position);
            // The people count comes from the ticket's own size, independent of the visitor
            // groups.
            tv_tickets_num.setText(String.format(BaseApplication.getBaseApplication().getString(R.string.v2_using_people_count),bean.getSize()));
            if (bean.getType().equals("1")){
                //1是数字码
                iv_qr_code.setVisibility(View.GONE);
                linear_num_code.setVisibility(View.VISIBLE);
                tv_num_code.setText(bean.getValue());
            }else if (bean.getType().equals("2")){
                iv_qr_code.setVisibility(View.VISIBLE);
                linear_num_code.setVisibility(View.GONE);
                //图片二维码
                iv_qr_code.setImageURI(Uri.parse(bean.getValue()));
            }
            // The same view object is added every time its page is created, so it must be removed
            // in destroyItem first, because Android rejects adding a view that already has a
            // parent.
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes by position from the views list, which is the same object instantiateItem
            // returned for that position.
            container.removeView(views.get(position));
        }
    }
    
}
