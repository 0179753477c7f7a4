/*
 * A plain record for one offer entry, with a type, a text description, money and coin amounts, a
 * length kept as text and an isFirst flag, each stored and returned unchanged.
 */
package com.dratevel.entity;

public class Vips {

    private int type;
    private String desc;
    private int money;
    private int coin;
    /**
     * A String, so any arithmetic on the length needs the caller to parse it first.
     */
    private String vipLength;
    private int isFirst;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getMoney() {
        return money;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getCoin() {
        return coin;
    }

    public void setVipLength(String vipLength) {
        this.vipLength = vipLength;
    }

    public String getVipLength() {
        return vipLength;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public int getIsFirst() {
        return isFirst;
    }
}
