/*
 * Sits between the guide detail fragment and GuiderDetailFragmentModel. It chooses the network or
 * cache path for detail loads and forwards collection requests. As the model's ResultData, it
 * routes each result back to the fragment view. Each constructor builds the model with this
 * presenter as its receiver.
 */
package com.gallerix.imguider.ui.guider_detail;

import android.content.Context;

import com.gallerix.imguider.utils.NetUtil;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.requestbean.PageRequest;
import com.gallerix.imguider.utils.networkutil.requestbean.RqUserCollection;

import okhttp3.Call;

public class GuiderDetailFragmentPresenter implements GuiderDetailFragmentContrat.Presenter, ResultData {

    private GuiderDetailFragmentContrat.View mFragmentView;
    private GuiderDetailContrat.View mActivityView;
    private GuiderDetailFragmentModel mModel;
    private Context context;

    /**
     * Leaves the fragment view and the context unset, yet getGuiderCityExplain and the result
     * callbacks use both without null checks.
     */
    public GuiderDetailFragmentPresenter(GuiderDetailContrat.View mActivityView) {
        this.mModel = new GuiderDetailFragmentModel(this);
        this.mActivityView = mActivityView;
    }

    public GuiderDetailFragmentPresenter(GuiderDetailFragmentContrat.View mFragmentView, Context context) {
        this.mModel = new GuiderDetailFragmentModel(this);
        this.mFragmentView = mFragmentView;
        this.context = context;
    }

    /**
     * Replaces the model built in the constructor; the new model reports to whatever ResultData it
     * was built with.
     */
    public void setmModel(GuiderDetailFragmentModel mModel) {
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

    public void getGuiderCityExplain(String token, String guiderNum, PageRequest guiderExplain, int resultID) {
        // With no network, the model skips the request and reads the cached copy directly.
        if (NetUtil.isNetworkAvalible(context))
            mModel.getGuiderCityExplain(token, guiderNum, guiderExplain, resultID);
        else
            mModel.getGuiderCityExplainFromLocal(token, guiderNum, resultID);
    }

    public void userCollection(RqUserCollection paramBean, String token, int resultId) {
        mModel.userCollection(paramBean, token, resultId);
    }

    @Override
    public void SuccessData(Object successData, int resultId) {
        mFragmentView.updateUI(successData, resultId);

    }

    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {
        // An authentication failure reaches the view as an update with the DATA_ERROR id; any
        // other error only puts the view in its empty state.
        if (error.getErrorType() == NormalFailed.ErrorType.AUTHENTICATE_FAILED) {
            mFragmentView.updateUI(error, UrlUtil.DATA_ERROR);
        } else {
            mFragmentView.emptyData();
        }
    }
}
