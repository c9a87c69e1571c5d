/*
 * Holds one followed line as fastjson's JSON.parseArray fills it from the follow-list reply. It
 * matches JSON keys to these bean properties through the getters and setters. Fields whose key is
 * missing keep Java defaults: false for booleans, 0 for ints, null for objects. So a missing
 * isfavor shows an unselected heart, and a missing vip hides the badge. The bean is mutable: the
 * fragment flips isfavor after the server answers a follow toggle.
 */
package com.gallerix.imguider.uiv2.mycollectionv2;

public class MyCollectionV2Bean {

    /**
     * The adapter reads this for the heart's selected state, and the fragment sets it from the
     * toggle reply.
     */
    private boolean isfavor;
    /**
     * Sent as the favour id when the heart is tapped to unfollow or refollow.
     */
    private String unionid;
    private String linedesc;
    /**
     * Typed as Object, so whatever JSON value arrives is kept untyped; none of these Object fields
     * are read by the shown screens.
     */
    private Object originalprice;
    private String guideid;
    private boolean cansearch;
    /**
     * Put in the bundle under "lineid" when a row is tapped to open SpecialActivity.
     */
    private String lineid;
    private int transport;
    private String type;
    /**
     * Loaded as the row's cover image URI.
     */
    private String pictures;
    private Object labels;
    private int duration;
    private Object score;
    private int visits;
    private String price;
    /**
     * Shown as the row's title text.
     */
    private String linename;
    private String timelabel;
    /**
     * Nested guide data that the adapter dereferences for avatar, name, certificate and badge on
     * every row.
     */
    private GuideBean guide;
    private int pricelevel;
    private int recordcount;

    public int getPricelevel() {
        return pricelevel;
    }

    public void setPricelevel(int pricelevel) {
        this.pricelevel = pricelevel;
    }

    public int getRecordcount() {
        return recordcount;
    }

    public void setRecordcount(int recordcount) {
        this.recordcount = recordcount;
    }

    /**
     * The getter is named isIsfavor, but together with setIsfavor it maps to the property
     * "isfavor".
     */
    public boolean isIsfavor() {
        return isfavor;
    }

    public void setIsfavor(boolean isfavor) {
        this.isfavor = isfavor;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getLinedesc() {
        return linedesc;
    }

    public void setLinedesc(String linedesc) {
        this.linedesc = linedesc;
    }

    public Object getOriginalprice() {
        return originalprice;
    }

    public void setOriginalprice(Object originalprice) {
        this.originalprice = originalprice;
    }

    public String getGuideid() {
        return guideid;
    }

    public void setGuideid(String guideid) {
        this.guideid = guideid;
    }

    public boolean isCansearch() {
        return cansearch;
    }

    public void setCansearch(boolean cansearch) {
        this.cansearch = cansearch;
    }

    public String getLineid() {
        return lineid;
    }

    public void setLineid(String lineid) {
        this.lineid = lineid;
    }

    public int getTransport() {
        return transport;
    }

    public void setTransport(int transport) {
        this.transport = transport;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public Object getLabels() {
        return labels;
    }

    public void setLabels(Object labels) {
        this.labels = labels;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public Object getScore() {
        return score;
    }

    public void setScore(Object score) {
        this.score = score;
    }

    public int getVisits() {
        return visits;
    }

    public void setVisits(int visits) {
        this.visits = visits;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLinename() {
        return linename;
    }

    public void setLinename(String linename) {
        this.linename = linename;
    }

    public String getTimelabel() {
        return timelabel;
    }

    public void setTimelabel(String timelabel) {
        this.timelabel = timelabel;
    }

    public GuideBean getGuide() {
        return guide;
    }

    public void setGuide(GuideBean guide) {
        this.guide = guide;
    }

    /**
     * Guide data nested in each line. The adapter uses headimg, realname, certificate and vip;
     * guideid is not read there.
     */
    public static class GuideBean {

        private String headimg;
        private String guideid;
        private String certificate;
        /**
         * The adapter treats 0 as no badge and any other value as VIP.
         */
        private int vip;
        private String realname;

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getGuideid() {
            return guideid;
        }

        public void setGuideid(String guideid) {
            this.guideid = guideid;
        }

        public String getCertificate() {
            return certificate;
        }

        public void setCertificate(String certificate) {
            this.certificate = certificate;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }
    }
}
