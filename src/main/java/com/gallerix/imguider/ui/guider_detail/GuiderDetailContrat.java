/*
 * Binds the guider detail screen's model, view and presenter to the shared MVP base types, adding
 * no methods.
 */
package com.gallerix.imguider.ui.guider_detail;

import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;

public class GuiderDetailContrat {
    interface Model extends SourceCenter {
    }

    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
    }
}
