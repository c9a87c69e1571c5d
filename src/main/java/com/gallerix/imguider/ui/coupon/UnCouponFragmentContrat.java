/*
 * Declares the presenter, view and model roles for this coupon list; the view adds updateUI, which
 * takes a reply object and its result id.
 */
package com.gallerix.imguider.ui.coupon;

import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;

public class UnCouponFragmentContrat {
    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView<CouponFragmentContrat.Presenter> {
        void updateUI(Object scenics, int resultId);

    }

    interface Model extends SourceCenter {

    }
}
