/*
 * Shows the user's coin balance and a grid of top-up packages, takes a package and a payment
 * method, asks the server for an order, runs the matching payment flow and then has the server
 * verify the order before the balance is reloaded. Server replies come back through SuccessData
 * and ErrorData, told apart by resultId: 39 is user info, 45 the package list, 19 a created order
 * and 20 an order check. The SDK and activity results come back through the PayHelper.onPayOk and
 * GoogleIABOrderInfoCallback methods and onActivityResult. selectPosition, mOrderId and the
 * enabled state of tv_commit are shared across these paths; checkOrder disables the button and
 * resetStatus or the failure callbacks enable it again.
 */
package com.gallerix.imguider.uiv2.wallet;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.google_iab.GoogleIABActivity;
import com.gallerix.imguider.ui.link_custom.LinkCustomActivity;
import com.gallerix.imguider.ui.login.LoginActivity;
import com.gallerix.imguider.ui.pay.PayFragmentModel;
import com.gallerix.imguider.ui.pay.PayHelper;
import com.gallerix.imguider.uiv2.BaseModelV2;
import com.gallerix.imguider.uiv2.consumption_detail.ConsumptionDetailActivity;
import com.gallerix.imguider.uiv2.main.BaseEmptyAdapter;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.requestbean.RqZFBean;
import com.gallerix.imguider.utils.networkutil.responsebean.RpOrderCheck;
import com.gallerix.imguider.utils.networkutil.responsebean.RpPayBean;
import com.gallerix.imguider.utils.networkutil.responsebean.UserInfoV2;
import com.gallerix.imguider.weight.DensityUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import okhttp3.Call;

/**
 * Serves as the receiver for network results (ResultData), for the commit button
 * (OnClickListener), for payment SDK callbacks (PayHelper.onPayOk) and for the Google order
 * request (GoogleIABOrderInfoCallback), so every flow reports back into this one object.
 */
public class WalletFragment extends BaseFragment implements ResultData, View.OnClickListener
        , PayHelper.onPayOk, PayFragmentModel.GoogleIABOrderInfoCallback {

    private TextView tv_consums;
    private TextView tv_gold;

    private Context mContext;
    private RecyclerView recy_price;
    private RecyclerView recy_wallet;
    private WalletCoinAdapter coinAdapter;
    private BaseEmptyAdapter emptyAdapter;
    private View wallet_content, wallet_top;
    private TextView tv_commit, tv_des;
    /**
     * Index into coinAdapter's data of the chosen package; starting at 0 makes the first package
     * preselected when the list arrives in case 45, and onClick reads it to build the order
     * request.
     */
    private int selectPosition = 0;
    private BaseModelV2 modelV2;
    private PayHelper payHelper;
    private PayFragmentModel mModel;
    private RadioButton radio_alipay, radio_paypal, radio_weixin, radio_google;
    private TextView tv_paypal, tv_alipay, tv_google;

    /**
     * Running sum of vertical scroll deltas, compared against 120dp to switch the title bar style.
     */
    private int deviationY = 0;
    /**
     * Request code for the PayPal PaymentActivity; its result falls into the else branch of
     * onActivityResult and is forwarded to payHelper.
     */
    private static final int REQUEST_CODE_PAYMENT = 1;
    /**
     * Order id from the last created order (case 19); the alipay and weixin checks send it, and
     * onPayPalPayFinish treats an empty value as "no order".
     */
    private String mOrderId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for later use; loadView passes it to PayHelper, so it must already be set when
        // loadView runs.
        mContext = context;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        // Each model gets this fragment as its callback, so their replies land in SuccessData,
        // ErrorData or the Google callbacks.
        modelV2 = new BaseModelV2(this);
        payHelper = new PayHelper(mContext, this);
        mModel = new PayFragmentModel(this);
        return inflater.inflate(R.layout.fragment_wallet, container, false);
    }

    @Override
    public void findView(View view) {
        coinAdapter = new WalletCoinAdapter();
        // Both views are inflated with no parent because they become the footer and header of
        // emptyAdapter, not children of the fragment layout; their widgets are therefore looked up
        // on these views rather than on view.
        wallet_content = LayoutInflater.from(mContext).inflate(R.layout.item_wallet_content, null);
        wallet_top = LayoutInflater.from(mContext).inflate(R.layout.item_wallet_top_coin, null);
        tv_gold = (TextView) wallet_top.findViewById(R.id.tv_gold);
        tv_consums = (TextView) wallet_top.findViewById(R.id.tv_consums);

        tv_des = (TextView) wallet_content.findViewById(R.id.tv_des);
        recy_price = (RecyclerView) wallet_content.findViewById(R.id.recy_price);
        radio_alipay = (RadioButton) wallet_content.findViewById(R.id.radio_alipay);
        radio_weixin = (RadioButton) wallet_content.findViewById(R.id.radio_weixin);
        radio_paypal = (RadioButton) wallet_content.findViewById(R.id.radio_paypal);
        radio_google = (RadioButton)wallet_content.findViewById(R.id.radio_google);
        tv_google = (TextView)wallet_content.findViewById(R.id.tv_google);
        tv_alipay = (TextView) wallet_content.findViewById(R.id.tv_alipay);
        tv_paypal = (TextView) wallet_content.findViewById(R.id.tv_paypal);
        // With price type CNY, radio_alipay and radio_weixin are made visible and weixin is
        // checked; otherwise radio_paypal and radio_google are shown and paypal is checked. Only
        // visibility is set here, so hidden buttons keep whatever the layout gives them, and the
        // checked default decides which branch onClick and checkOrder take.
        if (PreferenceUtils.INSTANCE.getPriceType().equals("CNY")) {
            radio_alipay.setVisibility(View.VISIBLE);
            tv_alipay.setVisibility(View.VISIBLE);
            radio_weixin.setVisibility(View.VISIBLE);
            radio_weixin.setChecked(true);

        } else {
            radio_paypal.setChecked(true);
            radio_paypal.setVisibility(View.VISIBLE);
            tv_google.setVisibility(View.VISIBLE);
            radio_google.setVisibility(View.VISIBLE);

        }
        // All four buttons are styled whether shown or not.
        setRadioStyle(radio_weixin, R.drawable.icon_weixin);
        setRadioStyle(radio_alipay, R.drawable.alipay);
        setRadioStyle(radio_paypal, R.drawable.palpay);
        setRadioStyle(radio_google, R.drawable.google_wallet_3x);
        // Packages are laid out three per row.
        recy_price.setLayoutManager(new GridLayoutManager(mContext, 3));
        recy_price.setAdapter(coinAdapter);
        tv_commit = (TextView) view.findViewById(R.id.tv_commit);

        tv_commit.setOnClickListener(this);
        emptyAdapter = new BaseEmptyAdapter();
        recy_wallet = (RecyclerView) view.findViewById(R.id.recy_wallet);
        recy_wallet.setLayoutManager(new LinearLayoutManager(mContext));
        recy_wallet.setAdapter(emptyAdapter);
        // emptyAdapter gets one placeholder item, with the balance view as header and the
        // package/payment view as footer, so the whole page scrolls as one list that the scroll
        // listener in setListener watches.
        emptyAdapter.addData("");
        emptyAdapter.addFooterView(wallet_content);
        emptyAdapter.addHeaderView(wallet_top);
        String str = mContext.getString(R.string.v2_top_up_explain);
        tv_des.setText(Html.fromHtml(str));
        getMenuBtn().setVisibility(View.INVISIBLE);
    }


    /**
     * setCompoundDrawables uses each drawable's own bounds, so both are sized first: a 50dp square
     * icon on the left and a 20dp selector on the right that reflects the checked state.
     */
    public void setRadioStyle(RadioButton radioButton, int drawableId) {
        Drawable left_drawable = ContextCompat.getDrawable(mContext, drawableId);
        left_drawable.setBounds(0, 0, DensityUtils.dp2px(50), DensityUtils.dp2px(50));
        Drawable right_drawable = ContextCompat.getDrawable(mContext, R.drawable.lang_changed_seclector);
        right_drawable.setBounds(0, 0, DensityUtils.dp2px(20), DensityUtils.dp2px(20));
        radioButton.setCompoundDrawables(left_drawable, null, right_drawable, null);
    }


    @Override
    public void setListener() {
        coinAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the already selected package does nothing. Otherwise, e.g. with
                // selectPosition 0 and a tap on item 2, item 2 is marked selected, item 0
                // unmarked, both rows redrawn and selectPosition becomes 2.
                if (selectPosition != position) {
                    WalletBean walletBean = (WalletBean) adapter.getData().get(position);
                    WalletBean selectBean = (WalletBean) adapter.getData().get(selectPosition);
                    walletBean.setSelect(true);
                    selectBean.setSelect(false);
                    adapter.notifyItemChanged(selectPosition);
                    adapter.notifyItemChanged(position);
                    selectPosition = position;
                    tv_commit.setText(mContext.getString(R.string.v2_pay_now));
                }
            }
        });
        tv_consums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stored login the user is sent to LoginActivity instead of the
                // consumption details.
                if (PreferenceUtils.INSTANCE.getLoginUserInfo() == null) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    ConsumptionDetailActivity.startActivity(mContext, null);
                }
            }
        });
        getTitleTV().setText(mContext.getString(R.string.v2_wallet));

        recy_wallet.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // dy is positive scrolling down and negative scrolling up, so deviationY tracks
                // the net offset; past 120dp the title turns white with dark text and a black
                // arrow, and at or below it returns to the gradient with white text.
                deviationY = deviationY + dy;
                if (deviationY > DensityUtils.dp2px(120)) {
                    getTitleTV().setTextColor(ContextCompat.getColor(mContext, R.color.text_title));
                    getTitlePrarent().setBackgroundResource(R.color.white);
                    getmBackBtn().setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_black_arrow));
                } else {
                    getTitleTV().setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    getTitlePrarent().setBackgroundResource(R.drawable.shape_title_gradient);
                    getmBackBtn().setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_back));

                }
            }
        });
    }

    @Override
    public void initData() {
        // The token is read without a null check, so this needs a logged-in user. Two requests go
        // out (39 and 45) under one loading view, and the first reply to reach SuccessData or
        // ErrorData hides it.
        modelV2.getUserInfoV2(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), 39);
        modelV2.getRechargeList(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), 45);
        showLoadingNoBack();
    }

    @Override
    public int initParentUIStyle() {
        return 1;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2017 together with result code 2017 is the Google flow started by
        // onJumpGoogleIAB; every other result, including PayPal's, goes to payHelper. On failure,
        // type 2 shows the contact-support message, 3 a verification error, 0 a generic error and
        // 1 a cancel notice; any other type shows nothing, and resetStatus runs in every failure
        // case.
        if((requestCode == 2017 && resultCode == 2017)){
            if(data != null){
                boolean succeed = data.getBooleanExtra("google_result_key",false);
                if(succeed){
                    obtainPayOrder();
                }else{
                    int type = data.getIntExtra("google_failed_type",-1);
                    if(type == 2){
                        Toast.makeText(getContext(),getContext().getString(R.string.pay_error_plesae_link_custom), Toast.LENGTH_SHORT).show();
                    }else if(type == 3){
                        Toast.makeText(getContext(),R.string.google_order_verify_error, Toast.LENGTH_SHORT).show();
                    }else if(type == 0){
                        Toast.makeText(getContext(),getString(R.string.pay_error), Toast.LENGTH_SHORT).show();

                    }else if(type == 1){
                        Toast.makeText(getContext(),R.string.pay_canceled, Toast.LENGTH_SHORT).show();
                    }
                    resetStatus();
                }
                LogUtils.loggerDebug("iab_tag","返回到PayFragment ："+succeed);
            }
        }else {
            payHelper.onDataResult(requestCode, resultCode, data);
        }

    }

    public void obtainPayOrder() {
        // Shared success end for all payment paths: toast, reload user info as request 39 so
        // tv_gold shows the new balance, and re-enable the commit button.
        Toast.makeText(mContext, R.string.v2_success_top_up, Toast.LENGTH_SHORT).show();
        modelV2.getUserInfoV2(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), 39);
        resetStatus();
    }

    @Override
    public void SuccessData(Object successData, int resultId) {
        hideLoadingNoBack();
        switch (resultId) {
            case 19:
                if (successData instanceof RpPayBean) {
                    RpPayBean orderInfo = (RpPayBean) successData;

                    // The order id is stored before branching so the later payment callbacks can
                    // check it. A notorderid of "free" skips payment and goes straight to a server
                    // check (reply 20); any other value is the payload handed to the payment SDK
                    // in checkOrder.
                    mOrderId=orderInfo.getOrderid();
                    if (orderInfo.getNotorderid().equals("free")) {
                        mModel.checkOrder(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(),
                                orderInfo.getOrderid(), UrlUtil.getBizUrl(UrlUtil.BizUrlPart.ALIPLAY_CHECK), 20);
                    } else {
                        checkOrder(orderInfo);
                        Toast.makeText(mContext,R.string.check_order_loading , Toast.LENGTH_SHORT).show();


                    }
                }
                break;
            case 20:
                if (successData instanceof RpOrderCheck) {
                    RpOrderCheck rpOrderCheck = (RpOrderCheck) successData;
                    // Only orderstatus 1 counts as paid; any other value logs a MobclickAgent
                    // event, shows an error and re-enables the button.
                    if (rpOrderCheck.getOrderstatus() != 1) {
                        MobclickAgent.onEvent(mContext, "10_1_2");
                        Toast.makeText(mContext, R.string.pay_error, Toast.LENGTH_SHORT).show();
                        resetStatus();
                    } else {
                        obtainPayOrder();
                    }
                }
                break;

            case 39:
                if (successData instanceof UserInfoV2) {
                    UserInfoV2 infoV2 = (UserInfoV2) successData;
                    // The coin count is joined directly to the unit string.
                    tv_gold.setText(infoV2.getCoin() + mContext.getString(R.string.v2_g_token));
                }
                break;

            case 45:
                if (successData instanceof List) {
                    // The first package marked selected is the one at selectPosition, so it
                    // matches the index onClick will use, and the list is added to the grid only
                    // after marking.
                    List<WalletBean> walletBeans = (List<WalletBean>) successData;
                    walletBeans.get(selectPosition).setSelect(true);
                    tv_commit.setText(mContext.getString(R.string.v2_pay_now));
                    coinAdapter.addData(walletBeans);
                }
                break;

        }
    }

    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {
        hideLoadingNoBack();
        switch (resultId) {

            case -1:
                if (error instanceof NormalFailed) {
                    NormalFailed<Call> normalFailed = error;
                    // An authentication failure clears the stored login, so the next commit tap
                    // sends the user to LoginActivity; other failures show the server message, or
                    // the generic pay error when it is empty.
                    if (normalFailed.getErrorType() == NormalFailed.ErrorType.AUTHENTICATE_FAILED) {
                        PreferenceUtils.INSTANCE.saveUserInfo(null);
                        Toast.makeText(mContext, R.string.login_outoff_time, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, TextUtils.isEmpty(normalFailed.getErrorMsg()) ? mContext.getString(R.string.pay_error) :
                                normalFailed.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                resetStatus();
                break;
            // Offers a jump to the support screen via onOrderCheckError; resetStatus runs right
            // after show, without waiting for the dialog.
            case -2:
                try {

                    new MaterialDialog.Builder(mContext)
                            .content( R.string.pay_error_plesae_link_custom)
                            .positiveText(R.string.ensure)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    onOrderCheckError();//跳转到客服界面
                                    dialog.dismiss();
                                }
                            })
                            .negativeText(R.string.cancle)
                            .show();
                    resetStatus();
                } catch (Exception e) {

                }
                break;
        }
    }

    public void onOrderCheckError(){
        LinkCustomActivity.startActivity(mContext,null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                if (PreferenceUtils.INSTANCE.getLoginUserInfo() == null) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    break;
                }
                try {
                    RqZFBean rqZFBean = new RqZFBean();
                    rqZFBean.setId(coinAdapter.getData().get(selectPosition).getId());
                    rqZFBean.setType("topup");
                    if (radio_alipay.isChecked()) {
                        mModel.getZFBOderInfo(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), rqZFBean, 19);
                    } else if (radio_paypal.isChecked()) {
                        mModel.getPayPalOrderInfo(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), rqZFBean, 19);
                    } else if (radio_weixin.isChecked()) {
                        mModel.getWeiXinOderInfo(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), rqZFBean, 19);
                    }else if(radio_google.isChecked()){
                        mModel.getGoogleIABOrderInfo(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), rqZFBean, this);
                    }
                } catch (IndexOutOfBoundsException e) {
                    Toast.makeText(mContext, R.string.v2_buy_gold_error, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Disables and greys the commit button during payment; a payment callback or resetStatus
     * re-enables it. PayPal also gets the server order id, while the other two methods get only
     * notorderid. radio_google has no branch here because its order never arrives as reply 19.
     */
    public void checkOrder(RpPayBean orderInfo) {
        showLoadingNoBack();
        tv_commit.setClickable(false);
        tv_commit.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_969696));
        if (radio_alipay.isChecked()) {
            payHelper.zfbPay(orderInfo.getNotorderid());
        } else if (radio_paypal.isChecked()) {
            payHelper.onBuyPressed(orderInfo.getNotorderid(),orderInfo.getOrderid());
        }else if(radio_weixin.isChecked()){
            payHelper.weChatPay(orderInfo.getNotorderid());
        }
    }


    @Override
    public void onPayPalPayFinish(String orderId) {
        if(PreferenceUtils.INSTANCE.getLoginUserInfo() == null
                || TextUtils.isEmpty(mOrderId)){
            tv_commit.setClickable(true);
            tv_commit.setBackgroundColor(ContextCompat.getColor(mContext,R.color.theme_color));
            hideLoadingNoBack();
            return ;
        }
        mModel.checkOrder(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), orderId, UrlUtil.getBizUrl(UrlUtil.BizUrlPart.PAYPAL_CHECK), 20);
    }

    @Override
    public void onAliPaySuccess() {
        // Verification is done by the server as reply 20, using the order id stored in case 19.
        mModel.checkOrder(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), mOrderId, UrlUtil.getBizUrl(UrlUtil.BizUrlPart.ALIPLAY_CHECK), 20);
    }

    @Override
    public void onAliPayError() {
        tv_commit.setClickable(true);
        tv_commit.setBackgroundColor(ContextCompat.getColor(mContext,R.color.theme_color));
        hideLoadingNoBack();
        Toast.makeText(mContext, R.string.pay_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPayPalDoPay(PayPalPayment thingToBuy) {
        Intent intent = new Intent(mContext, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_PAYPAL_CONFIGURATION, PayHelper.config);
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, thingToBuy);
        startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    @Override
    public void onPayPalCancel() {
        tv_commit.setClickable(true);
        tv_commit.setBackgroundColor(ContextCompat.getColor(mContext,R.color.theme_color));
        hideLoadingNoBack();
    }

    @Override
    public void onWeiXinPayStats(int errorCode) {
        // Only errorCode 0 is treated as paid and leads to a server check with mOrderId; every
        // other code restores the button and shows an error.
        if(errorCode == 0){
            mModel.checkOrder(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), mOrderId, UrlUtil.getBizUrl(UrlUtil.BizUrlPart.WEIXIN_CHECK), 20);
        }else{
            tv_commit.setClickable(true);
            tv_commit.setBackgroundColor(ContextCompat.getColor(mContext,R.color.theme_color));
            hideLoadingNoBack();
            Toast.makeText(mContext, R.string.pay_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onOrderComing(String result) {
        onJumpGoogleIAB(true,result);
    }

    public void onJumpGoogleIAB(boolean succeed,String data){
        if(succeed){
            Intent intent = new Intent(getContext(), GoogleIABActivity.class);
            intent.putExtra("google_order_key",data);
            startActivityForResult(intent, 2017);
        }else{
            resetStatus();
        }
    }

    /**
     * Undoes checkOrder's disabled state: loading hidden, button clickable and back to the theme
     * color.
     */
    private void resetStatus(){
        hideLoadingNoBack();
        tv_commit.setClickable(true);
        tv_commit.setBackgroundColor(ContextCompat.getColor(mContext,R.color.theme_color));
    }

    @Override
    public void onFailed() {
        onJumpGoogleIAB(false,null);
    }
}
