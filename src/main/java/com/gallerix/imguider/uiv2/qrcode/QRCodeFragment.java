/*
 * Scans QR codes with the camera and redeems the coupon code they carry. initData asks for storage
 * and camera permissions and, once they are granted, starts the camera, scan frame and
 * recognition. onStop releases the camera and sets mCameraStopped so that onStart can bring it
 * back. Each decoded text is parsed as JSON into QRCodeBean. For a logged-in user its code goes to
 * CouponFragmentModel, which was built with this fragment as its ResultData, so SuccessData and
 * ErrorData handle the outcome. Users without login info are sent to LoginActivity instead.
 */
package com.gallerix.imguider.uiv2.qrcode;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.alibaba.fastjson.JSON;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.coupon.CouponFragmentModel;
import com.gallerix.imguider.ui.login.LoginActivity;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.XPermissionUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.responsebean.RpUserCoupon;

import java.util.List;

import okhttp3.Call;

public class QRCodeFragment extends BaseFragment implements QRCodeView.Delegate, ResultData {

    private QRCodeView zxing_view;
    private Context mContext;
    private CouponFragmentModel fragmentModel;
    /**
     * Becomes true only in onStop, so the first onStart does not start the camera; the permission
     * callback in initData does that instead.
     */
    private boolean mCameraStopped;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        // The model is created with this fragment as its result receiver, so the exchange results
        // come back to SuccessData and ErrorData below.
        fragmentModel = new CouponFragmentModel(this);
        return inflater.inflate(R.layout.fragment_qrcode, container, false);
    }

    @Override
    public void findView(View view) {
        zxing_view = (QRCodeView) view.findViewById(R.id.zxingview);
        zxing_view.setDelegate(this);
        getTitleTV().setText(R.string.v2_scan);
        getMenuBtn().setVisibility(View.INVISIBLE);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        XPermissionUtils.requestPermissions(mContext,1, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA}, new XPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                // The camera is started first, then the scan frame is drawn, then recognition
                // begins.
                zxing_view.startCamera();
                zxing_view.showScanRect();
                zxing_view.startSpot();
            }

            @Override
            public void onPermissionDenied() {
                // When permission is denied, the camera is never started and only a toast is
                // shown.
                Toast.makeText(mContext, R.string.authorization_cancle, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i("http_", result);
        // A null result skips everything, including the vibration and the restart of recognition.
        if (result != null) {
            try {
                // Text that is not valid JSON throws and is caught below, showing the same
                // invalid-code toast as a null parse result.
                QRCodeBean bean = JSON.parseObject(result,QRCodeBean.class);
                if (bean == null)
                    Toast.makeText(mContext,mContext.getString(R.string.v2_Invalid_qr_code),Toast.LENGTH_SHORT).show();
                else {
                    // Without stored login info, no exchange is attempted; the user is only sent
                    // to log in and the scanned code is dropped.
                    if (PreferenceUtils.INSTANCE.getLoginUserInfo()==null) {
                        LoginActivity.startActivity(mContext,null);
                    }else {
                        // The stored token and the code from the QR payload are sent with the
                        // EXCHANGE_COUPON id, which SuccessData uses to pick its branch.
                        fragmentModel.exchangeCoupon(UrlUtil.EXCHANGE_COUPON,PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(),bean.getCode());
                    }
                }
            }catch (Exception e){
                Toast.makeText(mContext,mContext.getString(R.string.v2_Invalid_qr_code),Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            // Reached after every non-null result, valid or not, so the phone vibrates and
            // recognition restarts for the next code.
            vibrate();
            zxing_view.startSpot();
        }
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera that fails to open only produces a generic data-error toast; nothing is
        // retried.
        Toast.makeText(mContext,mContext.getString(R.string.data_error),Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onStart() {
        super.onStart();
        // Restarts the camera released in onStop, provided the camera permission is granted.
        if (mCameraStopped && mContext.checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // Cleared before the restart, so a later onStart without an onStop in between does not
            // start the camera twice.
            mCameraStopped = false;
            zxing_view.startCamera();
            zxing_view.showScanRect();
            zxing_view.startSpot();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, even if the camera was never started because permission was still
        // pending.
        zxing_view.stopCamera();
        mCameraStopped = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        zxing_view.onDestroy();
        // Clears the static listener so XPermissionUtils no longer holds the anonymous callback,
        // which references this fragment and its view.
        XPermissionUtils.mOnPermissionListener = null;
    }

    @Override
    public void SuccessData(Object successData, int resultId) {
        switch (resultId){
            case UrlUtil.EXCHANGE_COUPON:
                // A List reply reports how many coupons were received, for example two coupons
                // gives v2_success_get, then 2, then v2_coupon. Any other reply shows the generic
                // coupon message.
                if (successData instanceof List){
                    List<RpUserCoupon> userCoupon = (List<RpUserCoupon>) successData;
                    Toast.makeText(mContext,mContext.getString(R.string.v2_success_get)+userCoupon.size()+mContext.getString(R.string.v2_coupon),Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(mContext, mContext.getString(R.string.v2_scan_get_coupon),Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {
        // Every failure, whatever its resultId, shows the server's error message.
        Toast.makeText(mContext,error.getErrorMsg(),Toast.LENGTH_SHORT).show();
    }
}
