/*
 * Groups the scenic list fragment's model, presenter and view interfaces; the view adds updateUI,
 * which receives each result object with its request's result id.
 */
package com.gallerix.imguider.ui.scenic;

import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;

public class ScenicFragmentContrat {

    interface Model extends SourceCenter {

    }

    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView<ScenicFragmentContrat.Presenter> {

        void updateUI(Object mList, int resutlId);
    }



}
