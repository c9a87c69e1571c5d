/*
 * Holds the home page response as nested data classes: five lists at the top level, each typed by
 * one nested static class. Two item types lean on others: AlbumsBean borrows LinesBean.GuideBean
 * and GuidersBean inherits everything from RPDetailScenicBean.GuideBean. Only getters and setters
 * are present, so unset fields stay null or 0.
 */
package com.gallerix.imguider.uiv2.main.home.bean;

import com.gallerix.imguider.utils.networkutil.responsebean.RPDetailScenicBean;

import java.util.List;

/**
 * Content of the home page: banner sliders, hot lines, destinations, albums and guides.
 */
public class HomeBean {

    /**
     * Each list is null, not empty, until set, so check before iterating.
     */
    private List<SlidersBean> sliders;
    private List<LinesBean> lines;
    private List<CitiesBean> cities;
    private List<AlbumsBean> albums;
    private List<GuidersBean> guiders;

    public List<SlidersBean> getSliders() {
        return sliders;
    }

    public void setSliders(List<SlidersBean> sliders) {
        this.sliders = sliders;
    }

    public List<LinesBean> getLines() {
        return lines;
    }

    public void setLines(List<LinesBean> lines) {
        this.lines = lines;
    }

    public List<CitiesBean> getCities() {
        return cities;
    }

    public void setCities(List<CitiesBean> cities) {
        this.cities = cities;
    }

    public List<AlbumsBean> getAlbums() {
        return albums;
    }

    public void setAlbums(List<AlbumsBean> albums) {
        this.albums = albums;
    }

    public List<GuidersBean> getGuiders() {
        return guiders;
    }

    public void setGuiders(List<GuidersBean> guiders) {
        this.guiders = guiders;
    }

    /**
     * One banner; linktype 1 web page, 2 city, 3 and 4 line, 5 album; linkto is the target.
     */
    public static class SlidersBean {

        /**
         * The banner's image field is named picture, while lines, cities and albums name theirs
         * pictures.
         */
        private String picture;
        /**
         * Reads 0 when unset, which is none of the listed link kinds.
         */
        private int linktype;
        /**
         * A single String whatever the link kind; numeric targets arrive as text and must be
         * parsed where a number is needed.
         */
        private String linkto;

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public int getLinktype() {
            return linktype;
        }

        public void setLinktype(int linktype) {
            this.linktype = linktype;
        }

        public String getLinkto() {
            return linkto;
        }

        public void setLinkto(String linkto) {
            this.linkto = linkto;
        }
    }

    /**
     * Has country, which DestinationDetailBean.CustomlinesBean lacks; the rest of the fields match
     * it by name and type, apart from the guide's vip.
     */
    public static class LinesBean {

        private String lineid;
        private String linename;
        private String type;
        private String country;
        /**
         * transport and recordcount are ints that read 0 when unset.
         */
        private int transport;
        private int recordcount;
        private String pictures;
        /**
         * Null when not filled, so check it before reading the guide's head image or vip.
         */
        private GuideBean guide;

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

        public String getPictures() {
            return pictures;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }

        public GuideBean getGuide() {
            return guide;
        }

        public void setGuide(GuideBean guide) {
            this.guide = guide;
        }

        public static class GuideBean {

            private String headimg;
            /**
             * A String here, while DestinationDetailBean's GuideBean keeps vip as an int, so
             * comparing the two means converting one side; null when unset.
             */
            private String vip;

            public String getHeadimg() {
                return headimg;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }

            public String getVip() {
                return vip;
            }

            public void setVip(String vip) {
                this.vip = vip;
            }
        }
    }

    /**
     * id is an int, unlike the String lineid of lines and albums.
     */
    public static class CitiesBean {

        private int id;
        private String city;
        private String pictures;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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
    }

    /**
     * Same fields as LinesBean minus type, country and transport; its guide is the
     * LinesBean.GuideBean type, so a change to that class changes album guides too.
     */
    public static class AlbumsBean {

        private String lineid;
        private String linename;
        private int recordcount;
        private String pictures;
        private LinesBean.GuideBean guide;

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

        public int getRecordcount() {
            return recordcount;
        }

        public void setRecordcount(int recordcount) {
            this.recordcount = recordcount;
        }

        public String getPictures() {
            return pictures;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }

        public LinesBean.GuideBean getGuide() {
            return guide;
        }

        public void setGuide(LinesBean.GuideBean guide) {
            this.guide = guide;
        }
    }

    /**
     * Declares nothing of its own, so each guide item has exactly the fields of
     * RPDetailScenicBean.GuideBean; a change there changes what this list holds.
     */
    public static class GuidersBean extends RPDetailScenicBean.GuideBean {}
}
