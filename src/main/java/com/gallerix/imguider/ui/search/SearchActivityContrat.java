/*
 * Declares the Model, View and Presenter interfaces used to wire the search activity as MVP. The
 * View is typed to this contract's Presenter, the Model extends SourceCenter, and none of the
 * three adds members of its own.
 */
package com.gallerix.imguider.ui.search;

import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;

public class SearchActivityContrat {



    /**
     * MVP模式的Model（数据操作者）
     */
    interface Model extends SourceCenter {




    }

    /**
     * MVP模式的View（用户界面显示）
     */
    interface View extends BaseView<Presenter> {






    }

    /**
     * MVP模式的Presenter（View和Model的黏合剂）
     */
    interface Presenter extends BasePresenter {

    }
}
