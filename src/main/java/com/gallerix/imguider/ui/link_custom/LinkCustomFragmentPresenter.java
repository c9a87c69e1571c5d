/*
 * Sits between the fragment and the model. It builds the model with itself as the ResultData
 * callback, forwards fetch requests to it, and relays results to the view; setView, start and
 * detach do nothing.
 */
package com.gallerix.imguider.ui.link_custom;

import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;

import okhttp3.Call;

public class LinkCustomFragmentPresenter implements  LinkCustomFragmentContrat.Presenter ,ResultData{
    private LinkCustomFragmentContrat.View serviceTypeItemView;
    private LinkCustomFragmentModel customFragmentModel;
    public LinkCustomFragmentPresenter(LinkCustomFragmentContrat.View logGuideFeeView) {
        customFragmentModel=new LinkCustomFragmentModel(this);
        this.serviceTypeItemView=logGuideFeeView;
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
    public void getAppVersion(final int resultId){
        customFragmentModel.getAppVersion(resultId);
    }


    @Override
    public void SuccessData(Object obj, int resultId) {
        serviceTypeItemView.updateUI(obj,resultId);
    }

    @Override
    public void ErrorData(NormalFailed<Call> error, int resultID) {
        // Only authentication failures reach the view's updateUI, under DATA_ERROR so the fragment
        // shows the error message. Any other failure calls emptyData, and the incoming resultID is
        // ignored.
        if(error.getErrorType()==NormalFailed.ErrorType.AUTHENTICATE_FAILED) {
            serviceTypeItemView.updateUI(error, UrlUtil.DATA_ERROR);
        }else{
            serviceTypeItemView.emptyData();
        }
    }


}
