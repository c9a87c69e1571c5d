/*
 * Sits between the scenic list fragment and ScenicFragmentModel, choosing a network request or the
 * cached copy depending on connectivity and passing results back to the fragment. The model is
 * built with this presenter as its result receiver, so SuccessData and ErrorData are the callbacks
 * for every request. Only the two-argument constructor sets the fragment view and context these
 * methods use.
 */
package com.gallerix.imguider.ui.scenic;

import android.content.Context;

import com.gallerix.imguider.utils.NetUtil;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.requestbean.PageRequest;

import okhttp3.Call;

public class ScenicFragmentPresenter implements ScenicFragmentContrat.Presenter, ResultData {


    private ScenicFragmentModel fragmentModel = new ScenicFragmentModel(this);


    private ScenicFragmentContrat.View mFragment_view;

    private ScenicContrat.View mActivity_view;
    private Context context;

    /**
     * Stores only the activity view; mFragment_view and context stay null with this constructor.
     */
    public ScenicFragmentPresenter(ScenicContrat.View mActivity_view) {
        this.mActivity_view = mActivity_view;
    }

    public ScenicFragmentPresenter(ScenicFragmentContrat.View mFragment_view, Context context) {
        this.mFragment_view = mFragment_view;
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

    /**
     * Without a connection the model reads the cached page directly and the network is not tried.
     */
    public void startGetMapCityScenic(String cityId, String token, PageRequest scenic,
                                      final int resultId, int pageNum) {
        if(NetUtil.isNetworkAvalible(context)){
            fragmentModel.getMapCityScenic(cityId, token, scenic, resultId,pageNum);
        }else {
            fragmentModel.getMapCityScenicFromLocal(cityId,resultId,pageNum);
        }

    }

    @Override
    public void SuccessData(Object successData, int resultId) {

        mFragment_view.updateUI(successData, resultId);
    }

    /**
     * Authentication failures reach the fragment as a NormalFailed with UrlUtil.DATA_ERROR; every
     * other error goes to emptyData.
     */
    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {

        if (error.getErrorType() == NormalFailed.ErrorType.AUTHENTICATE_FAILED) {
            mFragment_view.updateUI(error,UrlUtil.DATA_ERROR);
        } else {
            mFragment_view.emptyData();
        }
    }


}
