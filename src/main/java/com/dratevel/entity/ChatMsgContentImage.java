/*
 * Holds an image payload of an int picType and a picUrl string. The class gives picType no
 * meaning, and the sample shows value 1.
 */
package com.dratevel.entity;

public class ChatMsgContentImage {

    /**
     * picType : 1
     * picUrl : <url>
     */

    private int picType;
    private String picUrl;

    public void setPicType(int picType) {
        this.picType = picType;
    }

    public int getPicType() {
        return picType;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
