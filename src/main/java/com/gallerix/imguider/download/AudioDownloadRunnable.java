/*
 * Downloads one audio record and keeps the database and listeners in step with it. run first
 * checks for cancel, pause and an existing local copy, then fetches the link through
 * FileDownloader, writes the body to an internal file named after the record id, and ends in
 * downloadSuccess or downloadFailed. The outcome is written to the record's status through
 * RecordContract. On failure, or when the whole route is done, it is also written to the route
 * through RouteContract. Each outcome is announced by a local broadcast that
 * DownloadStatusReceiver turns into callbacks. The mDB handle is opened lazily and shared by the
 * helpers that write.
 */
package com.gallerix.imguider.download;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.gallerix.imguider.audio.AudioInfo;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.db.ImGuiderSQLiteOpenHelper;
import com.gallerix.imguider.db.RecordContract;
import com.gallerix.imguider.db.RouteContract;
import com.gallerix.imguider.utils.FileUtil;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.networkutil.realhttp.FileDownloader;

import java.io.File;
import java.util.List;

import okhttp3.Response;

/**
 * 下载任务
 * <p>
 * 下载：执行下载的过程中，要把下载的状态更新数据库，通知界面，以及更新文件的路径  【status ]
 * 通知广播：
 * 1、开始下载
 * 2、下载进度
 * 3、下载完成
 * 4、下载失败
 * 5、暂停下载
 * 6、取消下载
 *
 * 下载状态[ status ]  1003 failed   1002 success   1001 progress   1006  start
 */

public class AudioDownloadRunnable implements Runnable {
    public static final String TAG = LogUtils.makeLogTag(AudioDownloadRunnable.class);

    //音频信息
    private final AudioInfo mAudioInfo;

    //目标文件 开始写入之前进行赋值
    private File mTargetFile; //path
    /**
     * Opened lazily by hasDownload, updateFilepath or checkDB; checkDB also swaps in the
     * application's instance when this handle has been closed.
     */
    private SQLiteDatabase mDB;

    /**
     * Obtained once in the constructor from the application context, so the task needs no Context
     * of its own to broadcast.
     */
    private final LocalBroadcastManager mLocalBroadcastManager;

    /**
     * 构造函数
     *
     * @param audioInfo contains record id,line id,download url
     */
    public AudioDownloadRunnable(AudioInfo audioInfo) {
        mAudioInfo = audioInfo;
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(BaseApplication.getBaseApplication());
    }

    @Override
    public void run() {
        //限制条件
        if (RouteContract.getInstance() == null) {
            // Without a route contract the task ends here, writing nothing and sending no
            // broadcast, so listeners get no event for this record.
            return;
        }

        //如果已经被取消
        if (isCanceled()) {
            //更新状态
            updateDLStatus(DownloadStatusReceiver.DOWNLOAD_CANCELED);
            sendBroadcast(DownloadStatusReceiver.DOWNLOAD_CANCELED, null);
            return;
        }

        // 如果已经暂停
        else if (isPaused()) {
            // updatestatus
            LogUtils.loggerDebug(TAG, "has paused ==   ");
            // The checks run in this order, so a paused route marks this record paused even when
            // its file is already local.
            updateDLStatus(DownloadStatusReceiver.DOWNLOAD_PAUSED);
            sendBroadcast(DownloadStatusReceiver.DOWNLOAD_PAUSED, null);
            return;

        }

        //已经下载完成
        else if (hasDownload()) {
            // A record already stored locally ends the task with no status write and no broadcast.
            return;
        }

        //如果条件满足 发送start broadcast
        sendBroadcast(DownloadStatusReceiver.DOWNLOAD_START, null);

        //下载的过程
        Response response = FileDownloader.syncDownLoadRequest(mAudioInfo.getmLink());
        // A null response is handled as a failed download: downloadFailed writes the failure to
        // record and route before broadcasting it.
        if (response == null || mAudioInfo == null) {
            // failed
            downloadFailed();
            return;
        }

        // 存储地点确定   内部目录 img_audio_test/recordId 然后下载下来
        // save data
        long contentLength = response.body().contentLength();
        // OkHttp reports -1 when the server sends no length; that value is passed to
        // inStreamToFile unchanged.
        LogUtils.loggerDebug(TAG, "contentLength: " + contentLength);
        // The target is img_audio_test/<recordId> in internal storage. It must be set before
        // writing, because downloadSuccess stores its absolute path. A later download of the same
        // record reuses the same file name.
        mTargetFile = new File(FileUtil.getInternalFileDir(BaseApplication.getBaseApplication(), "img_audio_test"),
                mAudioInfo.getRecordId());
        // Only onFinish writes to the database for this download; onPrepare and onProgress just
        // log or broadcast.
        FileDownloader.inStreamToFile(contentLength, response.body().byteStream(), mTargetFile,
                new FileDownloader.DownProgressCallback() {
                    @Override
                    public void onPrepare() {
                        LogUtils.loggerDebug(TAG, "文件下载开始" + mAudioInfo.getRecordId()
                                + "  thread" + Thread.currentThread().getName());
                    }

                    @Override
                    public void onProgress(int progress) {
                        //还要给对方发送广播通知，progress被更新 update  当然界面会接受这条消息
                        Bundle b = new Bundle();
                        // The value is whatever FileDownloader reports for this file, not the
                        // route-wide percentage that the completion broadcast carries.
                        b.putInt(DownloadStatusReceiver.PROGRESS_VALUE, progress);
                        sendBroadcast(DownloadStatusReceiver.DOWNLOAD_PROGRESS_UPDATE, b);

                        LogUtils.loggerDebug(TAG, "文件下载" + progress + " id"
                                + mAudioInfo.getRecordId() + "  thread" + Thread.currentThread().getName());
                    }

                    @Override
                    public void onFinish(boolean success) {
                        //更新数据库并发送广播
                        if (success) {
                            downloadSuccess();
                        } else {
                            downloadFailed();
                        }
                        LogUtils.loggerDebug(TAG, "文件下载 结束");
                    }
                });
    }

    /**
     * Every intent carries the AudioInfo under AUDIOINFO_INTENT_KEY and the status code under
     * UPDATE_DOWNLOAD_STATUS. The bundle's extras are merged only for DOWNLOAD_COMPLETE and
     * DOWNLOAD_PROGRESS_UPDATE and are ignored for any other code.
     */
    private void sendBroadcast(int status, Bundle bundle) {
        if (mLocalBroadcastManager == null)
            return;

        Intent intent = new Intent();
        intent.putExtra(DownloadStatusReceiver.AUDIOINFO_INTENT_KEY, mAudioInfo);
        intent.setAction(DownloadStatusReceiver.ACTION_DOWNLOAD_STATUS_BROADCAST_RECEIVER);
        switch (status) {
            case DownloadStatusReceiver.DOWNLOAD_COMPLETE:
                if (bundle!=null) {
                    intent.putExtras(bundle);
                    LogUtils.loggerDebug(TAG, "发送消息，下载完成");
                }
                break;
            case DownloadStatusReceiver.DOWNLOAD_PROGRESS_UPDATE:
                if (bundle != null) {
                    intent.putExtras(bundle);
                    LogUtils.loggerDebug(TAG, "发送消息，更新进度");
                }
                break;
            case DownloadStatusReceiver.DOWNLOAD_FAILED:
                LogUtils.loggerDebug(TAG, "发送消息，下载失败");
                break;
            case DownloadStatusReceiver.DOWNLOAD_CANCELED:
                LogUtils.loggerDebug(TAG, "发送消息，已经取消");
                break;
            case DownloadStatusReceiver.DOWNLOAD_PAUSED:
                LogUtils.loggerDebug(TAG, "发送消息，已经暂停");
                break;
            case DownloadStatusReceiver.DOWNLOAD_START:
                LogUtils.loggerDebug(TAG, "发送消息，开始下载");
                break;
            default:
                break;
        }
        // Put after the bundle merge, so a bundle entry under the same key cannot override the
        // status.
        intent.putExtra(DownloadStatusReceiver.UPDATE_DOWNLOAD_STATUS, status);
        mLocalBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 下载失败
     */
    private void downloadFailed() {
        // Route status 1204 and record status DOWNLOAD_FAILED are both written before the
        // broadcast goes out.
        RouteContract routeContract = RouteContract.getInstance();
        checkDB();
        routeContract.updateRouteStatus(mAudioInfo.getLineId(), 1204, mDB);
        updateDLStatus(DownloadStatusReceiver.DOWNLOAD_FAILED);
        sendBroadcast(DownloadStatusReceiver.DOWNLOAD_FAILED, null);
    }

    /**
     * 下载成功 保存文件路径到数据库
     * 并且发送广播  DOWNLOAD_COMPLETE
     */
    private void downloadSuccess() {
        //record contract 更新path
        updateFilepath();

        //recordStatus dpdate
        updateDLStatus(DownloadStatusReceiver.DOWNLOAD_COMPLETE);

        // 写入数据库更新以后，就更新进度
        int progress = updateRouteDLProgress();

        //send broadcast  update ui needed
        Bundle bundle = new Bundle();
        // The order above matters: the record must already be DOWNLOAD_COMPLETE when
        // updateRouteDLProgress counts finished records, or it would be left out. With 3 of 8
        // records complete, the bundle carries 37.
        bundle.putInt(DownloadStatusReceiver.PROGRESS_VALUE, progress);
        sendBroadcast(DownloadStatusReceiver.DOWNLOAD_COMPLETE, bundle);
        LogUtils.loggerDebug(TAG, "文件下载 结束");
    }

    /**
     * 更新数据的file_path
     */
    private void updateFilepath() {
        //insert path to mRecordID
        if (mDB == null)
            mDB = ImGuiderSQLiteOpenHelper.getInstance(BaseApplication.getBaseApplication()).getWritableDatabase();

        RecordContract recordContract = RecordContract.getInstance();
        // Stores the absolute path of mTargetFile in the record row, which hasDownload later reads
        // to skip this record; the returned row count is only logged.
        int line = recordContract.updateFilePath(mAudioInfo.getRecordId(), mTargetFile.getAbsolutePath(), mDB);
        // path
        LogUtils.loggerDebug(TAG, "更新的行：" + line + "文件" + mTargetFile.getAbsolutePath());
    }

    /**
     * 是否被取消
     */
    private boolean isCanceled() {
        return false;
    }

    /**
     * 所属路线是否被暂停
     */
    private boolean isPaused() {
        boolean isPaused = false;
        if (mAudioInfo != null && mAudioInfo.getLineId() != null) {
            RouteContract routeContract = RouteContract.getInstance();
            // Reads the route status through the application's database; a status of 1205 makes
            // this return true, and a null AudioInfo or line id counts as not paused.
            int status = routeContract.getRouteStatusByRouteId(mAudioInfo.getLineId(), BaseApplication.getBaseApplication().getDBInstance());
            isPaused = (status == 1205) ? true : false;
        }

        return isPaused;
    }

    /**
     * 此片录音是否已经下载到本地
     */
    private boolean hasDownload() {
        //首先查询这个recordID是否下载
        if (mDB == null)
            mDB = ImGuiderSQLiteOpenHelper.getInstance(BaseApplication.getBaseApplication()).getWritableDatabase();

        RecordContract recordContract = RecordContract.getInstance();
        String recordPath = recordContract.getFilePathByRecordId(mAudioInfo.getRecordId(), mDB);

        // A non-empty path that does not start with http counts as a local copy. An empty path, or
        // a remote URL kept in the same column, means the file still has to be fetched.
        return (!TextUtils.isEmpty(recordPath) && !recordPath.startsWith("http"));
    }


    /**
     * 更新recordStatus，下载的状态
     *
     * @param status 下载状态
     */
    private void updateDLStatus(int status) {
        checkDB();
        RecordContract recordContract = RecordContract.getInstance();
        // Stores the same status code that is broadcast; getRouteProgress later matches records on
        // DOWNLOAD_COMPLETE.
        recordContract.updateRecordStatus(mAudioInfo.getRecordId(), status, mDB);
    }

    /**
     * 计算路线的下载进度，全部完成时更新路线状态
     */
    private int updateRouteDLProgress() {
        int progress = -1;
        if (mAudioInfo == null) {
            LogUtils.loggerDebug(TAG, "AudioInfo == null");
        } else {
            progress = AudioDownloadRunnable.getRouteProgress(mAudioInfo.getLineId());
            // Only when the completed count reaches the total does the route status become 1203.
            if (progress == 100) {
                RouteContract routeContract = RouteContract.getInstance();
                checkDB();
                routeContract.updateRouteStatus(mAudioInfo.getLineId(), 1203, mDB);
            }
        }
        return progress;
    }

    /**
     * 计算progress，获取已下载的数量
     *
     * @param routeId
     * @return
     */
    public static int getRouteProgress(String routeId) {
        int progress = -1;
        if (routeId != null) {
            RecordContract recordContract = RecordContract.getInstance();
            List<String> allRecordId = recordContract.getRecordIDsBySetID(routeId,
                    BaseApplication.getBaseApplication().getDBInstance());
            List<String> finishedRecord = recordContract.getRecordIDsBySetIdAndStatus(routeId, DownloadStatusReceiver.DOWNLOAD_COMPLETE,
                    BaseApplication.getBaseApplication().getDBInstance());
            // Returns -1, not 0, for a null route id, a route with no records, or one with no
            // completed record yet.
            if (allRecordId == null || allRecordId.isEmpty()
                    || finishedRecord == null || finishedRecord.isEmpty()) {
                return progress;
            }

            // Integer percentage rounded down: 3 finished of 8 gives 300 / 8 = 37.
            progress = (finishedRecord.size() * 100) / allRecordId.size();
        }
        return progress;
    }


    /**
     * check db
     */
    private void checkDB() {
        // Replaces a null or closed handle with the application's shared instance; called before
        // each write that goes through mDB.
        if (mDB == null || !mDB.isOpen()) {
            mDB = BaseApplication.getBaseApplication().getDBInstance();
        }
    }

}
