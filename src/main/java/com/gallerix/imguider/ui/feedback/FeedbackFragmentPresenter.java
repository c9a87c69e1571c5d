/*
 * Relays between FeedbackFragment and FeedbackFragmentModel. The constructor builds the model with
 * this presenter as its ResultData callback, and commitFeedBack passes requests straight down.
 * SuccessData and ErrorData both forward the object and id unchanged to view.updateUI, so the view
 * alone tells outcomes apart by id. setView, start and detach do nothing.
 */
package com.gallerix.imguider.ui.feedback;

import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.requestbean.RqFeekBack;

import okhttp3.Call;

public class FeedbackFragmentPresenter implements FeedbackFragmentContrat.Presenter, ResultData {
    private FeedbackFragmentContrat.View view;
    private FeedbackFragmentModel feedbackFragmentModel;

    public FeedbackFragmentPresenter(FeedbackFragmentContrat.View view) {
        this.view = view;
        feedbackFragmentModel = new FeedbackFragmentModel(this);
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


    public void commitFeedBack(final int resultId, String token, RqFeekBack paramBean) {
        feedbackFragmentModel.commitFeedBack(resultId, token, paramBean);
    }


    @Override
    public void SuccessData(Object data, int resultId) {
        view.updateUI(data, resultId);
    }

    @Override
    public void ErrorData(NormalFailed<Call> failed, int resultId) {
        view.updateUI(failed, resultId);
    }
}
