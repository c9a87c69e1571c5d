package com.gallerix.imguider.uiv2.qrcode;

/**
 * Content of a scanned coupon QR code.
 */
public class QRCodeBean {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
