/*
 * Loads every stored route as JSON from the database, parses each into a LineBean, attaches its
 * saved download status and current download progress, and then keeps either only type-4 lines or
 * only the other lines, depending on the type given to the constructor. The result goes to the
 * listener through onDataPrepared; every failure path calls onFailed(0) instead. The work runs
 * synchronously inside start(), and after finish() clears the listener, start() does nothing.
 */
package com.gallerix.imguider.ui.download;

import com.alibaba.fastjson.JSON;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.db.RouteContract;
import com.gallerix.imguider.download.AudioDownloadRunnable;
import com.gallerix.imguider.mvpbase.BaseModel;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.LineBean;

import java.util.ArrayList;
import java.util.List;

public class DownloadAPModel implements BaseModel {

    private OnDownloadDataPreparedListener mListener;
    /**
     * Chooses the filter: 4 keeps only lines whose type is 4, and any other value keeps every line
     * whose type is not 4.
     */
    int mType = 0;

    public DownloadAPModel(OnDownloadDataPreparedListener listener,int type) {
        mListener = listener;
        mType =type;
    }

    @Override
    public void start() {
        // Without a listener there is no one to report to, so no database work is done at all.
        if (mListener != null) {
            RouteContract route = RouteContract.getInstance();
            if (route == null) {
                mListener.onFailed(0);
                return;
            }

            List<String> rawRouteData = null;
            try {
                // A database error is reported the same way as an empty table: onFailed(0), with
                // the stack trace printed.
                rawRouteData = route.getAllRouteJSON(
                        BaseApplication.getBaseApplication()
                                .getDBInstance()
                );
            } catch (Exception e) {
                e.printStackTrace();
                mListener.onFailed(0);
                return;
            }

            if (rawRouteData == null || rawRouteData.isEmpty()) {
                mListener.onFailed(0);
            } else {
                List<LineBean> result = new ArrayList<>();
                for (String raw : rawRouteData) {
                    if (raw != null) {
                        LineBean bean = JSON.parseObject(raw, LineBean.class);
                        if (bean != null) {
                            // The status comes from the database record for this line id, while
                            // the progress comes from the download runnable, so a line that is
                            // downloading now can show live progress next to its stored status.
                            bean.setStatus(route.getRouteStatusByRouteId(
                                    bean.getLineid(),
                                    BaseApplication.getBaseApplication().getDBInstance()
                            ));

                            bean.setDlProgress(
                                    AudioDownloadRunnable.getRouteProgress(bean.getLineid())
                            );
                        }

                        result.add(bean);
                    }
                }

                if (result == null || result.isEmpty()) {
                    mListener.onFailed(0);
                } else {

                    //按类型筛选：类型 4 与其他类型分开显示
                    List<LineBean> routes= new ArrayList<LineBean>();
                    for (LineBean lineBean : result) {
                        // The type is stored as a string, so it is parsed here; for example, with
                        // mType 0, lines of type "1" and "2" pass and a line of type "4" is
                        // dropped.
                        int ltype = Integer.valueOf(lineBean.getType());
                        if (mType == 4) {//只保留类型 4
                            if (ltype == 4) {
                                routes.add(lineBean);
                            }
                        } else {//保留类型 4 以外的
                            if(ltype !=4){
                                routes.add(lineBean);
                            }
                        }
                    }
                    // An empty list after filtering counts as a failure, so the listener never
                    // receives an empty list through onDataPrepared.
                    if(routes == null||routes.isEmpty()){
                        mListener.onFailed(0);
                    }else{
                        mListener.onDataPrepared(routes);
                    }

                }
            }
        }
    }

    @Override
    public void finish() {
        // Dropping the listener lets the presenter's view be collected and makes any later start()
        // a no-op.
        mListener = null;
    }


    public interface OnDownloadDataPreparedListener {
        void onDataPrepared(List<LineBean> results);

        void onFailed(int reason);
    }
}
