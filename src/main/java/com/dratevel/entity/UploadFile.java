package com.dratevel.entity;

/**
 * Upload reply. cover_url is the video cover (the url itself for a picture).
 */
public class UploadFile {
    private String url;
    private String cover_url;
    private int duration;

    public String getUrl() {
        return url;
    }

    public String getCover_url() {
        return cover_url;
    }

    public int getDuration() {
        return duration;
    }
}
