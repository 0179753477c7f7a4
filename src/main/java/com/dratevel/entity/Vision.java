/*
 * Holds version details as a plain record whose setters store and getters return values unchanged,
 * with unset ints at 0 and unset strings null.
 */
package com.dratevel.entity;

public class Vision {

    /**
     * Only this int gives a numeric order; version is text and compares lexically, so "10" sorts
     * before "9" as a String.
     */
    private int versionCode;
    private String version;
    private String versionTitle;
    private String versionInfo;
    /**
     * Any int is accepted; nothing here limits it to known states.
     */
    private int versionStatus;
    private String versionDownload;

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setVersionTitle(String versionTitle) {
        this.versionTitle = versionTitle;
    }

    public String getVersionTitle() {
        return versionTitle;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public void setVersionStatus(int versionStatus) {
        this.versionStatus = versionStatus;
    }

    public int getVersionStatus() {
        return versionStatus;
    }

    public void setVersionDownload(String versionDownload) {
        this.versionDownload = versionDownload;
    }

    public String getVersionDownload() {
        return versionDownload;
    }
}
