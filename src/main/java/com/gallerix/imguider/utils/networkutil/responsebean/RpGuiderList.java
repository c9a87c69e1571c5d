/*
 * Holds one page of guides as a content list of ContentBean. ContentBean and its nested LinesBean
 * both implement Serializable, which Java serialization needs for every class in the object graph.
 * No logic runs beyond the getters and setters.
 */
package com.gallerix.imguider.utils.networkutil.responsebean;

import java.io.Serializable;
import java.util.List;

/**
 * Page of guides of a city.
 */
public class RpGuiderList {

    /**
     * RpGuiderList itself is not Serializable, only its entries are. The list is null until
     * setContent runs.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One guide with counts, follow state (isfavor 1) and some of the guide's lines.
     */
    public static class ContentBean implements Serializable {

        private String guideid;
        private String realname;
        private String headimg;
        private String certificate;
        private String introduction;
        private int vip;
        /**
         * isfavor is an int flag, and favourcount is not tied to it, so setting one leaves the
         * other unchanged.
         */
        private int isfavor;
        /**
         * visitcount, viewcount and favourcount are separate counters. Compared with
         * RpGuiderExplain, this entry adds viewcount and has no audiointroduction or albums.
         */
        private int visitcount;
        private int viewcount;
        private int favourcount;
        /**
         * List is only an interface, so the runtime type of the list that is set decides whether a
         * serialized guide can keep its lines. The field is null until set.
         */
        private List<LinesBean> lines;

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

        public int getVisitcount() {
            return visitcount;
        }

        public void setVisitcount(int visitcount) {
            this.visitcount = visitcount;
        }

        public int getViewcount() {
            return viewcount;
        }

        public void setViewcount(int viewcount) {
            this.viewcount = viewcount;
        }

        public int getFavourcount() {
            return favourcount;
        }

        public void setFavourcount(int favourcount) {
            this.favourcount = favourcount;
        }

        public List<LinesBean> getLines() {
            return lines;
        }

        public void setLines(List<LinesBean> lines) {
            this.lines = lines;
        }

        /**
         * Compact line shape with only id, name, pictures and score. score is text, as in the
         * other line beans of this package.
         */
        public static class LinesBean implements Serializable {

            /**
             * lineid is a String here, as in every other line bean shown, so it can be handed
             * between these types without conversion.
             */
            private String lineid;
            private String linename;
            private String pictures;
            private String score;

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

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }
        }
    }
}
