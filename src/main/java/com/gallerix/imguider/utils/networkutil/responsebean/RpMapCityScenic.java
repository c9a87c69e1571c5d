/*
 * Holds a list of map point records and turns each one's stored coordinates into values for the
 * Baidu map SDK. getLat and getLng first call outOfChina, which tests the raw values against a
 * fixed longitude and latitude box. Inside the box they return the matching part of
 * getChangeLatLng's conversion, and outside it they return the raw value. Setters store raw
 * numbers, so a value read back can differ from the one that was set.
 */
package com.gallerix.imguider.utils.networkutil.responsebean;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.List;

public class RpMapCityScenic {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * Unlike the other response beans in this package, this class is not Serializable.
     */
    public static class ContentBean {

        private String ename;
        private int guides;
        private String id;
        private double lat;
        private double lng;
        private String openinfo;
        private String pictures;
        private String viewname;
        private int visit;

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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public double getLat() {
            // Example: lat 31.2 with lng 121.5 lies inside both ranges, so the converted latitude
            // is returned; lat 48.85 with lng 2.35 has lng below 72.004, so 48.85 comes back
            // unchanged.
            if (!TextUtils.isEmpty(lng + "") && !TextUtils.isEmpty(lat + "")) {
                return outOfChina() ? lat : getChangeLatLng().latitude;
            } else {
                return 0;
            }
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            // Runs outOfChina and, inside the box, a full conversion again, so reading both getLat
            // and getLng converts the point twice.
            if (!TextUtils.isEmpty(lng + "") && !TextUtils.isEmpty(lat + "")) {
                return outOfChina() ? lng : getChangeLatLng().longitude;
            } else {
                return 0;
            }
        }

        /**
         * 是否在国外
         */
        public boolean outOfChina() {
            boolean outOfChina = false;
            if (TextUtils.isEmpty(lng + "") || TextUtils.isEmpty(lat + ""))
                return outOfChina;
            // Either test alone sets the flag: a longitude outside 72.004 to 137.8347 or a
            // latitude outside 0.8293 to 55.8271 marks the point as outside, and a value equal to
            // a bound counts as inside.
            if (Double.parseDouble(lng + "") < 72.004 || Double.parseDouble(lng + "") > 137.8347)
                outOfChina = true;
            if (Double.parseDouble(lat + "") < 0.8293 || Double.parseDouble(lat + "") > 55.8271)
                outOfChina = true;
            return outOfChina;
        }

        /**
         * 转换百度坐标
         */
        public LatLng getChangeLatLng() {
            LatLng changeLatLng = new LatLng(0.0, 0.0);
            if (TextUtils.isEmpty(lng + "") || TextUtils.isEmpty(lat + ""))
                return changeLatLng;

            // Reads the raw fields rather than getLat and getLng, so the input is never an already
            // converted value; a new converter is built on each call and a fresh LatLng is
            // returned.
            LatLng sourceLatLng = new LatLng(Double.parseDouble(lat + ""), Double.parseDouble(lng + ""));
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.COMMON);
            converter.coord(sourceLatLng);
            changeLatLng = converter.convert();
            return changeLatLng;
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

        public String getPictures() {
            return pictures;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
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
    }
}
