/*
 * Relays between ForgotFragment and ForgotFragmentModel. The constructor builds the model with
 * this presenter as its callback, and the two request methods pass straight through. Both result
 * callbacks forward the object and id unchanged to view.updateUI. setView, start and detach do
 * nothing.
 */
package com.gallerix.imguider.ui.forgot;

import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.requestbean.RqCheckCode;
import com.gallerix.imguider.utils.networkutil.requestbean.RqRegisterAndForgotPW;

import okhttp3.Call;

public class ForgotFragmentPresenter implements ForgotFragmentContrat.Presenter, ResultData {
    ForgotFragmentContrat.View view;
    ForgotFragmentModel fragmentModel;

    public ForgotFragmentPresenter(ForgotFragmentContrat.View view) {
        this.view = view;
        fragmentModel = new ForgotFragmentModel(this);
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


    public void userForgotPassword(RqRegisterAndForgotPW paramBean, int resultID) {
        fragmentModel.userForgotPassword(paramBean, resultID);
    }

    public void getCheckCode(RqCheckCode rqCheckCode, int resultId) {
        fragmentModel.getCheckCode(rqCheckCode, resultId);
    }

    @Override
    public void SuccessData(Object data, int resultId) {
        view.updateUI(data, resultId);
    }

    /**
     * ForgotFragmentModel reports its failures through SuccessData rather than here; either way
     * the view receives the same updateUI call.
     */
    @Override
    public void ErrorData(NormalFailed<Call> failed, int resultId) {
        view.updateUI(failed, resultId);
    }
}
