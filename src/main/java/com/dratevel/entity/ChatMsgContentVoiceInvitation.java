package com.dratevel.entity;

/**
 * Call record payload. status: 0 ringing, 1 timeout, 2 ended, 3 cancelled, 4 rejected.
 * duration is text such as "1:05".
 */
public class ChatMsgContentVoiceInvitation {
    private int status;
    private String duration;

    public int getStatus() {
        return status;
    }

    public String getDuration() {
        return duration;
    }
}
