/*
 * Acts as the network data layer for the version-two screens. Most public methods hand a
 * RealCallback to RealHttpInstance, turn the response text from success.getData() into beans with
 * fastjson, and pass the result to the one ResultData listener given at construction, through
 * SuccessData together with the caller's result id. Failures go to ErrorData with a shared code
 * rather than that id. Several requests save their last good response through
 * PreferenceCacheUtils, under a key built from their arguments, and replay it through a matching
 * FromLocal method when the request fails. City data goes through handleData, which stores it,
 * sorts countries with the language-aware comparator and builds a map of name lists and lookups
 * for the current language.
 */
package com.gallerix.imguider.uiv2;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.uiv2.consumption_detail.ConsumAdapterBean;
import com.gallerix.imguider.uiv2.consumption_detail.ConsumptionBean;
import com.gallerix.imguider.uiv2.forex.ForexBean;
import com.gallerix.imguider.uiv2.main.destination.bean.DestinationDetailBean;
import com.gallerix.imguider.uiv2.main.home.bean.HomeBean;
import com.gallerix.imguider.uiv2.my_message.MyMessageBean;
import com.gallerix.imguider.uiv2.my_ticket.MyTicketBean;
import com.gallerix.imguider.uiv2.reward_list.RewardBean;
import com.gallerix.imguider.uiv2.searchv2.HomeSearchBean;
import com.gallerix.imguider.uiv2.special.GiftBean;
import com.gallerix.imguider.uiv2.wallet.WalletBean;
import com.gallerix.imguider.utils.LanguageUtil;
import com.gallerix.imguider.utils.PreferenceCacheUtils;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.utils.networkutil.requestbean.AuthenticationPhoneBean;
import com.gallerix.imguider.utils.networkutil.requestbean.PageRequest;
import com.gallerix.imguider.utils.networkutil.requestbean.RqCheckCode;
import com.gallerix.imguider.utils.networkutil.requestbean.RqGuiderList;
import com.gallerix.imguider.utils.networkutil.requestbean.RqUserCollection;
import com.gallerix.imguider.utils.networkutil.requestbean.UpdateUserInfoBean;
import com.gallerix.imguider.utils.networkutil.responsebean.RpCityList;
import com.gallerix.imguider.utils.networkutil.responsebean.RpGuiderExplain;
import com.gallerix.imguider.utils.networkutil.responsebean.RpGuiderList;
import com.gallerix.imguider.utils.networkutil.responsebean.RpLoginInfo;
import com.gallerix.imguider.utils.networkutil.responsebean.RpMapCityScenic;
import com.gallerix.imguider.utils.networkutil.responsebean.UserInfoV2;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Holds no request state of its own apart from the listener, so one instance can run many requests
 * at once. Each response is told apart only by the result id the caller passes in, so callers
 * should give every request kind its own id.
 */
public class BaseModelV2 implements SourceCenter {
    /**
     * Receives every outcome produced by this class, including replays from the local cache. It is
     * set once in the constructor and never replaced, so a screen that needs results sent to
     * another listener must create its own instance.
     */
    private ResultData resultData;

    /**
     * The listener must be non-null, because every callback and every FromLocal method calls it
     * without a null check.
     */
    public BaseModelV2(ResultData resultData) {
        this.resultData = resultData;
    }

    @Override
    public void setDataModel(Object dataModel) {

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
     * Passes the raw response string to the listener unparsed. On failure the listener gets
     * UrlUtil.DATA_ERROR in place of resultID, so the failure can't be matched to this particular
     * request by its id.
     */
    @SuppressLint("HandlerLeak")
    public void getBindKey(final int resultID) {
        RealHttpInstance.getBindKey(new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                resultData.SuccessData(success.getData(), resultID);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                resultData.ErrorData(error, UrlUtil.DATA_ERROR);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public void getForexList(final int resultId) {
        RealHttpInstance.getForexList(new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                // The response body must be a JSON array. Each element becomes a ForexBean, and
                // the whole list is delivered as one result.
                List<ForexBean> list = JSONArray.parseArray(success.getData(), ForexBean.class);
                resultData.SuccessData(list, resultId);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                resultData.ErrorData(error, UrlUtil.DATA_ERROR);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public void userCollection(RqUserCollection paramBean, String token, final int resultId) {
        RealHttpInstance.userCollection(paramBean, token, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                // Only the integer "state" field of the response matters. It is delivered as a
                // string, so a state of 1 reaches the listener as "1".
                JSONObject jsonObject = JSONObject.parseObject(success.getData());
                if (jsonObject.getInteger("state") != null) {
                    resultData.SuccessData(jsonObject.getInteger("state") + "", resultId);
                } else {
                    NormalFailed<Call> failed = new NormalFailed<>();
                    failed.setErrorMsg("操作异常");
                    resultData.ErrorData(failed, UrlUtil.DATA_ERROR);
                }

            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                resultData.ErrorData(error, UrlUtil.DATA_ERROR);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public void getFanyiData(String text, String from, String to, final int resultId) {
        RealCallback callback = new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                Log.i("ssssss",success.getData());
                resultData.SuccessData(success.getData(), resultId);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                resultData.ErrorData(error, UrlUtil.DATA_ERROR);
            }
        };
        // Turns off the callback's analysis step, so the listener receives the response text
        // exactly as returned. The flag is set before the request starts, so it already applies
        // when the first response arrives.
        callback.setNeedAnalysis(false);
        RealHttpInstance.getFanyiData(text, from, to, callback);
    }

    @SuppressLint("HandlerLeak")
    public void getV2MyCollection(String token, String favourtype, final int resultId) {
        RealHttpInstance.getV2MyCollection(token, favourtype, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                resultData.SuccessData(success.getData(), resultId);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                resultData.ErrorData(error, UrlUtil.DATA_ERROR);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public void getRewardList(String token, String lineid, final int resultId) {
        RealHttpInstance.getRewardList(token, lineid, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                // The reward list body is parsed as an array of RewardBean, and the list is
                // delivered as is. An empty array gives an empty list, not an error.
                List<RewardBean> list = JSON.parseArray(success.getData(), RewardBean.class);
                resultData.SuccessData(list, resultId);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                resultData.ErrorData(error, UrlUtil.DATA_ERROR);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public void postReward(String lineid, String gold, final int resultId) {
        RealHttpInstance.postReward(lineid, gold, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                resultData.SuccessData(success.getData(), resultId);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                // This method and a few others report failures with -1 instead of
                // UrlUtil.DATA_ERROR, so a listener that branches on the error code has to accept
                // both values.
                resultData.ErrorData(error, -1);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public void getRewardInfo(String lineid, final int resultId) {
        RealHttpInstance.getRewardInfo(lineid, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                // The body is a single object, parsed into one GiftBean, and not a list.
                GiftBean bean = JSON.parseObject(success.getData(), GiftBean.class);
                resultData.SuccessData(bean, resultId);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                resultData.ErrorData(error, -1);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public void getMoreAlbums(String token, final int resultId) {
        RealHttpInstance.getMoreAlbums(token, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                // The response is cached only when it contains a "lines" field. That field alone
                // is both parsed into album beans and saved under the token followed by
                // "_morealbums", so each token has its own cached copy.
                JSONObject jsonObject = JSONObject.parseObject(success.getData());
                if (jsonObject.getString("lines") != null) {
                    List<HomeBean.AlbumsBean> albumsBeans = JSON.parseArray(jsonObject.getString("lines"), HomeBean.AlbumsBean.class);
                    PreferenceCacheUtils.INSTANCE.saveOpenPageData(token+"_morealbums", jsonObject.getString("lines"));
                    resultData.SuccessData(albumsBeans, resultId);
                } else {
                    // When the server answers without "lines", the last saved albums for this
                    // token are replayed as a success. An error is reported only if nothing was
                    // ever saved for that token.
                    String homepage = PreferenceCacheUtils.INSTANCE.getOpenPageData(token+"_morealbums");
                    if (TextUtils.isEmpty(homepage)) {
                        NormalFailed<Call> failed = new NormalFailed<>();
                        failed.setErrorMsg(BaseApplication.getBaseApplication().getString(com.gallerix.imguider.R.string.data_error));
                        resultData.ErrorData(failed, UrlUtil.DATA_ERROR);
                    } else {
                        List<HomeBean.AlbumsBean> albumsBeans = JSON.parseArray(homepage, HomeBean.AlbumsBean.class);
                        resultData.SuccessData(albumsBeans, resultId);
                    }
                }
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                // A network failure falls back to the same per-token cache as a response without
                // "lines", so the screen can still show the last known albums while offline.
                String homepage = PreferenceCacheUtils.INSTANCE.getOpenPageData(token+"_morealbums");
                if (TextUtils.isEmpty(homepage)) {
                    resultData.ErrorData(error, UrlUtil.DATA_ERROR);
                } else {
                    List<HomeBean.AlbumsBean> albumsBeans = JSON.parseArray(homepage, HomeBean.AlbumsBean.class);
                    resultData.SuccessData(albumsBeans, resultId);
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public void postSearch(String token, String key, final int resultId) {
        RealHttpInstance.postSearch(token, key, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                // Search results are parsed as a list of HomeSearchBean and are not cached, so a
                // failed search always reaches the listener as an error.
                List<HomeSearchBean> list = JSON.parseArray(success.getData(), HomeSearchBean.class);
                resultData.SuccessData(list, resultId);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                resultData.ErrorData(error, UrlUtil.DATA_ERROR);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public void getMyMessage(String token, PageRequest pageRequest, final int resultId) {
        RealHttpInstance.getMyMessage(token, pageRequest, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                // The message page is parsed into a single MyMessageBean, which holds the paging
                // data together with the content.
                MyMessageBean bean = JSON.parseObject(success.getData(), MyMessageBean.class);
                resultData.SuccessData(bean, resultId);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                resultData.ErrorData(error, UrlUtil.DATA_ERROR);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public void getConsumptionDetails(String token, PageRequest pageRequest, final int resultId) {
        RealHttpInstance.getConsumptionDetails(token, pageRequest, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                // Groups consumption records by day before delivery. The day is the part of
                // consumetime before the first space, and records with an empty consumetime are
                // left out of every group.
                ConsumptionBean bean = JSON.parseObject(success.getData(), ConsumptionBean.class);
                List<String> times = new ArrayList<>();
                String cunTime = "";
                // Builds the ordered list of day headers. A day is added only when it differs from
                // the previous record's day, so this works on records that arrive ordered by day.
                // For example, times "X 10:00", "X 12:00" and "Y 09:00" give the headers X and Y.
                for (ConsumptionBean.ContentBean contentBean : bean.getContent()) {
                    if (!TextUtils.isEmpty(contentBean.getConsumetime())) {
                        String[] split = contentBean.getConsumetime().split(" ");
                        if (!cunTime.equals(split[0])) {
                            times.add(split[0]);
                            cunTime = split[0];
                        }
                    }
                }
                List<ConsumAdapterBean> consumAdapterBeans = new ArrayList<>();
                // For each header, scans every record again and collects those whose day matches.
                // This costs headers times records comparisons, and records keep their server
                // order inside each group.
                for (int i = 0; i < times.size(); i++) {
                    ConsumAdapterBean consumAdapterBean = new ConsumAdapterBean();
                    consumAdapterBean.setTime(times.get(i));
                    String c = times.get(i);
                    // In the example above, the X group gets the two X records and the Y group
                    // gets the single Y record.
                    List<ConsumptionBean.ContentBean> contentBeans = new ArrayList<>();
                    for (ConsumptionBean.ContentBean contentBean : bean.getContent()) {
                        if (!TextUtils.isEmpty(contentBean.getConsumetime())) {
                            String[] split = contentBean.getConsumetime().split(" ");
                            if (c.equals(split[0])) {
                                contentBeans.add(contentBean);
                            }
                        }
                    }
                    consumAdapterBean.setContent(contentBeans);
                    consumAdapterBeans.add(consumAdapterBean);
                }

                // Delivers the grouped list instead of the parsed bean, so the listener receives
                // ConsumAdapterBean items, each holding a day and its records.
                resultData.SuccessData(consumAdapterBeans, resultId);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                resultData.ErrorData(error, UrlUtil.DATA_ERROR);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public void getRechargeList(String token, final int resultId) {
        RealHttpInstance.getRechargeList(token, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                Log.i("ssss",success.getData());
                // Recharge options are parsed as a list of WalletBean. Failures carry -1 rather
                // than DATA_ERROR.
                List<WalletBean> walletBeans = JSON.parseArray(success.getData(), WalletBean.class);
                resultData.SuccessData(walletBeans, resultId);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                resultData.ErrorData(error, -1);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public void changeUserPWD(String token, String encode, String pwd, final int resultID) {
        RealHttpInstance.changeUserPwd(token, encode, pwd, new RealCallback() {

            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                // The password change result is passed on as the raw response string. Nothing is
                // stored locally.
                resultData.SuccessData(success.getData(), resultID);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                resultData.ErrorData(error, UrlUtil.DATA_ERROR);
            }
        });
    }

    /**
     * Replays the scenic page last saved by getMapCityScenicV2. The key joins "scenicV2", the page
     * number and the city id, so pageNum 2 with cityID "7" reads "scenicV227". A missing entry and
     * an unparsable one both end in the same fixed error message.
     */
    public void getMapCityScenicFromLocal(String cityID, final int resultId, int pageNum) {
        String scenicV2 = PreferenceCacheUtils.INSTANCE.getOpenPageData("scenicV2" + pageNum + cityID);
        if (!TextUtils.isEmpty(scenicV2)) {
            try {
                RpMapCityScenic rpMapCityScenic = JSON.parseObject(scenicV2, RpMapCityScenic.class);
                resultData.SuccessData(rpMapCityScenic, resultId);
            } catch (Exception e) {
                NormalFailed<Call> failed = new NormalFailed<>();
                failed.setErrorMsg("获取数据失败");
                resultData.ErrorData(failed, UrlUtil.DATA_ERROR);
            }
        } else {
            NormalFailed<Call> failed = new NormalFailed<>();
            failed.setErrorMsg("获取数据失败");
            resultData.ErrorData(failed, UrlUtil.DATA_ERROR);
        }
    }

    //获取地图页面城市景点
    @SuppressLint("HandlerLeak")
    public void getMapCityScenicV2(String cityID, String token, PageRequest pageRequest, final int resultId, final int pageNum) {
        RealHttpInstance.getMapCityScenicV2(cityID, token, pageRequest, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                // Parses before saving. A body that fails to parse throws before saveOpenPageData,
                // so it never replaces the last good cached page.
                try {
                    RpMapCityScenic rpMapCityScenic = JSON.parseObject(success.getData(), RpMapCityScenic.class);
                    PreferenceCacheUtils.INSTANCE.saveOpenPageData("scenicV2" + pageNum + cityID, success.getData());
                    resultData.SuccessData(rpMapCityScenic, resultId);
                } catch (Exception e) {
                    // A body that can't be parsed is handled like a network failure: the cached
                    // page for the same city and page number is tried next.
                    getMapCityScenicFromLocal(cityID, resultId, pageNum);
                }
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                getMapCityScenicFromLocal(cityID, resultId, pageNum);
            }
        });
    }

    /**
     * Reads the guide explanation saved by getGuiderCityExplain under "guider_detail_" followed by
     * the token and the guide number. Each user and guide pair therefore has its own entry.
     */
    public void getGuiderCityExplainFromLocal(String token, String guiderNum, int resultID) {
        String guiderDetail = PreferenceCacheUtils.INSTANCE.getOpenPageData("guider_detail_" + token + guiderNum);
        if (!TextUtils.isEmpty(guiderDetail)) {
            try {
                RpGuiderExplain rpGuiderExplain = JSONObject.parseObject(guiderDetail, RpGuiderExplain.class);
                resultData.SuccessData(rpGuiderExplain, resultID);
            } catch (Exception e) {
                NormalFailed<Call> failed = new NormalFailed<>();
                failed.setErrorMsg("获取数据失败");
                resultData.ErrorData(failed, UrlUtil.DATA_ERROR);
            }
        } else {
            NormalFailed<Call> failed = new NormalFailed<>();
            failed.setErrorMsg("获取数据失败");
            resultData.ErrorData(failed, UrlUtil.DATA_ERROR);
        }
    }

    //获取导游城市讲解
    @SuppressLint("HandlerLeak")
    public void getGuiderCityExplain(final String token, final String guiderNum, PageRequest pageRequest, final int resultID) {
        RealHttpInstance.getGuiderCityExplain(token, guiderNum, pageRequest, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                // Parses first and saves second, so the listener receives the bean built from
                // exactly the text that was cached.
                RpGuiderExplain rpGuiderExplain = JSONObject.parseObject(success.getData(), RpGuiderExplain.class);
                PreferenceCacheUtils.INSTANCE.saveOpenPageData("guider_detail_" + token + guiderNum, success.getData());
                resultData.SuccessData(rpGuiderExplain, resultID);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                // An authentication failure is passed on as an error and is never answered from
                // the cache. Any other failure replays the saved explanation for this token and
                // guide.
                if (error.getErrorType() == NormalFailed.ErrorType.AUTHENTICATE_FAILED) {
                    resultData.ErrorData(error, UrlUtil.DATA_ERROR);
                } else {
                    getGuiderCityExplainFromLocal(token, guiderNum, resultID);
                }
            }
        });
    }

    //更新用户信息
    @SuppressLint("HandlerLeak")
    public void updateUserInfo(String token, UpdateUserInfoBean paramBean, final int resultID) {
        RealHttpInstance.updateUserInfo(token, paramBean, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                // Delivers the whole NormalResult and not just its data string, so the listener
                // must unpack the response itself.
                resultData.SuccessData(success, resultID);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                resultData.SuccessData(error, UrlUtil.DATA_ERROR);
            }
        });
    }

    //手机验证
    @SuppressLint("HandlerLeak")
    public void authenticationPhone(String token, AuthenticationPhoneBean paramBean, final int resultID) {
        RealHttpInstance.authenticationPhone(token, paramBean, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                // Like updateUserInfo, this passes the full NormalResult to the listener on
                // success.
                resultData.SuccessData(success, resultID);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                resultData.SuccessData(error, UrlUtil.DATA_ERROR);
            }
        });
    }

    //获取验证码
    @SuppressLint("HandlerLeak")
    public void getCheckCodePassword(String token, final int resultID) {
        RealHttpInstance.getCheckCodePassword(token, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                // The verification code request hands back the full NormalResult, so the listener
                // reads whatever fields it needs from it.
                resultData.SuccessData(success, resultID);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                resultData.ErrorData(error, UrlUtil.DATA_ERROR);
            }
        });
    }

    //获取门票列表
    @SuppressLint("HandlerLeak")
    public void getTicketList(String cityId, final int resultID) {
        RealHttpInstance.getTicketList(cityId, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                // Tickets for a city are parsed as an array of TicketsBean and are not cached, so
                // an offline request always fails.
                List<DestinationDetailBean.TicketsBean> infoBeanList = JSON.parseArray(success.getData(), DestinationDetailBean.TicketsBean.class);
                resultData.SuccessData(infoBeanList, resultID);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                resultData.ErrorData(error, UrlUtil.DATA_ERROR);
            }
        });
    }

    //获取我的门票
    @SuppressLint("HandlerLeak")
    public void getMyTicketList(String token, PageRequest paramBean, final int resultID) {
        RealHttpInstance.getMyTicketList(token, paramBean, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                // The user's tickets arrive as one MyTicketBean page and are built from the given
                // paging request.
                MyTicketBean bean = JSON.parseObject(success.getData(), MyTicketBean.class);
                resultData.SuccessData(bean, resultID);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                resultData.ErrorData(error, UrlUtil.DATA_ERROR);
            }
        });
    }

    // 核对验证码
    @SuppressLint("HandlerLeak")
    public void getCheckCode(RqCheckCode paramBean, final int resultID) {
        RealHttpInstance.getCheckCode(paramBean, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                // Code checking succeeds or fails purely on the network outcome. The result is
                // passed on as the full NormalResult.
                resultData.SuccessData(success, resultID);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                resultData.ErrorData(error, UrlUtil.DATA_ERROR);
            }
        });
    }

    //获取热门目的地
    @SuppressLint("HandlerLeak")
    public void getHotDestination(final int resultId) {
        RealHttpInstance.getHotDestination(new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                // Hot destinations reuse the HomeBean shape. They are saved under the fixed key
                // "hotDestination", which contains no token, so every user of the device shares
                // this one cached copy.
                HomeBean linesBean = JSON.parseObject(success.getData(), HomeBean.class);
                PreferenceCacheUtils.INSTANCE.saveOpenPageData("hotDestination", success.getData());
                resultData.SuccessData(linesBean, resultId);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                // On failure the shared cached copy is parsed and delivered as a success. The
                // listener can't tell this replayed data from a fresh response.
                String homepage = PreferenceCacheUtils.INSTANCE.getOpenPageData("hotDestination");
                if (TextUtils.isEmpty(homepage)) {
                    resultData.ErrorData(error, UrlUtil.DATA_ERROR);
                } else {
                    HomeBean linesBean = JSON.parseObject(homepage, HomeBean.class);
                    resultData.SuccessData(linesBean, resultId);
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public void getHomeHotRecord(final int resultId) {
        RealHttpInstance.getHomeHotRecord(new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                // Follows the same save-then-deliver pattern as the hot destinations, but under
                // the fixed key "HomeHotRecord".
                HomeBean linesBean = JSON.parseObject(success.getData(), HomeBean.class);
                PreferenceCacheUtils.INSTANCE.saveOpenPageData("HomeHotRecord", success.getData());
                resultData.SuccessData(linesBean, resultId);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                String homepage = PreferenceCacheUtils.INSTANCE.getOpenPageData("HomeHotRecord");
                if (TextUtils.isEmpty(homepage)) {
                    resultData.ErrorData(error, UrlUtil.DATA_ERROR);
                } else {
                    HomeBean linesBean = JSON.parseObject(homepage, HomeBean.class);
                    resultData.SuccessData(linesBean, resultId);
                }
            }
        });
    }

    //获取主用户信息
    @SuppressLint("HandlerLeak")
    public void getUserInfoV2(String token, final int resultId) {
        RealHttpInstance.getV2UserInfo(token, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                // The parsed user info is written to PreferenceUtils before the listener is
                // called. A listener that reads the stored user info in its callback therefore
                // already sees the new values.
                UserInfoV2 userInfoV2 = JSON.parseObject(success.getData(), UserInfoV2.class);
                PreferenceUtils.INSTANCE.saveUserInfoV2(userInfoV2);
                resultData.SuccessData(userInfoV2, resultId);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                resultData.ErrorData(error, -1);
            }
        });
    }

    /**
     * Replays the guide list saved by getGuiderList under "guider" followed by the token and the
     * city id. An unparsable or missing entry gives a fixed error message.
     */
    public void getGuiderListFromLocal(String token, String cityID, int resultID) {
        String guider = PreferenceCacheUtils.INSTANCE.getOpenPageData("guider" + token + cityID);
        if (!TextUtils.isEmpty(guider)) {
            try {
                RpGuiderList rpGuiderExplain = JSONObject.parseObject(guider, RpGuiderList.class);
                resultData.SuccessData(rpGuiderExplain, resultID);
            } catch (Exception e) {
                NormalFailed<Call> failed = new NormalFailed<>();
                failed.setErrorMsg("获取数据失败");
                resultData.ErrorData(failed, UrlUtil.DATA_ERROR);
            }
        } else {
            NormalFailed<Call> failed = new NormalFailed<>();
            failed.setErrorMsg("获取数据失败");
            resultData.ErrorData(failed, UrlUtil.DATA_ERROR);
        }
    }

    //获取导游列表数据
    @SuppressLint("HandlerLeak")
    public void getGuiderList(final String token, final String cityID, RqGuiderList rqBean, final int resultID) {
        RealHttpInstance.getGuiderList(token, cityID, rqBean, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                Log.d(TAG, success.getData());
                try {
                    // As in the other cached calls, parsing comes before saving, so a response
                    // that fails to parse leaves the previous cached list in place and the cache
                    // is read instead.
                    RpGuiderList rpGuiderList = JSONObject.parseObject(success.getData(), RpGuiderList.class);
                    PreferenceCacheUtils.INSTANCE.saveOpenPageData("guider" + token + cityID, success.getData());
                    resultData.SuccessData(rpGuiderList, resultID);
                } catch (Exception e) {
                    getGuiderListFromLocal(token, cityID, resultID);
                }
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                // As with the guide explanation, an authentication failure is reported straight
                // away. Every other failure is answered from the per-token, per-city cache.
                if (error.getErrorType() == NormalFailed.ErrorType.AUTHENTICATE_FAILED) {
                    resultData.ErrorData(error, UrlUtil.DATA_ERROR);
                } else {
                    getGuiderListFromLocal(token, cityID, resultID);
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public void getVipGuiders(String token, final int resultId) {
        RealHttpInstance.getVipGuiders(token, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                try {
                    // VIP guides share the RpGuiderList shape but are cached under "vipGuider"
                    // followed by the token, apart from the per-city guide lists.
                    RpGuiderList rpGuiderList = JSONObject.parseObject(success.getData(), RpGuiderList.class);
                    PreferenceCacheUtils.INSTANCE.saveOpenPageData("vipGuider" + token, success.getData());
                    resultData.SuccessData(rpGuiderList, resultId);
                } catch (Exception e) {
                    getLocalAllGuider(token, resultId);
                }
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                getLocalAllGuider(token, resultId);
            }
        });
    }

    /**
     * Serves the VIP guide list saved by getVipGuiders. It is both the fallback for a network
     * failure and the fallback for a response that can't be parsed.
     */
    public void getLocalAllGuider(String token, int resultId) {
        String guider = PreferenceCacheUtils.INSTANCE.getOpenPageData("vipGuider" + token);
        if (!TextUtils.isEmpty(guider)) {
            try {
                RpGuiderList rpGuiderList = JSONObject.parseObject(guider, RpGuiderList.class);
                resultData.SuccessData(rpGuiderList, resultId);
            } catch (Exception e) {
                NormalFailed<Call> failed = new NormalFailed<>();
                failed.setErrorMsg("获取数据失败");
                resultData.ErrorData(failed, UrlUtil.DATA_ERROR);
            }
        } else {
            NormalFailed<Call> failed = new NormalFailed<>();
            failed.setErrorMsg("获取数据失败");
            resultData.ErrorData(failed, UrlUtil.DATA_ERROR);
        }
    }

    //上传的用户名称
    @SuppressLint("HandlerLeak")
    public void changeUserInfo(final int resultID, String token, final String realname) {
        RealHttpInstance.changeUserInfo(token, realname, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                try {
                    // The response body is ignored. The new real name is applied to the stored
                    // login info, which is saved again and then delivered, so the listener
                    // receives the updated local record.
                    RpLoginInfo loginUserInfo = PreferenceUtils.INSTANCE.getLoginUserInfo();
                    loginUserInfo.setRealname(realname);
                    PreferenceUtils.INSTANCE.saveUserInfo(loginUserInfo);
                    resultData.SuccessData(loginUserInfo, resultID);
                } catch (Exception e) {
                    NormalFailed<Call> failed = new NormalFailed<>();
                    resultData.ErrorData(failed, UrlUtil.DATA_ERROR);
                }
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                resultData.ErrorData(error, UrlUtil.DATA_ERROR);
            }
        });
    }

    //上传用户头像
    @SuppressLint("HandlerLeak")
    public void userHeaderImage(String filePath, String token, final int resultID) {
        RealHttpInstance.userHeaderImage(filePath, token, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                try {
                    RpLoginInfo loginUserInfo = PreferenceUtils.INSTANCE.getLoginUserInfo();
                    // The response text is stored as the new head image value in the login info.
                    // The server is expected to answer the upload with that value alone.
                    loginUserInfo.setHeadimg(success.getData());
                    PreferenceUtils.INSTANCE.saveUserInfo(loginUserInfo);
                    resultData.SuccessData(loginUserInfo, resultID);
                } catch (Exception e) {
                    NormalFailed<Call> failed = new NormalFailed<>();
                    resultData.ErrorData(failed, UrlUtil.DATA_ERROR);
                }
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                resultData.ErrorData(error, UrlUtil.DATA_ERROR);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public void playPoint(String token, String relationid, String type, final int resultId) {
        RealHttpInstance.playPoint(token, relationid, type, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                // The play report passes the raw response string to the listener and caches
                // nothing.
                resultData.SuccessData(success.getData(), resultId);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                resultData.ErrorData(error, UrlUtil.DATA_ERROR);
            }
        });
    }

    //获取目的地详情
    @SuppressLint("HandlerLeak")
    public void getDestinationHomePageData(String cityID, final int resultId) {
        RealHttpInstance.getDestinationHomePageData(cityID, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                // Destination details are parsed into one DestinationDetailBean and are not
                // cached, unlike the home page data.
                DestinationDetailBean linesBean = JSON.parseObject(success.getData(), DestinationDetailBean.class);
                resultData.SuccessData(linesBean, resultId);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                resultData.ErrorData(error, UrlUtil.DATA_ERROR);
            }
        });
    }

    //获取首页的数据
    @SuppressLint("HandlerLeak")
    public void getHomePageData( final int resultId) {
        RealHttpInstance.getHomePageData( new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                HomeBean homeBean = JSON.parseObject(success.getData(), HomeBean.class);
                // Saves the whole home page response under the fixed key "homepage", so the next
                // failed request can still show the last home page.
                PreferenceCacheUtils.INSTANCE.saveOpenPageData("homepage", success.getData());
                resultData.SuccessData(homeBean, resultId);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                // Falls back to the saved home page. An error is reported only when nothing has
                // been saved yet.
                String homepage = PreferenceCacheUtils.INSTANCE.getOpenPageData("homepage");
                if (TextUtils.isEmpty(homepage)) {
                    resultData.ErrorData(error, UrlUtil.DATA_ERROR);
                } else {
                    HomeBean homeBean = JSON.parseObject(homepage, HomeBean.class);
                    resultData.SuccessData(homeBean, resultId);
                }
            }
        });
    }


    //获取城市默认数据
    @SuppressLint("HandlerLeak")
    public void getCityList(String token ,final int resultId) {
        RealHttpInstance.getCityList(token,new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                RpCityList cityList = JSON.parseObject(success.getData(), RpCityList.class);
                // A successful response goes through handleData, which also saves it, so the next
                // offline call to getCityListFromLocal finds this list.
                handleData(cityList, resultId);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                // Any request failure, authentication included, falls back to the stored city
                // list.
                getCityListFromLocal(resultId);
            }
        });
    }

    // 无网络的情况下，处理默认城市列表数据
    public void getCityListFromLocal( final int resultId) {
        // Reads the list that handleData saves through saveCityInfo. If none has been stored, a
        // fixed error message is reported.
        RpCityList cityList = PreferenceUtils.INSTANCE.getCityInfo();
        if (cityList != null) {
            handleData(cityList, resultId);
        } else {
            NormalFailed<Call> failed = new NormalFailed<>();
            failed.setErrorMsg("获取数据失败");
            resultData.ErrorData(failed, UrlUtil.DATA_ERROR);
        }

    }

    // 处理城市数据
    private void handleData( RpCityList cityList ,final int resultId) {
        // Saves first, so the stored copy is refreshed on every run, including runs that replay
        // the stored list.
        PreferenceUtils.INSTANCE.saveCityInfo(cityList);
        HashMap<String, Object> datas = new HashMap<>();
        List<String> citySearchNames = new ArrayList<>();
        List<String> cityEName = new ArrayList<>();
        List<String> cityFName = new ArrayList<>();
        List<String> cityName = new ArrayList<>();
        List<String> cityJName = new ArrayList<>();
        HashMap<String, RpCityList.CitiesBean> beanHashMap = new HashMap<>();
        HashMap<String, RpCityList.CitiesBean> beanEnHashMap = new HashMap<>();
        HashMap<String, RpCityList.CitiesBean> beanFHashMap = new HashMap<>();
        HashMap<String, RpCityList.CitiesBean> beanJHashMap = new HashMap<>();
        // 国家排序
        Collections.sort(cityList.getCountries(), comparator);

        for (RpCityList.CitiesBean cityBean : cityList.getCities()) {
            // A city is kept only when its English name, its F name, its main name and its
            // keywords are all non-empty. Filtered cities are missing from every name list and
            // map, but are still present in "cities".
            if (!TextUtils.isEmpty(cityBean.getEname()) &&
                    !TextUtils.isEmpty(cityBean.getFname()) &&
                    !TextUtils.isEmpty(cityBean.getName()) &&
                    !TextUtils.isEmpty(cityBean.getKeywords())) {
                // These five lists are filled together for each kept city, so position i in
                // cityEName, cityFName, cityName, cityJName and citySearchNames always refers to
                // the same city.
                cityEName.add(cityBean.getEname());
                cityFName.add(cityBean.getFname());
                cityName.add(cityBean.getName());
                // A null Japanese name falls back to the English name, both in the list and as the
                // map key. An empty, non-null Japanese name is used as it is.
                cityJName.add(cityBean.getJname() == null ? cityBean.getEname() : cityBean.getJname());
                beanJHashMap.put(cityBean.getJname() == null ? cityBean.getEname() : cityBean.getJname(), cityBean);
                // Each map is keyed by a display name. Two cities with the same name leave only
                // the later one in the map, while both stay in the lists.
                beanHashMap.put(cityBean.getName(), cityBean);
                beanEnHashMap.put(cityBean.getEname(), cityBean);
                beanFHashMap.put(cityBean.getFname(), cityBean);
                citySearchNames.add(cityBean.getKeywords());
            }
        }

        // Only the names and lookup map for the current language are published, under the same two
        // keys. Callers read "cityNames" and "cityHash" without knowing the language, and any
        // language not listed uses the main name.
        switch (LanguageUtil.getInstant().getLanguageType()) {
            case CHINESE:
                datas.put("cityNames", cityName);
                datas.put("cityHash", beanHashMap);
                break;
            case JAPANESE:
                datas.put("cityNames", cityJName);
                datas.put("cityHash", beanJHashMap);
                break;
            case ENGLISH:
                datas.put("cityNames", cityEName);
                datas.put("cityHash", beanEnHashMap);
                break;
            case F_CHINESE:
                datas.put("cityNames", cityFName);
                datas.put("cityHash", beanFHashMap);
                break;
            default:
                datas.put("cityNames", cityName);
                datas.put("cityHash", beanHashMap);
                break;
        }
        // The keywords, the sorted countries and the unfiltered city list are added the same way
        // for every language.
        datas.put("keyWord", citySearchNames);
        datas.put("country", cityList.getCountries());
        datas.put("cities", cityList.getCities());
        resultData.SuccessData(datas, resultId);
    }

    //按当前语言对应的国家名称排序
    private Comparator<RpCityList.CountriesBean> comparator = new Comparator<RpCityList.CountriesBean>() {
        @Override
        public int compare(RpCityList.CountriesBean o1, RpCityList.CountriesBean o2) {
            int compare=0;
            switch (LanguageUtil.getInstant().getLanguageType()) {
                case ENGLISH:
                    Collator instanceEN = Collator.getInstance(Locale.ENGLISH);
                    compare = instanceEN.compare(o1.getEname(), o2.getEname());
                    break;
                case JAPANESE:
                    Collator instanceJA = Collator.getInstance(Locale.ENGLISH);
                    // A null Japanese country name falls back to the English name, matching the
                    // fallback used for city names in handleData.
                    String one=o1.getJname() == null ? o1.getEname() : o1.getJname();
                    String  two=o2.getJname() == null ? o2.getEname() : o2.getJname();
                    compare = instanceJA.compare(one,two);
                    break;
                case F_CHINESE:
                    Collator instanceF = Collator.getInstance(Locale.CHINESE);
                    compare = instanceF.compare(o1.getFname(), o2.getFname());
                    break;
                case CHINESE:
                    Collator instanceCH = Collator.getInstance(Locale.CHINESE);
                    compare = instanceCH.compare(o1.getName(), o2.getName());
                    break;
                default:
                    // Languages not named above sort by the main name, the same as the Chinese
                    // case, so the default order matches the default lists in handleData.
                    Collator instancedefault = Collator.getInstance(Locale.CHINESE);
                    compare = instancedefault.compare(o1.getName(), o2.getName());
                    break;
            }

            return compare;
        }

    };


}
