package com.gallerix.imguider.utils.networkutil.responsebean.custombean;

/**
 * Envelope of every server reply: status 0 means success and result carries the payload as JSON
 * text; otherwise errcode and errmsg tell why.
 */
public class OverallBean {

    private int status;
    private String result;
    private int errcode;
    private String errmsg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
