/*
 * Declares the presenter, view and model roles for the coupon list screen; the view adds updateUI,
 * which receives each reply together with its result id.
 */
package com.gallerix.imguider.ui.coupon;

import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;

public class EnCouponFragmentContrat {
    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView<CouponFragmentContrat.Presenter> {
        void updateUI(Object scenics, int resultId);

    }

    interface Model extends SourceCenter {

    }
}
