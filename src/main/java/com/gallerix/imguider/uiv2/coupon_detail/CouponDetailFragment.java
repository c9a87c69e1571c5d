/*
 * Shows one user coupon passed in the arguments, draws a QR code for it, and lets the user share
 * it or put it to quick use. initData fills the text views and starts createQRCode, whose
 * background task stores the bitmap that sharing needs. The use button either opens a scenic page
 * directly or calls CouponFragmentModel.fastUse with request id 34. The model answers through
 * SuccessData or ErrorData, and a successful answer opens the returned line.
 */
package com.gallerix.imguider.uiv2.coupon_detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.coupon.CouponFragmentModel;
import com.gallerix.imguider.ui.detail_scenic.DetailScenicActivity;
import com.gallerix.imguider.ui.scenic_detail.ScenicDetailActivity;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.ShareUrlUtil;
import com.gallerix.imguider.utils.StringUtil;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.responsebean.RpFastUseBean;
import com.gallerix.imguider.utils.networkutil.responsebean.RpUserCoupon;
import com.gallerix.imguider.weight.DensityUtils;
import com.gallerix.imguider.weight.ShareDialog;

import okhttp3.Call;

public class CouponDetailFragment extends BaseFragment implements View.OnClickListener, ResultData {
    private CouponFragmentModel fragmentModel;
    private Context mContext;
    private RpUserCoupon userCoupon;
    private TextView tv_coupon_title;
    private TextView tv_coupon_name;
    private TextView tv_right_name;
    private TextView tv_right_title;
    private TextView tv_use;
    private TextView tv_scap_title;
    private TextView tv_song;
    private ImageView img_scap;
    private ShareDialog shareDialog;
    /**
     * Stays null until the QR task returns a bitmap; the share handler checks it first.
     */
    private Bitmap mBitmap;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        // The cast means only CouponDetailActivity can host this fragment; any other host throws
        // ClassCastException here.
        shareDialog = new ShareDialog((CouponDetailActivity) mContext);
        fragmentModel=new CouponFragmentModel(this);
        return inflater.inflate(R.layout.fragment_coupon_detail, container, false);
    }

    @Override
    public void findView(View view) {
        tv_coupon_title = view.findViewById(R.id.tv_coupon_title);
        tv_coupon_name = view.findViewById(R.id.tv_coupon_name);
        tv_right_title = view.findViewById(R.id.tv_right_title);
        tv_right_name = view.findViewById(R.id.tv_right_name);
        tv_scap_title = view.findViewById(R.id.tv_scap_title);
        tv_song = view.findViewById(R.id.tv_song);
        tv_song.setOnClickListener(this);
        tv_use = view.findViewById(R.id.tv_use);
        img_scap = view.findViewById(R.id.img_scap);
    }

    @Override
    public void setListener() {
        tv_use.setOnClickListener(this);
    }

    @Override
    public void initData() {
        getTitleTV().setText(mContext.getString(R.string.v2_voucher));
        getMenuBtn().setVisibility(View.INVISIBLE);
        if (getArguments() != null) {
            userCoupon = (RpUserCoupon) getArguments().getSerializable("data");
            tv_coupon_title.setText(userCoupon.getInfos().getBig());
            tv_coupon_name.setText(userCoupon.getInfos().getMiddle());
            tv_right_name.setText(userCoupon.getInfos().getDesc());
            tv_right_title.setText(userCoupon.getInfos().getTitle());
            tv_scap_title.setText(StringUtil.htmlString(getString(R.string.v2_exchange_id), userCoupon.getTitle(), "", "#00b8e4"));
            // The QR payload is a small JSON object with the coupon title as its code; a title of
            // ABC123 gives {"type":"coupon","code":"ABC123"}.
            String data = "{\"type\":\"coupon\",\"code\":\"" + userCoupon.getTitle() + "\"}";
            createQRCode(data);
            // The use button is shown only when the coupon allows quick use, so the tv_use branch
            // of onClick is reachable only for such coupons.
            if (userCoupon.getInfos().isCanquickuse()) {
                tv_use.setVisibility(View.VISIBLE);
            }else {
                tv_use.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_song:
                //分享
                if (mBitmap != null) {
                    shareDialog.setWebShareBitmapData(ShareUrlUtil.getInstance().getCouponShareUrl(userCoupon.getCouponid()),mBitmap,userCoupon.getTitle(),userCoupon.getInfos().getDesc());
                    shareDialog.getBottomSheetDialog().show();
                }
                break;
            case R.id.tv_use:
                // A missing or empty gototype, or any value other than view or line, leaves the
                // tap without effect.
                if (userCoupon != null && !TextUtils.isEmpty(userCoupon.getInfos().getGototype())) {
                    switch (userCoupon.getInfos().getGototype()) {
                        case "view":
                            // For view, the target id goes under lineId and the scenic detail page
                            // opens at once, with no server call.
                            Bundle bundle = new Bundle();
                            bundle.putString("lineId", userCoupon.getInfos().getGotoid());
                            ScenicDetailActivity.startActivity(mContext,bundle,null);
                            break;
                        case "line":
                            // For line, the request carries id 34, and SuccessData matches that id
                            // to open the line once the reply arrives.
                            fragmentModel.fastUse(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(),userCoupon.getCouponid(),34);
                            break;
                        default:break;
                    }
                }
                break;
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void createQRCode(final String raw) {
        // doInBackground encodes the QR code off the main thread, in black, with a side of 150 dp
        // converted to pixels. onPostExecute runs on the main thread, so it can touch img_scap and
        // mBitmap directly.
        new AsyncTask<Void, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(Void... params) {
                return QRCodeEncoder.syncEncodeQRCode(raw, DensityUtils.dp2px(150), Color.BLACK);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    mBitmap = bitmap;
                    img_scap.setImageBitmap(mBitmap);
                } else {
                    // A null bitmap leaves mBitmap null, which keeps sharing disabled, and a
                    // failure toast is shown.
                    Toast.makeText(mContext, "二维码生成失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    @Override
    public void SuccessData(Object successData, int RESULT_ID) {
        switch (RESULT_ID){
            case 34:
                //快速使用线路优惠卷成功
                if (successData instanceof RpFastUseBean){
                    RpFastUseBean rpFastUseBean= (RpFastUseBean) successData;
                    Bundle bundle = new Bundle();
                    bundle.putString("lineId", rpFastUseBean.getLineid());
                    DetailScenicActivity.startActivity(mContext, bundle);
                    ((CouponDetailActivity) mContext).setResult(115);
                }
                break;
        }
    }

    @Override
    public void ErrorData(NormalFailed<Call> normalFailed, int RESULT_ID) {
        // Every failure, including a failed quick use, only shows the message from NormalFailed;
        // the screen stays as it was.
        Toast.makeText(mContext,normalFailed.getErrorMsg(),Toast.LENGTH_SHORT).show();
    }
}
