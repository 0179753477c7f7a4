/*
 * Holds a voice payload: an int duration and the address of the audio. The sample pairs duration 3
 * with an address, and the class sets no unit or range.
 */
package com.dratevel.entity;

public class ChatMsgContentVoice {
    /**
     * duration : 3
     * voiceUrl : <url>
     */

    private int duration;
    private String voiceUrl;

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }
}
