/*
 * Holds the current user's profile and account figures as plain fields with unchecked getters and
 * setters. These cover identity and picture data, int flags for VIP, audit, agreement and phone
 * binding, follow, fan and gift counts, today's income as text, total coins as a long, invitation
 * and share texts, and a nested InterceptConfig. toString prints every field on one line.
 */
package com.dratevel.entity;

public class MyUserInfo {

    /**
     * Stored as an int, so it defaults to 0 when never set.
     */
    private int uid;//用户ID
    private String nickname;// 名称
    private int gender;// 性别
    private String avatar;// 头像
    /**
     * A single string; the class does not split it into several photos.
     */
    private String photo;//相册生活照
    /**
     * The yes/no values below are ints rather than booleans, so any integer can be stored.
     */
    private int isVip;// 是否vip
    private int isAudit;// 是否认证过
    private int isAgreement;// 是否同意协议过
    /**
     * The accessors keep the underscore, giving getContract_url and setContract_url.
     */
    private String contract_url;
    private int isBindPhone;// 是否绑定过手机号

    /**
     * The three counts are plain ints with no check against negative values.
     */
    private int followNum;// 关注数
    private int fansNum;// 粉丝数
    /**
     * The accessors are named getGNum and setGNum.
     */
    private int gNum;// 礼物数

    // 今日收益
    private String todayIncome;
    // 累计收米
    private long totalCoins;
    //邀请信息
    private String invitedCode;
    /**
     * Invitation address kept as a string without validation.
     */
    private String invitedUrl;
    /**
     * The two share texts are stored as given and may be null.
     */
    private String shareTxt;// 分享复制文案
    private String shareDes;// 分享顶部文案
    /**
     * Same nested type as in Config; it stays null until set.
     */
    private InterceptConfig interceptConfig;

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

    public void setGender(int gender) {
        this.gender = gender;
    }
    public int getGender() {
        return gender;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public String getAvatar() {
        return avatar;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoto() {
        return photo;
    }


    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }
    public int getIsVip() {
        return isVip;
    }

    public void setIsAudit(int isAudit) {
        this.isAudit = isAudit;
    }
    public int getIsAudit() {
        return isAudit;
    }

    public void setIsAgreement(int isAgreement) {
        this.isAgreement = isAgreement;
    }
    public int getIsAgreement() {
        return isAgreement;
    }

    public void setContract_url(String contract_url) {
        this.contract_url = contract_url;
    }
    public String getContract_url() {
        return contract_url;
    }

    public void setIsBindPhone(int isBindPhone) {
        this.isBindPhone = isBindPhone;
    }
    public int getIsBindPhone() {
        return isBindPhone;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }
    public int getFollowNum() {
        return followNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }
    public int getFansNum() {
        return fansNum;
    }

    public void setGNum(int gNum) {
        this.gNum = gNum;
    }
    public int getGNum() {
        return gNum;
    }


    public void setTodayIncome(String todayIncome) {
        this.todayIncome = todayIncome;
    }
    public String getTodayIncome() {
        return todayIncome;
    }

    /**
     * Total coins is a long while today's income is a String, so the two cannot be compared
     * without converting one of them.
     */
    public void setTotalCoins(long totalCoins) {
        this.totalCoins = totalCoins;
    }
    public long getTotalCoins() {
        return totalCoins;
    }

    public void setInvitedCode(String invitedCode) {
        this.invitedCode = invitedCode;
    }
    public String getInvitedCode() {
        return invitedCode;
    }

    public void setInvitedUrl(String invitedUrl) {
        this.invitedUrl = invitedUrl;
    }
    public String getInvitedUrl() {
        return invitedUrl;
    }

    public void setShareTxt(String shareTxt) {
        this.shareTxt = shareTxt;
    }
    public String getShareTxt() {
        return shareTxt;
    }

    public void setShareDes(String shareDes) {
        this.shareDes = shareDes;
    }
    public String getShareDes() {
        return shareDes;
    }

    public void setInterceptConfig(InterceptConfig interceptConfig) {
        this.interceptConfig = interceptConfig;
    }
    public InterceptConfig getInterceptConfig() {
        return interceptConfig;
    }

    @Override
    public String toString() {
        // String fields are printed inside quotes, and null fields print as null. interceptConfig
        // is printed through its own toString. The output begins with the label UserInfo rather
        // than the class name.
        return "UserInfo{" +
                "uid=" + uid +
                ", nickname='" + nickname + '\'' +
                ", gender=" + gender +
                ", avatar='" + avatar + '\'' +
                ", photo='" + photo + '\'' +
                ", isVip=" + isVip +
                ", isAudit=" + isAudit +
                ", isAgreement=" + isAgreement +
                ", contract_url='" + contract_url + '\'' +
                ", isBindPhone=" + isBindPhone +
                ", followNum=" + followNum +
                ", fansNum=" + fansNum +
                ", gNum=" + gNum +
                ", todayIncome='" + todayIncome + '\'' +
                ", totalCoins=" + totalCoins +
                ", invitedCode='" + invitedCode + '\'' +
                ", invitedUrl='" + invitedUrl + '\'' +
                ", shareTxt='" + shareTxt + '\'' +
                ", shareDes='" + shareDes + '\'' +
                ", interceptConfig=" + interceptConfig +
                '}';
    }
}
