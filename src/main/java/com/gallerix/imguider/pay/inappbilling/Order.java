package com.gallerix.imguider.pay.inappbilling;

/**
 * A purchase waiting to be reported to the app server, or waiting to be bought once the owned item of the same
 * sku is consumed. Stored as JSON inside WaitForSendOrders (pref user_iab_orders), hence the bean accessors.
 */
public class Order {
    private String sku;
    private String payLoad;
    private String reportData;

    public Order() {
    }

    public Order(String sku, String payLoad, String reportData) {
        this.sku = sku;
        this.payLoad = payLoad;
        this.reportData = reportData;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getPayLoad() {
        return payLoad;
    }

    public void setPayLoad(String payLoad) {
        this.payLoad = payLoad;
    }

    public String getReportData() {
        return reportData;
    }

    public void setReportData(String reportData) {
        this.reportData = reportData;
    }

    /**
     * Two orders are the same when all three fields match, so a queued order is not added twice.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Order)) {
            return false;
        }
        Order other = (Order) o;
        return same(sku, other.sku) && same(payLoad, other.payLoad) && same(reportData, other.reportData);
    }

    @Override
    public int hashCode() {
        int h = sku == null ? 0 : sku.hashCode();
        h = 31 * h + (payLoad == null ? 0 : payLoad.hashCode());
        return 31 * h + (reportData == null ? 0 : reportData.hashCode());
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
