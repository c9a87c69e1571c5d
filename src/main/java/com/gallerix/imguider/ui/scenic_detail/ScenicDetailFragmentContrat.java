/*
 * Declares the MVP contract for the scenic detail fragment; its View adds updateUI, through which
 * the presenter delivers a parsed result or a NormalFailed together with a result id.
 */
package com.gallerix.imguider.ui.scenic_detail;

import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;

public class ScenicDetailFragmentContrat {

    /**
     * 景点详情详情页面
     */

    interface View extends BaseView<ScenicDetailFragmentContrat.Presenter> {
        void updateUI(Object mList, int resultId);
    }

    interface Presenter extends BasePresenter {

    }

    interface Model extends SourceCenter{

    }
}
