/*
 * Groups three lists, for VIP options, Coins options and PayWays entries, behind plain getters and
 * setters; each list stays null until it is set.
 */
package com.dratevel.entity;

import java.util.List;

public class Consume {
    private List<Vips> vips;
    private List<Coins> coins;
    private List<PayWays> payWays;

    public void setVips(List<Vips> vips) {
        this.vips = vips;
    }
    public List<Vips> getVips() {
        return vips;
    }

    public void setCoins(List<Coins> coins) {
        this.coins = coins;
    }
    public List<Coins> getCoins() {
        return coins;
    }

    public void setPayWays(List<PayWays> payWays) {
        this.payWays = payWays;
    }
    public List<PayWays> getPayWays() {
        return payWays;
    }

}
