package com.gallerix.imguider.ui.detail_scenic;

/**
 * Reply of a line pre-order: the order number and the price in cents.
 */
public class DetailScenicOrderBean {

    private String ordernumber;
    private int price;

    public String getOrdernumber() {
        return ordernumber;
    }

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
