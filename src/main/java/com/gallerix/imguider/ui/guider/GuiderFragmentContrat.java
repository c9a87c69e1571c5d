/*
 * Declares the MVP interfaces of the guider fragment. Only View adds a method, updateUI, which
 * receives a response or failure object together with the request ID it belongs to.
 */
package com.gallerix.imguider.ui.guider;

import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;

public class GuiderFragmentContrat {
    interface View extends BaseView<Presenter> {
         void updateUI(Object obj,int type);
    }
    interface Presenter extends BasePresenter {

    }

    interface Model extends SourceCenter {
    }
}
