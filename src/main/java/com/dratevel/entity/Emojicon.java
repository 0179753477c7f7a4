package com.dratevel.entity;

/**
 * One emoji of the picker; value is the text it inserts.
 */
public class Emojicon {
    private final String value;

    public Emojicon(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
