/*
 * Bundles one feedback message as three free-form strings set through setters; none is validated,
 * trimmed or required here.
 */
package com.gallerix.imguider.utils.networkutil.requestbean;

/**
 * Request body of a feedback message.
 */
public class RqFeekBack extends RequestBean {

    /**
     * type is a String, so any value the caller passes is stored as given, and it is null until
     * set.
     */
    private String type;
    private String account;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
