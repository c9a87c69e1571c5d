/*
 * Handles the offline download of one route. The constructor reads the route's saved JSON and
 * status; later calls merge local record paths and states into route data fetched from the
 * network. Route status is held in mRouteStatus and also written to the route table by
 * updateRouteStatus, and each call to it is reported to the listener. Record rows in
 * RecordContract's table are inserted, rewritten or deleted here so they match the network record
 * list. downloadRoute clears old rows and files, then writes the route row and one record row per
 * playable record. downloadRecords, resumeDownload and retry hand AudioInfo tasks to
 * DownloadExecutor.
 */
package com.gallerix.imguider.download;

import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.gallerix.imguider.audio.AudioInfo;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.db.RecordContract;
import com.gallerix.imguider.db.RouteContract;
import com.gallerix.imguider.utils.FileUtil;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.LineBean;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.RecordBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AudioDownloadManager {

    public static final String TAG = LogUtils.makeLogTag(AudioDownloadManager.class);
    /**
     * The constructor sets this to 0 when no saved route is found, otherwise to the status read
     * from the route table.
     */
    private volatile int mRouteStatus = -1;
    private RouteDownloadStatusChangeListener mStatusChangeListener;
    private SQLiteDatabase mDB;
    /**
     * The route as saved locally, parsed from its stored JSON. It is null when loadLineBeanFromDB
     * finds nothing usable.
     */
    private LineBean mLineBeanFromDB;
    private String mRouteId;
    /**
     * UI type passed into each AudioInfo built from a record; set it through setLineTyepe before
     * records are queued.
     */
    private int mLineUIType;

    public AudioDownloadManager(String routeId) {
        LogUtils.loggerDebug(TAG, "cons====" + routeId);
        mRouteId = routeId;
        mDB = BaseApplication.getBaseApplication().getDBInstance();
        mLineBeanFromDB = loadLineBeanFromDB(routeId);
        if (mLineBeanFromDB == null) {
            mRouteStatus = 0;
            LogUtils.loggerDebug(TAG, "not download");
        } else {
            // Stored JSON was found, so the stored status is copied into both the field and the
            // parsed bean. getPreparedLineBean later copies it from there onto network beans.
            RouteContract routeContract = RouteContract.getInstance();
            mRouteStatus = routeContract.getRouteStatusByRouteId(routeId, mDB);
            LogUtils.loggerDebug(TAG, "状态" + mRouteStatus);
            mLineBeanFromDB.setStatus(mRouteStatus);
        }
        notifyRouteStatusChanged(mRouteStatus);
    }

    public void setLineTyepe(int lineTyepe) {
        mLineUIType = lineTyepe;
    }

    /**
     * Any status other than 0 counts as downloaded, so paused, failed and need-update routes all
     * do.
     */
    public boolean isDownloaded() {
        return mRouteStatus != RouteContract.NOT_DOWNLOAD_ROUTE_DL_STATUS;
    }

    public LineBean getPreparedDBLineBean() {
        return getPreparedLineBean(mLineBeanFromDB);
    }

    public LineBean getPreparedNetLineBean(LineBean lineBean) {
        return getPreparedLineBean(lineBean);
    }

    /**
     * 依据从网络获取到的线路信息，用本地数据以及RecordStatus初始化展示用的LineBean
     *
     * @param setBean
     * @return
     */
    public LineBean getPreparedLineBean(LineBean setBean) {
        // Copies the saved route status onto the given bean, then gives each record its local file
        // path and download state, so the bean shows what is on the device. The saved bean and the
        // given bean's record list must not be null.
        if (setBean == null) {
            return null;
        }
        List<RecordBean> netRecordBeans;
        setBean.setStatus(mLineBeanFromDB.getStatus());
        netRecordBeans = setBean.getRecords();
        for (RecordBean bean : netRecordBeans) {
            replaceNetRecordInfoWithLocalRecordInfo(bean);
        }
        return setBean;
    }

    public LineBean checkRouteUpdate(LineBean netLineBean) {
        // For a downloaded route whose line id differs from the saved one, the new JSON is saved
        // with NEEDUPDATE status, local records are reconciled, and the returned bean carries
        // NEEDUPDATE (1206). With the same line id it only gets local paths and states. A route
        // that was never downloaded is returned unchanged.
        if (!isDownloaded()) {
        } else {
            if (checkUpdate(netLineBean)) {
                updateRouteJSONAndStatus(netLineBean);
                netLineBean = compareNetRouteAndLocalRoute(netLineBean);
                netLineBean.setStatus(RouteContract.NEEDUPDATE_ROUTE_DL_STATUS);
            } else {
                netLineBean = getPreparedNetLineBean(netLineBean);
            }
        }
        return netLineBean;
    }

    public boolean checkUpdate(LineBean netLineBean) {
        // True when the route was never downloaded, or when the network line id differs from the
        // saved one. For a downloaded route the saved bean must be present.
        return (!isDownloaded()) || (!netLineBean.getLineid().equals(mLineBeanFromDB.getLineid()));
    }

    public void resumeDownload(List<RecordBean> recordBeans) {
        RecordContract contract = RecordContract.getInstance();
        if (contract != null) {
            // Only this route's records whose stored status is not DOWNLOAD_COMPLETE are picked.
            // Each id takes its link from the bean in recordBeans with the same id; an id with no
            // match gets no link, and addToTask then drops it. Route status becomes DOWNLOADING
            // only if at least one such record exists.
            List<String> ids = contract.getRecordsIDsBySetIdAndNotSatus(mRouteId, DownloadStatusReceiver.DOWNLOAD_COMPLETE, BaseApplication.getBaseApplication().getDBInstance());
            if (ids == null || ids.isEmpty()) {

            } else {
                updateRouteStatus(RouteContract.DOWNLOADING_ROUTE_DL_STATUS, true);
                LogUtils.loggerDebug(TAG + "===", "resume 几个" + ids.size());
                for (String string : ids) {
                    AudioInfo info = new AudioInfo();
                    info.setLineId(mRouteId);
                    info.setRecordId(string);
                    for (RecordBean bean : recordBeans) {
                        if (bean.getId().equals(string)) {
                            LogUtils.loggerDebug(TAG + "===", bean.getPlaypath());
                            info.setmLink(bean.getPlaypath());
                        }
                    }
                    addToTask(info);
                }
            }
        }
    }

    /**
     * Queues a download only when the info is non-null and its link contains http, and returns
     * whether it did. A missing link or a local path such as /sdcard/a.mp3 is not queued.
     */
    private boolean addToTask(AudioInfo info) {
        boolean ret = false;
        if (info == null) {

        } else {
            String link = info.getmLink();
            if (link == null || !link.contains("http")) {

            } else {
                DownloadExecutor.INSTANCE.addDownloadTask(new AudioDownloadRunnable(info));
                ret = true;
            }
        }
        return ret;
    }

    public void pauseDownload() {
        // Only records the paused state and notifies the listener; this method does nothing to
        // tasks already queued in DownloadExecutor.
        updateRouteStatus(RouteContract.PAUSED_ROUTE_DL_STATUS, true);
    }

    public int getRouteStatus() {
        return mRouteStatus;
    }

    public void setOnRouteStatusChangeListener(RouteDownloadStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    private void notifyRouteStatusChanged(int status) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onStatusChanged(mRouteId, status);
        }
    }

    public LineBean getLineBeanFromDB() {
        return mLineBeanFromDB;
    }

    private LineBean loadLineBeanFromDB(String routeID) {
        RouteContract routeContract = RouteContract.getInstance();
        // Returns null when there is no login, no route id or no database. If JSON parsing throws,
        // the stack trace is printed and null is returned.
        if (routeContract == null || routeID == null || mDB == null) {
            return null;
        }

        String jsonStr = routeContract.queryJSONDataByRouteId(routeID, mDB);
        LineBean oldLineBean = null;

        try {
            oldLineBean = JSON.parseObject(jsonStr, LineBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return oldLineBean;
    }

    public void updateRouteJSONAndStatus(LineBean netLineBean) {
        // Saves the network JSON first, then marks NEEDUPDATE both in the table and in memory.
        updateRouteJSON(netLineBean);
        updateRouteStatus(RouteContract.NEEDUPDATE_ROUTE_DL_STATUS, true);
    }

    public void updateRouteJSON(LineBean setBean) {
        RouteContract routeContract = RouteContract.getInstance();
        if (setBean == null || routeContract == null || mDB == null) {
            return;
        }

        String routeJSON = JSON.toJSONString(setBean);
        // The row is keyed by the bean's own route id, not mRouteId; if no row matches, nothing is
        // written.
        routeContract.updateJSONDataByRouteId(setBean.getRoute_id(), routeJSON, mDB);
    }


    /**
     * 比较从网络上获取到的线路中的数据与本地数据库中的数据是否一致，更新本地RecordStatus并依据本地RecordStatus初始化封装过的线路对象
     * 1依据从网络获取到的本条线路中的每个录音，遍历本地数据库中的每一个录音，录音id一致并且路径一致，则状态不变，路径为网络路径
     * 录音id一致但路径不一致则更新路径并且更新状态
     * <p>
     * 2遍历结束后，若网络上录音个数小于本地录音个数，则删除本地多余的录音，若网络上录音个数大于本地录音个数，则插入多余录音，
     * 并更新每条录音的状态,此后本地录音个数应与网络获取到的录音个数相等
     *
     * @param netSetBean 从网络获取到的线路信息
     */
    public LineBean compareNetRouteAndLocalRoute(LineBean netSetBean) {
        // Only a downloaded route is reconciled; otherwise the network bean is returned as it is.
        // The route status always comes from the saved bean.
        if (isDownloaded()) {
            List<RecordBean> netRecords = netSetBean.getRecords();
            List<RecordBean> localRecords = mLineBeanFromDB.getRecords();
            netSetBean.setStatus(mLineBeanFromDB.getStatus());
            if (netRecords != null && !netRecords.isEmpty() && localRecords != null && !localRecords.isEmpty()) {
                for (RecordBean nBean : netRecords) {
                    if (nBean == null) {
                        continue;
                    }
                    String netUrl = nBean.getPlaypath();
                    String nId = nBean.getId();
                    if (netUrl == null || nId == null) {

                    } else {
                        for (RecordBean lBean : localRecords) {
                            if (lBean == null) {
                                continue;
                            }
                            String lId = lBean.getId();
                            // On an id match with the same URL, the local file path and state are
                            // kept on the network bean. With a different URL, the local record row
                            // is rewritten with the new URL and marked failed, so retry will queue
                            // it.
                            if (nId.equals(lId)) {
                                LogUtils.loggerDebug(TAG, "nId == lId");
                                String localUrl = lBean.getPlaypath();
                                if (netUrl.equals(localUrl)) {
                                    replaceNetRecordInfoWithLocalRecordInfo(nBean);
                                } else {
                                    replaceLocalRecordInfoWithNetRecordInfo(nBean);
                                }
                                LogUtils.loggerDebug(TAG, "结束本层循环" + lId);
                                // Stops at the first local record with this id.
                                break;
                            }
                        }
                    }
                }
                // Runs after the per-record pass on the full original lists to insert added
                // records and delete removed ones.
                checkRecordCountIncreaseOrDecrease(netRecords, localRecords);
            } else {
                return netSetBean;
            }
        }
        return netSetBean;
    }

    private void checkRecordCountIncreaseOrDecrease(List<RecordBean> netRecords, List<RecordBean> localRecords) {
        if (netRecords == null || netRecords.isEmpty() || localRecords == null || localRecords.isEmpty()) {
            return;
        }
        // Works on copies so the callers' lists keep their contents. Example: network ids A, B, C
        // and local ids B, C, D leave A to insert and D to delete.
        List<RecordBean> remainsNetRecordsList = new ArrayList<>(netRecords);
        List<RecordBean> remainsLocalRecordsList = new ArrayList<>(localRecords);
        RecordBean nBean;
        LogUtils.loggerDebug(TAG, "before iterate Size = " + remainsNetRecordsList.size());
        for (Iterator<RecordBean> iter = remainsNetRecordsList.iterator(); iter.hasNext(); ) {
            nBean = iter.next();
            String id = nBean.getId();
            for (RecordBean lBean : localRecords) {
                if (lBean == null) {
                    continue;
                }
                if (id.equals(lBean.getId())) {
                    iter.remove();
                    break;
                }
            }
        }
        LogUtils.loggerDebug(TAG, "after iterate Size = " + remainsNetRecordsList.size());
        RecordContract recordContract = RecordContract.getInstance();
        //插入剔除了之后的剩余的数据
        for (Iterator<RecordBean> iter = remainsNetRecordsList.iterator(); iter.hasNext(); ) {
            nBean = iter.next();
            if (recordContract == null) {
                break;
            }
            // New records are inserted as rows only; no download is queued for them here.
            AudioInfo info = nBean.getAudioInfo(mRouteId, AudioInfo.TYPE_RECORD, mLineUIType);
            recordContract.insert(info, BaseApplication.getBaseApplication().getDBInstance());
        }
        //剔除网络上仍存在的本地录音
        for (Iterator<RecordBean> iter = remainsLocalRecordsList.iterator(); iter.hasNext(); ) {
            RecordBean lBean = iter.next();
            String id = lBean.getId();
            for (Iterator<RecordBean> iterator = netRecords.iterator(); iterator.hasNext(); ) {
                RecordBean bean = iterator.next();
                if (bean == null) {
                    continue;
                }
                if (id.equals(bean.getId())) {
                    iter.remove();
                    break;
                }
            }
        }
        //删除数据库中多余的录音
        for (Iterator<RecordBean> iter = remainsLocalRecordsList.iterator(); iter.hasNext(); ) {
            RecordBean lBean = iter.next();
            if (recordContract != null) {
                // Deletes the row by record id; any downloaded file for it is not removed here.
                recordContract.deleteRecordByRecordId(lBean.getId(), BaseApplication.getBaseApplication().getDBInstance());
            } else {
                break;
            }
        }
    }

    /**
     * 依据录音ID，从本地数据库读取文件路径和RecordStatus，更新网络录音
     *
     * @param nBean
     */
    private void replaceNetRecordInfoWithLocalRecordInfo(RecordBean nBean) {
        RecordContract recordContract = RecordContract.getInstance();
        if (nBean == null || recordContract == null) {
            return;
        }

        String path = recordContract.getFilePathByRecordId(nBean.getId(), mDB);
        // Keeps the network URL when the stored path is null, empty, or the literal text null or
        // NULL; otherwise the local file path replaces it.
        if (path != null && !path.equals("null") && !path.equals("NULL") && path.length() > 0) {
            nBean.setPlaypath(path);
        }

        // The download state is copied even when no local path is stored.
        int recordStatus = recordContract.getRecordDLStatus(nBean.getId(), mDB);
        nBean.setDownloadStatus(recordStatus);
    }

    /**
     * 录音ID一致但路径不一致则更新路径，并且更新RecordStatus
     *
     * @param nBean
     */
    private void replaceLocalRecordInfoWithNetRecordInfo(RecordBean nBean) {
        RecordContract contract = RecordContract.getInstance();
        if (nBean == null || contract == null) {
            return;
        }
        // JSON is built from the bean that carries the new URL, before the row changes. The record
        // is set to DOWNLOAD_FAILED so that retry will queue it again.
        String jsonstr = JSON.toJSONString(nBean);
        contract.updateFilePath(nBean.getId(), nBean.getPlaypath(), mDB);
        contract.updateRecordStatus(nBean.getId(), DownloadStatusReceiver.DOWNLOAD_FAILED, mDB);
        contract.updateJSONDataByRecordId(nBean.getId(), jsonstr, mDB);
    }

    public void updateRouteStatus(int status, boolean updateDB) {
        // Status 0 is never written to the table, but the listener and the field still receive it.
        // The listener is told before mRouteStatus changes, so a listener that reads
        // getRouteStatus sees the old value.
        if (status != RouteContract.NOT_DOWNLOAD_ROUTE_DL_STATUS && updateDB) {
            RouteContract routeContract = RouteContract.getInstance();
            routeContract.updateRouteStatus(mRouteId, status, mDB);
        }
        notifyRouteStatusChanged(status);
        mRouteStatus = status;
    }

    public void downloadRoute(LineBean setBean) {
        RouteContract routeContract = RouteContract.getInstance();
        if (routeContract == null || setBean == null) {
            return;
        }

        // Clears any earlier copy first, which removes stale files and keeps a single route row
        // for this id.
        this.delete();
        mRouteStatus = RouteContract.DOWNLOADING_ROUTE_DL_STATUS;
        this.updateRouteStatus(mRouteStatus, true);

        LogUtils.loggerDebug(TAG, "download === route " + setBean.toString());
        String routeJSON = JSON.toJSONString(setBean);
        // The bean's own JSON goes into json_data, which loadLineBeanFromDB parses back on the
        // next construction.
        setBean.setJson_data(routeJSON);
        long routeRet = routeContract.insert(setBean, mDB);
        // Writes record rows without starting downloads; downloadRecords queues them.
        this.insertRecords(setBean.getRecords());
        LogUtils.loggerDebug(TAG, routeRet + "插入的时间");
    }

    public void delete() {
        if (mRouteId == null) {
            return;
        }
        SQLiteDatabase db = BaseApplication.getBaseApplication().getDBInstance();
        if (db == null) {
            return;
        }
        RouteContract routeContract = RouteContract.getInstance();
        if (routeContract != null) {
            routeContract.deleteRouteByRouteId(mRouteId, db);
            RecordContract contract = RecordContract.getInstance();
            if (contract != null) {
                // Paths are read from the record rows, so files are deleted before the rows. Rows
                // are removed only when at least one record id was found.
                List<String> ids = contract.getRecordIDsBySetID(mRouteId, db);
                if (ids != null && !ids.isEmpty()) {
                    int len = ids.size();
                    String path;
                    for (int i = 0; i < len; i++) {
                        path = contract.getFilePathByRecordId(ids.get(i), db);
                        if (path != null) {
                            FileUtil.deleteFile(new File(path));
                        }
                    }
                    contract.deleteRecordsByRouteId(mRouteId, db);
                }
            }
        }
    }

    /**
     * 计算指定线路所有音频文件的总大小
     *
     * @return -1：无数据库或无录音
     */
    public static long getAllRouteFileSize(String id) {
        long size = -1;
        SQLiteDatabase db = BaseApplication.getBaseApplication().getDBInstance();
        if (db == null) {
            return size;
        }
        RecordContract contract = RecordContract.getInstance();
        List<String> ids = contract.getRecordIDsBySetID(id, db);
        if (ids != null && !ids.isEmpty()) {
            // Counting starts at 0 once records exist, so a route whose records have no stored
            // paths gives 0 rather than -1.
            size = 0;
            int len = ids.size();
            String path;
            for (int i = 0; i < len; i++) {
                path = contract.getFilePathByRecordId(ids.get(i), db);
                if (path != null) {
                    size = size + FileUtil.getFileSize(new File(path));
                }
            }
        }
        return size;
    }

    public void downloadRecord(RecordBean bean, boolean toDownload) {
        if (bean != null && bean.isCanplay()) {
            AudioInfo info = bean.getAudioInfo(mRouteId, AudioInfo.TYPE_RECORD, mLineUIType);
            String jsonStr = JSON.toJSONString(bean);
            info.setJson_data(jsonStr);
            if (toDownload) {
                addToTask(info);
            } else {
                RecordContract recordContract = RecordContract.getInstance();
                if (recordContract != null) {
                    recordContract.insert(info, mDB);
                }
            }
        }
    }

    private void insertRecords(List<RecordBean> recordBeans) {
        if (recordBeans != null && !recordBeans.isEmpty()) {
            for (RecordBean bean : recordBeans) {
                downloadRecord(bean, false);
            }
        }
    }

    public void downloadRecords(List<RecordBean> recordBeans) {
        if (recordBeans != null) {
            for (RecordBean bean : recordBeans) {
                downloadRecord(bean, true);
            }
        }
    }

    public void retry(List<RecordBean> newSource) {
        RecordContract contract = RecordContract.getInstance();
        if (contract == null || mRouteId == null || newSource == null) {
            return;
        }
        // Picks only DOWNLOAD_FAILED records, including those whose URL changed in
        // replaceLocalRecordInfoWithNetRecordInfo. Links are taken from newSource by matching id.
        List<String> ids = contract.getRecordIDsBySetIdAndStatus(mRouteId, DownloadStatusReceiver.DOWNLOAD_FAILED, mDB);
        if (ids == null || ids.isEmpty()) {

        } else {
            updateRouteStatus(RouteContract.DOWNLOADING_ROUTE_DL_STATUS, true);
            LogUtils.loggerDebug(TAG + "===", "几个" + ids.size());
            for (String string : ids) {
                AudioInfo info = new AudioInfo();
                info.setLineId(mRouteId);
                info.setRecordId(string);
                for (RecordBean bean : newSource) {
                    if (bean.getId().equals(string)) {
                        LogUtils.loggerDebug(TAG + "===", bean.getPlaypath());
                        info.setmLink(bean.getPlaypath());
                    }
                }
                addToTask(info);
            }
        }
    }

    /**
     * Receives the route id and the new status on every updateRouteStatus call.
     */
    public interface RouteDownloadStatusChangeListener {
        void onStatusChanged(String id, int status);
    }

}
