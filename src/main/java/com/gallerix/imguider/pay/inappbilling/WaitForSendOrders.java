package com.gallerix.imguider.pay.inappbilling;

import java.util.List;

/**
 * The purchases not yet acknowledged by the app server, kept as JSON in pref user_iab_orders
 * (PreferenceUtils.saveUserIabOrders / getUserIabOrders) and re-reported when GoogleIABActivity opens.
 */
public class WaitForSendOrders {
    private List<Order> mOrders;

    public List<Order> getmOrders() {
        return mOrders;
    }

    public void setmOrders(List<Order> orders) {
        this.mOrders = orders;
    }
}
