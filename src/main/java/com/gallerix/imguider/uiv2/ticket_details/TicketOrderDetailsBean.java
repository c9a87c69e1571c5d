/*
 * Holds the full detail of one ticket order and mirrors the order request. contact is a
 * ContactBean, visitors group persons by ticket type like RqTicketOrderBean.VisitorBean but
 * without ticketID, and tickets lists the digital tickets, each with a type that
 * MyTicketBean.TicketsBean lacks. All fields only store values; parsing of times and money is left
 * to the caller.
 */
package com.gallerix.imguider.uiv2.ticket_details;

import com.gallerix.imguider.uiv2.ticket.add_contact.ContactBean;
import java.util.List;

/**
 * Detail of a ticket order: status, payment, dates, contact, travellers and the digital tickets.
 * ordertime is epoch milliseconds as text.
 */
public class TicketOrderDetailsBean {

    /**
     * orderid, ordernumber and unionid are three separate strings; none is derived from another
     * here.
     */
    private String orderid;
    private String ordernumber;
    private String unionid;
    private String subject;
    /**
     * orderstatus and paytype are raw int codes and default to 0 when never set.
     */
    private int orderstatus;
    private int paytype;
    /**
     * realpay is text, unlike the int cents amount of TicketListBean, so code that handles both
     * must parse it first.
     */
    private String realpay;
    /**
     * orderdate and visitdate are separate strings from ordertime, with no format fixed here;
     * parsing ordertime with Long.parseLong throws on null or non-numeric text.
     */
    private String ordertime;
    private String orderdate;
    private String visitdate;
    private String address;
    private String ticketway;
    /**
     * entityticket defaults to false when never set, so a missing value and false look the same.
     */
    private boolean entityticket;
    private String ticketingNotes;
    private ContactBean contact;
    /**
     * visitors and tickets stay null until set, so a reply without them gives null, not empty
     * lists.
     */
    private List<VisitorsBean> visitors;
    private List<TicketBean> tickets;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(int orderstatus) {
        this.orderstatus = orderstatus;
    }

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public String getRealpay() {
        return realpay;
    }

    public void setRealpay(String realpay) {
        this.realpay = realpay;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public void setOrderdate(String orderdate) {
        this.orderdate = orderdate;
    }

    public String getVisitdate() {
        return visitdate;
    }

    public void setVisitdate(String visitdate) {
        this.visitdate = visitdate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTicketway() {
        return ticketway;
    }

    public void setTicketway(String ticketway) {
        this.ticketway = ticketway;
    }

    public boolean isEntityticket() {
        return entityticket;
    }

    public void setEntityticket(boolean entityticket) {
        this.entityticket = entityticket;
    }

    public String getTicketingNotes() {
        return ticketingNotes;
    }

    public void setTicketingNotes(String ticketingNotes) {
        this.ticketingNotes = ticketingNotes;
    }

    public ContactBean getContact() {
        return contact;
    }

    public void setContact(ContactBean contact) {
        this.contact = contact;
    }

    public List<VisitorsBean> getVisitors() {
        return visitors;
    }

    public void setVisitors(List<VisitorsBean> visitors) {
        this.visitors = visitors;
    }

    public List<TicketBean> getTickets() {
        return tickets;
    }

    public void setTickets(List<TicketBean> tickets) {
        this.tickets = tickets;
    }

    public static class VisitorsBean {

        private int tickettype;
        /**
         * size is stored on its own, not computed from persons.size().
         */
        private int size;
        private List<ContactBean> persons;

        public int getTickettype() {
            return tickettype;
        }

        public void setTickettype(int tickettype) {
            this.tickettype = tickettype;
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

    public static class TicketBean {

        /**
         * type is a String here; MyTicketBean.TicketsBean has only value and size, so code moving
         * between the two beans has no type to carry.
         */
        private String type;
        private String value;
        private int size;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }
    }
}
