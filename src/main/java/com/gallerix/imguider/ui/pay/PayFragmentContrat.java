/*
 * Groups the View, Presenter and Model interfaces of a payment screen contract. View lists the
 * order check, coupon count, finish, support-page and Google billing steps, while Presenter and
 * Model add nothing to their base interfaces.
 */
package com.gallerix.imguider.ui.pay;

import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;
import com.gallerix.imguider.utils.networkutil.responsebean.RpPayBean;

public class PayFragmentContrat {

    interface View extends BaseView<Presenter> {

        void checkOrder(RpPayBean rpPayBean);

        void changeCouponNum(int number);

        void obtainPayOrder();

        void onOrderCheckError();

        void onJumpGoogleIAB(boolean succeed, String orderNo);
    }

    interface Presenter extends BasePresenter {

    }


    interface Model extends SourceCenter {

    }
}
