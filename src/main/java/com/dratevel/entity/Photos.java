/*
 * Read-only id and url pair; Videos extends it with a cover URL.
 */
package com.dratevel.entity;

public class Photos {
    private int id;
    private String url;

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
