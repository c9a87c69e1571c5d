/*
 * Groups the presenter, model and view interfaces of the city selection screen. The view adds only
 * updateUI, which takes a result object and its request id.
 */
package com.gallerix.imguider.ui.select_city;

import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;

public class SelectFragmentContrat {
    interface Presenter extends BasePresenter {


    }

    interface Model extends SourceCenter {

    }

    interface View extends BaseView<Presenter> {
        void updateUI(Object scenics, int resultId);
    }
}
