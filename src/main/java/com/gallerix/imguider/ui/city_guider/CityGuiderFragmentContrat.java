/*
 * Groups the view, presenter and model interfaces for the city guide screen; the view receives
 * each result or error, tagged with its result id, through updateUI.
 */
package com.gallerix.imguider.ui.city_guider;

import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;

/**
 * <pre>
 * Contact for city guider fragment
 * </pre>
 */
public class CityGuiderFragmentContrat {
    /**
     * View
     */
    interface View extends BaseView<Presenter> {
        void updateUI(Object object, int resultID);
    }

    /**
     * Presenter
     */
    interface Presenter extends BasePresenter {
    }

    /**
     * Model
     */
    interface Model extends SourceCenter {

    }
}
