/*
 * Decides where the search screen's city list comes from and passes model results back to the
 * view. When PreferenceUtils holds no city info, the model fetches the list over the network with
 * the token. Otherwise it builds the list from the stored copy. Either way, the model then calls
 * SuccessData or ErrorData on this presenter.
 */
package com.gallerix.imguider.ui.search;

import com.baidu.mapapi.model.LatLng;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;

import okhttp3.Call;

public class SearchFragmentPresenter implements SearchFragmentContrat.Presenter, ResultData {

    SearchFragmentContrat.View view;
    SearchFragmentModel fragmentModel = new SearchFragmentModel(this);

    public SearchFragmentPresenter(SearchFragmentContrat.View view) {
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
     * The token is used only by the network call; the other arguments reach both paths.
     */
    public void getCityList(String token,String cityContinents, String country, int resultId,String cityStatus,LatLng myLatLng) {
        if(PreferenceUtils.INSTANCE.getCityInfo()==null)
            fragmentModel.getCityList(token,cityContinents,country, resultId,cityStatus,myLatLng);
        else
            fragmentModel.getCityListFromLocal(cityContinents,country, resultId,cityStatus,myLatLng);
    }

    @Override
    public void SuccessData(Object successData, int resultId) {
        view.updateUI(successData, resultId);
    }

    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {
        // Only an authentication failure reaches the view, re-tagged as DATA_ERROR; any other
        // error just tells the view the data is empty.
        if (error.getErrorType() == NormalFailed.ErrorType.AUTHENTICATE_FAILED) {
            view.updateUI(error, UrlUtil.DATA_ERROR);
        }else {
            view.emptyData();
        }
    }
}
