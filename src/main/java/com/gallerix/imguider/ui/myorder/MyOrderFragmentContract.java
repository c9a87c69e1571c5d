/*
 * Declares the order list view, which receives loaded orders together with their page number, and
 * the presenter, which can also load a page by number.
 */
package com.gallerix.imguider.ui.myorder;

import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.MyOrderBean;

import java.util.List;

public class MyOrderFragmentContract {
    public interface View extends BaseView<Presenter> {
        void initListData(List<MyOrderBean> source, int page);
    }

    public interface Presenter extends BasePresenter {
        void loadNextPage(int page);
    }
}
