/*
 * Groups the view, presenter and model interfaces for the scenic screen, tying the view to its
 * presenter type; none adds members.
 */
package com.gallerix.imguider.ui.scenic;

import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;

public class ScenicContrat {

    interface View extends BaseView<ScenicContrat.Presenter> {
        
    }

    interface Presenter extends BasePresenter {

    }

    interface Model extends SourceCenter {

    }



}
