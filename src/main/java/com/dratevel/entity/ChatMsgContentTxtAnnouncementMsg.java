/*
 * Holds an announcement payload naming a sender nickname and a receiver nickname, plus a gift id,
 * a gift image address and a count. The class only stores these values and checks none of them.
 */
package com.dratevel.entity;

public class ChatMsgContentTxtAnnouncementMsg {

    /**
     * fromNickName : <nickname>
     * toNickName : <nickname>
     * giftId : 1
     * giftUrl : <url>
     * giftNum : 1
     */

    private String fromNickName;
    private String toNickName;
    /**
     * A String here, unlike the int giftId in ChatMsgContentGift, so code that moves a gift id
     * between the two classes must convert it.
     */
    private String giftId;
    private String giftUrl;
    private int giftNum;

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public void setToNickName(String toNickName) {
        this.toNickName = toNickName;
    }

    public String getToNickName() {
        return toNickName;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftId() {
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
}
