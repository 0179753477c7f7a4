/*
 * Holds one coin recharge option as plain fields with unchecked getters and setters: a type code,
 * a description, a money amount, a coin count, a VIP length kept as text, and an int flag that
 * marks a first recharge.
 */
package com.dratevel.entity;

public class Coins {
    private int type;
    private String desc; //描述
    private int money; //金额
    private int coin; //金币
    private String vipLength;
    private int isFirst; //是不是首充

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
