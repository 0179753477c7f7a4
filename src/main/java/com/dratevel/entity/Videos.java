/*
 * A Photos entry with id and url, plus a coverUrl string.
 */
package com.dratevel.entity;

public class Videos extends Photos {
    private String coverUrl;

    public String getCoverUrl() {
        return coverUrl;
    }
}
