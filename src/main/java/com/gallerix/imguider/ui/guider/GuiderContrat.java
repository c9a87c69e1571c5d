/*
 * Groups the MVP View, Presenter and Model interfaces of the guider screen. Each one is an empty
 * extension of its base type, and GuiderActivity implements View.
 */
package com.gallerix.imguider.ui.guider;

import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;

public class GuiderContrat {
        interface View extends BaseView<Presenter> {
         }
        interface Presenter extends BasePresenter {
         }
        interface Model extends SourceCenter {
        }
}
