/*
 * Receives OkHttp results on a worker thread, packs them into Messages and posts them to itself as
 * a Handler. The parsing and the final onSuccess or onFailure calls therefore run on the Looper of
 * the thread that created the callback, which is bound by Handler's no-argument constructor. A 200
 * body is read as a string. Unless analysis is switched off, fastjson parses it as an OverallBean
 * envelope, and its status and errcode choose success or a typed failure. Non-200 responses and
 * connection errors travel as int error codes and are mapped back to ErrorType. The Call is not
 * carried across the thread switch, so every result and failure delivered to subclasses holds a
 * null call.
 */
package com.gallerix.imguider.utils.networkutil.realhttp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalCallback;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.OverallBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback 处理网络回调，处理数据，切换线程，数据分析和回调分发
 * 父类的构造方法会将当前线程设置为 创建的线程，这样方便做线程切换
 */
public abstract class RealCallback extends Handler implements NormalCallback<NormalResult<Call,Response>,NormalFailed<Call>> {

    public static final String TAG = LogUtils.makeLogTag(RealCallback.class);
    /**
     * Message what codes that let handleMessage tell the two outcomes apart.
     */
    public static final int FAILURE_RESULT = 98765;
    public static final int SUCCESS_RESULT = 98766;
    public static final String FAILURE_TYPE_KEY = "failure_type_key";
    public static final String SUCCESS_RESULT_KEY = "success_result_key";
    /**
     * Posting through this Handler queues the message on the creating thread's Looper.
     */
    private final Handler mHandler = this;
    /**
     * When false, the raw body string is passed to onSuccess without envelope parsing; it is read
     * on the handler thread, so set it before the response arrives.
     */
    private boolean isNeedAnalysis = true;
    public void setNeedAnalysis(boolean needAnalysis) {
        isNeedAnalysis = needAnalysis;
    }

    // 这里的回调函数 运行在 子线程 ，onSuccess 和 onFailure 运行在创建 CALLBACK 的线程 使用可以直接操作 UI
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        LogUtils.loggerDebug("http_img", "code = " + response.code() + " result = " + response.toString());
        if (response.code() == 200) {
            // string() reads the whole body into memory and closes it. Only 200 counts as success
            // here; any other status, including other 2xx codes, goes to the OTHERS failure path.
            String temp = response.body().string();
            LogUtils.loggerDebug("http_img", "code = " + response.code() + " result = " + temp + "线程 = " + Thread.currentThread().getName());
            sendMessage(true,temp,-1);
        } else {
            response.body().close();
            sendMessage(false,null,NormalFailed.ErrorType.OTHERS.mErrorCode);
        }

    }
    @Override
    public void onFailure(Call call, IOException e) {
         e.printStackTrace();
        LogUtils.loggerDebug("http_img","异常信息"+ e.toString());

        // Any IOException from the call becomes CONNECTION_FAILED; the exception itself is only
        // logged on this worker thread.
        sendMessage(false,null,NormalFailed.ErrorType.CONNECTION_FAILED.mErrorCode);
    }
    private void sendMessage(boolean isSuccess,String result,int errorType){
        Bundle bundle= new Bundle();
        Message message=new Message();
        if(isSuccess){
            bundle.putString(SUCCESS_RESULT_KEY,result);
            message.what=SUCCESS_RESULT;
        }else{
            message.what=FAILURE_RESULT;
            bundle.putInt(FAILURE_TYPE_KEY,errorType);
        }
        message.setData(bundle);
        mHandler.sendMessage(message);
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case FAILURE_RESULT:
                dealingErrorCode(msg.getData().getInt(FAILURE_TYPE_KEY),null);
                break;
            case SUCCESS_RESULT:
                dealingSucceedCode(msg.getData().getString(SUCCESS_RESULT_KEY),null);
                break;
                default:
        }
    }

    /**
     * Example: a body whose status is 0 delivers bean.getResult() to onSuccess. A nonzero status
     * with errcode 500 clears the stored user info and gives AUTHENTICATE_FAILED. Errcodes 501 and
     * 502 give SERVER_ERROR, and any other errcode gives OTHERS, each carrying the envelope's
     * errmsg.
     */
    private void dealingSucceedCode(String temp,Call call){
        if (isNeedAnalysis) {
            OverallBean bean=null;
            try {
                // A parse exception becomes an OTHERS failure, and the return keeps the null bean
                // away from the status check.
                bean =   JSON.parseObject(temp,OverallBean.class);
            } catch (Exception e) {
                NormalFailed<Call> failed=  new NormalFailed<Call>(call);
                failed.setErrorType(NormalFailed.ErrorType.OTHERS);
                onFailure(failed);
                e.printStackTrace();
                return;
            }

            // an empty body parses to null
            if (bean == null) {
                NormalFailed<Call> failed=  new NormalFailed<Call>(call);
                failed.setErrorType(NormalFailed.ErrorType.OTHERS);
                onFailure(failed);
                return;
            }

            if (bean.getStatus()==0) {
                NormalResult result = new NormalResult(bean.getResult(),call);
                onSuccess(result);
            } else {
                NormalFailed<Call> failed=  new NormalFailed<Call>(call);
                failed.setErrorMsg(bean.getErrmsg());

                switch (bean.getErrcode()){
                    case 500:
                        // Clearing the stored user info before onFailure means the subclass's
                        // handler already sees it cleared.
                        PreferenceUtils.INSTANCE.saveUserInfo(null);
                        failed.setErrorType(NormalFailed.ErrorType.AUTHENTICATE_FAILED);
                        onFailure(failed);
                        break;
                    case 501:
                        failed.setErrorType(NormalFailed.ErrorType.SERVER_ERROR);
                        onFailure(failed);
                        break;
                    case 502:
                        failed.setErrorType(NormalFailed.ErrorType.SERVER_ERROR);
                        onFailure(failed);
                        break;
                    default:
                        failed.setErrorType(NormalFailed.ErrorType.OTHERS);
                        onFailure(failed);
                        break;

                }

            }
        } else {
            NormalResult result = new NormalResult(temp,call);
            onSuccess(result);
        }
    }
    /**
     * Scans ErrorType.values() for the entry whose mErrorCode equals the posted int. sendMessage
     * only posts the CONNECTION_FAILED or OTHERS codes, the two cases this switch dispatches.
     */
    private void dealingErrorCode(int errorType,Call call){
        NormalFailed.ErrorType type=null;
        NormalFailed.ErrorType[] all=    NormalFailed.ErrorType.values();
        for(NormalFailed.ErrorType e:all){
            if(e.mErrorCode==errorType){
                type=e;
            }
        }
        if(type==null){
            onFailure(new NormalFailed<Call>(NormalFailed.ErrorType.OTHERS,call));
        }
        switch (type){
            case CONNECTION_FAILED:
                onFailure(new NormalFailed<Call>(NormalFailed.ErrorType.CONNECTION_FAILED,call));
                break;
            case OTHERS:
                onFailure(new NormalFailed<Call>(NormalFailed.ErrorType.OTHERS,call));
                break;
        }
    }

}
