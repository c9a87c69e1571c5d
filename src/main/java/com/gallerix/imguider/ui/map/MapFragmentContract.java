/*
 * Declares the map fragment's MVP roles; only the view adds a method, updateUI, which receives
 * each loaded result with its result id.
 */
package com.gallerix.imguider.ui.map;

import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;

public interface MapFragmentContract {
    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView<Presenter> {

        void updateUI(Object scenics, int resultId);
    }

    interface Model extends SourceCenter {

    }
}
