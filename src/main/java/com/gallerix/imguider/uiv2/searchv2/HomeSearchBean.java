/*
 * Stores one search result as four Strings, id included, with no parsing or checks.
 */
package com.gallerix.imguider.uiv2.searchv2;

/**
 * One search hit (city, spot or line): id, title, description and type.
 */
public class HomeSearchBean {

    private String id;
    private String title;
    private String desc;
    /**
     * type tells the hit's kind; like the other fields it stays null until set.
     */
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
