/*
 * Connects the scenic detail fragment to its model: the fragment calls getMapCityScenic, the model
 * answers through the ResultData methods, and those forward to the fragment's updateUI or
 * emptyData. The fragment uses the two-argument constructor, which sets the fragment view and the
 * context that the network check needs.
 */
package com.gallerix.imguider.ui.scenic_detail;

import android.content.Context;

import com.gallerix.imguider.utils.NetUtil;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;

import okhttp3.Call;

public class ScenicDetailFragmentPresenter implements ScenicDetailFragmentContrat.Presenter, ResultData {
    private ScenicDetailContrat.View mActivity_view;
    private ScenicDetailFragmentContrat.View mFragment_view;
    private ScenicDetailFragmentModel fragmentModel;
    private Context context;

    public ScenicDetailFragmentPresenter(ScenicDetailContrat.View v) {
        fragmentModel = new ScenicDetailFragmentModel(this);
        mActivity_view = v;

    }

    public ScenicDetailFragmentPresenter(ScenicDetailFragmentContrat.View v, Context context) {
        fragmentModel = new ScenicDetailFragmentModel(this);
        mFragment_view = v;
        this.context = context;
    }

    @Override
    public void setView() {
    }

    @Override
    public void start() {
    }

    @Override
    public void detach() {
    }


    //p-m获取城市导览数据列表
    public void getMapCityScenic(String viewID,String token, int resultId) {
        // With a network connection the model tries the server and then the cache; without one it
        // goes straight to the cache.
        if (NetUtil.isNetworkAvalible(context)) {
            fragmentModel.getPointGuiderList(viewID,token, resultId);
        } else {
            fragmentModel.getPointGuiderForLocal(viewID,token,resultId);
        }
    }

    /**
     * 结果返回成功
     */
    @Override
    public void SuccessData(Object successData, int resultId) {
        mFragment_view.updateUI(successData, resultId);
    }

    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {
        // Only authentication failures reach updateUI as DATA_ERROR, which shows the message;
        // every other error goes to emptyData, which the fragment leaves empty.
        if (error.getErrorType() == NormalFailed.ErrorType.AUTHENTICATE_FAILED) {
            mFragment_view.updateUI(error, UrlUtil.DATA_ERROR);
        } else {
            mFragment_view.emptyData();
        }
    }
}
