/*
 * Groups the model, view and presenter interfaces for the settings screen; the view adds updateUI,
 * which receives every request result.
 */
package com.gallerix.imguider.ui.setup;

import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;

public class SetupFragmentContrat {

    interface Model extends SourceCenter{

    }

    interface View extends BaseView<Presenter>{
        void updateUI(Object data, int resultId);
    }

    interface Presenter extends BasePresenter{

    }
}
