package com.gallerix.imguider.uiv2.consumption_detail;

import java.util.List;

/**
 * One day of the consumption list: the day text and the entries of that day.
 */
public class ConsumAdapterBean {

    private String time;
    private List<ConsumptionBean.ContentBean> content;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<ConsumptionBean.ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ConsumptionBean.ContentBean> content) {
        this.content = content;
    }
}
