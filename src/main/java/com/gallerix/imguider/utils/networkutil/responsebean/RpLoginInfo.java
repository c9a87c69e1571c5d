/*
 * Keeps the signed-in user's id, token, display name and head image. Implementing Serializable
 * lets the object as a whole go through Java serialization.
 */
package com.gallerix.imguider.utils.networkutil.responsebean;

import java.io.Serializable;

/**
 * The signed-in user as returned by login or registration and kept in preferences.
 */
public class RpLoginInfo implements Serializable {

    private String id;
    /**
     * The token is held as plain text with no expiry field, and the bean never refreshes or checks
     * it.
     */
    private String token;
    private String realname;
    private String headimg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }
}
