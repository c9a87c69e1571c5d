/*
 * Groups the MVP contracts for the splash city-select screen; the view receives every result
 * through updateUI, keyed by a result id.
 */
package com.gallerix.imguider.ui.splash_select;

import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;

public class SplashSelectContrat {
    interface View extends BaseView<Presenter> {
        void updateUI(Object object, int resultID);
    }

    interface Model extends SourceCenter {
    }

    interface Presenter extends BasePresenter {
    }
}
