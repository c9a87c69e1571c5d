/*
 * Declares the search fragment's MVP interfaces. Only the View adds a member, updateUI, through
 * which the presenter hands loaded data or errors to the fragment.
 */
package com.gallerix.imguider.ui.search;

import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;

public class SearchFragmentContrat {



    /**
     * MVP模式的Model（数据操作者）
     */
    interface Model extends SourceCenter {

    }

    /**
     * MVP模式的View（用户界面显示）
     */
    interface View extends BaseView<Presenter> {
        /**
         * SearchFragment branches on resultID to decide how to cast data.
         */
        void updateUI(Object data, int resultID);


    }

    /**
     * MVP模式的Presenter（View和Model的黏合剂）
     */
    interface Presenter extends BasePresenter {

    }
}
