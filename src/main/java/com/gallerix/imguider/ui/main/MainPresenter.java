/*
 * Relays the main view's requests to MainModel and sends every result back to the view's updateUI
 * with the model's request code. The view tells results apart by that code alone.
 */
package com.gallerix.imguider.ui.main;

import android.content.Context;

import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;

import okhttp3.Call;

public class MainPresenter implements MainContract.Presenter ,ResultData
{
    private MainContract.View mView ;
    /**
     * Wired with this as its ResultData, so the model's replies land in SuccessData below.
     */
    private MainModel mModel = new MainModel(this) ;
    private Context context ;

    public MainPresenter(MainContract.View view ,Context context)
    {
        this.context = context ;
        this.mView = view ;
    }

    public void setmModel(MainModel mModel)
    {
        this.mModel = mModel;
    }

    @Override
    public void setView()
    {

    }

    @Override
    public void start()
    {

    }

    @Override
    public void detach()
    {

    }

    public void getAppVersion()
    {
        mModel.getAppVersion();
    }

    public void postAppInfo()
    {
        mModel.postAppInfo();
    }

    public void getUserInfo(String token ,int requestCode)
    {
        mModel.getUserInfo(token , requestCode);
    }


    @Override
    public void SuccessData(Object successData, int requestCode)
    {
        mView.updateUI (successData , requestCode);
    }

    @Override
    public void ErrorData(NormalFailed<Call> failed, int requestCode)
    {
        // Errors are forwarded unchanged with the caller's code, unlike MainFragmentPresenter,
        // which maps them.
        mView.updateUI(failed , requestCode);
    }
}
