/*
 * Groups the main screen's MVP roles: a Model that is a SourceCenter, a View that gets results by
 * request code, and a Presenter.
 */
package com.gallerix.imguider.ui.main;

import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;

/**
 * interface 中定义了 presenter ， model ， view 的接口
 * 作用：减少耦合度，以及方便struct了解代码结构
 *
 */

public interface MainContract
{
    interface Model extends SourceCenter
    {
    }

    interface View extends BaseView<Presenter>
    {
        /**
         * obj is whatever the presenter passes on, a response bean or a failure, and requestCode
         * says which call it answers.
         */
        void updateUI(Object obj ,int requestCode) ;
    }

    interface Presenter extends BasePresenter
    {
    }
}
