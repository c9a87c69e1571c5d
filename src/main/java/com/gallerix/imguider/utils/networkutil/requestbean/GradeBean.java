/*
 * Holds one grade for a line, fixed at construction: there are no setters, so each grade needs a
 * new bean.
 */
package com.gallerix.imguider.utils.networkutil.requestbean;

/**
 * Request body to grade a line.
 */
public class GradeBean extends RequestBean {

    private String lineid;
    /**
     * Any int is accepted, and no range is enforced here.
     */
    private int score;
    private String comment;

    public GradeBean(String lineid, int score, String comment) {
        this.lineid = lineid;
        this.score = score;
        this.comment = comment;
    }

    public String getLineid() {
        return lineid;
    }

    public int getScore() {
        return score;
    }

    public String getComment() {
        return comment;
    }
}
