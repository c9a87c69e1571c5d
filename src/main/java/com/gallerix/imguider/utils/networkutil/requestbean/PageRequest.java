/*
 * Describes which page of a list to fetch, filled field by field through setters with no checks on
 * the values.
 */
package com.gallerix.imguider.utils.networkutil.requestbean;

/**
 * Paging request body; cityid is set only by the city lists.
 */
public class PageRequest extends RequestBean {

    /**
     * Both counts default to 0 until set, and cityid stays null unless its setter supplies it.
     */
    private int pageno;
    private int pagesize;
    private String cityid;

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

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }
}
