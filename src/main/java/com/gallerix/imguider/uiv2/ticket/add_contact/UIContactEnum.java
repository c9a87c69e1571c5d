/*
 * Fixed catalogue of contact form fields, each with a numeric id, a label, an icon flag, a hint, a
 * required flag and a field name, plus a getter and setter for each.
 */
package com.gallerix.imguider.uiv2.ticket.add_contact;

public enum UIContactEnum {
    REAL_NAME(0, "名字：", false, "需要与身份证信息一致", true, null),
    /**
     * Declaration order differs from id order: surname pinyin has id 2 and given-name pinyin has
     * id 1, so ordinal() and getId() do not agree from here on.
     */
    PINYIN_LAST_NAME(2, "姓的拼音：", false, "护照上的姓，拼音填写", true, null),
    PINYIN_FIRST_NAME(1, "名的拼音：", false, "护照上的名，拼音填写", true, null),
    GENDER(3, "性别：", true, "出行人性别", false, null),
    BIRTHDAY(5, "出生日期：", false, "出生年月日", false, null),
    ID_CODE(6, "身份证号：", false, "身份证号码", false, null),
    PASSPORT(7, "护照号码：", false, "护照号码", false, null),
    COUNTRY_CODE_PASSPORT(8, "护照所属国家ID：", false, "护照所属国家ID", false, null),
    PHONE_NUMBER(9, "电话号码：", false, "电话号码", false, null),
    MAIL_BOX(10, "邮箱：", false, "邮箱", false, null);
    int id;
    String title;
    boolean iconVisible;
    String hint;
    boolean must;
    /**
     * Every constant is declared with a null field.
     */
    String field;

    UIContactEnum(int id, String title, boolean iconVisible, String hint, boolean must, String field) {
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

    /**
     * Enum constants are single shared instances, so any setter changes that value for every user
     * of the constant in the process.
     */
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


    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }
}
