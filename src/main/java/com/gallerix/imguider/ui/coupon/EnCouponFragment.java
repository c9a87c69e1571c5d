/*
 * Shows the user's coupons in a pull-to-refresh list, lets the user redeem a code, and on a tap
 * either opens a coupon or hands the chosen one back to the calling CouponActivity. initIntentData
 * reads the arguments and decides the mode before the adapter is built. Requests go through
 * EnCouponFragmentPresenter tagged with a result id (22 for the list, 26 for redeeming, 34 for
 * fast use), and every reply lands in updateUI, which switches on that id. rpUserCoupons is the
 * one list the adapter is refreshed from. A missing login sends the user to LoginActivity, and
 * onActivityResult reloads the list when request 200 comes back with result 115.
 */
package com.gallerix.imguider.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerix.imguider.R;
import com.gallerix.imguider.adapter.EnCouponListAdapter;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.detail_scenic.DetailScenicActivity;
import com.gallerix.imguider.ui.login.LoginActivity;
import com.gallerix.imguider.ui.scenic_detail.ScenicDetailActivity;
import com.gallerix.imguider.uiv2.coupon_detail.CouponDetailActivity;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.responsebean.RpFastUseBean;
import com.gallerix.imguider.utils.networkutil.responsebean.RpLoginInfo;
import com.gallerix.imguider.utils.networkutil.responsebean.RpUserCoupon;
import com.gallerix.imguider.weight.AutoLoadRecyclerView;
import com.gallerix.imguider.weight.BasicRecyViewHolder;
import com.gallerix.imguider.weight.NestedRefreshLayout;
import com.gallerix.imguider.weight.selfScrollListener;

import java.util.ArrayList;
import java.util.List;

public class EnCouponFragment extends BaseFragment implements EnCouponFragmentContrat.View, BasicRecyViewHolder.OnItemClickListener, EnCouponListAdapter.onFastUseListener {

    private Context mContext;
    private EnCouponListAdapter enCouponListAdapter;
    private AutoLoadRecyclerView recycle;
    private NestedRefreshLayout refreshLayout;
    private EnCouponFragmentPresenter enCouponFragmentPresenter;
    private List<RpUserCoupon> rpUserCoupons = new ArrayList<>();
    private RelativeLayout no_data_page;
    private TextView btn_check_code;
    private EditText edt_enter_code;
    private ImageView img_no_data;
    private TextView tv_no_data;
    /**
     * Line whose coupons are listed when not in self-enter mode; it stays empty when no lineId
     * argument was given, and then pull-to-refresh loads nothing in that mode.
     */
    private String lineId = "";
    /**
     * True when opened without arguments or from page "main"; taps then open coupon details and
     * the list is fetched with an empty line id, otherwise a tap returns the coupon to the caller.
     */
    private boolean isSelfEnter = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        enCouponFragmentPresenter = new EnCouponFragmentPresenter(this);
        return inflater.inflate(R.layout.fragment_coupon_baseitem, container, false);
    }

    @Override
    public void findView(View view) {
        // Must run before the adapter is built below, because the adapter receives isSelfEnter
        // when it is constructed.
        initIntentData();
        getMenuBtn().setVisibility(View.INVISIBLE);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recycle = view.findViewById(R.id.recycle);
        no_data_page = view.findViewById(R.id.no_data_page);
        edt_enter_code = view.findViewById(R.id.edt_enter_code);
        btn_check_code = view.findViewById(R.id.btn_check_code);
        img_no_data = view.findViewById(R.id.img_no_data);
        tv_no_data = view.findViewById(R.id.tv_no_data);
        enCouponListAdapter = new EnCouponListAdapter(R.layout.fragment_encoupon_item, this, mContext,isSelfEnter);
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.addOnScrollListener(new selfScrollListener());
        recycle.setAdapter(enCouponListAdapter);
        refreshLayout.setOnRefreshListener(new NestedRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a saved login no request is sent, and the spinner is stopped so it
                // doesn't keep spinning.
                if (PreferenceUtils.INSTANCE.getLoginUserInfo() == null) {
                    refreshLayout.refreshFinish();
                    return;
                }
                if (isSelfEnter)
                    enCouponFragmentPresenter.getUserCoupon(22, PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(),"");
                else {
                    // Outside self-enter mode an empty lineId leaves nothing to load, so the
                    // refresh just ends.
                    if (TextUtils.isEmpty(lineId)) {
                        refreshLayout.refreshFinish();
                    } else {
                        enCouponFragmentPresenter.getUserCoupon(22, PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), lineId);
                    }
                }
            }
        });
        enCouponListAdapter.setItemClickListener(this);
        getTitleTV().setText(R.string.v2_voucher);
    }

    /**
     * The checks run in order: no arguments, then page "main", then lineId. Arguments {page:
     * "main", lineId: "5"} give self-enter mode and leave lineId empty; {lineId: "5"} keeps
     * isSelfEnter false and sets lineId to "5"; arguments with neither key keep both defaults.
     */
    public void initIntentData() {
        if (getArguments() == null) {
            isSelfEnter = true;
        } else if (getArguments().getString("page") != null && getArguments().getString("page").equals("main")) {
            isSelfEnter = true;
        } else if (getArguments().getString("lineId") == null) {
            isSelfEnter = false;
        } else {
            lineId = getArguments().getString("lineId");
        }
    }
    @Override
    public void setListener() {
        btn_check_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A redeem needs a non-empty code and a login. The field is cleared as soon as the
                // request is sent, before any reply, and a successful reply comes back through
                // updateUI case 26.
                if (!TextUtils.isEmpty(edt_enter_code.getText().toString()) && PreferenceUtils.INSTANCE.getLoginUserInfo() != null){
                    enCouponFragmentPresenter.exchangeCoupon(26, PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(),edt_enter_code.getText().toString());
                    edt_enter_code.setText("");
                }
            }
        });
    }

    @Override
    public void OnItemClick(View v, int adapterPosition) {
        // In self-enter mode only coupons flagged isCangive open a detail screen. They open under
        // request code 200, so a 115 result from that screen also reloads the list through
        // onActivityResult.
        if (isSelfEnter) {
            if (rpUserCoupons.get(adapterPosition).isCangive()) {//couponGet给别人的哦
                Intent bundle = new Intent(mContext, CouponDetailActivity.class);
                bundle.putExtra("data", rpUserCoupons.get(adapterPosition));
                startActivityForResult(bundle, 200);
            }

        } else {
            // Picker mode returns the tapped coupon to the host as result 200, with the title (big
            // and middle joined by a space), couponid, feestring, and fee as a string; the host
            // must be a CouponActivity or the casts throw ClassCastException.
            RpUserCoupon userCoupon = rpUserCoupons.get(adapterPosition);
            Intent intent = new Intent();
            intent.putExtra("title",userCoupon.getInfos().getBig() + " " + userCoupon.getInfos().getMiddle());
            intent.putExtra("couponid",userCoupon.getCouponid());
            intent.putExtra("feestring",userCoupon.getInfos().getFeestring());
            intent.putExtra("fee",userCoupon.getInfos().getFee() + "");
            ((CouponActivity)mContext).setResult(200,intent);
            ((CouponActivity)mContext).finish();
        }
    }
    @Override
    public void initData() {
        // Without a login the user is sent to LoginActivity under request 200, and
        // onActivityResult loads the coupons when it returns with 115.
        if (PreferenceUtils.INSTANCE.getLoginUserInfo() == null) {
            Toast.makeText(mContext, R.string.login_outoff_time, Toast.LENGTH_SHORT).show();
            Intent intent=new Intent(mContext,LoginActivity.class);
            startActivityForResult(intent,200);
        } else {
            // The overlay shown here is hidden again by updateUI or by the loadFailed, emptyData
            // and loadSuccess callbacks.
            showLoadingNoBack();
            enCouponFragmentPresenter.getUserCoupon(22, PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(),lineId);
        }
    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }

    @Override
    public void initPresenter(CouponFragmentContrat.Presenter presenter) {

    }

    @Override
    public void loadFailed() {
        hideLoadingNoBack();
    }

    @Override
    public void emptyData() {
        hideLoadingNoBack();
    }

    @Override
    public void loadSuccess() {
        hideLoadingNoBack();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Swaps the list for the empty page with the given image and text; updateUI cases 22 and 26
     * swap them back.
     */
    public void noCoupon(int res,String no_data){
        no_data_page.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        img_no_data.setImageDrawable(ContextCompat.getDrawable(mContext,res));
        tv_no_data.setText(no_data);
    }
    @Override
    public void updateUI(Object scenics, int resultId) {
        // Every reply hides the loading overlay first, whatever its id.
        hideLoadingNoBack();
        switch (resultId) {
            case -1:
                // Result -1 is a failure. The spinner stops, and the empty page shows only if no
                // coupons are held yet. An authentication failure clears the saved user and opens
                // login. Any other failure shows the server message, or load_failed when that
                // message is empty.
                refreshLayout.refreshFinish();
                if (scenics instanceof NormalFailed) {
                    NormalFailed normalFailed = ((NormalFailed) scenics);
                    if (rpUserCoupons==null || rpUserCoupons.size()<1){
                        noCoupon(R.drawable.not_coupon,mContext.getString(R.string.no_voucher));
                    }
                    if (normalFailed.getErrorType() == NormalFailed.ErrorType.AUTHENTICATE_FAILED) {
                        PreferenceUtils.INSTANCE.saveUserInfo(null);
                        Toast.makeText(mContext, mContext.getString(R.string.login_outoff_time), Toast.LENGTH_SHORT).show();
                        try {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivityForResult(intent, 200);
                        } catch (Exception e) {
                        }
                    } else {
                        Toast.makeText(mContext, TextUtils.isEmpty(normalFailed.getErrorMsg()) ?
                                mContext.getString(R.string.load_failed) : normalFailed.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 22:
                if (scenics instanceof List) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    no_data_page.setVisibility(View.GONE);
                    // Clearing and refilling keeps the same list object, so OnItemClick's lookup
                    // by adapter position matches what the adapter shows.
                    rpUserCoupons.clear();
                    rpUserCoupons.addAll((List<RpUserCoupon>) scenics);
                    enCouponListAdapter.refreshDatas(rpUserCoupons);
                    refreshLayout.refreshFinish();
                    if (rpUserCoupons.size() > 0)
                        onRefreshGetData();
                    else {
                        noCoupon(R.drawable.not_coupon,mContext.getString(R.string.no_voucher));
                    }
                }
                break;
            case 26:
                if (scenics instanceof List) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    no_data_page.setVisibility(View.GONE);
                    List<RpUserCoupon> userCoupon = (List<RpUserCoupon>) scenics;
                    // Redeemed coupons are appended rather than reloaded. The toast puts the count
                    // between two strings, so two coupons give exchange_success, "2", one_fix.
                    rpUserCoupons.addAll(userCoupon);
                    enCouponListAdapter.refreshDatas(rpUserCoupons);
                    Toast.makeText(mContext,mContext.getString(R.string.exchange_success) + userCoupon.size() + mContext.getString(R.string.one_fix),Toast.LENGTH_SHORT).show();
                }
                break;
            case 27:
                // Only the error message "used" picks exchange_error; any other message, including
                // null, gets exchange_error_disable.
                if (scenics instanceof NormalFailed) {
                    NormalFailed normalFailed = (NormalFailed) scenics;
                    if ("used".equals(normalFailed.getErrorMsg())) {
                        Toast.makeText(mContext, mContext.getString(R.string.exchange_error), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, R.string.exchange_error_disable, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 34:
                // Reply to fastUse: opens the line detail for the returned line id, then initData
                // fetches the coupons again.
                if (scenics instanceof RpFastUseBean){
                    RpFastUseBean useBean = (RpFastUseBean) scenics;
                    Bundle bundle = new Bundle();
                    bundle.putString("lineId",useBean.getLineid());
                    DetailScenicActivity.startActivity(mContext,bundle);
                    initData();
                }
                break;
        }
    }

    @Override
    public void onClick(RpUserCoupon userCoupons) {
        // An empty or unknown gototype does nothing. "line" calls fastUse only when logged in, and
        // its reply arrives in updateUI case 34. "view" opens ScenicDetailActivity right away,
        // with gotoid under the key lineId.
        if (!TextUtils.isEmpty(userCoupons.getInfos().getGototype()))
            switch (userCoupons.getInfos().getGototype()) {
                case "line":
                    if (PreferenceUtils.INSTANCE.getLoginUserInfo() != null)
                        enCouponFragmentPresenter.fastUse(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), userCoupons.getCouponid(), 34);
                    break;
                case "view":
                    Bundle bundle = new Bundle();
                    bundle.putString("lineId",userCoupons.getInfos().getGotoid());
                    ScenicDetailActivity.startActivity(mContext,bundle,null);
                    break;
            }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 200 is used both for login and for coupon details, so either one returning 115
        // triggers a reload; the login is read again because it may have just been saved.
        if (requestCode == 200 && resultCode == 115) {
            RpLoginInfo rpLoginInfo = PreferenceUtils.INSTANCE.getLoginUserInfo();
            if (rpLoginInfo!=null)
            enCouponFragmentPresenter.getUserCoupon(22,rpLoginInfo.getToken(),lineId);
        }
    }
}
