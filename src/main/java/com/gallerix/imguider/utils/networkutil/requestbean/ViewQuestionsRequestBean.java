package com.gallerix.imguider.utils.networkutil.requestbean;

/**
 * Request body of the questions about a line.
 */
public class ViewQuestionsRequestBean extends RequestBean {

    private String lineid;

    public ViewQuestionsRequestBean(String lineid) {
        this.lineid = lineid;
    }

    public String getLineid() {
        return lineid;
    }
}
