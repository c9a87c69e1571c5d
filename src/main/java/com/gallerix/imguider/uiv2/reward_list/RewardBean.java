/*
 * Holds one reward-list entry: an integer amount plus the name, head image and order time as text.
 * RewardListAdapter reads all four fields to fill one row.
 */
package com.gallerix.imguider.uiv2.reward_list;

public class RewardBean {
    private int amount;
    private String realname;
    private String headimg;
    private String ordertime;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }
}
