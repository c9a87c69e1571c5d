/*
 * Holds a page of ticket orders, each a ContentBean with its subject, visit date, picture, count
 * and list of digital tickets. ContentBean and TicketsBean implement Serializable while the outer
 * page does not, so a single order can be put in a Bundle or Intent with putSerializable but the
 * whole page cannot.
 */
package com.gallerix.imguider.uiv2.my_ticket;

import java.io.Serializable;
import java.util.List;

/**
 * Page of the user's ticket orders, as received from the my-tickets call.
 */
public class MyTicketBean {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * Every field added here must be Serializable as well, or writing the object throws
     * NotSerializableException; the tickets field also depends on the List instance it holds being
     * serializable.
     */
    public static class ContentBean implements Serializable {

        private String subject;
        private String visitdate;
        /**
         * size is a stored int, not computed from tickets.size(); nothing here keeps the two
         * equal.
         */
        private int size;
        private String pictures;
        private List<TicketsBean> tickets;

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getVisitdate() {
            return visitdate;
        }

        public void setVisitdate(String visitdate) {
            this.visitdate = visitdate;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public String getPictures() {
            return pictures;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }

        public List<TicketsBean> getTickets() {
            return tickets;
        }

        public void setTickets(List<TicketsBean> tickets) {
            this.tickets = tickets;
        }

        /**
         * One digital ticket; value is a code, or a picture url when it holds "http".
         */
        public static class TicketsBean implements Serializable {

            private String value;
            private int size;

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
}
