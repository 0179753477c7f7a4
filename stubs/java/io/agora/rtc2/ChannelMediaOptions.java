// Stand-in for the Agora RTC SDK; no service behind it, no media flows. Written from the app's calls.
package io.agora.rtc2;

public class ChannelMediaOptions {
    public Integer channelProfile;
    public Integer clientRoleType;
}
