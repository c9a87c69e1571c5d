/*
 * Loads downloaded entries of one type through a DownloadAPModel, hands them to the view, then
 * keeps them current from download status callbacks. start registers this presenter with the
 * shared DownloadStatusReceiver and starts the model, and detach clears that registration. Each
 * callback names a line id, which is looked up in the stored list to find the row position. The
 * entry's status or progress is written there and the view refreshes that position.
 */
package com.gallerix.imguider.ui.download;

import com.gallerix.imguider.audio.AudioInfo;
import com.gallerix.imguider.download.DownloadStatusReceiver;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.LineBean;

import java.util.List;

/**
 * DownloadFragmentPresenter presenter 角色，沟通Model
 * 和View
 */

public class DownloadFragmentPresenter implements DownloadFragmentContract.Presenter,
        DownloadStatusReceiver.DownloadStatusCallback {

    public static final String TAG = LogUtils.makeLogTag(DownloadFragmentPresenter.class);

    private DownloadFragmentContract.View mView;

    private DownloadStatusReceiver mDownloadStatusReceiver;

    private List<LineBean> mRoutes;//路线数据

    private int mType;//下载类型

    public DownloadFragmentPresenter(DownloadFragmentContract.View view) {
        mView = view;
    }

    @Override
    public void setView() {
    }

    @Override
    public int getType() {
        return mType;
    }

    /**
     * Must be set before start, which passes the type to the model; getType also picks the
     * fragment's row layout.
     */
    public void setType(int type) {
        mType = type;
    }

    @Override
    public void start() {
        LogUtils.loggerDebug(TAG,"start is ");
        // 注册下载状态回调
        mDownloadStatusReceiver = DownloadStatusReceiver.getInstance();
        mDownloadStatusReceiver.setDownloadStatusCallback(this);

        // The same list reference is stored and passed to initListData, so positions found later
        // index the entries the view was given.
        DownloadAPModel model = new DownloadAPModel(new DownloadAPModel.OnDownloadDataPreparedListener() {
            @Override
            public void onDataPrepared(List<LineBean> downloadRoutes) {
                LogUtils.loggerDebug(TAG,"presenter is data init");
                if (mView != null) {
                    mRoutes = downloadRoutes;
                    mView.initListData(downloadRoutes);
                }
            }

            @Override
            public void onFailed(int errType) {
                if (mView != null) {
                    mView.emptyData();
                }
            }
        }, mType);
        model.start();
    }

    @Override
    public void detach() {
        if (mDownloadStatusReceiver != null) {
            mDownloadStatusReceiver.setDownloadStatusCallback(null);
        }
    }

    /**
     * A linear scan returns the first index whose line id equals the given id, skipping null
     * entries; for ids a, b, a and id a it returns 0. A null id, a null or empty list, or no match
     * gives -1.
     */
    public int getPositionByRouteId(String recordSetId) {
        if (recordSetId != null && mRoutes != null && !mRoutes.isEmpty()) {
            for (int i = 0; i < mRoutes.size(); i++) {
                if (mRoutes.get(i) != null && recordSetId.equals(mRoutes.get(i).getLineid())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Unknown ids are ignored; otherwise the stored status is overwritten and both the status and
     * progress parts of that row are refreshed.
     */
    private void updateRDLStatus(String lineId, int status) {
        int position = getPositionByRouteId(lineId);
        if (position != -1) {
            mRoutes.get(position).setStatus(status);
            mView.updateRouteDLStatus(position);
            mView.updateDLProgress(position);
        }
    }

    @Override
    public void onDownloadFailure(AudioInfo audioInfo) {
        LogUtils.loggerDebug(TAG,"下载失败" + audioInfo.toString());
        updateRDLStatus(audioInfo.getLineId(), 1204);
    }

    @Override
    public void onDownloadComplete(AudioInfo audioInfo, int progress) {
        LogUtils.loggerDebug(TAG,"下载完成");
        int position = getPositionByRouteId(audioInfo.getLineId());
        // Progress outside 0 to 100, or an unknown line, is ignored. At 100 the status becomes
        // 1203 with its own refreshes, then progress 100 is stored and refreshed again, so a
        // finished row gets two progress refreshes.
        if (progress >= 0 && progress <= 100 && position != -1) {
            if (progress == 100) {
                updateRDLStatus(audioInfo.getLineId(), 1203);
            }
            mRoutes.get(position).setDlProgress(progress);
            mView.updateDLProgress(position);
        }
    }

    @Override
    public void onDownloadProgressUpdate(AudioInfo audioInfo, int progress) {
        LogUtils.loggerDebug(TAG,"进度更新" + progress);
    }

    @Override
    public void onDownloadCanceled(AudioInfo audioInfo) {
        LogUtils.loggerDebug(TAG,"下载被取消");
    }

    @Override
    public void onDownloadPaused(AudioInfo audioInfo) {
        LogUtils.loggerDebug(TAG,"下载暂停");
    }

    @Override
    public void onDownloadStart(AudioInfo audioInfo) {
        LogUtils.loggerDebug(TAG,"下载开始" + audioInfo.toString());
    }
}
