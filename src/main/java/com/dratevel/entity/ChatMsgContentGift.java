/*
 * Holds a gift payload: an int gift id, an image address, a count and a display description, as in
 * the sample with gift id 9 and count 1. Gift ids are int here, while
 * ChatMsgContentTxtAnnouncementMsg keeps its giftId as a String.
 */
package com.dratevel.entity;

public class ChatMsgContentGift {

    /**
     * giftId : 9
     * giftUrl : <url>
     * giftNum : 1
     * des : 送了 火箭 X1
     */

    private int giftId;
    private String giftUrl;
    private int giftNum;
    private String des;

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getDes() {
        return des;
    }
}
