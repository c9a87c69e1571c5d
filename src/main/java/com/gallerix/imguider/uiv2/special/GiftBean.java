package com.gallerix.imguider.uiv2.special;

import java.util.List;

/**
 * Reward sheet data: the gift levels, the rewarders' head images and their count.
 */
public class GiftBean {

    private List<LevelsBean> levels;
    private String headimgs;
    private int rewardcount;

    public List<LevelsBean> getLevels() {
        return levels;
    }

    public void setLevels(List<LevelsBean> levels) {
        this.levels = levels;
    }

    public String getHeadimgs() {
        return headimgs;
    }

    public void setHeadimgs(String headimgs) {
        this.headimgs = headimgs;
    }

    public int getRewardcount() {
        return rewardcount;
    }

    public void setRewardcount(int rewardcount) {
        this.rewardcount = rewardcount;
    }

    /**
     * One gift level; select marks the chosen one on the device.
     */
    public static class LevelsBean {

        private String amount;
        private boolean select;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
