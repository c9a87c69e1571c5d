/*
 * Holds a single guide's profile: identity and text fields, int counts and flags, and two lists,
 * lines and albums. LinesBean and AlbumsBean both key an entry by lineid, but AlbumsBean is the
 * narrower shape, with no type, country, city, score or transport. Every class here only stores
 * and returns values, so unset strings and lists are null and unset ints are 0.
 */
package com.gallerix.imguider.utils.networkutil.responsebean;

import java.util.List;

/**
 * A guide's profile page: who the guide is, follow and listen counts, audio introduction, lines and albums.
 */
public class RpGuiderExplain {

    private String guideid;
    private String realname;
    private String headimg;
    private String certificate;
    private String introduction;
    /**
     * audiointroduction is a string of its own next to introduction; nothing here links or
     * validates the two.
     */
    private String audiointroduction;
    /**
     * vip and isfavor are ints rather than booleans, so they are tested against numbers. Both read
     * 0 when the field was not set.
     */
    private int vip;
    private int isfavor;
    /**
     * setIsfavor and setFavourcount are independent, so changing one leaves the other as it was.
     */
    private int favourcount;
    private int visitcount;
    /**
     * Either list may be null rather than empty when it was never set, so code that iterates it
     * must check for null.
     */
    private List<LinesBean> lines;
    private List<AlbumsBean> albums;

    public String getGuideid() {
        return guideid;
    }

    public void setGuideid(String guideid) {
        this.guideid = guideid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getAudiointroduction() {
        return audiointroduction;
    }

    public void setAudiointroduction(String audiointroduction) {
        this.audiointroduction = audiointroduction;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getIsfavor() {
        return isfavor;
    }

    public void setIsfavor(int isfavor) {
        this.isfavor = isfavor;
    }

    public int getFavourcount() {
        return favourcount;
    }

    public void setFavourcount(int favourcount) {
        this.favourcount = favourcount;
    }

    public int getVisitcount() {
        return visitcount;
    }

    public void setVisitcount(int visitcount) {
        this.visitcount = visitcount;
    }

    public List<LinesBean> getLines() {
        return lines;
    }

    public void setLines(List<LinesBean> lines) {
        this.lines = lines;
    }

    public List<AlbumsBean> getAlbums() {
        return albums;
    }

    public void setAlbums(List<AlbumsBean> albums) {
        this.albums = albums;
    }

    /**
     * One line of the guide in full form. Compared with RpMainCityInfo.LinesBean it adds type,
     * country, city and recordcount, and has no labels, timelabel or guide.
     */
    public static class LinesBean {

        private String lineid;
        private String linename;
        private String type;
        private String country;
        private String city;
        private String pictures;
        /**
         * score is text while visits, transport and recordcount are ints, so sorting by score
         * needs a parse first.
         */
        private String score;
        private int visits;
        private int transport;
        private int recordcount;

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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getPictures() {
            return pictures;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getVisits() {
            return visits;
        }

        public void setVisits(int visits) {
            this.visits = visits;
        }

        public int getTransport() {
            return transport;
        }

        public void setTransport(int transport) {
            this.transport = transport;
        }

        public int getRecordcount() {
            return recordcount;
        }

        public void setRecordcount(int recordcount) {
            this.recordcount = recordcount;
        }
    }

    /**
     * Shorter line shape for the albums list: the same lineid, linename, pictures, visits and
     * recordcount as LinesBean, without the other fields.
     */
    public static class AlbumsBean {

        private String lineid;
        private String linename;
        private String pictures;
        /**
         * Ints default to 0, so an album whose visits were never set cannot be told apart from one
         * with zero visits.
         */
        private int visits;
        private int recordcount;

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

        public int getVisits() {
            return visits;
        }

        public void setVisits(int visits) {
            this.visits = visits;
        }

        public int getRecordcount() {
            return recordcount;
        }

        public void setRecordcount(int recordcount) {
            this.recordcount = recordcount;
        }
    }
}
