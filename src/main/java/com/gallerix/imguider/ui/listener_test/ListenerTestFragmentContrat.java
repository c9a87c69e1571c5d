/*
 * Defines the screen's MVP contract: the view receives every result through updateUI with a result
 * ID, and the presenter and model add no members.
 */
package com.gallerix.imguider.ui.listener_test;

import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;

public class ListenerTestFragmentContrat {

    interface View extends BaseView<Presenter> {

        void updateUI(Object object, int resultID);



    }

    interface Presenter extends BasePresenter {


    }

    interface Model extends SourceCenter {


    }
}
