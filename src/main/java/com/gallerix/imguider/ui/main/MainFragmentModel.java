/*
 * Loads the main page's city data for MainFragmentPresenter. changeCity asks the server, splits
 * the JSON reply into a city bean plus its weather, lines and views lists, caches the bean in
 * preferences and hands it to the ResultData. When the request fails or the reply can't be read,
 * it falls back to getMainCityInfoFromLocal, which delivers the cached bean or reports DATA_ERROR.
 * Every result leaves through the ResultData given to the constructor, so the caller must pass the
 * object that should receive them.
 */
package com.gallerix.imguider.ui.main;

import android.annotation.SuppressLint;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.utils.networkutil.responsebean.RpMainCityInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class MainFragmentModel implements SourceCenter
{
    /**
     * Receiver of every success and error from this model, set once in the constructor.
     */
    ResultData resultData;

    public MainFragmentModel(ResultData resultData)
    {
        this.resultData = resultData;
    }

    @Override
    public void setDataModel(Object obj)
    {

    }

    @Override
    public List getDataFormTest()
    {
        // Fixed test data: five strings, item0 to item4.
        List mList = new ArrayList<>() ;
        for (int i = 0; i < 5; i++)
        {
            mList.add("item" + i) ;
        }
        return mList ;
    }

    @Override
    public List getDataFormNet()
    {

        return null;
    }


    /**
     * Serves the last city bean saved by changeCity. On a cache miss the error is tagged
     * UrlUtil.DATA_ERROR, not the caller's requestCode.
     */
    public void getMainCityInfoFromLocal(int requestCode)
    {
        RpMainCityInfo rpMainCityInfo = PreferenceUtils.INSTANCE.getMainDataInfo() ;
        if (rpMainCityInfo!=null)
        {
            resultData.SuccessData(rpMainCityInfo,requestCode);
        }
        else
        {
            NormalFailed<Call> failed = new NormalFailed<>() ;
            resultData.ErrorData(failed,UrlUtil.DATA_ERROR);
        }
    }

    @SuppressLint("HandlerLeak")
    public void changeCity(final int requestCode, String cityId)
    {
        RealHttpInstance.changeCity(cityId, new RealCallback()
        {
            @Override
            public void onSuccess(NormalResult<Call, Response> resultValues)
            {
                try
                {
                    String back = resultValues.getData();
                    JSONObject jsonObject = new JSONObject(back);

                    List<RpMainCityInfo.WeatherBean> weatherList;
                    // Each list is parsed on its own and falls back to an empty list on any error,
                    // such as a missing key or bad JSON. For example, a reply without "lines"
                    // still yields a bean with weather and views filled and an empty lines list.
                    try
                    {
                        weatherList = JSON.parseArray
                                (jsonObject.getString("weather"), RpMainCityInfo.WeatherBean.class);
                    }
                    catch (Exception e)
                    {
                        weatherList = new ArrayList<>();
                    }

                    List<RpMainCityInfo.LinesBean> linesList;
                    try
                    {
                        linesList = JSON.parseArray
                                (jsonObject.getString("lines"), RpMainCityInfo.LinesBean.class);
                    }
                    catch (Exception e)
                    {
                        linesList = new ArrayList<>();
                    }

                    List<RpMainCityInfo.ViewsBean> viewsList;
                    try
                    {
                        viewsList = JSON.parseArray
                                (jsonObject.getString("views"), RpMainCityInfo.ViewsBean.class);
                    }
                    catch (Exception e)
                    {
                        viewsList = new ArrayList<>();
                    }


                    // The arrays are removed before the bean is parsed, so the bean decode sees
                    // only plain fields and a broken array can't make it fail; the lists parsed
                    // above are set afterwards.
                    jsonObject.remove("weather");
                    jsonObject.remove("lines");
                    jsonObject.remove("views");

                    String cityInfo_sub = jsonObject.toString();

                    RpMainCityInfo rpMainCityInfo;
                    rpMainCityInfo = JSON.parseObject(cityInfo_sub, RpMainCityInfo.class);

                    rpMainCityInfo.setWeather(weatherList);
                    rpMainCityInfo.setLines(linesList);
                    rpMainCityInfo.setViews(viewsList);

                    // Saved before delivery, so a later failed request can fall back to this copy.
                    PreferenceUtils.INSTANCE.saveMainList(rpMainCityInfo);
                    resultData.SuccessData(rpMainCityInfo, requestCode);
                }
                catch (Exception e)
                {
                    // Any other failure, such as a reply that is not a JSON object or a bean that
                    // won't decode, falls back to the cache instead of passing the error on.
                    Log.i("zzzz","aaaa");
                    e.printStackTrace();
                    getMainCityInfoFromLocal(requestCode);
                }
            }

            @Override
            public void onFailure(NormalFailed<Call> resultValues)
            {
                // On a network failure the user sees a short toast, then gets the cached bean if
                // there is one.
                Log.i("zzzz","aaaa"+ resultValues.getErrorType()+"   "+ resultValues.getErrorMsg());
                Toast.makeText(BaseApplication.mBaseApplication,
                        BaseApplication.mBaseApplication.getString(R.string.data_error),Toast.LENGTH_SHORT).show();
                getMainCityInfoFromLocal(requestCode);
            }
        });

    }
}
