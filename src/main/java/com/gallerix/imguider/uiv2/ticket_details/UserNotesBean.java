package com.gallerix.imguider.uiv2.ticket_details;

/**
 * One line of the order notes: title, content, and whether the content is highlighted.
 */
public class UserNotesBean {

    private String title;
    private String content;
    boolean highlight;

    public UserNotesBean(String title, String content, boolean highlight) {
        this.title = title;
        this.content = content;
        this.highlight = highlight;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
