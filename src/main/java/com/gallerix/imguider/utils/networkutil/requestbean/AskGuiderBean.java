/*
 * Holds the fields of a question sent to a guide: picture references as one string, a numeric
 * question type, a line id and the question text. Only the default constructor exists, so every
 * field is filled through setters.
 */
package com.gallerix.imguider.utils.networkutil.requestbean;

public class AskGuiderBean extends RequestBean{

    private String pictures;
    private int qtype;
    private String lineid;
    private String question;



    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public int getQtype() {
        return qtype;
    }

    public void setQtype(int qtype) {
        this.qtype = qtype;
    }

    public String getLineid() {
        return lineid;
    }

    public void setLineid(String lineid) {
        this.lineid = lineid;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
