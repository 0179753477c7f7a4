/*
 * One gift entry: an int id, a title, an img string and an int coin value, each readable only
 * through its getter.
 */
package com.dratevel.entity;

public class GiftList {
    private int id;
    private String title;
    private String img;
    private int coin;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public int getCoin() {
        return coin;
    }
}
