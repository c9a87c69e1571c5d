/*
 * Builds the body of a new ticket order as a tree: type and id at the top, one DetailsBean with
 * contact, orderdate and visitors, and each VisitorBean grouping the persons of one ticket type.
 */
package com.gallerix.imguider.uiv2.ticket.confirm_order;

import com.gallerix.imguider.uiv2.ticket.add_contact.ContactBean;
import com.gallerix.imguider.utils.networkutil.requestbean.RequestBean;
import java.util.List;

/**
 * Request body of a new ticket order: what is bought, the contact, the date and the travellers.
 */
public class RqTicketOrderBean extends RequestBean {

    private String type;
    private String id;
    /**
     * detail is a single object, not a list: one order carries one contact and one date.
     */
    private DetailsBean detail;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public DetailsBean getDetail() {
        return detail;
    }

    public void setDetail(DetailsBean detail) {
        this.detail = detail;
    }

    public static class DetailsBean {

        private ContactBean contact;
        /**
         * orderdate is free text; its format is whatever the caller sets.
         */
        private String orderdate;
        private List<VisitorBean> visitors;

        public ContactBean getContact() {
            return contact;
        }

        public void setContact(ContactBean contact) {
            this.contact = contact;
        }

        public String getOrderdate() {
            return orderdate;
        }

        public void setOrderdate(String orderdate) {
            this.orderdate = orderdate;
        }

        public List<VisitorBean> getVisitors() {
            return visitors;
        }

        public void setVisitors(List<VisitorBean> visitors) {
            this.visitors = visitors;
        }
    }

    /**
     * One group of travellers sharing a ticket type and ticketID.
     */
    public static class VisitorBean {

        /**
         * tickettype is an int here but a String in ContactBean.ticketType, so the code building
         * the request has to convert.
         */
        private int tickettype;
        private String ticketID;
        /**
         * size is stored on its own; nothing here ties it to persons.size().
         */
        private int size;
        private List<ContactBean> persons;

        public int getTickettype() {
            return tickettype;
        }

        public void setTickettype(int tickettype) {
            this.tickettype = tickettype;
        }

        public String getTicketID() {
            return ticketID;
        }

        public void setTicketID(String ticketID) {
            this.ticketID = ticketID;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public List<ContactBean> getPersons() {
            return persons;
        }

        public void setPersons(List<ContactBean> persons) {
            this.persons = persons;
        }
    }
}
