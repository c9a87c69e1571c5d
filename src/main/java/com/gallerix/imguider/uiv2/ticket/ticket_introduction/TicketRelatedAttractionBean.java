package com.gallerix.imguider.uiv2.ticket.ticket_introduction;

/**
 * An attraction related to a ticket: picture, name and official name.
 */
public class TicketRelatedAttractionBean {

    private String pic;
    private String name;
    private String officialName;

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public String getOfficialName() {
        return officialName;
    }
}
