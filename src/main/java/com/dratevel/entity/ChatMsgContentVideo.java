package com.dratevel.entity;

/**
 * Video payload. duration is kept as text: the local record stores "0", the server a number.
 */
public class ChatMsgContentVideo {
    private String videoUrl;
    private String videoCoverUrl;
    private String duration;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public String getDuration() {
        return duration;
    }
}
