/*
 * Checks connectivity before passing avatar uploads and name changes to ChangeInfoFragmentModel,
 * and forwards every success or failure to the view's updateUI. Offline calls show a toast and
 * never reach the model, so no callback follows.
 */
package com.gallerix.imguider.ui.change_info;

import android.content.Context;
import android.widget.Toast;

import com.gallerix.imguider.utils.NetUtil;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;

import okhttp3.Call;

public class ChangeInfoFragmentPresenter implements ChangeInfoFragmentContrat.Presenter, ResultData {
    private ChangeInfoFragmentContrat.View changeView;
    private ChangeInfoFragmentModel fragmentModel;
    private Context context;

    public ChangeInfoFragmentPresenter(ChangeInfoFragmentContrat.View changeView, Context context) {
        // The model reports back to this presenter, which relays both successes and failures to
        // updateUI; the view tells them apart by object type or result id, since failures arrive
        // as DATA_ERROR.
        fragmentModel = new ChangeInfoFragmentModel(this);
        this.changeView = changeView;
        this.context = context;
    }

    /**
     * The BasePresenter lifecycle hooks do nothing here.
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
    public void SuccessData(Object data, int resultId) {
        changeView.updateUI(data, resultId);
    }

    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {
        changeView.updateUI(error, resultId);
    }

    public void userHeaderImage(String filePath, String token, int resultID) {
        if (NetUtil.isNetworkAvalible(context)) {
            fragmentModel.userHeaderImage(filePath, token, resultID);
        } else {
            Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    public void changeUserInfo(int resultID, String token, String realname) {
        if (NetUtil.isNetworkAvalible(context)) {
            fragmentModel.changeUserInfo(resultID, token, realname);
        } else {
            Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }
}
