/*
 * Read-only holder of one token string; Login reuses it and adds a uid.
 */
package com.dratevel.entity;

public class AgoraToken {
    private String token;

    public String getToken() {
        return token;
    }
}
