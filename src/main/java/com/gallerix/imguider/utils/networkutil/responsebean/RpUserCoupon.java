/*
 * Holds one coupon record as plain fields with getters and setters and no logic. The nested
 * InfosBean carries the coupon's display texts, its goto target and its fee. Both classes
 * implement Serializable, so a coupon can be serialized whole. InfosBean must stay Serializable
 * too, or serializing the outer object throws NotSerializableException.
 */
package com.gallerix.imguider.utils.networkutil.responsebean;

import java.io.Serializable;

/**
 * One coupon of the user; infos holds the texts shown for it and where it leads.
 */
public class RpUserCoupon implements Serializable {

    private String couponid;
    private String title;
    /**
     * Defaults to false when never set, like every primitive field here; string fields default to
     * null.
     */
    private boolean cangive;
    /**
     * Null unless set, so reading its fields needs a null check first.
     */
    private InfosBean infos;

    public String getCouponid() {
        return couponid;
    }

    public void setCouponid(String couponid) {
        this.couponid = couponid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCangive() {
        return cangive;
    }

    public void setCangive(boolean cangive) {
        this.cangive = cangive;
    }

    public InfosBean getInfos() {
        return infos;
    }

    public void setInfos(InfosBean infos) {
        this.infos = infos;
    }

    /**
     * Static nested, so it keeps no reference to a coupon and can be created and serialized on its
     * own.
     */
    public static class InfosBean implements Serializable {

        private String title;
        private String big;
        private String middle;
        private String desc;
        private String gototype;
        /**
         * Stored as given; nothing here checks that gotoid fits gototype.
         */
        private String gotoid;
        private String feestring;
        /**
         * Defaults to 0 when never set, which looks the same as a real zero fee; feestring is a
         * separate text field.
         */
        private int fee;
        /**
         * False unless set.
         */
        private boolean canquickuse;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBig() {
            return big;
        }

        public void setBig(String big) {
            this.big = big;
        }

        public String getMiddle() {
            return middle;
        }

        public void setMiddle(String middle) {
            this.middle = middle;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getGototype() {
            return gototype;
        }

        public void setGototype(String gototype) {
            this.gototype = gototype;
        }

        public String getGotoid() {
            return gotoid;
        }

        public void setGotoid(String gotoid) {
            this.gotoid = gotoid;
        }

        public String getFeestring() {
            return feestring;
        }

        public void setFeestring(String feestring) {
            this.feestring = feestring;
        }

        public int getFee() {
            return fee;
        }

        public void setFee(int fee) {
            this.fee = fee;
        }

        public boolean isCanquickuse() {
            return canquickuse;
        }

        public void setCanquickuse(boolean canquickuse) {
            this.canquickuse = canquickuse;
        }
    }
}
