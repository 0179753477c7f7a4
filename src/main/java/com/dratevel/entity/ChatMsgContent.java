package com.dratevel.entity;

/**
 * WebSocket frame: type 1000 is a chat message of contentType "1".."7" from uid, whose content
 * is one of the ChatMsgContent* payloads. timeStamp is in seconds.
 */
public class ChatMsgContent<T> {
    private int type;
    private String contentType;
    private int uid;
    private String nickname;
    private String avatar;
    private long timeStamp;
    private T content;

    public int getType() {
        return type;
    }

    public String getContentType() {
        return contentType;
    }

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public T getContent() {
        return content;
    }
}
