/*
 * Declares marker interfaces for an MVP detail fragment; the view contract adds updateUI, which
 * takes a result object and the request id it answers.
 */
package com.gallerix.imguider.ui.guider_detail;

import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;

public class GuiderDetailFragmentContrat {
    interface Model extends SourceCenter {
    }

    interface View extends BaseView<Presenter> {
        void updateUI(Object successData, int resultId);
    }

    interface Presenter extends BasePresenter {
    }
}
