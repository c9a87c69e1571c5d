/*
 * Connects LoginFragment to LoginFragmentModel. It forwards login and registration requests to the
 * model, and as the model's ResultData it hands every result, success or error, to the view's
 * updateUI with the id unchanged. MainModel also receives this presenter and is used only to post
 * app info after a login.
 */
package com.gallerix.imguider.ui.login;

import com.gallerix.imguider.ui.main.MainModel;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.requestbean.RqOtherRegist;
import com.gallerix.imguider.utils.networkutil.requestbean.RqUserLogin;

import okhttp3.Call;

public class LoginFragmentPresenter implements LoginFragmentContrat.Presenter,
        ResultData {

    LoginFragmentModel fragmentModel;
    LoginFragmentContrat.View fragmentView;
    MainModel mainModel;


    public LoginFragmentPresenter(LoginFragmentContrat.View fragmentView) {
        fragmentModel = new LoginFragmentModel(this);
        mainModel = new MainModel(this);
        this.fragmentView = fragmentView;

    }


    /**
     * The lifecycle hooks do nothing; the presenter is ready once constructed.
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

    public void postAppInfo() {
        mainModel.postAppInfo();
    }

    public void userOtherRegist(RqOtherRegist otherRegist, final int resultID) {
        fragmentModel.userOtherRegist(otherRegist, resultID);
    }

    public void userLogin(RqUserLogin rqUserLogin, final int resultID) {
        fragmentModel.userLogin(rqUserLogin, resultID);
    }


    @Override
    public void SuccessData(Object successData, int resultId) {
        fragmentView.updateUI(successData, resultId);
    }

    /**
     * Errors are not separated here; the view tells them apart by result id.
     */
    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {
        fragmentView.updateUI(error, resultId);
    }
}
