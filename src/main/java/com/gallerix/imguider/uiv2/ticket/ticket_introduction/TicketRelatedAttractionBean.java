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

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOfficialName() {
        return officialName;
    }

    public void setOfficialName(String officialName) {
        this.officialName = officialName;
    }
}
