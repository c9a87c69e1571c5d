/*
 * Plain holder for one package: every field has a bare getter and setter, so coin and song are 0
 * and select false until set.
 */
package com.gallerix.imguider.uiv2.wallet;

/**
 * One coin package of the wallet: name, coins, bonus coins; select marks the chosen package.
 */
public class WalletBean {

    private String id;
    private String name;
    private int coin;
    private int song;
    /**
     * Not package data but a screen flag; setSelect does not clear other packages, so keeping one
     * chosen is up to the caller.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getSong() {
        return song;
    }

    public void setSong(int song) {
        this.song = song;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
