/*
 * Carries three separate results, for phone, info and video, each as an int status paired with a
 * String reason. The class only stores them and gives no meaning to any status value. Unset ints
 * default to 0 and unset reasons to null.
 */
package com.dratevel.entity;

public class AuthStatus {
    /**
     * Each status and its reason are separate fields, so setting one leaves the other as it was.
     */
    private int phoneStatus;
    private String phoneReason;
    private int infoStatus;
    private String infoReason;
    private int videoStatus;
    private String videoReason;

    public void setPhoneStatus(int phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    public int getPhoneStatus() {
        return phoneStatus;
    }

    public void setPhoneReason(String phoneReason) {
        this.phoneReason = phoneReason;
    }

    public String getPhoneReason() {
        return phoneReason;
    }

    public void setInfoStatus(int infoStatus) {
        this.infoStatus = infoStatus;
    }

    public int getInfoStatus() {
        return infoStatus;
    }

    public void setInfoReason(String infoReason) {
        this.infoReason = infoReason;
    }

    public String getInfoReason() {
        return infoReason;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public void setVideoReason(String videoReason) {
        this.videoReason = videoReason;
    }

    public String getVideoReason() {
        return videoReason;
    }
}
