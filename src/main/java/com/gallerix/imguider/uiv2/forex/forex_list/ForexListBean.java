/*
 * Holds one index letter and the currencies filed under it, and hands that letter to the index bar
 * library as its target so the bar can match groups to letters.
 */
package com.gallerix.imguider.uiv2.forex.forex_list;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.gallerix.imguider.uiv2.forex.ForexBean;

import java.util.List;

public class ForexListBean extends BaseIndexPinyinBean {
    private String top_tag;

    public String getTop_tag() {
        return top_tag;
    }

    public void setTop_tag(String top_tag) {
        this.top_tag = top_tag;
    }

    public List<ForexBean> getForexBean() {
        return forexBean;
    }

    public void setForexBean(List<ForexBean> forexBean) {
        this.forexBean = forexBean;
    }

    private List<ForexBean> forexBean;
    /**
     * The group tag doubles as the index text.
     */
    @Override
    public String getTarget() {
        return top_tag;
    }
}
