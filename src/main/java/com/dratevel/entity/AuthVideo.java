/*
 * Plain data holder for an avatar, up to three photo strings, a video string, an intro and an int
 * status. It matches the sample in the field comment, where every field but avatar and status is
 * null. It adds no logic beyond getters and setters.
 */
package com.dratevel.entity;

public class AuthVideo {
    /**
     * avatar : <url>
     * photoOne : null
     * photoTwo : null
     * photoThree : null
     * video : null
     * intro : null
     * status : 0
     */

    private String avatar;
    private String photoOne;
    private String photoTwo;
    private String photoThree;
    private String video;
    private String intro;
    /**
     * Primitive int, so a status that is never set reads as 0, while the String fields read as
     * null.
     */
    private int status;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setPhotoOne(String photoOne) {
        this.photoOne = photoOne;
    }

    public String getPhotoOne() {
        return photoOne;
    }

    public void setPhotoTwo(String photoTwo) {
        this.photoTwo = photoTwo;
    }

    public String getPhotoTwo() {
        return photoTwo;
    }

    public void setPhotoThree(String photoThree) {
        this.photoThree = photoThree;
    }

    public String getPhotoThree() {
        return photoThree;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideo() {
        return video;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIntro() {
        return intro;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
