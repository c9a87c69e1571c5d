package com.gallerix.imguider.uiv2.consumption_detail;

import java.util.List;

/**
 * Page of consumption records as received from v2/myconsumes.
 */
public class ConsumptionBean {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One consumption: what it was for, its coins, and consumetime as "day time".
     */
    public static class ContentBean {

        private String title;
        private int coin;
        private String consumetime;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public String getConsumetime() {
            return consumetime;
        }

        public void setConsumetime(String consumetime) {
            this.consumetime = consumetime;
        }
    }
}
