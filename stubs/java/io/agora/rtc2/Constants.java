// Stand-in for the Agora RTC SDK; no service behind it, no media flows. Written from the app's calls.
package io.agora.rtc2;

public class Constants {
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int CLIENT_ROLE_AUDIENCE = 2;
    public static final int CONNECTION_STATE_CONNECTED = 3;
    public static final int CONNECTION_CHANGED_JOIN_SUCCESS = 1;
    public static final int USER_OFFLINE_QUIT = 0;
}
