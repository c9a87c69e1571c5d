/*
 * Pairs the download list screen with its presenter: the view receives the loaded list plus
 * per-position status and progress refreshes, and the presenter reports the type that selects the
 * row layout.
 */
package com.gallerix.imguider.ui.download;

import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.LineBean;

import java.util.List;

/**
 * DownloadFragment的interface class，view和presenter的职责
 *
 */

public class DownloadFragmentContract {

    public interface View extends BaseView<Presenter> {
        // 初始化列表数据
        void initListData(List<LineBean> routes);

        // 更新下载路线下载状态
        void updateRouteDLStatus(int position);

        // 更新路线下载进度
        void updateDLProgress(int position);
    }

    public interface Presenter extends BasePresenter {
        // 区分下载的是路线还是专辑
        int getType();
    }
}
