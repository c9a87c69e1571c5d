/*
 * Presenter for the splash city-select screen. It owns the model and registers itself as the
 * model's ResultData. Requests go through getMainInfo to the model, and both success payloads and
 * failures come back to the view's single updateUI method. The lifecycle methods are empty.
 */
package com.gallerix.imguider.ui.splash_select;

import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.requestbean.RqMainCityInfo;

import okhttp3.Call;

public class SplashSelectPresenter implements SplashSelectContrat.Presenter, ResultData {
    private SplashSelectContrat.View view;
    private SplashSelectModel splashSelectModel;

    public SplashSelectPresenter(SplashSelectContrat.View view) {
        this.splashSelectModel = new SplashSelectModel(this);
        this.view = view;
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

    public void getMainInfo(RqMainCityInfo pRqCityInfo, int resultId){
        splashSelectModel.getMainCityInfo(pRqCityInfo,resultId);
    }

    @Override
    public void SuccessData(Object successData, int resultId) {
        // On success the payload is an RpMainCityInfo with the caller's id; on failure it is a
        // NormalFailed with UrlUtil.DATA_ERROR, so the view must tell them apart by id or type.
        view.updateUI(successData, resultId);
    }

    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {
        view.updateUI(error, resultId);
    }
}
