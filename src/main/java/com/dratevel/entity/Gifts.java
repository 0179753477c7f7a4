/*
 * Read-only pair of an img string and an int number.
 */
package com.dratevel.entity;

public class Gifts {
    private String img;
    private int number;

    public String getImg() {
        return img;
    }

    public int getNumber() {
        return number;
    }
}
