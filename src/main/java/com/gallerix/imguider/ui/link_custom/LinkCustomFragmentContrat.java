/*
 * Contract interfaces binding the contact screen's view, presenter and model; the view receives
 * each result together with its request id.
 */
package com.gallerix.imguider.ui.link_custom;

import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;

public class LinkCustomFragmentContrat {
    interface  View extends BaseView<Presenter> {

        void updateUI(Object object, int resultID);

    }
    interface Presenter extends BasePresenter {

    }

    interface Model extends SourceCenter {

    }

}
