/*
 * Declares empty presenter, view and model roles for the map screen, adding nothing to their base
 * types.
 */
package com.gallerix.imguider.ui.map;

import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;

public interface MapContract {
    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView<Presenter> {

    }

    interface Model extends SourceCenter {

    }
}
