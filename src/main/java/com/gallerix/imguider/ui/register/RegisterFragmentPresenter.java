/*
 * Connects the registration view to RegisterFragmentModel. It builds the model with itself as the
 * ResultData sink, forwards both requests, and passes every SuccessData to view.updateUI
 * unchanged.
 */
package com.gallerix.imguider.ui.register;

import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.requestbean.RqCheckCode;
import com.gallerix.imguider.utils.networkutil.requestbean.RqRegisterAndForgotPW;

import okhttp3.Call;

public class RegisterFragmentPresenter implements RegisterFragmentContrat.Presenter,ResultData{

    RegisterFragmentContrat.View view;
    RegisterFragmentModel fragmentModel;

    public RegisterFragmentPresenter(RegisterFragmentContrat.View view) {
        fragmentModel = new RegisterFragmentModel(this);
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

    public void userRegister(RqRegisterAndForgotPW paramBean, int resultID){
        fragmentModel.userRegister(paramBean, resultID);
    }

    public void getCheckCode(RqCheckCode paramBean, int resultID){
        fragmentModel.getCheckCode(paramBean, resultID);
    }

    @Override
    public void SuccessData(Object successData, int resultId) {
        view.updateUI(successData,resultId);
    }

    @Override
    public void ErrorData(NormalFailed<Call> normalFailed, int resultId) {

        // Authentication failures reach the view as DATA_ERROR along with the failure object;
        // every other error type calls emptyData instead.
        if (normalFailed.getErrorType() == NormalFailed.ErrorType.AUTHENTICATE_FAILED) {
            view.updateUI(normalFailed, UrlUtil.DATA_ERROR);
        } else {
            view.emptyData();
        }
    }
}
