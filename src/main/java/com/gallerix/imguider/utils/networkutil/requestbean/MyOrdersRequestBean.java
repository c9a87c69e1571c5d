package com.gallerix.imguider.utils.networkutil.requestbean;

/**
 * Paging request body, page number and size as decimal strings.
 */
public class MyOrdersRequestBean extends RequestBean {

    private String pageno;
    private String pagesize;

    public MyOrdersRequestBean(String pageno, String pagesize) {
        this.pageno = pageno;
        this.pagesize = pagesize;
    }

    public String getPageno() {
        return pageno;
    }

    public String getPagesize() {
        return pagesize;
    }
}
