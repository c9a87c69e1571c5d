/*
 * Holds one page of a city's guide lines as a content list. Each ContentBean carries the same line
 * fields as RpMainCityInfo.LinesBean plus recordcount, and uses that class's GuideBean for the
 * guide's name, head image and vip value. The beans only store and return values, with no checks.
 */
package com.gallerix.imguider.utils.networkutil.responsebean;

import java.util.List;

/**
 * Page of guide lines of a city.
 */
public class RpCityGuiderPageBean {

    /**
     * Null until setContent is called, so code that walks it must handle both null and an empty
     * list.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {

        private String lineid;
        private String linename;
        private String pictures;
        private String labels;
        private String timelabel;
        /**
         * score is kept as text while visits, transport and recordcount are int, so nothing here
         * turns score into a number.
         */
        private String score;
        private int visits;
        private int transport;
        private int recordcount;
        /**
         * Typed as the nested RpMainCityInfo.LinesBean.GuideBean, so adding or renaming a field
         * there also changes the guide data of this page.
         */
        private RpMainCityInfo.LinesBean.GuideBean guide;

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

        public int getRecordcount() {
            return recordcount;
        }

        public void setRecordcount(int recordcount) {
            this.recordcount = recordcount;
        }

        public RpMainCityInfo.LinesBean.GuideBean getGuide() {
            return guide;
        }

        public void setGuide(RpMainCityInfo.LinesBean.GuideBean guide) {
            this.guide = guide;
        }
    }
}
