/*
 * Loads the city list from the network and falls back to a cached copy when the request fails.
 * handleData caches the list and puts cities in the user's country first, each group sorted by
 * distance from a point. It then builds per-language name lists, name-to-bean maps and a keyword
 * list, caps same-continent names at nine, and sorts countries by locale collation. The result map
 * goes to ResultData.SuccessData, and errors go to ErrorData.
 */
package com.gallerix.imguider.ui.search;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.utils.LanguageUtil;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.utils.networkutil.responsebean.RpCityList;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

public class SearchFragmentModel implements SourceCenter {
    /**
     * Receives every outcome, as SuccessData with the map or ErrorData with a NormalFailed.
     */
    ResultData resultData;

    public SearchFragmentModel(ResultData resultData) {

        this.resultData = resultData;
    }

    @Override
    public void setDataModel(Object model) {

    }

    @Override
    public List getDataFormTest() {
        return null;
    }

    @Override
    public List getDataFormNet() {
        return null;
    }

    /**
     * A missing cache is reported with UrlUtil.DATA_ERROR rather than the caller's resultId, so
     * the view treats it as an error toast.
     */
    public void getCityListFromLocal(String cityContinent,String country, int resultId,String viewName, LatLng latLng) {
        RpCityList cityList = PreferenceUtils.INSTANCE.getCityInfo();
        if (cityList != null) {
            handleData(cityList,country, latLng, viewName, cityContinent, resultId);
        } else {
            NormalFailed<Call> error = new NormalFailed<>();
            error.setErrorMsg("获取数据失败");
            resultData.ErrorData(error, UrlUtil.DATA_ERROR);
        }
    }

    public void getCityList(String token,String cityContinent,String country, int resultId,String viewName, LatLng latLng) {

        // The request is asynchronous, so results reach resultData from the callback, not from
        // this method.
        RealHttpInstance.getCityList(token, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> normalResult) {

                // The response body is parsed with fastjson into RpCityList.
                RpCityList cityList = JSONObject.parseObject(normalResult.getData(), RpCityList.class);
                handleData(cityList,country, latLng, viewName, cityContinent, resultId);


            }

            @Override
            public void onFailure(NormalFailed<Call> normalFailed) {
                // fall back to the cached city list; an authentication failure is reported as it is
                if (normalFailed.getErrorType() == NormalFailed.ErrorType.AUTHENTICATE_FAILED
                        || PreferenceUtils.INSTANCE.getCityInfo() == null) {
                    resultData.ErrorData(normalFailed, resultId);
                    return;
                }
                // The cache was just checked to be non-null, so this path reaches handleData.
                getCityListFromLocal(cityContinent,country, resultId, viewName, latLng);
            }
        });

    }

    private void handleData(RpCityList cityList,String country, LatLng latLng, String viewName, String cityContinent, int resultId) {
        // Saving first makes every network result the cache used by later fallbacks.
        PreferenceUtils.INSTANCE.saveCityInfo(cityList);
        List<String> citySearchNames = new ArrayList<>();
        HashMap<String, Object> datas = new HashMap<>();
        List<String> cityNames = new ArrayList<>();
        List<String> cityContinents = new ArrayList<>();
        List<RpCityList.CitiesBean> nearCities = new ArrayList<>();
        List<String> cityEnNames = new ArrayList<>();
        List<String> cityEnContinents = new ArrayList<>();
        List<String> cityFNames = new ArrayList<>();
        List<String> cityFContinents = new ArrayList<>();
        HashMap<String, RpCityList.CitiesBean> beanHashMap = new HashMap<>();
        HashMap<String, RpCityList.CitiesBean> beanEnHashMap = new HashMap<>();
        HashMap<String, RpCityList.CitiesBean> beanFHashMap = new HashMap<>();
        // The cast requires getCities to return an ArrayList.
        ArrayList<RpCityList.CitiesBean> sortList = (ArrayList<RpCityList.CitiesBean>) cityList.getCities();
        List<RpCityList.CitiesBean> lastCityList = new ArrayList<RpCityList.CitiesBean>();
        List<RpCityList.CitiesBean> currentCityList = new ArrayList<RpCityList.CitiesBean>();
        List<RpCityList.CitiesBean> other_city_list = new ArrayList<RpCityList.CitiesBean>();
        // Cities whose country equals the user's country go first. getCountry must not be null.
        for (RpCityList.CitiesBean city : sortList) {
            if (city.getCountry().equals(country)) {
                currentCityList.add(city);
            } else {
                other_city_list.add(city);
            }
        }
        // Sorts nearest first by distance from latLng. Example: arg0 at 1000 m and arg1 at 5000 m
        // gives m1=1000, m=5000, and compareTo returns negative, so arg0 comes first. A null lat
        // or lng is set to "0" on the bean itself, so that change persists.
        Comparator comparator = new Comparator<RpCityList.CitiesBean>() {
            @SuppressLint("UseValueOf")
            @Override
            public int compare(RpCityList.CitiesBean arg0, RpCityList.CitiesBean arg1) {


                if(arg0.getLat() == null){
                    arg0.setLat("0");
                }
                if(arg0.getLng() == null){
                    arg0.setLng("0");
                }
                if(arg1.getLat() == null){
                    arg1.setLat("0");
                }
                if(arg1.getLng() == null){
                    arg1.setLng("0");
                }
                LatLng p1 = new LatLng(Double.parseDouble(arg0.getLat()), Double.parseDouble(arg0.getLng()));
                LatLng p2 = new LatLng(Double.parseDouble(arg1.getLat()), Double.parseDouble(arg1.getLng()));
                Double m = DistanceUtil.getDistance(latLng, p2);
                Double m1 = DistanceUtil.getDistance(latLng, p1);

                return m1.compareTo(m);
            }
        };

        // Orders countries by the name field of the current language, using a collator for that
        // locale. Unknown languages use the Chinese name.
        Comparator comparator1 = new Comparator< RpCityList.CountriesBean>() {
            @Override
            public int compare(RpCityList.CountriesBean o1, RpCityList.CountriesBean o2) {
                int compare;
                switch (LanguageUtil.getInstant().getLanguageType()) {
                    case CHINESE:
                        compare = Collator.getInstance(Locale.CHINESE).compare(o1.getName(), o2.getName());
                        break;
                    case ENGLISH:
                        compare = Collator.getInstance(Locale.ENGLISH).compare(o1.getEname(), o2.getEname());
                        break;
                    case F_CHINESE:
                        compare = Collator.getInstance(Locale.CHINESE).compare(o1.getFname(), o2.getFname());
                        break;
                    default:
                        compare = Collator.getInstance(Locale.CHINESE).compare(o1.getName(), o2.getName());
                }
                return compare;
            }
        };

        // Sorted in place; the same list is later returned under "country".
        Collections.sort(cityList.getCountries(), comparator1);

        Collections.sort(other_city_list, comparator);
        Collections.sort(currentCityList, comparator);
        // Final order: same-country cities by distance, then all others by distance.
        lastCityList.addAll(currentCityList);
        lastCityList.addAll(other_city_list);

        for (int i = 0; i < lastCityList.size(); i++) {
            if (lastCityList.get(i) != null) {
                RpCityList.CitiesBean city = lastCityList.get(i);
                // A city is kept only when all three names and its keywords are non-empty and none
                // of its names equals viewName, which drops the current city.
                if (!TextUtils.isEmpty(city.getName()) && !TextUtils.isEmpty(city.getFname())
                        && !TextUtils.isEmpty(city.getEname()) && !TextUtils.isEmpty(city.getKeywords())
                        && city != null && !city.getName().equals(viewName) && !city.getEname().equals(viewName) && !city.getFname().equals(viewName)) {
                    String name = city.getName();
                    String eName = city.getEname();
                    String fName = city.getFname();
                    // The maps are keyed by name, so a later, farther city with the same name
                    // replaces an earlier one in the map while both stay in the name lists.
                    beanHashMap.put(name, city);
                    cityNames.add(name);
                    beanEnHashMap.put(eName, city);
                    cityEnNames.add(eName);
                    beanFHashMap.put(fName, city);
                    cityFNames.add(fName);
                    citySearchNames.add(city.getKeywords());
                    // Cities on the user's continent also feed the nearby lists; each name list
                    // gets a non-empty name.
                    if (city.getContinent() != null && cityContinent.equals(city.getContinent())) {
                        if (!nearCities.contains(city)) {
                            nearCities.add(city);
                        }
                        if (!TextUtils.isEmpty(name)) {
                            cityContinents.add(name);
                        }
                        if (!TextUtils.isEmpty(eName)) {
                            cityEnContinents.add(eName);
                        }
                        if (!TextUtils.isEmpty(fName)) {
                            cityFContinents.add(fName);
                        }
                    }
                }
            }
        }
        datas.put("citySearchNames", citySearchNames);
        // subList returns a view of the first nine elements. Example: 12 nearby cities leave
        // indexes 0–8.
        if (nearCities.size() > 9) {
            nearCities = nearCities.subList(0, 9);
        }
        datas.put("nearcities", nearCities);
        // Only the current language's names, map and nearby names are returned. The keyword list
        // is shared by all languages.
        switch (LanguageUtil.getInstant().getLanguageType()) {
            case CHINESE:
                datas.put("cityNames", cityNames);
                datas.put("cityHash", beanHashMap);
                if (cityContinents.size() > 9) {
                    cityContinents = cityContinents.subList(0, 9);
                }
                datas.put("cityContinents", cityContinents);
                break;
            case ENGLISH:
                datas.put("cityNames", cityEnNames);
                datas.put("cityHash", beanEnHashMap);
                if (cityEnContinents.size() > 9) {
                    cityEnContinents = cityEnContinents.subList(0, 9);
                }
                datas.put("cityContinents", cityEnContinents);
                break;
            case F_CHINESE:
                datas.put("cityNames", cityFNames);
                datas.put("cityHash", beanFHashMap);
                if (cityFContinents.size() > 9) {
                    cityFContinents = cityFContinents.subList(0, 9);
                }
                datas.put("cityContinents", cityFContinents);
                break;
            default:
                datas.put("cityNames", cityNames);
                datas.put("cityHash", beanHashMap);
                if (cityContinents.size() > 9) {
                    cityContinents = cityContinents.subList(0, 9);
                }
                datas.put("cityContinents", cityContinents);

                break;

        }
        // The sorted countries and the unsorted original city list go out alongside the derived
        // data.
        datas.put("country", cityList.getCountries());
        datas.put("otherCountry", cityList.getCities());
        // resultId is passed back unchanged so the view can branch on it.
        resultData.SuccessData(datas, resultId);
    }
}
