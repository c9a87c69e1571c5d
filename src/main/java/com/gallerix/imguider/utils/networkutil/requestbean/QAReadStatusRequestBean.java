package com.gallerix.imguider.utils.networkutil.requestbean;

/**
 * Request body marking a question as read.
 */
public class QAReadStatusRequestBean extends RequestBean {

    private int id;

    public QAReadStatusRequestBean(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
