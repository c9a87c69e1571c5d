/*
 * Presenter that sends a city line explanation request to its model and passes the model's results
 * on to the view.
 */
package com.gallerix.imguider.ui.listener_test;

import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;

import okhttp3.Call;

public class ListenerTestFragmentPresenter implements ListenerTestFragmentContrat.Presenter, ResultData {
    ListenerTestFragmentModel fragmentModel;
    ListenerTestFragmentContrat.View mView;

    public ListenerTestFragmentPresenter(ListenerTestFragmentContrat.View view) {
        // The model reports back to this presenter, which acts as its ResultData.
        fragmentModel = new ListenerTestFragmentModel(this);
        mView = view;
    }

    /**
     * The lifecycle hooks are empty; the presenter is ready once constructed.
     */
    @Override
    public void setView() {

    }

    @Override
    public void start() {

    }

    @Override
    public void detach() {

    }


    @Override
    public void SuccessData(Object successData, int resultId) {
        mView.updateUI(successData, resultId);
    }

    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {
        // Only an authentication failure reaches updateUI, tagged with result id -1; every other
        // error shows the empty-data state instead.
        if (error.getErrorType() == NormalFailed.ErrorType.AUTHENTICATE_FAILED)
            mView.updateUI(error, -1);
        else
            mView.emptyData();
    }

    public void getCityLineExplain(int resultID, String token, String lineId){
        fragmentModel.getCityLineExplain(resultID, token, lineId);
    }
}
