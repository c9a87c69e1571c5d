/*
 * Groups the MVP contract interfaces for the scenic detail screen: a View bound to its Presenter,
 * a Presenter, and a Model that is a SourceCenter.
 */
package com.gallerix.imguider.ui.scenic_detail;

import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;

public class  ScenicDetailContrat {

    /**
     * 景点详情页面
     */

    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {

    }

    interface Model extends SourceCenter{

    }
}
