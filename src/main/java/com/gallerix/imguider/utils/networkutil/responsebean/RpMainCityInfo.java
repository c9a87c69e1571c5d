/*
 * Holds one city's data: its names in several languages, position, key lists, weather days, lines
 * and spots, with each list a nested bean type. LinesBean carries a nested GuideBean that
 * RpCityGuiderPageBean also uses, so that type serves two response shapes. All classes only store
 * values, so unset strings and lists are null, unset numbers are 0 and hasstrategy is false.
 */
package com.gallerix.imguider.utils.networkutil.responsebean;

import java.util.List;

/**
 * The city found for the device location: names, position, tags, weather, hot lines and spots.
 * tags and hots are comma-separated keys such as "line,view,guide".
 */
public class RpMainCityInfo {

    /**
     * id is an int here while line and spot ids in the nested beans are strings, so the two kinds
     * of id cannot be compared without a conversion.
     */
    private int id;
    private String name;
    /**
     * fname, ename and jname sit beside name as in RpCityList, but this class has no getTarget, so
     * choosing the name for the current language is left to whoever reads it.
     */
    private String fname;
    private String ename;
    private String jname;
    private String country;
    private String continent;
    /**
     * The city position is text while ViewsBean keeps spot lat and lng as double, so the city
     * values must be parsed before any distance between city and spot can be worked out.
     */
    private String lat;
    private String lng;
    private String pictures;
    /**
     * Kept as raw comma-separated text; this class never splits or checks the keys.
     */
    private String tags;
    private String hots;
    /**
     * The getter for this boolean is isHasstrategy, following the JavaBeans is-prefix convention.
     * The field reads false when unset.
     */
    private boolean hasstrategy;
    /**
     * Each list may be null. Weather days come in whatever order the list holds, since nothing
     * here sorts them by day.
     */
    private List<WeatherBean> weather;
    private List<LinesBean> lines;
    private List<ViewsBean> views;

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

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getJname() {
        return jname;
    }

    public void setJname(String jname) {
        this.jname = jname;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getContinent() {
        return continent;
    }

    public void setContinent(String continent) {
        this.continent = continent;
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

    public String getHots() {
        return hots;
    }

    public void setHots(String hots) {
        this.hots = hots;
    }

    public boolean isHasstrategy() {
        return hasstrategy;
    }

    public void setHasstrategy(boolean hasstrategy) {
        this.hasstrategy = hasstrategy;
    }

    public List<WeatherBean> getWeather() {
        return weather;
    }

    public void setWeather(List<WeatherBean> weather) {
        this.weather = weather;
    }

    public List<LinesBean> getLines() {
        return lines;
    }

    public void setLines(List<LinesBean> lines) {
        this.lines = lines;
    }

    public List<ViewsBean> getViews() {
        return views;
    }

    public void setViews(List<ViewsBean> views) {
        this.views = views;
    }

    /**
     * One day of weather. day, tempmin, tempmax and weather are all text, so a temperature must be
     * parsed before any arithmetic or comparison.
     */
    public static class WeatherBean {

        private String day;
        private String tempmin;
        private String tempmax;
        private String weather;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getTempmin() {
            return tempmin;
        }

        public void setTempmin(String tempmin) {
            this.tempmin = tempmin;
        }

        public String getTempmax() {
            return tempmax;
        }

        public void setTempmax(String tempmax) {
            this.tempmax = tempmax;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }
    }

    /**
     * Line summary for the city. RpCityGuiderPageBean.ContentBean repeats these fields and adds
     * recordcount, so keeping the two shapes alike means changing both.
     */
    public static class LinesBean {

        private String lineid;
        private String linename;
        private String pictures;
        private String labels;
        private String timelabel;
        /**
         * score is text while visits and transport are ints, as in the other line beans.
         */
        private String score;
        private int visits;
        private int transport;
        /**
         * Null when unset, so reading a value through guide needs a null check first.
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

        public String getPictures() {
            return pictures;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }

        public String getLabels() {
            return labels;
        }

        public void setLabels(String labels) {
            this.labels = labels;
        }

        public String getTimelabel() {
            return timelabel;
        }

        public void setTimelabel(String timelabel) {
            this.timelabel = timelabel;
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

        public GuideBean getGuide() {
            return guide;
        }

        public void setGuide(GuideBean guide) {
            this.guide = guide;
        }

        /**
         * Holds only the guide's name, head image and vip; it carries no guideid.
         */
        public static class GuideBean {

            private String realname;
            private String headimg;
            /**
             * vip is an int here but a String named guidevip in RPStrategyBean.ContentBeanX, so
             * the two are not read the same way.
             */
            private int vip;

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

            public int getVip() {
                return vip;
            }

            public void setVip(int vip) {
                this.vip = vip;
            }
        }
    }

    /**
     * One spot of the city with opening text, pictures, coordinates and two counts. Its id is a
     * String, unlike the city's int id.
     */
    public static class ViewsBean {

        private String id;
        private String viewname;
        private String openinfo;
        private String pictures;
        /**
         * lat and lng are double and read 0.0 when unset. That is itself a valid coordinate, so an
         * unset position cannot be told apart from one at 0, 0.
         */
        private double lat;
        private double lng;
        /**
         * visit and guides are ints that default to 0.
         */
        private int visit;
        private int guides;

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

        public String getOpeninfo() {
            return openinfo;
        }

        public void setOpeninfo(String openinfo) {
            this.openinfo = openinfo;
        }

        public String getPictures() {
            return pictures;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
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

        public int getVisit() {
            return visit;
        }

        public void setVisit(int visit) {
            this.visit = visit;
        }

        public int getGuides() {
            return guides;
        }

        public void setGuides(int guides) {
            this.guides = guides;
        }
    }
}
