/*
 * Routes guider-list requests to GuiderFragmentModel and passes the model's results back to the
 * fragment view; the presenter is itself the ResultData the model was built with. A network check
 * decides between a fresh request and the local cache. Errors split into authentication failures,
 * shown through updateUI, and everything else, shown as an empty state.
 */
package com.gallerix.imguider.ui.guider;

import android.content.Context;

import com.gallerix.imguider.utils.NetUtil;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.requestbean.RqGuiderList;

import okhttp3.Call;

public class GuiderFragmentPresenter implements GuiderFragmentContrat.Presenter, ResultData {

    private GuiderFragmentContrat.View mFragmentView;
    private GuiderContrat.View mActivityView;
    /**
     * Built with this presenter as its callback, so results reach SuccessData and ErrorData below.
     * A model swapped in through setmModel delivers to whatever ResultData it was built with.
     */
    private GuiderFragmentModel mModel = new GuiderFragmentModel(this);
    private Context context;

    public GuiderFragmentPresenter(GuiderContrat.View mActivityView, Context context) {
        this.mActivityView = mActivityView;
        this.context = context;
    }

    /**
     * Only this constructor sets mFragmentView, which SuccessData and ErrorData use.
     */
    public GuiderFragmentPresenter(GuiderFragmentContrat.View mFragmentView, Context context) {
        this.mFragmentView = mFragmentView;
        this.context = context;
    }

    public void setmModel(GuiderFragmentModel mModel) {
        this.mModel = mModel;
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
     * 获取VIP行者
     */
    public void getVipGuiders(String token, final int resultId) {
        mModel.getVipGuiders(token, resultId);
    }

    /**
     * 获取导游列表数据
     */
    public void getGuiderListData(String token, String cityID, RqGuiderList rqBean, final int resultID) {
        // With no network, the request is skipped and the cached list, if any, is delivered
        // instead.
        if (NetUtil.isNetworkAvalible(context)) {
            mModel.getGuiderList(token, cityID, rqBean, resultID);
        } else {
            mModel.getGuiderListFromLocal(token, cityID, resultID);
        }
    }

    /**
     * 获取数据成功
     *
     * @param successData
     * @param resultId
     */
    @Override
    public void SuccessData(Object successData, int resultId) {
        mFragmentView.updateUI(successData, resultId);
    }

    /**
     * 获取数据失败
     *
     * @param error
     * @param resultId
     */
    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {
        //鉴权失败
        if (error.getErrorType() == NormalFailed.ErrorType.AUTHENTICATE_FAILED) {
            // The error object itself goes to the view as the data, under DATA_ERROR rather than
            // resultId.
            mFragmentView.updateUI(error, UrlUtil.DATA_ERROR);
        } else {
            //获取本地缓存失败
            mFragmentView.emptyData();
        }
    }
}
