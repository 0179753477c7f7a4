/*
 * Wraps one Agora RTC engine for a voice or video call and relays its events to a single listener.
 * initializeRTC must run first: it builds the engine with the event handler below, turns the
 * speakerphone off, and for the "video" type enables video and starts the local preview.
 * joinChannel then joins as an audience member of a communication channel, and the surface setters
 * bind views to local or remote uids. clear stops the preview for video calls, then leaves the
 * channel and destroys the engine.
 */
package com.dratevel.utils;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;
import io.agora.rtc2.video.VideoCanvas;

public class AgoraCall {

    /**
     * Null until initializeRTC succeeds; every method except clear uses it without a check.
     */
    private RtcEngine mRtcEngine;
    /**
     * Tells clear whether a preview was started; any value other than "video" is treated as audio
     * only.
     */
    private String callType;
    public void initializeRTC(Context context, String type) {
        try {
            RtcEngineConfig config = new RtcEngineConfig();
            config.mContext = context;
            config.mAppId = "YOUR_AGORA_APP_ID";
            config.mEventHandler = mRtcEventHandler;
            mRtcEngine = RtcEngine.create(config);
            mRtcEngine.setEnableSpeakerphone(false);
        } catch (Exception e) {
            // Creation failures are rethrown unchecked, so callType and the video setup are
            // skipped and the caller receives the exception.
            throw new RuntimeException("Check the error.", e);
        }
        callType = type;
        if (type.equals("video")) {
            // 开启视频模式
            mRtcEngine.enableVideo();
            // 开启本地视频预览
            mRtcEngine.startPreview();
        }
    }

    public void setSpeakerphoneEnabled(boolean enabled){
        mRtcEngine.setEnableSpeakerphone(enabled);
    }

    public void joinChannel(int uid, String token, String cname) {
        // 这里才是真正加入频道
        ChannelMediaOptions options = new ChannelMediaOptions();
        // 通信频道
        options.channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
        // 观众
        options.clientRoleType = Constants.CLIENT_ROLE_AUDIENCE;
        mRtcEngine.joinChannel(token, cname, uid, options);
    }

    // render mode 2: fit
    public void setLocalSurfaceView(SurfaceView view,int uid) {
        mRtcEngine.setupLocalVideo(new VideoCanvas(view, 2, uid));
    }

    public void setRemoteSurfaceView(SurfaceView view,int uid) {
        mRtcEngine.setupRemoteVideo(new VideoCanvas(view, 2, uid));
    }

    /**
     * Each callback forwards to listener without a null check, so OnUserJoinedListener must be
     * called before the engine raises events, which in practice means before joinChannel.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            listener.onJoinChannelSuccess(channel,uid,elapsed);
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);
            listener.onConnectionStateChanged(state,reason);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            listener.onUserJoined(uid, elapsed);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
           listener.onUserOffline(uid, reason);
        }
    };

    private hasJoinedListener listener;
    public interface hasJoinedListener{
        void onJoinChannelSuccess(String channel, int uid, int elapsed);
        void onConnectionStateChanged(int state, int reason);
        void onUserJoined(int uid, int elapsed);
        void onUserOffline(int uid, int reason);
    }

    /**
     * Replaces any earlier listener; only one receives events.
     */
    public void OnUserJoinedListener(hasJoinedListener listener){
        this.listener=listener;
    }


    public void clear(){
        if (mRtcEngine!=null){
            if (callType.equals("video")){
                mRtcEngine.stopPreview();
            }
            mRtcEngine.leaveChannel();
            // destroy is static on RtcEngine and releases the engine created in initializeRTC.
            RtcEngine.destroy();
        }
    }

}
