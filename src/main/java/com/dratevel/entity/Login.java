package com.dratevel.entity;

/**
 * Login reply: the same token holder as AgoraToken, plus the user's uid.
 */
public class Login extends AgoraToken {
    private int uid;

    public int getUid() {
        return uid;
    }
}
