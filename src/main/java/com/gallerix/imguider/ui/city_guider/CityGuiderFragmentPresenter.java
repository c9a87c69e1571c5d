/*
 * Sits between the city guide view and CityGuiderFragmentModel. It forwards page requests to the
 * model and, as the model's ResultData, sends each result or error back to the view.
 */
package com.gallerix.imguider.ui.city_guider;

import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.requestbean.PageRequest;

import okhttp3.Call;

/**
 * <pre>
 * {@link CityGuiderFragmentPresenter} 用于获取model的数据 返回给View
 * </pre>
 */
public class CityGuiderFragmentPresenter implements CityGuiderFragmentContrat.Presenter, ResultData {

    private CityGuiderFragmentContrat.View mView;
    private CityGuiderFragmentModel cityGuiderModel;

    public CityGuiderFragmentPresenter(CityGuiderFragmentContrat.View mView) {
        this.mView = mView;
        cityGuiderModel = new CityGuiderFragmentModel(this);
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
     * Passes every argument through unchanged, so the view's resultID comes back with the success.
     */
    public void getCityGuiderData(int resultID, String userId, String locationID, PageRequest pageRequest) {
        cityGuiderModel.getCityGuiderData(resultID, userId, locationID, pageRequest);
    }

    @Override
    public void SuccessData(Object successData, int resultId) {
        mView.updateUI(successData, resultId);
    }

    @Override
    public void ErrorData(NormalFailed<Call> errorData, int resultId) {
        // Authentication failures reach updateUI under DATA_ERROR, which shows their message as a
        // toast. Every other error type goes to emptyData, which in CityGuiderNewFragment only
        // hides the loading view.
        if (errorData.getErrorType() == NormalFailed.ErrorType.AUTHENTICATE_FAILED) {
            mView.updateUI(errorData, UrlUtil.DATA_ERROR);
        } else {
            mView.emptyData();
        }

    }
}
