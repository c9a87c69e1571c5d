/*
 * Fetches the user's orders over HTTP and reports them through the OnDataPrepared callback given
 * at construction. start asks for page 0 with page size 0. getOrders reads the saved login token,
 * sends it with the page values, and parses the orders from the reply. A non-empty list goes to
 * onDataPrepared, a null or empty list to onFailed(0), and a JSON error or network failure to
 * onFailed(1).
 */
package com.gallerix.imguider.ui.myorder;

import com.alibaba.fastjson.JSON;
import com.gallerix.imguider.mvpbase.BaseModel;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.utils.networkutil.responsebean.RpLoginInfo;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.MyOrderBean;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderFragmentModel implements BaseModel {
    public static final String TAG = LogUtils.makeLogTag(MyOrderFragmentModel.class);

    /**
     * The type passed to onFailed is 0 when the server returned no orders and 1 when the request
     * or JSON reading failed; the presenter maps these to emptyData and loadFailed.
     */
    public interface OnDataPrepared {
        void onDataPrepared(List<MyOrderBean> source, int page);
        void onFailed(int type);
    }

    private OnDataPrepared mDataPreparedCallback;

    public MyOrderFragmentModel(OnDataPrepared callback) {
        this .mDataPreparedCallback = callback;
    }

    @Override
    public void start() {
        getOrders(0,0);
    }

    public void getOrders(final int page, int pageSize) {
        RpLoginInfo userInfo = PreferenceUtils.INSTANCE.getLoginUserInfo();
        String token ="";
        // Without a saved login, the request goes out with an empty token.
        if (userInfo ==null){
            token="";
        }else {
            token=userInfo.getToken();
        }
        RealHttpInstance.getMyOrders(page, pageSize,token, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> result) {

                try {
                    // The reply body is read as a JSON object whose "orders" field holds the order
                    // array as text; fastjson then maps that text to MyOrderBean.
                    JSONObject jsonObject = new JSONObject(result.getData());
                    String temp = jsonObject.getString("orders");
                    List<MyOrderBean> orders = JSON.parseArray(temp,MyOrderBean.class);
                    if (orders == null || orders.isEmpty()) {
                        mDataPreparedCallback.onFailed(0);
                    } else mDataPreparedCallback.onDataPrepared(orders, page);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    mDataPreparedCallback.onFailed(1);
                }
                LogUtils.loggerDebug(TAG, result.getData());

            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                mDataPreparedCallback.onFailed(1);
                if (error != null && error.getErrorType() == NormalFailed.ErrorType.AUTHENTICATE_FAILED){

                }
            }
        });
    }

    @Override
    public void finish() {

    }
}
