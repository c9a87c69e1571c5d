/*
 * Loads the details of one route and passes a LineBean, or an error code, to an APModelCallback.
 * start() sends the stored login token, possibly null, with the request and parses the JSON
 * response. If parsing fails or the request fails, it falls back to line data prepared by
 * AudioDownloadManager. A parsed response also records whether the route is bought. The download
 * methods delegate to the same manager, and finish() detaches both the callback and the manager.
 */
package com.gallerix.imguider.ui.playaudio;

import com.alibaba.fastjson.JSON;
import com.gallerix.imguider.download.AudioDownloadManager;
import com.gallerix.imguider.mvpbase.BaseModel;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.utils.networkutil.responsebean.RpLoginInfo;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.LineBean;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.RecordBean;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AudioPlayFragSourceModel implements BaseModel {

    public static final String TAG = LogUtils.makeLogTag(AudioPlayFragSourceModel.class);

    private APModelCallback mCallback;

    private String mRouteId;

    private AudioDownloadManager mDownloadManager;

    /**
     * Written on the network callback and read through isBought(). It stays false until a response
     * parses, and a failure does not reset it.
     */
    private volatile boolean isBought = false;

    /**
     * The type is handed to the download manager through setLineTyepe.
     */
    public AudioPlayFragSourceModel(String routeId, int type, APModelCallback callback) {
        mCallback = callback;
        mRouteId = routeId;
        mDownloadManager = new AudioDownloadManager(routeId);
        mDownloadManager.setLineTyepe(type);
    }

    @Override
    public void start() {
        // Without a callback, no request is sent.
        if (mCallback != null) {
            String token = null;
            RpLoginInfo userInfo = PreferenceUtils.INSTANCE.getLoginUserInfo();
            if (userInfo != null) {
                token = userInfo.getToken();
            }

            RealHttpInstance.getLineDetailData(mRouteId, token, new RealCallback() {
                @Override
                public void onSuccess(NormalResult<Call, Response> result) {
                    // Stops here when finish() ran before the response arrived, because the
                    // callback and the manager are then null.
                    if (mCallback == null || mDownloadManager == null) {
                        return;
                    }
                    LineBean bean = null;
                    String res = result.getData();
                    try {
                        bean = JSON.parseObject(res, LineBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (bean == null) {
                        // A null bean falls back to the prepared local line only when the route is
                        // downloaded. Otherwise it reports onFailed(0).
                        if (mDownloadManager.isDownloaded()) {
                            mCallback.onSucceed(mDownloadManager.getPreparedDBLineBean());
                        } else {
                            mCallback.onFailed(0);
                        }
                    } else {
                        isBought = bean.isBought();

                        // Copies lineid into route_id before the bean is passed on.
                        bean.setRoute_id(bean.getLineid());

                        // 没有购买
                        if (!isBought) {
                            //展示正常页面
                            mCallback.onSucceed(bean);
                        }
                        // 购买了
                        else {
                            // Only a bought route goes through checkRouteUpdate. Its return value,
                            // not the parsed bean, is what reaches onSucceed.
                            bean = mDownloadManager.checkRouteUpdate(bean);
                            //展示正常页面
                            mCallback.onSucceed(bean);
                        }
                    }
                }

                @Override
                public void onFailure(NormalFailed<Call> error) {
                    if (mCallback == null || mDownloadManager == null) {
                        return;
                    }
                    if (error.getErrorType() == NormalFailed.ErrorType.AUTHENTICATE_FAILED) {
                    }
                    LogUtils.loggerDebug(TAG, "请求结果：" + error.toString());
                    LogUtils.loggerDebug(TAG, "onFailure 展示失败UI");
                    // Unlike the parse-failure path, this one does not check isDownloaded. Any
                    // non-null prepared bean counts as success.
                    LineBean bean = mDownloadManager.getPreparedDBLineBean();
                    if (bean != null) {
                        LogUtils.loggerDebug(TAG, "准备数据，本地");
                        mCallback.onSucceed(bean);
                    } else {
                        LogUtils.loggerDebug(TAG, "onFailure 展示失败UI");
                        // Both failure paths pass error code 0.
                        mCallback.onFailed(0);
                    }

                }
            });
        }

    }

    /**
     * Reflects the last parsed response, or false if none has parsed yet.
     */
    public boolean isBought() {
        return isBought;
    }

    /**
     * 下载音频
     */
    public void download(LineBean lineBean, List<RecordBean> records) {
        mDownloadManager.downloadRoute(lineBean);
        mDownloadManager.downloadRecords(records);
    }

    public void downloadAudioOnly(List<RecordBean> records) {
        mDownloadManager.downloadRecords(records);
    }

    public void pauseDownload() {
        mDownloadManager.pauseDownload();
    }

    public void resumeDownload(List<RecordBean> records) {
        mDownloadManager.resumeDownload(records);
    }

    public void retryOrUpdate(List<RecordBean> needTaskBeans) {
        mDownloadManager.retry(needTaskBeans);
    }

    /**
     * The isUpdateDB flag is passed straight to the download manager.
     */
    public void updateRouteStatus(int status, boolean isUpdateDB) {
        mDownloadManager.updateRouteStatus(status, isUpdateDB);
    }

    public int getRouteStatus() {
        return mDownloadManager.getRouteStatus();
    }

    /**
     * This is the only delegate that checks for a null manager; the other download methods must be
     * called before finish().
     */
    public void setOnRouteStatusChangeListener(AudioDownloadManager.RouteDownloadStatusChangeListener listener) {
        if (mDownloadManager != null) {
            mDownloadManager.setOnRouteStatusChangeListener(listener);
        }
    }

    @Override
    public void finish() {
        // Clearing both fields makes the pending response handlers in start() return early.
        mCallback = null;
        mDownloadManager = null;
    }

    /**
     * Every failure this class reports uses error code 0.
     */
    public interface APModelCallback {
        void onSucceed(LineBean lineBean);

        void onFailed(int errorCode);
    }
}
