/*
 * A mutable profile record: every field is private and reached only through a matching setter and
 * getter, each of which stores or returns the value as given, with no check, conversion or derived
 * value. Fields never set read as 0 for the ints and null for the strings and the two lists, so a
 * reader must allow for both. Nothing here ties one field to another, so pairs such as age and
 * birthday, or the plain and VIP prices, are only as consistent as whoever sets them.
 */
package com.dratevel.entity;

import java.util.List;

public class UserInfo {

    private int uid;
    private String nickname;
    private String avatar;
    /**
     * Set on its own; neither this nor avatar is derived from the other.
     */
    private String thumbAvatar;
    private int gender;
    private String intro;
    private int flows;
    private int fans;
    /**
     * Kept as free text with no format check, and age below is a separate field that is never
     * computed from it.
     */
    private String birthday;
    private String city;
    private String job;
    private String constellation;
    private int height;
    private int weight;
    /**
     * This flag and isVip, isFocus and isDel are plain ints, not booleans; the class accepts any
     * int, so the meaningful values are kept by whatever code fills the record.
     */
    private int isMarry;
    private int age;
    private int isVip;
    private int status;
    private int isFocus;
    private int isDel;
    private int invitedCode;
    /**
     * The four prices are independent ints with no unit or sign check; a negative value, or 0 when
     * unset, is stored as is.
     */
    private int videoPrice;
    private int vipVideoPrice;
    private int voicePrice;
    private int vipVoicePrice;
    /**
     * Held by reference: the setter keeps the caller's list, not a copy, so later changes to that
     * list show through getAlbums, and the same goes for videos.
     */
    private List<Photos> albums;
    private List<Videos> videos;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getUid() {
        return uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setThumbAvatar(String thumbAvatar) {
        this.thumbAvatar = thumbAvatar;
    }

    public String getThumbAvatar() {
        return thumbAvatar;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getGender() {
        return gender;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIntro() {
        return intro;
    }

    public void setFlows(int flows) {
        this.flows = flows;
    }

    public int getFlows() {
        return flows;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getFans() {
        return fans;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getJob() {
        return job;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getWeight() {
        return weight;
    }

    public void setIsMarry(int isMarry) {
        this.isMarry = isMarry;
    }

    public int getIsMarry() {
        return isMarry;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAge() {
        return age;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setInvitedCode(int invitedCode) {
        this.invitedCode = invitedCode;
    }

    public int getInvitedCode() {
        return invitedCode;
    }

    public void setVideoPrice(int videoPrice) {
        this.videoPrice = videoPrice;
    }

    public int getVideoPrice() {
        return videoPrice;
    }

    public void setVipVideoPrice(int vipVideoPrice) {
        this.vipVideoPrice = vipVideoPrice;
    }

    public int getVipVideoPrice() {
        return vipVideoPrice;
    }

    public void setVoicePrice(int voicePrice) {
        this.voicePrice = voicePrice;
    }

    public int getVoicePrice() {
        return voicePrice;
    }

    public void setVipVoicePrice(int vipVoicePrice) {
        this.vipVoicePrice = vipVoicePrice;
    }

    public int getVipVoicePrice() {
        return vipVoicePrice;
    }

    /**
     * Null is accepted and then handed back by the getter, so callers that iterate the result must
     * check for it.
     */
    public void setAlbums(List<Photos> albums) {
        this.albums = albums;
    }

    public List<Photos> getAlbums() {
        return albums;
    }

    public void setVideos(List<Videos> videos) {
        this.videos = videos;
    }

    public List<Videos> getVideos() {
        return videos;
    }
}
