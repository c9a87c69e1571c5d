/*
 * Groups the login fragment's view, presenter and model interfaces; the view adds updateUI, which
 * takes a result object and an integer id that selects its handling.
 */
package com.gallerix.imguider.ui.login;

import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;

public class LoginFragmentContrat {
    interface View extends BaseView<Presenter> {

        void updateUI(Object object, int resutlID);
    }

    interface Presenter extends BasePresenter {

    }

    interface Model extends SourceCenter {

    }
}
