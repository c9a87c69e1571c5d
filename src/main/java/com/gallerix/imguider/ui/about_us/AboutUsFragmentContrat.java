/*
 * MVP contract for the about-us screen; the view's second updateUI argument carries the request's
 * result id, not a success flag.
 */
package com.gallerix.imguider.ui.about_us;

import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;

public class AboutUsFragmentContrat {
    interface Presenter extends BasePresenter {

    }

    interface Model extends SourceCenter{

    }

    interface View extends BaseView<Presenter> {

        void updateUI(Object data, int isSuccess);
    }
}
