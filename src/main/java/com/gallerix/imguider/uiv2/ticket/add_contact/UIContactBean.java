package com.gallerix.imguider.uiv2.ticket.add_contact;

/**
 * One row of the contact form: id (see AddContactAdapter.ID_*), title, hint, required flag and the value.
 * The value is a String, or a String[2] {country code, number} for the phone row.
 */
public class UIContactBean {

    private int id;
    private String title;
    private String hint;
    private boolean must;
    private Object field;

    public UIContactBean(int id, String title, boolean iconVisible, String hint, boolean must, Object field) {
        this.id = id;
        this.title = title;
        this.hint = hint;
        this.must = must;
        this.field = field;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getHint() {
        return hint;
    }

    public boolean isMust() {
        return must;
    }

    public Object getField() {
        return field;
    }

    public void setField(Object field) {
        this.field = field;
    }
}
