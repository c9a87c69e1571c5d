package com.gallerix.imguider.uiv2.ticket.add_contact;

/**
 * One row of the contact form: id (see AddContactAdapter.ID_*), title, hint, required flag and the value.
 * The value is a String, or a String[2] {country code, number} for the phone row.
 */
public class UIContactBean {

    private int id;
    private String title;
    private boolean iconVisible;
    private String hint;
    private boolean must;
    private Object field;

    public UIContactBean(int id, String title, boolean iconVisible, String hint, boolean must, Object field) {
        this.id = id;
        this.title = title;
        this.iconVisible = iconVisible;
        this.hint = hint;
        this.must = must;
        this.field = field;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isIconVisible() {
        return iconVisible;
    }

    public void setIconVisible(boolean iconVisible) {
        this.iconVisible = iconVisible;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isMust() {
        return must;
    }

    public void setMust(boolean must) {
        this.must = must;
    }

    public Object getField() {
        return field;
    }

    public void setField(Object field) {
        this.field = field;
    }
}
