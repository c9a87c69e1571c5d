/*
 * Holds the two user details that can be changed; a caller may set just one and leave the other
 * null.
 */
package com.gallerix.imguider.utils.networkutil.requestbean;

/**
 * Request body to change the user's name or e-mail.
 */
public class UpdateUserInfoBean extends RequestBean {

    /**
     * No format check is made on email here.
     */
    private String realname;
    private String email;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
