package com.dratevel.entity;

/**
 * What to show at start: type 0 nothing, 1 stop notice, 2 notice, 3 update (apkUrl).
 */
public class InterceptConfig {
    private int type;
    private String title;
    private String content;
    private String apkUrl;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getApkUrl() {
        return apkUrl;
    }
}
