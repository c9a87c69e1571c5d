/*
 * Connects SetupFragment with the network layer. It holds a SetupFragmentModel for logout and a
 * MainModel for the version query, and both report back to this presenter as their ResultData.
 * Every success or failure is passed unchanged to the view's updateUI, along with its result id.
 */
package com.gallerix.imguider.ui.setup;

import com.gallerix.imguider.ui.main.MainModel;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;

import okhttp3.Call;

public class SetupFragmentPresenter implements SetupFragmentContrat.Presenter,ResultData {


    /**
     * Both models are created during field setup with this as their callback, before mView is
     * assigned in the constructor.
     */
    private SetupFragmentModel fragmentModel = new SetupFragmentModel(this);
    private MainModel mainModel = new MainModel(this);
    private SetupFragmentContrat.View mView;

    public SetupFragmentPresenter(SetupFragmentContrat.View v){
        this.mView = v;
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

    public void outLogin(String token,int resultID){
        fragmentModel.outLogin(token,resultID);
    }

    public void getVersion(){
        mainModel.getAppVersion();
    }


    @Override
    public void SuccessData(Object successData, int resultId) {
        mView.updateUI(successData,resultId);
    }

    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {
        mView.updateUI(error,resultId);
    }
}
