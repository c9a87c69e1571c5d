/*
 * Holds one payment option for the order screen; only checked can change after construction.
 */
package com.gallerix.imguider.uiv2.ticket.confirm_order;

/**
 * One payment channel of the order screen: icon, shown name, checked state and channel key.
 */
public class PayTypeBean {

    private int icon;
    private String payTypeName;
    private boolean checked;
    /**
     * payType is the channel key and payTypeName only the shown label; unlike the int paytype of
     * the order beans, it is a String.
     */
    private String payType;

    public PayTypeBean(int icon, String payTypeName, boolean checked, String payType) {
        this.icon = icon;
        this.payTypeName = payTypeName;
        this.checked = checked;
        this.payType = payType;
    }

    public int getIcon() {
        return icon;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getPayType() {
        return payType;
    }
}
