/*
 * Declares the contract between the collection fragment and its presenter: the view also receives
 * list data with a page state, and the presenter also exposes a next-page call.
 */
package com.gallerix.imguider.ui.mycollection;

import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.MyCollectionBean;

import java.util.List;

public class MyCollectionFragmentContract {

    interface View extends BaseView<Presenter>{
        void initListData(List<MyCollectionBean> result,int pageState);
    }

    interface Presenter extends BasePresenter{
        void loadNextPage(int lastItemPosition);
    }

}
