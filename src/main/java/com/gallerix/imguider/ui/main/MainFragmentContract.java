/*
 * Declares the main fragment's MVP roles, where the View receives each result together with the
 * request code it belongs to.
 */
package com.gallerix.imguider.ui.main;

import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;

public interface MainFragmentContract
{
    interface Model extends SourceCenter
    {
    }

    interface View extends BaseView<Presenter>
    {
        /**
         * Called for data and for authentication errors alike, so the view must read requestCode
         * before casting obj.
         */
        void updateUI(Object obj ,int requestCode) ;
    }

    interface Presenter extends BasePresenter
    {
    }
}
