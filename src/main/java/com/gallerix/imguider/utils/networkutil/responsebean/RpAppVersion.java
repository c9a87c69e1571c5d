/*
 * Holds version data: version, minver and cityver strings, plus an InfoBean with an online string
 * and two lists of account, name and type entries. All values are stored as given. No comparison
 * happens here, so callers compare the strings themselves.
 */
package com.gallerix.imguider.utils.networkutil.responsebean;

import java.util.List;

public class RpAppVersion {

    private String cityver;
    private InfoBean info;
    /**
     * Kept as a string, so a numeric comparison with version must parse it first. A plain string
     * comparison would order "10" before "9".
     */
    private String minver;
    private String version;

    public String getCityver() {
        return cityver;
    }

    public void setCityver(String cityver) {
        this.cityver = cityver;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public String getMinver() {
        return minver;
    }

    public void setMinver(String minver) {
        this.minver = minver;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public static class InfoBean {

        private String online;
        /**
         * Null, not empty, until setKfs runs, so check for null before iterating.
         */
        private List<KfsBean> kfs;
        /**
         * Same null rule as kfs.
         */
        private List<AbsBean> abs;

        public String getOnline() {
            return online;
        }

        public void setOnline(String online) {
            this.online = online;
        }

        public List<KfsBean> getKfs() {
            return kfs;
        }

        public void setKfs(List<KfsBean> kfs) {
            this.kfs = kfs;
        }

        public List<AbsBean> getAbs() {
            return abs;
        }

        public void setAbs(List<AbsBean> abs) {
            this.abs = abs;
        }

        /**
         * Entry of three strings (account, name and type). It has the same shape as AbsBean but is
         * a separate type with kf-prefixed fields.
         */
        public static class KfsBean {

            private String kfaccount;
            private String kfname;
            private String kftype;

            public String getKfaccount() {
                return kfaccount;
            }

            public void setKfaccount(String kfaccount) {
                this.kfaccount = kfaccount;
            }

            public String getKfname() {
                return kfname;
            }

            public void setKfname(String kfname) {
                this.kfname = kfname;
            }

            public String getKftype() {
                return kftype;
            }

            public void setKftype(String kftype) {
                this.kftype = kftype;
            }
        }

        /**
         * Parallel to KfsBean with ab-prefixed fields; the two lists are never merged here.
         */
        public static class AbsBean {

            private String abaccount;
            private String abname;
            private String abtype;

            public String getAbaccount() {
                return abaccount;
            }

            public void setAbaccount(String abaccount) {
                this.abaccount = abaccount;
            }

            public String getAbname() {
                return abname;
            }

            public void setAbname(String abname) {
                this.abname = abname;
            }

            public String getAbtype() {
                return abtype;
            }

            public void setAbtype(String abtype) {
                this.abtype = abtype;
            }
        }
    }
}
