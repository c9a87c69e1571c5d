/*
 * Groups the reset screen's interfaces: View adds updateUI for a result object and its numeric id,
 * while Presenter and Model add nothing to their bases.
 */
package com.gallerix.imguider.ui.forgot;

import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;

public class ForgotFragmentContrat {
    interface View extends BaseView<Presenter> {
        void updateUI(Object scenics, int resultID);

    }

    interface Presenter extends BasePresenter {
    }

    interface Model extends SourceCenter {
    }
}
