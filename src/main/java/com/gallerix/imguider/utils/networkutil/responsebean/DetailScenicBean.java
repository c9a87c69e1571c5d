/*
 * Pairs a method name string with a ParamsBean of ids, state, play path and a rest count. Both
 * parts are plain stored values with no logic.
 */
package com.gallerix.imguider.utils.networkutil.responsebean;

public class DetailScenicBean {


    private String method;
    private ParamsBean params;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    /**
     * Parameters carried beside method. Every string stays null and rest stays 0 unless set, so
     * readers must handle both cases.
     */
    public static class ParamsBean {

        private String lineid;
        /**
         * Spelled guiderid here, unlike guideid in RpCityLineDetail, so code moving ids between
         * the two must map the names explicitly.
         */
        private String guiderid;
        private String scenicid;
        private String state;
        private String qid;
        private String playpath;
        /**
         * The only numeric member. Unlike the string ids it cannot be null, so 0 cannot be told
         * apart from a value that was never set.
         */
        private int rest;

        public int getRest() {
            return rest;
        }

        public void setRest(int rest) {
            this.rest = rest;
        }
        public String getScenicid() {
            return scenicid;
        }

        public void setScenicid(String scenicid) {
            this.scenicid = scenicid;
        }
        public String getQid() {
            return qid;
        }

        public void setQid(String qid) {
            this.qid = qid;
        }
        public String getPlaypath() {
            return playpath;
        }

        public void setPlaypath(String playpath) {
            this.playpath = playpath;
        }
        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getLineid() {
            return lineid;
        }

        public void setLineid(String lineid) {
            this.lineid = lineid;
        }

        public String getGuiderid() {
            return guiderid;
        }

        public void setGuiderid(String guiderid) {
            this.guiderid = guiderid;
        }
    }
}
