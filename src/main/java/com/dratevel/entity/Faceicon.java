package com.dratevel.entity;

/**
 * One face image of the picker, by file path.
 */
public class Faceicon {
    private final String path;

    public Faceicon(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
