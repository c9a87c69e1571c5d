/*
 * Describes one line and its stops through plain getters and setters, with a nested guide profile
 * and a list of stop records. Most members just store and return values. The exception is
 * RecordsBean, whose getLat and getLng do not return the stored strings directly. They check that
 * both strings are non-empty and call outOfChina to test the point against a fixed longitude and
 * latitude box. Only for points inside that box do they run getChangeLatLng, which converts
 * through the Baidu map SDK's CoordinateConverter, so callers get translated coordinate text while
 * the raw values stay in the fields.
 */
package com.gallerix.imguider.utils.networkutil.requestbean;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.List;

public class RpCityLineDetail {

    private String score;
    private String linename;
    private String thumbs;
    private String timelabel;
    private int visits;
    private String labels;
    private String pictures;
    /**
     * Price data comes in three shapes: paytype and price as text, dollarprice as an int. Nothing
     * in this class keeps them consistent.
     */
    private String paytype;
    private int dollarprice;
    private String price;
    private String unionid;
    private String lineid;
    private boolean bought;
    private String guideid;
    private String type;
    private String playpath;
    /**
     * Stored separately from records, so it need not equal records.size().
     */
    private int recordcount;
    private GuideBean guide;
    /**
     * Null until setRecords is called, so callers must check it before iterating.
     */
    private List<RecordsBean> records;

    public String getTimelabel() {
        return timelabel;
    }

    public void setTimelabel(String timelabel) {
        this.timelabel = timelabel;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public int getDollarprice() {
        return dollarprice;
    }

    public void setDollarprice(int dollarprice) {
        this.dollarprice = dollarprice;
    }

    public boolean isBought() {
        return bought;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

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

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * Guide profile attached to a line; the int counters and vip default to 0 when never set.
     */
    public static class GuideBean {

        private int viewcount;
        private String guideid;
        private int favourcount;
        private String headimg;
        private String realname;
        private int vip;
        private String introduction;
        private int visitcount;

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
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

        public int getVisitcount() {
            return visitcount;
        }

        public void setVisitcount(int visitcount) {
            this.visitcount = visitcount;
        }
    }

    /**
     * One stop of the line. Its lat and lng fields hold raw coordinate text, which the getters
     * below translate before returning.
     */
    public static class RecordsBean {
        private String lat;
        private String lng;
        private int transport;
        private String spotname;
        private String id;
        private int number;
        private boolean canplay;
        private String spotpictures;
        private String playpath;

        public int getTransport() {
            return transport;
        }

        public void setTransport(int transport) {
            this.transport = transport;
        }

        public boolean isCanplay() {
            return canplay;
        }

        public void setCanplay(boolean canplay) {
            this.canplay = canplay;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getPlaypath() {
            return playpath;
        }

        public void setPlaypath(String playpath) {
            this.playpath = playpath;
        }

        public String getSpotname() {
            return spotname;
        }

        public void setSpotname(String spotname) {
            this.spotname = spotname;
        }

        public String getSpotpictures() {
            return spotpictures;
        }

        public void setSpotpictures(String spotpictures) {
            this.spotpictures = spotpictures;
        }
        /**
         * Returns "0" if either coordinate is empty, the stored text if outOfChina is true, and
         * otherwise the converted latitude rendered as double text. Example: lat "48.85" with lng
         * "2.35" is outside because 2.35 < 72.004, so "48.85" comes back unchanged; lat "39.9"
         * with lng "116.4" falls inside the box, so the converted value is returned.
         */
        public String getLat() {
            return !TextUtils.isEmpty(lng)&&!TextUtils.isEmpty(lat)?outOfChina()?lat:getChangeLatLng().latitude+"":"0";
        }

        /**
         * Stores raw text, and conversion happens at read time. Setting lat alone therefore
         * changes later results of both getLat and getLng, since both test lat for emptiness and
         * range.
         */
        public void setLat(String lat) {
            this.lat = lat;
        }

        /**
         * Mirrors getLat for longitude. Nothing is cached, so each call reruns the range test and,
         * for points inside the box, a fresh conversion.
         */
        public String getLng() {
            return !TextUtils.isEmpty(lng)&&!TextUtils.isEmpty(lat)?outOfChina()?lng:getChangeLatLng().longitude+"":"0";
        }


        /**
         * Tests the raw strings against a rectangle of longitude 72.004 to 137.8347 and latitude
         * 0.8293 to 55.8271, with the bounds counted as inside. Any point within the rectangle
         * counts as inside, whatever country it lies in.
         */
        public boolean outOfChina() {
            // If either string is empty, the check falls through and returns false. Callers that
            // need a real answer must check emptiness first, as getLat and getLng do.
            if (!TextUtils.isEmpty(lng)&&!TextUtils.isEmpty(lat)) {
                // 经度小于72.004或大于137.8347的为出境
                if (Double.parseDouble(lng) < 72.004 || Double.parseDouble(lng) >137.8347)
                    return true;
                // 纬度小于0.8293或大于55.8271的为出境
                if (Double.parseDouble(lat) < 0.8293 || Double.parseDouble(lat) > 55.8271)
                    return true;
            }
            return false;
        }

        /**
         * 转换经纬度
         */
        public LatLng getChangeLatLng() {
            LatLng desLatLng;
            if (!TextUtils.isEmpty(lng)&&!TextUtils.isEmpty(lat)) {
                // LatLng takes latitude first and then longitude, so the argument order matters.
                LatLng sourceLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                CoordinateConverter converter = new CoordinateConverter();
                // Declares the source as the converter's COMMON coordinate type; convert() then
                // returns a new LatLng in the coordinate system the Baidu SDK works in.
                converter.from(CoordinateConverter.CoordType.COMMON);
                converter.coord(sourceLatLng);
                desLatLng = converter.convert();
            } else {
                // Empty input yields the point (0, 0), matching the "0" the getters return for the
                // same case.
                desLatLng = new LatLng(0, 0);
            }
            return desLatLng;
        }
       /**
        * Stores raw text, like setLat; it feeds outOfChina and getChangeLatLng on the next read.
        */
       public void setLng(String lng) {
            this.lng = lng;
        }
    }
}
