/*
 * Connects the main fragment's view to MainFragmentModel. Calls go down to the model, and the
 * model's results come back through this object's ResultData methods and on to the view.
 */
package com.gallerix.imguider.ui.main;

import android.content.Context;

import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;

import okhttp3.Call;

public class MainFragmentPresenter implements MainFragmentContract.Presenter ,ResultData
{
    private MainFragmentContract.View mView ;
    /**
     * Built with this as its ResultData, so callbacks return here; a model given to setmModel must
     * be wired the same way to reach this view.
     */
    private MainFragmentModel mModel = new MainFragmentModel(this) ;
    private Context context ;

    public MainFragmentPresenter (MainFragmentContract.View view ,Context context)
    {
        this.mView = view ;
        this.context = context ;
    }

    public void setmModel(MainFragmentModel mModel)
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


    @Override
    public void SuccessData(Object successData, int requestCode)
    {
        mView.updateUI (successData , requestCode);
    }

    @Override
    public void ErrorData(NormalFailed<Call> failed, int requestCode)
    {
        // Only an AUTHENTICATE_FAILED error reaches updateUI, tagged DATA_ERROR; any other error
        // type, or none at all, calls emptyData instead.
        if (failed.getErrorType() != null)
        {
            if (failed.getErrorType()== NormalFailed.ErrorType.AUTHENTICATE_FAILED)
            {
                //验证失败
                mView.updateUI(failed , UrlUtil.DATA_ERROR);
            }
            else
            {
                mView.emptyData();
            }
        }
        else
        {
            mView.emptyData();
        }
    }

    public void changeCity(int requestCode ,String cityId)
    {
        // The model answers later on its callback, through SuccessData or ErrorData above.
        mModel.changeCity(requestCode ,cityId);

    }
}
