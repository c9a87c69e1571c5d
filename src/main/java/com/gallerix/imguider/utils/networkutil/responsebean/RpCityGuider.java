/*
 * Holds one response record as plain data: a top-level object with scalar fields plus three lists,
 * whose elements are the nested LinesBean, LinklinesBean and TicketlistBean types, and two of
 * those nest a guide object of their own. Each class here only stores and returns values through
 * paired getters and setters, and nothing is computed, checked or converted. All five classes
 * implement Serializable, so one RpCityGuider can be written with Java serialization together with
 * every list element and guide it holds, as long as the List objects themselves are serializable.
 * Fields that are never set keep Java defaults: null for strings, lists and guides, 0 for numbers
 * and false for booleans.
 */
package com.gallerix.imguider.utils.networkutil.responsebean;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level record and root of the whole object graph: serializing it carries along every bean
 * reachable through its three list fields.
 */
public class RpCityGuider implements Serializable {

    private String address;
    private String ename;
    /**
     * guides, inroom, rank and visit are ints, so a value that was never set reads as 0 and cannot
     * be told apart from a real 0.
     */
    private int guides;
    /**
     * hasmap is an int, not a boolean, so any int value can be stored in it, not only 0 and 1.
     */
    private int hasmap;
    private String id;
    private int inroom;
    private String introduction;
    /**
     * lat and lng are kept exactly as set; unlike RpMapCityScenic.ContentBean, no getter here
     * converts coordinates, so the two classes can return different numbers for the same stored
     * pair.
     */
    private double lat;
    private double lng;
    private String openinfo;
    /**
     * paytype is a String here, while RpOrderCheck keeps a field of the same name as an int.
     */
    private String paytype;
    /**
     * pictures is held as a single String; nothing in this class splits or parses it.
     */
    private String pictures;
    private int rank;
    /**
     * telephone and website are stored as given; no format is checked on set or get.
     */
    private String telephone;
    /**
     * ticket is a plain String separate from the ticketlist field, and nothing here keeps the two
     * consistent.
     */
    private String ticket;
    private String viewname;
    private int visit;
    private String website;
    private String tips;
    /**
     * The three lists stay null until set; no getter substitutes an empty list, so callers must
     * check for null before iterating.
     */
    private List<LinesBean> lines;
    private List<LinklinesBean> linklines;
    private List<TicketlistBean> ticketlist;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public int getGuides() {
        return guides;
    }

    public void setGuides(int guides) {
        this.guides = guides;
    }

    public int getHasmap() {
        return hasmap;
    }

    public void setHasmap(int hasmap) {
        this.hasmap = hasmap;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getInroom() {
        return inroom;
    }

    public void setInroom(int inroom) {
        this.inroom = inroom;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getOpeninfo() {
        return openinfo;
    }

    public void setOpeninfo(String openinfo) {
        this.openinfo = openinfo;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getViewname() {
        return viewname;
    }

    public void setViewname(String viewname) {
        this.viewname = viewname;
    }

    public int getVisit() {
        return visit;
    }

    public void setVisit(int visit) {
        this.visit = visit;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this object.
     */
    public List<LinesBean> getLines() {
        return lines;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here; null is accepted.
     */
    public void setLines(List<LinesBean> lines) {
        this.lines = lines;
    }

    public List<LinklinesBean> getLinklines() {
        return linklines;
    }

    public void setLinklines(List<LinklinesBean> linklines) {
        this.linklines = linklines;
    }

    /**
     * Same sharing as getLines; the elements are TicketlistBean, whose price is an int, unlike the
     * String price of the two line beans.
     */
    public List<TicketlistBean> getTicketlist() {
        return ticketlist;
    }

    public void setTicketlist(List<TicketlistBean> ticketlist) {
        this.ticketlist = ticketlist;
    }

    /**
     * One element of the lines list; it nests its own GuideBean and is the only bean in this file
     * that carries bought, linedesc, playpath and progress.
     */
    public static class LinesBean implements Serializable {

        /**
         * Boolean fields default to false, so a line whose bought flag was never set reads as not
         * bought.
         */
        private boolean bought;
        private boolean cansearch;
        /**
         * duration is an int with no unit given in this class; an unset value reads as 0.
         */
        private int duration;
        /**
         * guide may be null while guideid is set; nothing here ties the two together, so
         * guide.getGuideid() need not equal guideid.
         */
        private GuideBean guide;
        private String guideid;
        /**
         * labels is one String, not a list.
         */
        private String labels;
        private String linedesc;
        private String lineid;
        private String linename;
        private String playpath;
        /**
         * price is text, so arithmetic or sorting by value needs parsing first; pricelevel beside
         * it is a separate int that is not derived from it.
         */
        private String price;
        private int pricelevel;
        private int recordcount;
        /**
         * score is also held as a String rather than a number.
         */
        private String score;
        private String timelabel;
        private int transport;
        private String type;
        private String unionid;
        /**
         * visits is a separate field from RpCityGuider.visit; neither is derived from the other.
         */
        private int visits;
        /**
         * progress exists only in this class, not in LinklinesBean, so code that copies data from
         * one line bean to the other loses it.
         */
        private int progress;

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        /**
         * Boolean properties use the JavaBeans is- prefix; renaming the getter to a get- form
         * would change the property name that bean-based tools see.
         */
        public boolean isBought() {
            return bought;
        }

        public void setBought(boolean bought) {
            this.bought = bought;
        }

        public boolean isCansearch() {
            return cansearch;
        }

        public void setCansearch(boolean cansearch) {
            this.cansearch = cansearch;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        /**
         * Returns the nested guide object itself, so edits made to it show through this line.
         */
        public GuideBean getGuide() {
            return guide;
        }

        public void setGuide(GuideBean guide) {
            this.guide = guide;
        }

        public String getGuideid() {
            return guideid;
        }

        public void setGuideid(String guideid) {
            this.guideid = guideid;
        }

        public String getLabels() {
            return labels;
        }

        public void setLabels(String labels) {
            this.labels = labels;
        }

        public String getLinedesc() {
            return linedesc;
        }

        public void setLinedesc(String linedesc) {
            this.linedesc = linedesc;
        }

        public String getLineid() {
            return lineid;
        }

        public void setLineid(String lineid) {
            this.lineid = lineid;
        }

        public String getLinename() {
            return linename;
        }

        public void setLinename(String linename) {
            this.linename = linename;
        }

        public String getPlaypath() {
            return playpath;
        }

        public void setPlaypath(String playpath) {
            this.playpath = playpath;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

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

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getTimelabel() {
            return timelabel;
        }

        public void setTimelabel(String timelabel) {
            this.timelabel = timelabel;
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

        public String getUnionid() {
            return unionid;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }

        public int getVisits() {
            return visits;
        }

        public void setVisits(int visits) {
            this.visits = visits;
        }

        /**
         * Guide details nested inside a LinesBean; its fields match GuideBeanX field for field,
         * but the two are separate types, so neither can be assigned or cast to the other.
         */
        public static class GuideBean implements Serializable {

            private String certificate;
            /**
             * favourcount, viewcount and visitcount are ints and read 0 when never set.
             */
            private int favourcount;
            private String guideid;
            /**
             * headimg is stored as a String; nothing here loads or checks it.
             */
            private String headimg;
            private String introduction;
            private String realname;
            private int viewcount;
            /**
             * vip is an int rather than a boolean, so it can hold values other than 0 and 1.
             */
            private int vip;
            private int visitcount;

            public String getCertificate() {
                return certificate;
            }

            public void setCertificate(String certificate) {
                this.certificate = certificate;
            }

            public int getFavourcount() {
                return favourcount;
            }

            public void setFavourcount(int favourcount) {
                this.favourcount = favourcount;
            }

            public String getGuideid() {
                return guideid;
            }

            public void setGuideid(String guideid) {
                this.guideid = guideid;
            }

            public String getHeadimg() {
                return headimg;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getRealname() {
                return realname;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public int getViewcount() {
                return viewcount;
            }

            public void setViewcount(int viewcount) {
                this.viewcount = viewcount;
            }

            public int getVip() {
                return vip;
            }

            public void setVip(int vip) {
                this.vip = vip;
            }

            public int getVisitcount() {
                return visitcount;
            }

            public void setVisitcount(int visitcount) {
                this.visitcount = visitcount;
            }
        }
    }

    /**
     * One element of linklines; compared with LinesBean it adds city, country, pictures and thumbs
     * and lacks bought, linedesc, playpath and progress.
     */
    public static class LinklinesBean implements Serializable {

        private boolean cansearch;
        private String city;
        private String country;
        private int duration;
        /**
         * guide is typed GuideBeanX, not GuideBean, so a guide object cannot be moved straight
         * from a LinesBean into this field.
         */
        private GuideBeanX guide;
        private String guideid;
        private String labels;
        private String lineid;
        private String linename;
        /**
         * pictures and thumbs are two independent Strings; setting one does not change the other.
         */
        private String pictures;
        private String price;
        private int pricelevel;
        private int recordcount;
        private String score;
        private String thumbs;
        private String timelabel;
        private int transport;
        private String type;
        private String unionid;
        private int visits;

        public boolean isCansearch() {
            return cansearch;
        }

        public void setCansearch(boolean cansearch) {
            this.cansearch = cansearch;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        /**
         * Returns the live GuideBeanX, or null if none was set.
         */
        public GuideBeanX getGuide() {
            return guide;
        }

        public void setGuide(GuideBeanX guide) {
            this.guide = guide;
        }

        public String getGuideid() {
            return guideid;
        }

        public void setGuideid(String guideid) {
            this.guideid = guideid;
        }

        public String getLabels() {
            return labels;
        }

        public void setLabels(String labels) {
            this.labels = labels;
        }

        public String getLineid() {
            return lineid;
        }

        public void setLineid(String lineid) {
            this.lineid = lineid;
        }

        public String getLinename() {
            return linename;
        }

        public void setLinename(String linename) {
            this.linename = linename;
        }

        public String getPictures() {
            return pictures;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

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

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getThumbs() {
            return thumbs;
        }

        public void setThumbs(String thumbs) {
            this.thumbs = thumbs;
        }

        public String getTimelabel() {
            return timelabel;
        }

        public void setTimelabel(String timelabel) {
            this.timelabel = timelabel;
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

        public String getUnionid() {
            return unionid;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }

        public int getVisits() {
            return visits;
        }

        public void setVisits(int visits) {
            this.visits = visits;
        }

        /**
         * Same field set as GuideBean but kept as its own type for LinklinesBean; a change to one
         * class's fields is not carried into the other.
         */
        public static class GuideBeanX implements Serializable {

            private String certificate;
            private int favourcount;
            private String guideid;
            private String headimg;
            private String introduction;
            private String realname;
            private int viewcount;
            private int vip;
            private int visitcount;

            public String getCertificate() {
                return certificate;
            }

            public void setCertificate(String certificate) {
                this.certificate = certificate;
            }

            public int getFavourcount() {
                return favourcount;
            }

            public void setFavourcount(int favourcount) {
                this.favourcount = favourcount;
            }

            public String getGuideid() {
                return guideid;
            }

            public void setGuideid(String guideid) {
                this.guideid = guideid;
            }

            public String getHeadimg() {
                return headimg;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getRealname() {
                return realname;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public int getViewcount() {
                return viewcount;
            }

            public void setViewcount(int viewcount) {
                this.viewcount = viewcount;
            }

            public int getVip() {
                return vip;
            }

            public void setVip(int vip) {
                this.vip = vip;
            }

            public int getVisitcount() {
                return visitcount;
            }

            public void setVisitcount(int visitcount) {
                this.visitcount = visitcount;
            }
        }
    }

    /**
     * One element of ticketlist; unlike the line beans it has no nested guide object.
     */
    public static class TicketlistBean implements Serializable {

        /**
         * advance, price and status are ints that read 0 when never set, so a zero price cannot be
         * told from a missing one.
         */
        private int advance;
        /**
         * Both boolean flags, entityticket and needdetail, default to false.
         */
        private boolean entityticket;
        private String id;
        private boolean needdetail;
        /**
         * opentime and usetime are held as Strings; nothing here parses them into times.
         */
        private String opentime;
        private String pictures;
        private int price;
        private int status;
        private String subject;
        private String ticketway;
        private String title;
        private String usetime;
        /**
         * viewid is a String here, while RpOrderCheck stores a field of the same name as Object,
         * so matching the two needs a type check or a string conversion.
         */
        private String viewid;

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public int getAdvance() {
            return advance;
        }

        public void setAdvance(int advance) {
            this.advance = advance;
        }

        public boolean isEntityticket() {
            return entityticket;
        }

        public void setEntityticket(boolean entityticket) {
            this.entityticket = entityticket;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isNeeddetail() {
            return needdetail;
        }

        public void setNeeddetail(boolean needdetail) {
            this.needdetail = needdetail;
        }

        public String getOpentime() {
            return opentime;
        }

        public void setOpentime(String opentime) {
            this.opentime = opentime;
        }

        public String getPictures() {
            return pictures;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTicketway() {
            return ticketway;
        }

        public void setTicketway(String ticketway) {
            this.ticketway = ticketway;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUsetime() {
            return usetime;
        }

        public void setUsetime(String usetime) {
            this.usetime = usetime;
        }

        public String getViewid() {
            return viewid;
        }

        public void setViewid(String viewid) {
            this.viewid = viewid;
        }
    }
}
