/*
 * Holds one page of city articles as a single content list of ContentBeanX records, each a plain
 * getter and setter holder with no logic of its own. Nothing checks the values, so a field that
 * was never set stays null for strings and lists and 0 for the ints.
 */
package com.gallerix.imguider.utils.networkutil.responsebean;

import java.util.List;

/**
 * Page of travel guide articles of a city.
 */
public class RPStrategyBean {

    /**
     * Null until setContent runs, so code that reads a page must tell a null list apart from an
     * empty one.
     */
    private List<ContentBeanX> content;

    public List<ContentBeanX> getContent() {
        return content;
    }

    public void setContent(List<ContentBeanX> content) {
        this.content = content;
    }

    /**
     * One article; pictures may be a comma-separated list.
     */
    public static class ContentBeanX {

        private String title;
        private String url;
        private String pictures;
        /**
         * days, zantimes and seetimes are held as int, so they read 0 rather than null when not
         * set.
         */
        private int days;
        private int zantimes;
        private int seetimes;
        private String guidename;
        private String guideheadimg;
        /**
         * Unlike the int vip on the guide beans in this package, guidevip is held as text, so any
         * check on it works on a string rather than a number.
         */
        private String guidevip;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPictures() {
            return pictures;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public int getZantimes() {
            return zantimes;
        }

        public void setZantimes(int zantimes) {
            this.zantimes = zantimes;
        }

        public int getSeetimes() {
            return seetimes;
        }

        public void setSeetimes(int seetimes) {
            this.seetimes = seetimes;
        }

        public String getGuidename() {
            return guidename;
        }

        public void setGuidename(String guidename) {
            this.guidename = guidename;
        }

        public String getGuideheadimg() {
            return guideheadimg;
        }

        public void setGuideheadimg(String guideheadimg) {
            this.guideheadimg = guideheadimg;
        }

        public String getGuidevip() {
            return guidevip;
        }

        public void setGuidevip(String guidevip) {
            this.guidevip = guidevip;
        }
    }
}
