/*
 * Holds one destination response as nested data classes: the top level carries the city's names,
 * coordinates, picture and tags plus four lists, and each nested static class describes the items
 * of one list. There is no logic beyond getters and setters, so any field not filled stays null or
 * 0.
 */
package com.gallerix.imguider.uiv2.main.destination.bean;

import com.gallerix.imguider.utils.networkutil.responsebean.RpMainCityInfo;

import java.util.List;

/**
 * Home page of one destination city: names, position, toolbar tags, weather, hot lines, spots and tickets.
 */
public class DestinationDetailBean {

    /**
     * An int here, while ViewsBean and TicketsBean keep their ids as Strings; code passing ids
     * between them has to convert.
     */
    private int id;
    private String name;
    private String cname;
    private String ename;
    private String fname;
    /**
     * Coordinates are Strings; Double.parseDouble on them throws NullPointerException when null
     * and NumberFormatException when not a number.
     */
    private String lat;
    private String lng;
    private String pictures;
    /**
     * One String, not a list; nothing in this class splits it.
     */
    private String tags;
    /**
     * Each list is null, not empty, when never set, so callers check before iterating.
     */
    private List<WeatherBean> weather;
    private List<CustomlinesBean> customlines;
    private List<ViewsBean> views;
    private List<TicketsBean> tickets;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public List<WeatherBean> getWeather() {
        return weather;
    }

    public void setWeather(List<WeatherBean> weather) {
        this.weather = weather;
    }

    public List<CustomlinesBean> getCustomlines() {
        return customlines;
    }

    public void setCustomlines(List<CustomlinesBean> customlines) {
        this.customlines = customlines;
    }

    public List<ViewsBean> getViews() {
        return views;
    }

    public void setViews(List<ViewsBean> views) {
        this.views = views;
    }

    public List<TicketsBean> getTickets() {
        return tickets;
    }

    public void setTickets(List<TicketsBean> tickets) {
        this.tickets = tickets;
    }

    /**
     * Adds no members, so it carries exactly the fields of RpMainCityInfo.WeatherBean under a type
     * of this bean's own.
     */
    public static class WeatherBean extends RpMainCityInfo.WeatherBean {}

    /**
     * Same shape as HomeBean.LinesBean minus country, but a distinct type, so the two cannot be
     * passed for each other.
     */
    public static class CustomlinesBean {

        /**
         * lineid is a String in this class, as in HomeBean's line and album items.
         */
        private String lineid;
        private String linename;
        private String type;
        private int transport;
        /**
         * recordcount is an int and reads 0 both when unset and when the count is truly zero.
         */
        private int recordcount;
        private String pictures;
        /**
         * guide is a nested object and is null when not filled; read its fields only after a null
         * check.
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
             * An int here, 0 when unset, whereas HomeBean.LinesBean.GuideBean keeps vip as a
             * String.
             */
            private int vip;

            public String getHeadimg() {
                return headimg;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }

            public int getVip() {
                return vip;
            }

            public void setVip(int vip) {
                this.vip = vip;
            }
        }
    }

    public static class ViewsBean {

        /**
         * A String id, unlike the int city id above.
         */
        private String id;
        private String viewname;
        private String pictures;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getViewname() {
            return viewname;
        }

        public void setViewname(String viewname) {
            this.viewname = viewname;
        }

        public String getPictures() {
            return pictures;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }
    }

    /**
     * One ticket of the city; price is in cents.
     */
    public static class TicketsBean {

        /**
         * Ticket ids are Strings, like the spot ids in ViewsBean.
         */
        private String id;
        private String title;
        private String pictures;
        /**
         * A price of 1250 means 12.50 in the main unit; dividing by 100.0 keeps the cents, while
         * integer division by 100 gives 12 and drops them.
         */
        private int price;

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
    }
}
