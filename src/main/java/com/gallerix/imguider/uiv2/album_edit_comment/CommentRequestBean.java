/*
 * Request payload that carries a comment's text and the unionid it targets, as a RequestBean
 * subtype. Both fields are mutable through setters.
 */
package com.gallerix.imguider.uiv2.album_edit_comment;

import com.gallerix.imguider.utils.networkutil.requestbean.RequestBean;

public class CommentRequestBean extends RequestBean{
    String comment;
    String unionid;

    public CommentRequestBean(String comment, String unionid) {
        this.comment = comment;
        this.unionid = unionid;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    /**
     * Quotes both fields, e.g. comment "hi" and unionid "u1" give CommentRequestBean{comment='hi',
     * unionid='u1'}, and a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "CommentRequestBean{" +
                "comment='" + comment + '\'' +
                ", unionid='" + unionid + '\'' +
                '}';
    }
}
