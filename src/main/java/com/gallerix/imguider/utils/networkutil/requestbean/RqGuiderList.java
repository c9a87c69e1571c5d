/*
 * Gives the page number and page size for one fetch of a guide list, both plain ints set through
 * setters.
 */
package com.gallerix.imguider.utils.networkutil.requestbean;

/**
 * Paging request body of a city's guide list.
 */
public class RqGuiderList extends RequestBean {

    /**
     * Left unset, both stay 0.
     */
    private int pageno;
    private int pagesize;

    public int getPageno() {
        return pageno;
    }

    public void setPageno(int pageno) {
        this.pageno = pageno;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
