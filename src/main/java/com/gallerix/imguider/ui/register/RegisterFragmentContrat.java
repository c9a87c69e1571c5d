/*
 * Groups the registration view, presenter and model interfaces; the view receives every outcome
 * through updateUI, keyed by a result code.
 */
package com.gallerix.imguider.ui.register;

import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;

public class RegisterFragmentContrat {
    interface View extends BaseView<Presenter> {
        void updateUI(Object bean, int resultCode);

    }
    interface Presenter extends BasePresenter {

    }

    interface Model extends SourceCenter {

    }
}
