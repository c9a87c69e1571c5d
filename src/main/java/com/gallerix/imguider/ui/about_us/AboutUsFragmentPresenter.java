/*
 * Presenter for the about-us screen that builds its model with itself as the result sink. Every
 * success and error the model reports goes straight to the view's updateUI. Errors arrive with
 * UrlUtil.DATA_ERROR as their id.
 */
package com.gallerix.imguider.ui.about_us;

import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;

import okhttp3.Call;

public class AboutUsFragmentPresenter implements AboutUsFragmentContrat.Presenter, ResultData {
    private AboutUsFragmentContrat.View view;
    private AboutUsFragmentModel usFragmentModel;

    public AboutUsFragmentPresenter(AboutUsFragmentContrat.View view) {
        // The presenter registers itself as the model's ResultData, so model callbacks come back
        // to SuccessData and ErrorData below.
        usFragmentModel = new AboutUsFragmentModel(this);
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

    /**
     * 获取App版本信息
     */
    public void getAppVersion(int funId) {
        usFragmentModel.getAppVersion(funId);
    }

    @Override
    public void SuccessData(Object successData, int resultId) {
            view.updateUI(successData, resultId);
    }

    @Override
    public void ErrorData(NormalFailed<Call> errorData, int resultId) {
        view.updateUI(errorData, resultId);
    }
}
