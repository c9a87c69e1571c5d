package com.gallerix.imguider.uiv2.ticket.ticket_introduction;

/**
 * One policy row of a ticket: icon resource, title and content.
 */
public class TicketPolicyBean {

    private int icon;
    private String title;
    private String content;

    public TicketPolicyBean(int icon, String title, String content) {
        this.icon = icon;
        this.title = title;
        this.content = content;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
