/*
 * Groups the Model, View and Presenter interfaces for this screen; the view receives every result
 * through updateUI along with its result id.
 */
package com.gallerix.imguider.ui.change_info;

import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;

public class ChangeInfoFragmentContrat {

    interface Model extends SourceCenter {
    }

    interface View extends BaseView<Presenter> {

        void updateUI(Object o, int resultId);
    }

    interface Presenter extends BasePresenter {

    }
}
