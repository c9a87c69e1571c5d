/*
 * Carries one person's details for ticket orders. The same type is the order contact in
 * RqTicketOrderBean.DetailsBean and TicketOrderDetailsBean and each traveller in their persons
 * lists, so a field added here shows up in all of them. It extends RequestBean to go out as a
 * request and is Serializable so it fits in a Bundle; if RequestBean itself is not Serializable,
 * its fields are not written and it needs an accessible no-argument constructor.
 */
package com.gallerix.imguider.uiv2.ticket.add_contact;

import com.gallerix.imguider.utils.networkutil.requestbean.RequestBean;
import java.io.Serializable;

/**
 * A traveller or contact of a ticket order, as sent to and read from v2/visitor(s).
 * select, ticketPrice and ticketType are filled on the device when tourists are picked.
 */
public class ContactBean extends RequestBean implements Serializable {

    private String id;
    /**
     * realname sits beside firstname and lastname; none is built from the others here, so each
     * must be set on its own.
     */
    private String realname;
    private String firstname;
    private String lastname;
    private String gender;
    /**
     * birthday is free text; its format is whatever the caller sets.
     */
    private String birthday;
    private String idcode;
    private String passportno;
    private String passportcountry;
    /**
     * countrycode and phoneNumber are separate fields, while the phone row of the form holds them
     * together as a String[2], which has to be split into these two.
     */
    private String countrycode;
    private String phoneNumber;
    private String email;
    /**
     * select defaults to false, so a new contact starts unpicked.
     */
    private boolean select;
    /**
     * ticketPrice and ticketType are Strings, while RqTicketOrderBean.VisitorBean.tickettype is an
     * int, so building a request means converting.
     */
    private String ticketPrice;
    private String ticketType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIdcode() {
        return idcode;
    }

    public void setIdcode(String idcode) {
        this.idcode = idcode;
    }

    public String getPassportno() {
        return passportno;
    }

    public void setPassportno(String passportno) {
        this.passportno = passportno;
    }

    public String getPassportcountry() {
        return passportcountry;
    }

    public void setPassportcountry(String passportcountry) {
        this.passportcountry = passportcountry;
    }

    public String getCountrycode() {
        return countrycode;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }
}
