// Stand-in for the Agora RTC SDK; no service behind it, no media flows. Written from the app's calls.
package io.agora.rtc2;

import android.os.Handler;
import android.os.Looper;

import io.agora.rtc2.video.VideoCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Engines in one process that join the same channel name see each other: each gets onUserJoined for
 * the others, and onUserOffline when one leaves. Events arrive on the main thread.
 */
public class RtcEngine {
    private static final Map<String, Map<Integer, RtcEngine>> channels = new HashMap<>();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(RtcEngineConfig config) {
        return new RtcEngine(config.mEventHandler);
    }

    /** Nothing to release: no engine holds resources once it has left its channel. */
    public static void destroy() {
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int joinChannel(String token, String channelId, int uid, ChannelMediaOptions options) {
        List<RtcEngine> others;
        synchronized (channels) {
            Map<Integer, RtcEngine> members = channels.computeIfAbsent(channelId, k -> new LinkedHashMap<>());
            others = new ArrayList<>(members.values());
            members.put(uid, this);
            channel = channelId;
            this.uid = uid;
        }
        main.post(() -> {
            handler.onJoinChannelSuccess(channelId, uid, 0);
            handler.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED, Constants.CONNECTION_CHANGED_JOIN_SUCCESS);
            for (RtcEngine other : others) {
                handler.onUserJoined(other.uid, 0);
                other.handler.onUserJoined(uid, 0);
            }
        });
        return 0;
    }

    public int leaveChannel() {
        List<RtcEngine> others;
        synchronized (channels) {
            if (channel == null) return 0;
            Map<Integer, RtcEngine> members = channels.get(channel);
            members.remove(uid);
            if (members.isEmpty()) channels.remove(channel);
            others = new ArrayList<>(members.values());
            channel = null;
        }
        int leftUid = uid;
        main.post(() -> {
            for (RtcEngine other : others) other.handler.onUserOffline(leftUid, Constants.USER_OFFLINE_QUIT);
        });
        return 0;
    }
}
