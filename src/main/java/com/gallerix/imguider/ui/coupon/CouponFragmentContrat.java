/*
 * Groups the view, model and presenter interfaces for the coupon screen; the view adds updateUI,
 * which takes a result object and a request id.
 */
package com.gallerix.imguider.ui.coupon;

import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;

public class CouponFragmentContrat {
     interface View extends BaseView<Presenter> {
        void updateUI(Object scenics,int resultId);
    }

     interface Model extends SourceCenter {
    }

     interface Presenter extends BasePresenter {

    }
}
