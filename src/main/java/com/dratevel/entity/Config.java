/*
 * Holds app-wide settings as plain fields with getters and setters that neither read nor check
 * values. The settings are: socket heartbeat and address, official contact and message, upload
 * size limits for video, voice and pictures, several int mode and switch values, description texts
 * for recharge, VIP, chat top, withdrawal and money, a nested InterceptConfig, and several page
 * addresses. Units and allowed ranges are not enforced here, so they depend on whatever fills the
 * object.
 */
package com.dratevel.entity;

public class Config {
    /**
     * An int whose unit is not fixed by this class; it stays 0 until set.
     */
    private int socketHeart;
    /**
     * Socket address kept as a plain string with no format check.
     */
    private String socketUrl;
    /**
     * The accessors repeat the field's spelling exactly, so a rename has to touch the field and
     * both accessors together.
     */
    private String officailContact;// 官方号联系号码
    private String officailMsg;// 官方消息内容
    /**
     * An int mode value that this class never interprets.
     */
    private int makeFriendMode;
    /**
     * The three upload limits are plain ints with no unit attached, and each defaults to 0 when
     * never set.
     */
    private int albumVideoMaxSize;//最大视频上传
    private int voiceMaxSize;//外发语音  最大语音上传
    private int albumPicMaxSize;//外发图片  最大图片上传
    /**
     * An int call-minutes threshold that this class stores without any bounds check.
     */
    private int allowMinCallMinutesByMoney;

    /**
     * Kept as an int rather than a boolean, so any integer value can be stored.
     */
    private int allowCaptureScreen;
    /**
     * An int mode flag with no allowed values defined here.
     */
    private int vipForceMode;
    /**
     * The description strings below are held as given and may be null.
     */
    private String rechargeCoinDes;
    private String rechargeVipDes;
    private String remindCoinDes;
    private String remindVipDes;
    private String chatTopDes;
    private String withdrawDes;
    private String moneyDes;
    /**
     * An int flag rather than a boolean.
     */
    private int needAuth;
    /**
     * Nested settings object that stays null until set; the same type also appears in MyUserInfo.
     */
    private InterceptConfig interceptConfig;
    /**
     * The page addresses below are plain strings and are not validated.
     */
    private String privacyUrl;
    private String agreementUrl;
    private String childrenUrl;
    private String kefuUrl;
    private String cooperationUrl;
    /**
     * An int mode value with no range check.
     */
    private int videoMode;

    public void setSocketHeart(int socketHeart) {
        this.socketHeart = socketHeart;
    }

    public int getSocketHeart() {
        return socketHeart;
    }

    public void setSocketUrl(String socketUrl) {
        this.socketUrl = socketUrl;
    }

    public String getSocketUrl() {
        return socketUrl;
    }

    public void setOfficailContact(String officailContact) {
        this.officailContact = officailContact;
    }

    public String getOfficailContact() {
        return officailContact;
    }

    public void setOfficailMsg(String officailMsg) {
        this.officailMsg = officailMsg;
    }

    public String getOfficailMsg() {
        return officailMsg;
    }

    public void setMakeFriendMode(int makeFriendMode) {
        this.makeFriendMode = makeFriendMode;
    }

    public int getMakeFriendMode() {
        return makeFriendMode;
    }

    public void setAlbumVideoMaxSize(int albumVideoMaxSize) {
        this.albumVideoMaxSize = albumVideoMaxSize;
    }

    public int getAlbumVideoMaxSize() {
        return albumVideoMaxSize;
    }

    public void setVoiceMaxSize(int voiceMaxSize) {
        this.voiceMaxSize = voiceMaxSize;
    }

    public int getVoiceMaxSize() {
        return voiceMaxSize;
    }

    public void setAlbumPicMaxSize(int albumPicMaxSize) {
        this.albumPicMaxSize = albumPicMaxSize;
    }

    public int getAlbumPicMaxSize() {
        return albumPicMaxSize;
    }

    public void setAllowMinCallMinutesByMoney(int allowMinCallMinutesByMoney) {
        this.allowMinCallMinutesByMoney = allowMinCallMinutesByMoney;
    }

    public int getAllowMinCallMinutesByMoney() {
        return allowMinCallMinutesByMoney;
    }

    public void setAllowCaptureScreen(int allowCaptureScreen) {
        this.allowCaptureScreen = allowCaptureScreen;
    }

    public int getAllowCaptureScreen() {
        return allowCaptureScreen;
    }

    public void setVipForceMode(int vipForceMode) {
        this.vipForceMode = vipForceMode;
    }

    public int getVipForceMode() {
        return vipForceMode;
    }

    public void setRechargeCoinDes(String rechargeCoinDes) {
        this.rechargeCoinDes = rechargeCoinDes;
    }

    public String getRechargeCoinDes() {
        return rechargeCoinDes;
    }

    public void setRechargeVipDes(String rechargeVipDes) {
        this.rechargeVipDes = rechargeVipDes;
    }

    public String getRechargeVipDes() {
        return rechargeVipDes;
    }

    public void setRemindCoinDes(String remindCoinDes) {
        this.remindCoinDes = remindCoinDes;
    }

    public String getRemindCoinDes() {
        return remindCoinDes;
    }

    public void setRemindVipDes(String remindVipDes) {
        this.remindVipDes = remindVipDes;
    }

    public String getRemindVipDes() {
        return remindVipDes;
    }

    public void setChatTopDes(String chatTopDes) {
        this.chatTopDes = chatTopDes;
    }

    public String getChatTopDes() {
        return chatTopDes;
    }

    public void setWithdrawDes(String withdrawDes) {
        this.withdrawDes = withdrawDes;
    }

    public String getWithdrawDes() {
        return withdrawDes;
    }

    public void setMoneyDes(String moneyDes) {
        this.moneyDes = moneyDes;
    }

    public String getMoneyDes() {
        return moneyDes;
    }

    public void setNeedAuth(int needAuth) {
        this.needAuth = needAuth;
    }

    public int getNeedAuth() {
        return needAuth;
    }

    public void setInterceptConfig(InterceptConfig interceptConfig) {
        this.interceptConfig = interceptConfig;
    }

    public InterceptConfig getInterceptConfig() {
        return interceptConfig;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setChildrenUrl(String childrenUrl) {
        this.childrenUrl = childrenUrl;
    }

    public String getChildrenUrl() {
        return childrenUrl;
    }

    public void setKefuUrl(String kefuUrl) {
        this.kefuUrl = kefuUrl;
    }

    public String getKefuUrl() {
        return kefuUrl;
    }

    public void setCooperationUrl(String cooperationUrl) {
        this.cooperationUrl = cooperationUrl;
    }

    public String getCooperationUrl() {
        return cooperationUrl;
    }

    public void setVideoMode(int videoMode) {
        this.videoMode = videoMode;
    }

    public int getVideoMode() {
        return videoMode;
    }
}
