/*
 * Connects SelectFragment to SelectFragmentModel for loading the country list, and turns the
 * model's callbacks into view calls.
 */
package com.gallerix.imguider.ui.select_city;

import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.requestbean.RqAllCityList;

import okhttp3.Call;

public class SelectFragmentPresenter implements SelectFragmentContrat.Presenter,ResultData {
    SelectFragmentContrat.View mFragmentView;
    SelectFragmentModel selectFragmentModel = new SelectFragmentModel(this);

    public SelectFragmentPresenter(SelectFragmentContrat.View mFragmentView) {
        this.mFragmentView = mFragmentView;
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
     * Any saved register city info short-circuits the request: the network is asked only when
     * PreferenceUtils holds none, and cityList is ignored otherwise.
     */
    public void getAllCityList(int resultID,RqAllCityList cityList){
        if(PreferenceUtils.INSTANCE.getRegisterCityInfo()==null){
            selectFragmentModel.getAllCityList(resultID,cityList);
        }else{
            selectFragmentModel.getAllCityListFromLocal(resultID);
        }
    }
    @Override
    public void SuccessData(Object successData, int resultId) {
        mFragmentView.updateUI(successData, resultId);
    }

    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {

        // An authentication failure reaches the view as DATA_ERROR, which SelectFragment shows as
        // a toast; every other error only calls emptyData, which in SelectFragment just hides the
        // loading view.
        if (error.getErrorType() == NormalFailed.ErrorType.AUTHENTICATE_FAILED) {
            mFragmentView.updateUI(error, UrlUtil.DATA_ERROR);
        }else {
            mFragmentView.emptyData();
        }
    }

}
