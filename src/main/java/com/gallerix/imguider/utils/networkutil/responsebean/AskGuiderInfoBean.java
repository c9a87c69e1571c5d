/*
 * Gathers line and guide details into one Serializable object with plain getters and setters and
 * no logic.
 */
package com.gallerix.imguider.utils.networkutil.responsebean;

import java.io.Serializable;

/**
 * What the ask-a-guide screen shows: the line and its guide.
 */
public class AskGuiderInfoBean implements Serializable {

    /**
     * With no serialVersionUID declared, Java derives one from the class shape, so adding,
     * removing or retyping a field stops an instance written under the old shape from being read
     * back.
     */
    private String lineId;
    private String lineName;
    private String guiderName;
    private String guiderHeader;
    /**
     * vip is a boolean here, while RPDetailScenicBean.GuideBean keeps it as an int, so copying
     * between them needs a conversion.
     */
    private boolean vip;

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getGuiderName() {
        return guiderName;
    }

    public void setGuiderName(String guiderName) {
        this.guiderName = guiderName;
    }

    public String getGuiderHeader() {
        return guiderHeader;
    }

    public void setGuiderHeader(String guiderHeader) {
        this.guiderHeader = guiderHeader;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
