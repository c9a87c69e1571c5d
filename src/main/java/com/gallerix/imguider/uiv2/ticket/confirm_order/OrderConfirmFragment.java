/*
 * Shows a ticket order for confirmation, lets the user choose a payment type and fill in contact
 * details, then places the order and hands it to PayHelper for payment. initData reads the
 * TicketDetailsBean from the activity intent and uiInit fills the views. On a first purchase
 * uiInit also copies each shown value into the bean's RepayBean, so a later retry can redraw the
 * same snapshot. The pay button runs checkPayStatus, then order(), then pay(), which dispatches on
 * the chosen payment type. PayHelper callbacks start an order check through PayFragmentModel with
 * id 20, whose answer arrives in SuccessData or ErrorData and leads to TicketPayResultActivity.
 * That activity's result code, read in onActivityResult, either switches the page into repay mode
 * or closes it.
 */
package com.gallerix.imguider.uiv2.ticket.confirm_order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.link_custom.LinkCustomActivity;
import com.gallerix.imguider.ui.login.LoginActivity;
import com.gallerix.imguider.ui.pay.PayFragmentModel;
import com.gallerix.imguider.ui.pay.PayHelper;
import com.gallerix.imguider.uiv2.ticket.add_contact.AddContactAdapter;
import com.gallerix.imguider.uiv2.ticket.add_contact.ContactBean;
import com.gallerix.imguider.uiv2.ticket.add_contact.UIContactBean;
import com.gallerix.imguider.uiv2.ticket.ticket_introduction.TicketDetailsBean;
import com.gallerix.imguider.uiv2.ticket.ticket_pay_result.TicketPayResultActivity;
import com.gallerix.imguider.uiv2.ticket_details.TouristsAdapter;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.StringUtil;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.utils.networkutil.requestbean.RequestBean;
import com.gallerix.imguider.utils.networkutil.responsebean.RpOrderCheck;
import com.gallerix.imguider.utils.networkutil.responsebean.RpPayBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements PayHelper.onPayOk to receive payment outcomes and ResultData to receive the
 * order-check results that PayFragmentModel delivers.
 */
public class OrderConfirmFragment extends BaseFragment implements PayHelper.onPayOk,ResultData {

    /**
     * Request code for the PayPal PaymentActivity; its result reaches onActivityResult and is
     * forwarded to payHelper.onDataResult like every other result.
     */
    private static final int REQUEST_CODE_PAYMENT = 1;
    TextView tv_ticket_title;
    TextView tv_ticket_date;
    TextView tv_ticket_count;
    RecyclerView rv_pay_type;
    TextView tv_price;
    PayTypeAdapter mPayTypeAdapter;
    TouristsAdapter mTouristsAdapter;
    /**
     * Created in loadView with this fragment as its ResultData receiver, so checkOrder answers
     * come back to SuccessData or ErrorData.
     */
    private PayFragmentModel mModel;
    PayHelper payHelper;
    /**
     * Built once by initPayTypeRvData and kept, so the same beans and their checked flags survive
     * when uiInit rebuilds the adapter for a repay.
     */
    List<PayTypeBean> mPayTypes;
    TextView tv_pay;
    /**
     * Set by uiInit; its repay flag decides whether order() creates a new order or pays an
     * existing one, and its RepayBean holds the snapshot that repay mode displays.
     */
    TicketDetailsBean mTicketDetailsBean;
    View tourists_view;
    TextView tv_module_name;
    RecyclerView rv_tourists;
    /**
     * Order id from the last pay response, used by the "alipay" and "wechat" order checks; the
     * PayPal check uses the uid passed back by PayHelper instead.
     */
    private String mOrderId;
    /**
     * Set in onAttach; loadView hands it to PayHelper, so it must already be set when loadView
     * runs.
     */
    private Context mContext;

    View edit_contact;
    TextView edit_contact_tv_title;
    RecyclerView edit_contact_rv;
    AddContactAdapter mEditContactAdapter;

    public static OrderConfirmFragment newInstance(Bundle args) {

        OrderConfirmFragment fragment = new OrderConfirmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup viewGroup) {
        // PayHelper receives the context stored by onAttach and this fragment as its callback
        // target.
        payHelper = new PayHelper(mContext,this);
        mModel = new PayFragmentModel(this);
        View view = inflater.inflate(R.layout.fragment_confirm_ticket_order_layout, null);
        return view;
    }

    @Override
    public void findView(View v) {
        getMenuBtn().setVisibility(View.INVISIBLE);
        getTitleTV().setText(R.string.ensure_pay);
        getMenuBtn().setVisibility(View.INVISIBLE);
        tv_ticket_title = (TextView) v.findViewById(R.id.tv_ticket_title);
        tv_ticket_date = (TextView) v.findViewById(R.id.tv_ticket_date);
        tv_ticket_count = (TextView) v.findViewById(R.id.tv_ticket_count);
        tourists_view = v.findViewById(R.id.tourists);
        // Both included blocks reuse the ids tv_module_name and rv_tourists, so each lookup is
        // scoped to its own container instead of the root view.
        tv_module_name = (TextView) tourists_view.findViewById(R.id.tv_module_name);
        rv_tourists = (RecyclerView) tourists_view.findViewById(R.id.rv_tourists);
        edit_contact = v.findViewById(R.id.edit_contact);
        edit_contact_tv_title = (TextView) edit_contact.findViewById(R.id.tv_module_name);
        edit_contact_rv = (RecyclerView) edit_contact.findViewById(R.id.rv_tourists);
        rv_pay_type = (RecyclerView) v.findViewById(R.id.rv_pay_type);
        tv_price = (TextView) v.findViewById(R.id.tv_price);
        tv_pay = (TextView) v.findViewById(R.id.tv_pay);
        // An order is only placed once checkPayStatus has confirmed a payment type and, for a
        // first purchase, a complete contact.
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkPayStatus()){
                    order();
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        // Stored before super so the context is available to loadView and the toasts.
        mContext = context;
        super.onAttach(context);
    }

    @SuppressLint("HandlerLeak")
    private void order() {
        if(PreferenceUtils.INSTANCE.getLoginUserInfo()!=null){
            String token = PreferenceUtils.INSTANCE.getLoginUserInfo().getToken();
            RequestBean detailsBean;
            if(mTicketDetailsBean.isRepay()){
                RqRepayBean rqRepayBean = new RqRepayBean();
                rqRepayBean.setType("ticket");
                rqRepayBean.setOrderid(mTicketDetailsBean.getRepayBean().getOrderid());
                detailsBean = rqRepayBean;
            }else {
                detailsBean = getRequestBean();
            }
            RealHttpInstance.getTicketPayOder(token, getPayType(), detailsBean, new RealCallback() {
                @Override
                public void onSuccess(NormalResult<Call, Response> normalResult) {
                    //重复购买不需要重新下单
                    if(!mTicketDetailsBean.isRepay()){
                        // Only a first purchase parses the response as a new order; if that parse
                        // yields null, nothing is paid.
                        TicketOrderBean ticketOrderBean = JSON.parseObject(normalResult.getData(), TicketOrderBean.class);
                        if (ticketOrderBean == null){
                            return;
                        }
                        // Recording the new order id and setting the repay flag means the next
                        // press of the pay button sends RqRepayBean for this order instead of
                        // creating a second order.
                        checkRepayBean();
                        mTicketDetailsBean.getRepayBean().setOrderid(ticketOrderBean.getOrderid());
                        mTicketDetailsBean.setRepay(true);
                    }
                    // The same response text is parsed again inside pay() as RpPayBean.
                    pay(normalResult.getData());
                }
                @Override
                public void onFailure(NormalFailed<Call> normalFailed) {
                    Toast.makeText(mContext, "下单失败！", Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            LoginActivity.startActivity(mContext,null);
        }
    }

    private void pay(String data) {
        // The order id is stored for the later "alipay" and "wechat" order checks before
        // dispatching on the payment type key; an unknown key starts no payment.
        RpPayBean rpPayBean = JSON.parseObject(data, RpPayBean.class);
        mOrderId = rpPayBean.getOrderid();
        String tradeType = getPayType();
        if (tradeType == null) {
            Toast.makeText(BaseApplication.getBaseApplication(), "支付方式为空", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (tradeType){
            case "alipay":
                payHelper.zfbPay(rpPayBean.getNotorderid());
                break;
            case "wechat":
                payHelper.weChatPay(rpPayBean.getNotorderid());
                break;
            case "paypal":
                // PayPal needs both ids, while the other two types need only notorderid.
                payHelper.onBuyPressed(rpPayBean.getNotorderid(),rpPayBean.getOrderid());
                break;
            default:
                break;
        }
    }

    @NonNull
    private RqTicketOrderBean getRequestBean() {
        RqTicketOrderBean rqTicketOrderBean = new RqTicketOrderBean();
        RqTicketOrderBean.DetailsBean detailsBean = new RqTicketOrderBean.DetailsBean();
        if(!mTicketDetailsBean.isRepay()){
            checkRepayBean();
            mTicketDetailsBean.getRepayBean().setRepayContact(mEditContactAdapter.getContactBean(null));
        }
        detailsBean.setContact(mEditContactAdapter.getContactBean(null));
        // The booking date sent is the same travelingdate that uiInit displays.
        detailsBean.setOrderdate(mTicketDetailsBean.getTravelingdate());
        List<RqTicketOrderBean.VisitorBean> visitorBeans = new ArrayList<>();
        for (TicketDetailsBean.SubsBean subsBean : mTicketDetailsBean.getSubs()) {
            if (subsBean.isNeeddetail()) {
                if (subsBean.getTourists() == null || subsBean.getTourists().isEmpty()) {
                    continue;
                }
                RqTicketOrderBean.VisitorBean visitorBean = new RqTicketOrderBean.VisitorBean();
                visitorBean.setTickettype(subsBean.getType());
                visitorBean.setTicketID(subsBean.getId());
                visitorBean.setPersons(subsBean.getTourists());
                visitorBeans.add(visitorBean);
            } else {
                if (subsBean.getCount() > 0) {
                    RqTicketOrderBean.VisitorBean visitorBean = new RqTicketOrderBean.VisitorBean();
                    visitorBean.setTickettype(subsBean.getType());
                    visitorBean.setTicketID(subsBean.getId());
                    visitorBean.setSize(subsBean.getCount());
                    visitorBeans.add(visitorBean);
                }
            }
        }
        detailsBean.setVisitors(visitorBeans);
        rqTicketOrderBean.setType("ticket");
        rqTicketOrderBean.setId(mTicketDetailsBean.getId());
        rqTicketOrderBean.setDetail(detailsBean);
        return rqTicketOrderBean;
    }

    private void startPayResultPage(boolean success) {
        // Packs five strings for the result page: the title, the price, the order id (null if
        // there is no RepayBean), "true" or "false", and the ticket count.
        Intent intent = new Intent(mContext, TicketPayResultActivity.class);
        String[] infos = new String[5];
        infos[0] = mTicketDetailsBean.getTitle();
        // The price is recomputed from the subs here rather than taken from RepayBean's stored
        // realPay.
        infos[1] = StringUtil.getLocalPriceStr(costCalculate());
        infos[2] = mTicketDetailsBean.getRepayBean()==null? null : mTicketDetailsBean.getRepayBean().getOrderid();
        infos[3] = success + "";
        infos[4] = getTicketCount() + "";
        intent.putExtra("info",infos);
        if (getActivity() != null) {
            // Request code 11 lets onActivityResult recognise the result page's answer.
            startActivityForResult(intent,11);
        }

        // On success the order page finishes with result 1 right after starting the result page,
        // so only failures return here.
        if(success){
            leaveOrderPage();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        payHelper.onDataResult(requestCode, resultCode, data);
        if(mEditContactAdapter!=null){
            mEditContactAdapter.onActivityResult(requestCode, resultCode, data);
        }

        //重复购买
        if(requestCode == 11 && resultCode == 11){
            mTicketDetailsBean.setRepay(true);
            uiInit(mTicketDetailsBean);
        }

        // Result 12 is passed up to the hosting activity, which then closes.
        if(requestCode == 11 && resultCode == 12){
            getActivity().setResult(12);
            getActivity().finish();
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        // The ticket comes from the activity intent extra "data"; if it is absent, uiInit does
        // nothing.
        if (getActivity() != null) {
            TicketDetailsBean ticketDetailsBean = (TicketDetailsBean) getActivity().getIntent().getSerializableExtra("data");
            uiInit(ticketDetailsBean);
        }
    }

    private void uiInit(TicketDetailsBean ticketDetailsBean) {
        // For each field the first purchase computes the value and writes it into RepayBean, while
        // repay mode reads it back from RepayBean. checkRepayBean must run before those writes,
        // because they dereference RepayBean directly.
        if (ticketDetailsBean != null) {
            mTicketDetailsBean = ticketDetailsBean;
            if(!mTicketDetailsBean.isRepay()){
                checkRepayBean();
            }
            String title = mTicketDetailsBean.isRepay()? mTicketDetailsBean.getRepayBean().getTicketName() :
                    ticketDetailsBean.getTitle();
            if(!mTicketDetailsBean.isRepay()){
                mTicketDetailsBean.getRepayBean().setTicketName(title);
            }
            tv_ticket_title.setText(title);
            String date = mTicketDetailsBean.isRepay()? mTicketDetailsBean.getRepayBean().getVisiteData() :
                    ticketDetailsBean.getTravelingdate();
            if(!mTicketDetailsBean.isRepay()){
                mTicketDetailsBean.getRepayBean().setVisiteData(date);
            }
            if (date != null) {
                String dateStr = "";
                // "apm" is tested before "pm" because "apm" also contains "pm" and would otherwise
                // become "a" plus the afternoon text. If none of the three matches, dateStr stays
                // empty and only the label is shown.
                if (date.contains("apm")) {
                    dateStr = date.replace("apm", BaseApplication.getBaseApplication().getString(R.string.v2_all_day));
                } else if (date.contains("am")) {
                    dateStr = date.replace("am", BaseApplication.getBaseApplication().getString(R.string.v2_morning));
                } else if (date.contains("pm")) {
                    dateStr = date.replace("pm", BaseApplication.getBaseApplication().getString(R.string.v2_afternoon));
                }
                tv_ticket_date.setText(BaseApplication.getBaseApplication().getString(R.string.v2_reservation_date) + dateStr);
            }

            // ticketDetailsBean and mTicketDetailsBean are the same object at this point.
            String typeAndCount = mTicketDetailsBean.isRepay()? ticketDetailsBean.getRepayBean().getTypeAndCount() :
                    touristsCountDetailStr();
            if(!mTicketDetailsBean.isRepay()){
                mTicketDetailsBean.getRepayBean().setTypeAndCount(typeAndCount);
            }
            tv_ticket_count.setText(typeAndCount);
            // The pay types are set up before the price is shown; getPayType depends on mPayTypes,
            // which is filled here.
            initPayTypeRvData();
            initTourists(getTourists());
            initEditContact();
            // On a first purchase costCalculate runs twice, once for the display and once for the
            // snapshot, and both times gives the same string.
            String price = mTicketDetailsBean.isRepay()? mTicketDetailsBean.getRepayBean().getRealPay() :
                    StringUtil.getLocalPriceStr(costCalculate());
            if(!mTicketDetailsBean.isRepay()){
                mTicketDetailsBean.getRepayBean().setRealPay(StringUtil.getLocalPriceStr(costCalculate()));
            }
            tv_price.setText(price);
        }
    }

    private void checkRepayBean() {
        // Creates RepayBean lazily and never replaces an existing one, so a stored snapshot is
        // kept; it does nothing while mTicketDetailsBean is null.
        if(mTicketDetailsBean!=null && mTicketDetailsBean.getRepayBean() == null){
            mTicketDetailsBean.setRepayBean(new TicketDetailsBean.RepayBean());
        }
    }

    private void initEditContact() {
        // In repay mode the form is seeded with the stored contact and made read-only. The fill
        // listener enables the pay button with theme colours only while the adapter reports the
        // contact as complete, and greys it out otherwise.
        List<UIContactBean> uiContactBeans;
        if(mTicketDetailsBean.isRepay()){
            uiContactBeans = AddContactAdapter.createUIContactBeans(mTicketDetailsBean.getRepayBean().getRepayContact(), editUIData());
        }else {
            uiContactBeans = AddContactAdapter.createUIContactBeans(null, editUIData());
        }
        edit_contact_tv_title.setText(mContext.getString(R.string.v2_contact_info));
        // The adapter receives this fragment; onActivityResult and onPause forward their events to
        // it.
        mEditContactAdapter = new AddContactAdapter(R.layout.include_add_contact_item_layout, uiContactBeans,this);
        mEditContactAdapter.setFilledListener(new AddContactAdapter.OnFillPassedListener() {
            @Override
            public void onFillPassed(boolean passed) {
                if(passed){
                    tv_pay.setEnabled(true);
                    tv_pay.setBackgroundColor(getResources().getColor(R.color.theme_color));
                    tv_pay.setTextColor(getResources().getColor(R.color.white));
                }else {
                    tv_pay.setEnabled(false);
                    tv_pay.setBackgroundColor(getResources().getColor(R.color.color_gray_5a5a5a));
                    tv_pay.setTextColor(getResources().getColor(R.color.text_gray_light));
                }
            }
        });
        edit_contact_rv.setAdapter(mEditContactAdapter);
        edit_contact_rv.setLayoutManager(new LinearLayoutManager(mContext));
        if(mTicketDetailsBean.isRepay()){
            mEditContactAdapter.setEditMode(false);
        }
    }

    public static List<UIContactBean> editUIData() {
        // Defines three contact rows (name, mobile number and mail box), each with a hint and a
        // true flag. The rows are passed through createUIContactBeans with no contact, and
        // initEditContact passes the result through it again.
        ArrayList<UIContactBean> uibeans = new ArrayList<>();
        uibeans.add(new UIContactBean(0,
                BaseApplication.getBaseApplication().getString(R.string.name),
                false,
                BaseApplication.getBaseApplication().getString(R.string.v2_hint_contact_ticket),
                true,
                null));
        uibeans.add(new UIContactBean(9, BaseApplication.
                getBaseApplication().getString(R.string.mobile_num),
                false,
                BaseApplication.getBaseApplication().getString(R.string.hint_phone_num),
                true,
                null));
        uibeans.add(new UIContactBean(10,
                BaseApplication.getBaseApplication().getString(R.string.mail_box),
                false,
                BaseApplication.getBaseApplication().getString(R.string.hint_mail_box),
                true,
                null));
        return AddContactAdapter.createUIContactBeans(null, uibeans);
    }

    private String touristsCountDetailStr() {
        // Example: an "Adult" sub needing details with two tourists and a "Child" sub with count 1
        // give "Adult x 2  Child x 1  ", including the trailing spaces. It returns null when subs
        // is null and "" when no sub counts.
        String s = "";
        List<TicketDetailsBean.SubsBean> subs = mTicketDetailsBean.getSubs();
        if (subs == null) {
            return null;
        }
        for (TicketDetailsBean.SubsBean subsBean : subs) {
            if (subsBean.isNeeddetail()) {
                if (subsBean.getTourists() == null || subsBean.getTourists().isEmpty()) {
                    continue;
                }
                s += subsBean.getTitle() + " x " + subsBean.getTourists().size() + "  ";
            } else {
                if (subsBean.getCount() == 0) {
                    continue;
                }
                s += subsBean.getTitle() + " x " + subsBean.getCount() + "  ";
            }
        }
        return s;
    }

    private int getTicketCount() {
        // Uses the same counting rules as touristsCountDetailStr; for the example above the total
        // is 3.
        List<TicketDetailsBean.SubsBean> subs = mTicketDetailsBean.getSubs();
        int ticket_count = 0;
        if (subs == null) {
            return ticket_count;
        }
        for (TicketDetailsBean.SubsBean subsBean : subs) {
            if (subsBean.isNeeddetail()) {
                if (subsBean.getTourists() == null || subsBean.getTourists().isEmpty()) {
                    continue;
                }
                ticket_count += subsBean.getTourists().size();
            } else {
                if (subsBean.getCount() == 0) {
                    continue;
                }
                ticket_count += subsBean.getCount();
            }
        }
        return ticket_count;
    }

    private double costCalculate() {
        // Prices are summed in hundredths and divided by 100.0 at the end. Example: price 5000
        // with two tourists plus price 3000 with count 1 gives 13000, which becomes 130.0. It
        // returns 0 when there is no bean or no subs.
        int total_cost = 0;
        if (mTicketDetailsBean == null) {
            return total_cost;
        }
        List<TicketDetailsBean.SubsBean> subs = mTicketDetailsBean.getSubs();
        if (subs == null) {
            return total_cost;
        }
        for (TicketDetailsBean.SubsBean subsBean : subs) {
            if (subsBean.isNeeddetail()) {
                // A detail sub with a null tourist list adds nothing; a non-detail sub always adds
                // price times count, which is 0 when the count is 0.
                if (subsBean.getTourists() != null) {
                    total_cost += subsBean.getPrice() * subsBean.getTourists().size();
                }
            } else {
                total_cost += subsBean.getPrice() * subsBean.getCount();
            }
        }
        return total_cost/100.0;
    }

    private void initTourists(List<ContactBean> touriscount) {
        // The tourist section is hidden when there are no named tourists, for example when every
        // sub is counted by size only.
        if (touriscount != null && !touriscount.isEmpty()) {
            tourists_view.setVisibility(View.VISIBLE);
            mTouristsAdapter = new TouristsAdapter(R.layout.item_tourists_ticket_layout, touriscount);
            rv_tourists.setAdapter(mTouristsAdapter);
            rv_tourists.setLayoutManager(new LinearLayoutManager(mContext));
        } else {
            tourists_view.setVisibility(View.GONE);
        }
    }

    private List<ContactBean> getTourists() {
        // Repay mode reads the tourists from RepayBean. A first purchase gathers the named
        // tourists of every detail sub and saves them into RepayBean, which relies on uiInit
        // having run checkRepayBean. It returns null when subs is null.
        List<ContactBean> touriscount = null;
        if(mTicketDetailsBean.isRepay()){
            if(mTicketDetailsBean.getRepayBean()!=null){
                touriscount = mTicketDetailsBean.getRepayBean().getTourists();
            }
        }else{
            if (mTicketDetailsBean.getSubs() != null) {
                touriscount = new ArrayList<>();
                List<TicketDetailsBean.SubsBean> subs = mTicketDetailsBean.getSubs();
                for (TicketDetailsBean.SubsBean subsBean : subs) {
                    if (subsBean.isNeeddetail()) {
                        List<ContactBean> tourists = subsBean.getTourists();
                        if (tourists != null && !tourists.isEmpty()) {
                            touriscount.addAll(subsBean.getTourists());
                        }
                    }
                }
                mTicketDetailsBean.getRepayBean().setTourists(touriscount);
            }
        }
        return touriscount;
    }

    private void initPayTypeRvData() {
        // The list is built only once, so redrawing for a repay keeps the same beans.
        if(mPayTypes==null){
            mPayTypes = getPayTypeData();
        }
        mPayTypeAdapter = new PayTypeAdapter(R.layout.item_pay_type_layout, mPayTypes);
        rv_pay_type.setAdapter(mPayTypeAdapter);
        rv_pay_type.setLayoutManager(new LinearLayoutManager(mContext));
    }

    private List<PayTypeBean> getPayTypeData() {
        // The price type "USD" offers only "paypal"; any other price type offers "alipay" and
        // "wechat". Every option starts unchecked, so the user must pick one.
        List<PayTypeBean> payTypeBeen = new ArrayList<>();
        if(PreferenceUtils.INSTANCE.getPriceType().equals("USD")){
            payTypeBeen.add(new PayTypeBean(R.drawable.palpay, "PayPal", false,"paypal"));
        }else{
            payTypeBeen.add(new PayTypeBean(R.drawable.alipay, mContext.getString(R.string.pay_allipay), false,"alipay"));
            payTypeBeen.add(new PayTypeBean(R.drawable.wepay, mContext.getString(R.string.wechat), false,"wechat"));
        }
        return payTypeBeen;
    }

    private boolean checkPayStatus(){
        // With no payment type chosen it toasts and returns false. Repay mode passes without a
        // contact check; a first purchase needs a non-null contact from the adapter and otherwise
        // returns false without a message.
        boolean allPass = false;
        if (getPayType() == null){
            Toast.makeText(mContext, mContext.getString(R.string.please_select_payment_method), Toast.LENGTH_SHORT).show();
            return false;
        }
        if(mTicketDetailsBean.isRepay()){
            allPass = true;
        }else {
            if(mEditContactAdapter!=null && mEditContactAdapter.getContactBean(null)!=null){
                allPass = true;
            }
        }
        return allPass;
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mEditContactAdapter!=null){
            mEditContactAdapter.onPause();
        }
    }

    private String getPayType() {
        // Returns the key of the first checked bean, or null if none is checked.
        for (int i = 0; i < mPayTypes.size(); i++) {
            PayTypeBean entity = mPayTypes.get(i);
            if (entity.isChecked()) {
                return entity.getPayType();
            }
        }
        return null;
    }

    /**
     * 初始化父页面UI
     */
    @Override
    public int initParentUIStyle() {
        return 4;
    }

    @Override
    public void onPayPalPayFinish(String uid) {
        mModel.checkOrder(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), uid, UrlUtil.getBizUrl(UrlUtil.BizUrlPart.PAYPAL_CHECK), 20);
    }

    @Override
    public void onAliPaySuccess() {
        mModel.checkOrder(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), mOrderId, UrlUtil.getBizUrl(UrlUtil.BizUrlPart.ALIPLAY_CHECK), 20);
    }

    @Override
    public void onAliPayError() {
        startPayResultPage(false);
        Toast.makeText(mContext, R.string.pay_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPayPalDoPay(PayPalPayment payment) {
        Intent intent = new Intent(mContext,
                PaymentActivity.class);
        // 将配置文件通过Intent传给PaymentActivity
        intent.putExtra("com.paypal.android.sdk.paypalConfiguration",
                PayHelper.config);
        // 将货物的相关信息通过Intent传给PaymentActivity
        intent.putExtra("com.paypal.android.sdk.payment", payment);
        startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    @Override
    public void onPayPalCancel() {
    }

    @Override
    public void onWeiXinPayStats(int stats) {
        // Status 0 starts the order check; any other value shows the result page as failed.
        if(stats == 0){
            mModel.checkOrder(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), mOrderId, UrlUtil.getBizUrl(
                    UrlUtil.BizUrlPart.WEIXIN_CHECK), 20);
        }else {
            startPayResultPage(false);
            Toast.makeText(mContext, R.string.pay_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void SuccessData(Object data, int id) {
        switch (id) {
            case 20:
                if(data instanceof RpOrderCheck){
                    RpOrderCheck rpOrderCheck = (RpOrderCheck) data;
                    if (rpOrderCheck.getOrderstatus() == 1) {
                        startPayResultPage(true);
                    } else {
                        Toast.makeText(mContext, R.string.pay_error, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void ErrorData(NormalFailed<Call> normalFailed, int id) {
        switch (id) {
            case -1:
                if(normalFailed.getErrorType() == NormalFailed.ErrorType.AUTHENTICATE_FAILED){
                    PreferenceUtils.INSTANCE.saveUserInfo(null);
                    Toast.makeText(mContext, R.string.login_outoff_time, Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(mContext, TextUtils.isEmpty(normalFailed.getErrorMsg())
                                    ? mContext.getString(R.string.pay_error)
                                    : normalFailed.getErrorMsg(),
                            Toast.LENGTH_SHORT
                    ).show();
                }
                break;
            case -2:
                if (mContext != null) {
                    new MaterialDialog.Builder(mContext)
                            .content(R.string.pay_error_plesae_link_custom)
                            .positiveText(R.string.ensure)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    onOrderCheckError();
                                    dialog.dismiss();
                                }
                            })
                            .negativeText(R.string.cancle)
                            .show();
                }
                break;
        }
    }

    private void leaveOrderPage() {
        // Result 1 tells the hosting activity that payment succeeded before it closes.
        if(getActivity()!=null){
            getActivity().setResult(1);
            getActivity().finish();
        }
    }

    public void onOrderCheckError() {
        LinkCustomActivity.startActivity(mContext,null);
    }
}
