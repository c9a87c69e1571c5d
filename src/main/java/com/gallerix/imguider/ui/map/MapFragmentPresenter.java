/*
 * Sends map-screen data requests to MapFragmentModel and passes the results on to the view. The
 * model is built with this presenter as its ResultData callback. Successes arrive in SuccessData
 * and failures in ErrorData, each tagged with the caller's resultId. City scenic requests go to
 * the network when a connection is available and to local data otherwise.
 */
package com.gallerix.imguider.ui.map;

import android.content.Context;

import com.gallerix.imguider.utils.NetUtil;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.requestbean.PageRequest;

import okhttp3.Call;

public class MapFragmentPresenter implements MapFragmentContract.Presenter, ResultData {

    MapFragmentModel mModel;
    MapFragmentContract.View mView;
    private Context context;

    public MapFragmentPresenter(MapFragmentContract.View mView, Context context) {
        mModel = new MapFragmentModel(this);
        this.mView = mView;
        this.context = context;
    }

    public void setmModel(MapFragmentModel mModel) {
        this.mModel = mModel;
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

    /**
     * 获取地图下的城市景点
     *
     * @param language
     * @param access_token
     * @param pageRequest
     * @param resultId
     */
    public void startGetMapCityScenic(final String language, final String access_token, final PageRequest pageRequest, final int resultId) {
        // With no connection, the token and page request are not used; only language and resultId
        // reach the local lookup.
        if (NetUtil.isNetworkAvalible(context)) {
            mModel.getMapCityScenic(language, access_token, pageRequest, resultId);
        } else {
            mModel.getMapCityScenicFromLocal(language, resultId);
        }
    }

    @Override
    public void SuccessData(Object o, int resultId) {
        // The resultId passes through unchanged, so the view can tell which request this data
        // answers.
        mView.updateUI(o, resultId);
    }

    public void getCityGuiderData(int type, String language, final String access_token, PageRequest request) {
        mModel.getCityGuiderData(type, language, access_token, request);
    }

    @Override
    public void ErrorData(NormalFailed<Call> callNormalFailed, int resultId) {
        // Only authentication failures reach updateUI, and they use the DATA_ERROR id instead of
        // the request's resultId; every other error type shows the empty state.
        if (callNormalFailed.getErrorType() == NormalFailed.ErrorType.AUTHENTICATE_FAILED) {
            mView.updateUI(callNormalFailed, UrlUtil.DATA_ERROR);
        }else {
            mView.emptyData();
        }
    }
}
