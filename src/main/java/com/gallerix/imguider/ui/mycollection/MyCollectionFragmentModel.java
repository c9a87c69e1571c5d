/*
 * Loads the current user's collected guides over HTTP, using the stored login token, and reports
 * the outcome to a single OnDataLoadComplete listener. A successful response is parsed as a JSON
 * array of MyCollectionBean with fastjson and delivered as page state 0. A parse error is reported
 * as type 0 and a network failure as type 1. The listener must be set before start is called,
 * because the callbacks read it when the response arrives.
 */
package com.gallerix.imguider.ui.mycollection;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.gallerix.imguider.mvpbase.BaseModel;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.utils.networkutil.responsebean.RpLoginInfo;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.MyCollectionBean;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyCollectionFragmentModel implements BaseModel {

    private OnDataLoadComplete mOnLoadCompleteListener;

    public OnDataLoadComplete getOnLoadCompleteListener() {
        return mOnLoadCompleteListener;
    }

    public void setOnLoadCompleteListener(OnDataLoadComplete mOnLoadCompleteListener) {
        this.mOnLoadCompleteListener = mOnLoadCompleteListener;
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void start() {
        // Without stored login info the request is sent with a null token.
        RpLoginInfo info = PreferenceUtils.INSTANCE.getLoginUserInfo();
        String token = null;
        if(info != null){
            token = info.getToken();
        }
        RealHttpInstance.getMyCollection(token, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> result) {
                // Without a listener, a successful response is neither parsed nor reported.
                if (mOnLoadCompleteListener != null){
                    try {
                        List<MyCollectionBean> arrResult = JSON.parseArray(result.getData(),MyCollectionBean.class);
                        mOnLoadCompleteListener.onLoadSucceed(arrResult, 0);
                    }catch (Exception e){
                        e.printStackTrace();
                        mOnLoadCompleteListener.onLoadFailed(0);
                    }
                }
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                // Transport failures map to type 1, the load-failed case.
                mOnLoadCompleteListener.onLoadFailed(1);
            }
        });
    }

    @Override
    public void finish() {

    }

    public interface OnDataLoadComplete{

        /**
         * 加载成功
         * @param result
         * @param pageState: 0 加载第一页   1加载下一页
         */
        void onLoadSucceed(List<MyCollectionBean> result,int pageState);

        /**
         *
         * @param type : 0 空数据
         *             : 1 加载数据失败
         */
        void onLoadFailed(int type);
    }
}
