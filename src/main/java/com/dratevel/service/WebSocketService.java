/*
 * Keeps a WebSocket connection to the chat server open from a background service and turns each
 * incoming chat frame into rows in the local message and conversation tables. onStartCommand
 * builds the socket URL, creates the client through initSocketClient and starts a heartbeat on
 * mHandler that runs every 10 s. Each text frame goes through intoDB, which stores it with
 * insertToDetails and insertToList and plays a sound. A call invitation instead checks the
 * microphone, fetches the user's own profile with getMineInfo and opens CallActivity. The
 * heartbeat sends "test" while the connection is open or reconnects when it has closed, and
 * onClose/onError reschedule it.
 */
package com.dratevel.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratevel.CallActivity;
import com.dratevel.Database.AppDatabase;
import com.dratevel.MyApp;
import com.dratevel.R;
import com.dratevel.entity.ChatMsg;
import com.dratevel.entity.ChatMsgContent;
import com.dratevel.entity.ChatMsgContentGift;
import com.dratevel.entity.ChatMsgContentImage;
import com.dratevel.entity.ChatMsgContentTxt;
import com.dratevel.entity.ChatMsgContentVideo;
import com.dratevel.entity.ChatMsgContentVideoInvitation;
import com.dratevel.entity.ChatMsgContentVoice;
import com.dratevel.entity.ChatMsgContentVoiceInvitation;
import com.dratevel.entity.ChatMsgDao;
import com.dratevel.entity.ChatUserList;
import com.dratevel.entity.ChatUserListDao;
import com.dratevel.entity.MyUserInfo;
import com.dratevel.entity.ResponseResult;
import com.dratevel.http.AppNetWork;
import com.dratevel.utils.AudioBtnUtils;
import com.google.gson.reflect.TypeToken;
import com.xuexiang.xutil.app.AppUtils;
import com.xuexiang.xutil.app.BroadcastUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.data.SPUtils;
import com.xuexiang.xutil.net.JsonUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.net.URI;

import okhttp3.ResponseBody;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebSocketService extends Service {
    private static final String TAG = "TAG";
    /**
     * Replaced by each initSocketClient call and set to null by closeConnect; the heartbeat builds
     * a new client when it finds null here.
     */
    public WebSocketClient client;
    private String socketUrl;
    /**
     * Shared by every getMineInfo request chain; success resets it, and so does running out of
     * retries.
     */
    private int retryCount = 0;
    /**
     * True from onCreate until the first heartbeat run about 10 s later. While true, incoming
     * messages are still stored, but no sound plays and no call screen opens.
     */
    private boolean isExpire;
    /**
     * Handed to binding components so they can reach this service instance through getService.
     */
    private final JWebSocketClientBinder mBinder = new JWebSocketClientBinder();

    private ChatMsgDao chatMsgDao;
    private ChatUserListDao chatUserListDao;
    /**
     * Preference file read for "uid" (the local user's id) and "token" (sent in the socket URL).
     */
    private final SharedPreferences MyCache = SPUtils.getSharedPreferences("MyCache");

    /**
     * Collects the DAO subscriptions so onDestroy can dispose them together.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Timestamp in ms of the last message that was marked to show a time label; stays null until
     * the first message arrives.
     */
    private Long lastTime;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same binder, so all bound clients reach this one service object.
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Holds back sounds and call screens until the heartbeat has run once.
        isExpire = true;
        AppDatabase db = AppDatabase.getInstance(MyApp.getInstance());
        chatMsgDao = db.chatMsgDao();
        chatUserListDao = db.chatUserListDao();
        // Sets the unread badge state as soon as the service exists, before any socket message
        // arrives.
        isShowHasMsg();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String token = SPUtils.getString(MyCache, "token", "");
        // Own uid, token and app version go in the query string, so the server knows who connects
        // when the handshake happens.
        socketUrl = AppNetWork.serverUrl("ws://socket.example") + "?uid=" + SPUtils.getString(MyCache, "uid", "") + "&token=" + token + "&version=" + AppUtils.getAppVersionName();
        // The token is replaced by *** before logging so it never reaches the log.
        Log.d(TAG, "onStartCommand: " + socketUrl.replace("&token=" + token, "&token=***"));
        initSocketClient(socketUrl);
        // The first heartbeat check runs 10 s after start, and later runs repost themselves.
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
        return START_STICKY;
    }

    private void initSocketClient(String socketUrl) {
        URI uri = URI.create(socketUrl);
        // The callbacks below are called by the WebSocket library on its own threads, not on the
        // main thread.
        client = new WebSocketClient(uri) {
            @Override
            public void onMessage(String message) {
                Log.d(TAG, "WebSocketService收到的消息：" + message);
                // Every text frame goes to intoDB, which is the single entry point for stored chat
                // data.
                intoDB(message);
            }

            @Override
            public void onOpen(ServerHandshake handShakeData) {
                Log.d(TAG, "WebSocket 连接成功");
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                Log.d(TAG, "onClose() 连接断开_reason：" + reason);
                // Removing before posting leaves one pending heartbeat that runs 10 s after the
                // disconnect. That run then sees the closed client and reconnects.
                mHandler.removeCallbacks(heartBeatRunnable);
                mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
            }

            @Override
            public void onError(Exception ex) {
                Log.d(TAG, "onError() 连接出错：" + ex.getMessage());
                mHandler.removeCallbacks(heartBeatRunnable);
                mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
            }
        };
        // Starts the handshake right after the client is built; callers do not need to call
        // connect themselves.
        connect();
    }


    /**
     * 10 * 1000 = 10000 ms between connection checks.
     */
    private static final long HEART_BEAT_RATE = 10 * 1000;
    /**
     * A no-argument Handler uses the looper of the thread that builds the service. Android builds
     * services on the main thread, so heartbeat runs happen there.
     */
    private final Handler mHandler = new Handler();
    private final Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (client != null) {
                // A closed client is reused through reconnectBlocking, which keeps the same URL
                // and listener callbacks.
                if (client.isClosed()) {
                    reconnectWs();
                    Log.d(TAG, "心跳包检测WebSocket连接状态：已关闭");
                } else if (client.isOpen()) {
                    Log.d(TAG, "心跳包检测WebSocket连接状态：已连接");
                    // The open connection is kept busy with a plain "test" frame every cycle.
                    sendMsg("test");
                } else {
                    // Neither closed nor open means the handshake is still in progress, so this
                    // run only logs.
                    Log.d(TAG, "心跳包检测WebSocket连接状态：已断开");
                }
            } else {
                // Covers the state after closeConnect, and the case where the service starts
                // without a client.
                initSocketClient(socketUrl);
                Log.d(TAG, "心跳包检测WebSocket连接状态：client已为空，重新初始化连接");
            }
            //每隔一定的时间，对长连接进行一次心跳检测
            isExpire = false;
            // Reposting itself keeps the 10 s cycle going. reconnectWs removes pending runs before
            // this line, so the chain continues with only this one.
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };


    /**
     * Decides whether a message gets a time label, measured against the last labelled message
     * rather than the previous message. For example, the first message at t=0 returns true;
     * t=240000 returns false and keeps lastTime at 0; t=360000 gives 360000 > 300000, returns true
     * and moves lastTime.
     */
    private boolean isNeedShowTime(long currentTime) {
        if (lastTime == null) {
            lastTime = currentTime;
            return true;
        } else {
            // 5 * 60 * 1000 = 300000 ms, five minutes.
            if (currentTime - lastTime > 5 * 60 * 1000) {
                //超过5分钟了
                lastTime = currentTime;
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Upserts the conversation row for the pair (fromId, toId): it looks up any existing row, then
     * updates that row or inserts a new one.
     */
    public void insertToList(ChatUserList chatUserList, int fromId, int toId, boolean isNeedSendBroadcast) {
        Disposable disposable = chatUserListDao.loadAllByIds(fromId, toId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chatUserLists -> {
                    if (isNeedSendBroadcast) {
                        // The unread count is set to 1, not added to an existing count. The badge
                        // broadcast also goes out before the row is written.
                        chatUserList.setUnReadCount(1);
                        BroadcastUtils.sendBroadCast("ShowHasMsg");
                    }
                    if (chatUserLists.size() > 0) {
                        // Copying the existing row's id makes updateUsers overwrite that row
                        // instead of creating a second one for the same pair.
                        chatUserList.setId(chatUserLists.get(0).getId());
                        // The subscriber runs on the main thread, so the write is moved onto a
                        // separate thread.
                        new Thread(() -> chatUserListDao.updateUsers(chatUserList)).start();
                    } else {
                        new Thread(() -> chatUserListDao.insertAll(chatUserList)).start();
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    public void insertToDetails(ChatMsg chatMsg) {
        // Stores one message row; the subscriber ignores the result.
        Disposable disposable = chatMsgDao.insertAll(chatMsg).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chatMsgs -> {
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Parses a raw socket frame. The first parse uses a wildcard type only to read type and
     * contentType, then each case parses the frame again with its concrete content class.
     */
    private void intoDB(String message) {
        ChatMsgContent<?> chatMsgContent = JsonUtil.fromJson(message, new TypeToken<ChatMsgContent<?>>() {
        }.getType());
        int type = chatMsgContent.getType();

        // fromId is always the local user's id from the cache, so stored rows are keyed to this
        // device's user.
        int fromId = StringUtils.toInt(SPUtils.getString(MyCache, "uid", ""));
        int toId;

        // Only frames of type 1000 are handled; any other type is parsed and then dropped.
        if (type == 1000) {
            //收到聊天内容
            String contentType = chatMsgContent.getContentType();
            switch (contentType) {
                case "1":
//                    用户文本消息
                    ChatMsgContent<ChatMsgContentTxt> txtContent = JsonUtil.fromJson(message, new TypeToken<ChatMsgContent<ChatMsgContentTxt>>() {
                    }.getType());
                    // The frame's uid is the other party, stored as toId.
                    toId = txtContent.getUid();
                    ChatMsgContentTxt chatMsgContentTxt = txtContent.getContent();
                    // The L suffix keeps the timestamp * 1000 product in long arithmetic. The same
                    // millisecond value feeds the time label check and both stored rows.
                    boolean isShowTime = isNeedShowTime(txtContent.getTimeStamp() * 1000L);
                    insertToDetails(new ChatMsg(fromId, toId, txtContent.getNickname(), txtContent.getAvatar(), ChatMsg.MSG_TYPE_TEXT, JsonUtil.toJson(chatMsgContentTxt), false, ChatMsg.MSG_STATE_SUCCESS, true, txtContent.getTimeStamp() * 1000L, isShowTime, false));
                    insertToList(new ChatUserList(fromId, toId, txtContent.getNickname(), txtContent.getAvatar(), chatMsgContentTxt.getText(), txtContent.getTimeStamp() * 1000L), fromId, toId, true);
                    // Only after the first heartbeat, as isExpire gates it.
                    if (!isExpire)
                        AudioBtnUtils.play(MyApp.getInstance(), R.raw.new_msg);
                    break;

                // Same flow as text, but the conversation preview is a fixed resource string
                // rather than message text.
                case "2":
//                    用户语音消息
                    ChatMsgContent<ChatMsgContentVoice> voiceContent = JsonUtil.fromJson(message, new TypeToken<ChatMsgContent<ChatMsgContentVoice>>() {
                    }.getType());
                    toId = voiceContent.getUid();
                    ChatMsgContentVoice chatMsgContentVoice = voiceContent.getContent();
                    Log.d(TAG, "语音url: " + chatMsgContentVoice.getVoiceUrl());
                    boolean need_show_time_voice_msg = isNeedShowTime(voiceContent.getTimeStamp() * 1000L);
                    insertToDetails(new ChatMsg(fromId, toId, voiceContent.getNickname(), voiceContent.getAvatar(), ChatMsg.MSG_TYPE_VOICE, JsonUtil.toJson(chatMsgContentVoice), false, ChatMsg.MSG_STATE_SUCCESS, true, voiceContent.getTimeStamp() * 1000L, need_show_time_voice_msg, false));
                    insertToList(new ChatUserList(fromId, toId, voiceContent.getNickname(), voiceContent.getAvatar(), getString(R.string.voice_message), voiceContent.getTimeStamp() * 1000L), fromId, voiceContent.getUid(), true);
                    if (!isExpire)
                        AudioBtnUtils.play(MyApp.getInstance(), R.raw.new_msg);
                    break;

                // Image messages follow the voice pattern with their own type constant and preview
                // string.
                case "3":
//                    用户图片消息
                    ChatMsgContent<ChatMsgContentImage> imageContent = JsonUtil.fromJson(message, new TypeToken<ChatMsgContent<ChatMsgContentImage>>() {
                    }.getType());
                    toId = imageContent.getUid();
                    ChatMsgContentImage chatMsgContentImage = imageContent.getContent();
                    boolean need_show_time_image_msg = isNeedShowTime(imageContent.getTimeStamp() * 1000L);
                    insertToDetails(new ChatMsg(fromId, toId, imageContent.getNickname(), imageContent.getAvatar(), ChatMsg.MSG_TYPE_PHOTO, JsonUtil.toJson(chatMsgContentImage), false, ChatMsg.MSG_STATE_SUCCESS, true, imageContent.getTimeStamp() * 1000L, need_show_time_image_msg, false));
                    insertToList(new ChatUserList(fromId, toId, imageContent.getNickname(), imageContent.getAvatar(), getString(R.string.picture_message), imageContent.getTimeStamp() * 1000L), fromId, imageContent.getUid(), true);
                    if (!isExpire)
                        AudioBtnUtils.play(MyApp.getInstance(), R.raw.new_msg);
                    break;

                // Gift messages follow the same pattern; the extra log shows the converted ms
                // timestamp.
                case "4":
//                    用户礼物消息
                    ChatMsgContent<ChatMsgContentGift> giftContent = JsonUtil.fromJson(message, new TypeToken<ChatMsgContent<ChatMsgContentGift>>() {
                    }.getType());
                    toId = giftContent.getUid();
                    ChatMsgContentGift chatMsgContentGift = giftContent.getContent();
                    boolean need_show_time_gift_msg = isNeedShowTime(giftContent.getTimeStamp() * 1000L);
                    insertToDetails(new ChatMsg(fromId, toId, giftContent.getNickname(), giftContent.getAvatar(), ChatMsg.MSG_TYPE_GIFTS, JsonUtil.toJson(chatMsgContentGift), false, ChatMsg.MSG_STATE_SUCCESS, true, giftContent.getTimeStamp() * 1000L, need_show_time_gift_msg, false));
                    insertToList(new ChatUserList(fromId, toId, giftContent.getNickname(), giftContent.getAvatar(), getString(R.string.gifts), giftContent.getTimeStamp() * 1000L), fromId, giftContent.getUid(), true);
                    Log.d(TAG, "intoDB: " + giftContent.getTimeStamp() * 1000L);
                    if (!isExpire)
                        AudioBtnUtils.play(MyApp.getInstance(), R.raw.new_msg);
                    break;

                // Call invitations. A status of 0 is not stored; it can only open the call screen.
                case "5":
//                    语音通话内容
                    ChatMsgContent<ChatMsgContentVoiceInvitation> voiceInvitationContent = JsonUtil.fromJson(message, new TypeToken<ChatMsgContent<ChatMsgContentVoiceInvitation>>() {
                    }.getType());
                    ChatMsgContentVoiceInvitation chatMsgContentVoiceInvitation = voiceInvitationContent.getContent();
                    // Any non-zero status is stored as a history entry and updates the
                    // conversation preview.
                    if (chatMsgContentVoiceInvitation.getStatus() != 0) {
                        boolean need_show_time_voice_msg_invite = isNeedShowTime(voiceInvitationContent.getTimeStamp() * 1000L);
                        insertToDetails(new ChatMsg(fromId, voiceInvitationContent.getUid(), voiceInvitationContent.getNickname(), voiceInvitationContent.getAvatar(), ChatMsg.MSG_TYPE_VOICE_INVITE, JsonUtil.toJson(chatMsgContentVoiceInvitation), false, ChatMsg.MSG_STATE_SUCCESS, true, voiceInvitationContent.getTimeStamp() * 1000L, need_show_time_voice_msg_invite, false));
                        insertToList(new ChatUserList(fromId, voiceInvitationContent.getUid(), voiceInvitationContent.getNickname(), voiceInvitationContent.getAvatar(), getString(R.string.txt_voice_invitation), voiceInvitationContent.getTimeStamp() * 1000L), fromId, voiceInvitationContent.getUid(), true);
                    }
                    if (!isExpire) {
                        // The microphone probe runs only for status 0 and only after the first
                        // heartbeat. Because of the short-circuit, other statuses never open the
                        // recorder.
                        if (chatMsgContentVoiceInvitation.getStatus() == 0 && validateMicAvailability()) {
                            //收到通话邀请且麦克风可用时，唤起页面进行接听
                            getMineInfo(myUserInfo -> {
                                // Built inside the profile callback because the call screen needs
                                // the user's own avatar and nickname. No screen opens if the
                                // profile request never succeeds.
                                Intent intent = new Intent(WebSocketService.this, CallActivity.class);
                                intent.putExtra("isSend", false);
                                intent.putExtra("type", "voice");
                                intent.putExtra("uid", voiceInvitationContent.getUid());
                                intent.putExtra("avatar", voiceInvitationContent.getAvatar());
                                intent.putExtra("nickName", voiceInvitationContent.getNickname());
                                intent.putExtra("myAvatar", myUserInfo.getAvatar());
                                intent.putExtra("myNickName", myUserInfo.getNickname());
                                // Starting an activity from a Service context needs a new task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            });
                        }
                        // Statuses 3 and 4 send the same broadcast; no row is stored for them when
                        // status is 0.
                        if (chatMsgContentVoiceInvitation.getStatus() == 4 || chatMsgContentVoiceInvitation.getStatus() == 3) {
                            BroadcastUtils.sendBroadCast("BoreSeven");
                        }
                    }
                    break;

                // Mirrors the voice-invitation case with "video" as the call type and video
                // resources.
                case "6":
//                    视频通话内容
                    ChatMsgContent<ChatMsgContentVideoInvitation> videoInvitationChatMsgContent = JsonUtil.fromJson(message, new TypeToken<ChatMsgContent<ChatMsgContentVideoInvitation>>() {
                    }.getType());
                    ChatMsgContentVideoInvitation chatMsgContentVideoInvitation = videoInvitationChatMsgContent.getContent();

                    if (chatMsgContentVideoInvitation.getStatus() != 0) {
                        boolean need_show_time_video_msg_invite = isNeedShowTime(videoInvitationChatMsgContent.getTimeStamp() * 1000L);
                        insertToDetails(new ChatMsg(fromId, videoInvitationChatMsgContent.getUid(), videoInvitationChatMsgContent.getNickname(), videoInvitationChatMsgContent.getAvatar(), ChatMsg.MSG_TYPE_VIDEO_INVITE, JsonUtil.toJson(chatMsgContentVideoInvitation), false, ChatMsg.MSG_STATE_SUCCESS, true, videoInvitationChatMsgContent.getTimeStamp() * 1000L, need_show_time_video_msg_invite, false));
                        insertToList(new ChatUserList(fromId, videoInvitationChatMsgContent.getUid(), videoInvitationChatMsgContent.getNickname(), videoInvitationChatMsgContent.getAvatar(), getString(R.string.txt_video_invitation), videoInvitationChatMsgContent.getTimeStamp() * 1000L), fromId, videoInvitationChatMsgContent.getUid(), true);
                    }
                    if (!isExpire) {
                        if (chatMsgContentVideoInvitation.getStatus() == 0 && validateMicAvailability()) {
                            //收到通话邀请且麦克风可用时，唤起页面进行接听
                            getMineInfo(myUserInfo -> {
                                Intent intent = new Intent(WebSocketService.this, CallActivity.class);
                                intent.putExtra("isSend", false);
                                intent.putExtra("type", "video");
                                intent.putExtra("uid", videoInvitationChatMsgContent.getUid());
                                intent.putExtra("avatar", videoInvitationChatMsgContent.getAvatar());
                                intent.putExtra("nickName", videoInvitationChatMsgContent.getNickname());
                                intent.putExtra("myAvatar", myUserInfo.getAvatar());
                                intent.putExtra("myNickName", myUserInfo.getNickname());
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            });
                        }
                        if (chatMsgContentVideoInvitation.getStatus() == 4 || chatMsgContentVideoInvitation.getStatus() == 3) {
                            BroadcastUtils.sendBroadCast("BoreSeven");
                        }
                    }
                    break;

                // Video messages follow the text pattern with the video type constant and preview
                // string.
                case "7":
//                    用户视频消息
                    ChatMsgContent<ChatMsgContentVideo> videoContent = JsonUtil.fromJson(message, new TypeToken<ChatMsgContent<ChatMsgContentVideo>>() {
                    }.getType());
                    toId = videoContent.getUid();
                    ChatMsgContentVideo chatMsgContentVideo = videoContent.getContent();
                    boolean need_show_time_video_msg = isNeedShowTime(videoContent.getTimeStamp() * 1000L);
                    insertToDetails(new ChatMsg(fromId, toId, videoContent.getNickname(), videoContent.getAvatar(), ChatMsg.MSG_TYPE_VIDEO, JsonUtil.toJson(chatMsgContentVideo), false, ChatMsg.MSG_STATE_SUCCESS, true, videoContent.getTimeStamp() * 1000L, need_show_time_video_msg, false));
                    insertToList(new ChatUserList(fromId, toId, videoContent.getNickname(), videoContent.getAvatar(), getString(R.string.video_message), videoContent.getTimeStamp() * 1000L), fromId, videoContent.getUid(), true);
                    if (!isExpire)
                        AudioBtnUtils.play(MyApp.getInstance(), R.raw.new_msg);
                    break;

            }

        }
    }

    /**
     * Runs the handshake on a fresh thread because connectBlocking waits until it succeeds or
     * fails.
     */
    private void connect() {
        new Thread() {
            @Override
            public void run() {
                try {
                    client.connectBlocking();
                } catch (InterruptedException e) {
                    // An interrupt ends this thread without a connection; the next heartbeat sees
                    // the state and reacts.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Any send failure, such as sending before the socket opens, is printed and swallowed. This
     * keeps heartbeat runs from throwing on the handler thread.
     */
    public void sendMsg(String msg) {
        if (null != client) {
            try {
                client.send(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // The heartbeat is stopped and the socket closed before the service tears down.
        closeConnect();
        super.onDestroy();
        // Disposing the pending DAO subscriptions stops their callbacks after destruction.
        mCompositeDisposable.clear();
    }

    /**
     * Stopping the heartbeat first means nothing rebuilds the client after it is set to null
     * below.
     */
    public void closeConnect() {
        mHandler.removeCallbacks(heartBeatRunnable);
        try {
            if (null != client) {
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally, so the reference is dropped even if close throws.
            client = null;
        }
    }

    /**
     * Lets a bound component call public methods such as sendMsg or closeConnect directly.
     */
    public class JWebSocketClientBinder extends Binder {
        public WebSocketService getService() {
            return WebSocketService.this;
        }
    }

    // 此为断开连接后，再次进行连接操作
    private void reconnectWs() {
        // Removes pending heartbeat runs; the running heartbeat posts itself again right after
        // this call.
        mHandler.removeCallbacks(heartBeatRunnable);
        new Thread() {
            @Override
            public void run() {
                try {
                    Log.d(TAG, "开启重连");
                    // Waits on a separate thread for the reconnect to finish; the old client
                    // object is reused with the same URI.
                    client.reconnectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @SuppressLint("MissingPermission")
    private boolean validateMicAvailability() {
        boolean available = true;
        // 44100 Hz mono input with the default encoding and a 44100-byte buffer.
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_DEFAULT, 44100);
        try {
            // A microphone held by another app can leave the recorder uninitialised.
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                return false;
            }
            // A recorder that is not stopped before start counts as unavailable, but the probe
            // still continues.
            if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                available = false;
            }
            recorder.startRecording();
            // Recording is started and checked right away, then stopped on every path.
            if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                recorder.stop();
                available = false;
            }
            recorder.stop();
        } finally {
            // Release runs even on the early false return, so the microphone is never left held by
            // the probe.
            recorder.release();
        }
        return available;
    }

    /**
     * Hands the fetched profile to the code that opens the call screen.
     */
    private interface onGetMineInfoListener {
        void onCall(MyUserInfo myUserInfo);
    }

    /**
     * Fetches the user's own profile asynchronously. The listener is called only when the reply
     * parses with code 200, while transport and body-read failures go through retry.
     */
    private void getMineInfo(onGetMineInfoListener listener) {
        AppNetWork.INSTANCE.getApi().userInfo().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        // The body stream can be read only once, so it is read straight into the
                        // parser.
                        ResponseResult<?> result = JsonUtil.fromJson(response.body().string(), new TypeToken<ResponseResult<MyUserInfo>>() {
                        }.getType());
                        // A null result or a code other than 200 ends the chain with no listener
                        // call and no retry.
                        if (result != null && result.getCode() == 200) {
                            // Success resets the shared counter so the next request gets a full
                            // set of retries.
                            retryCount = 0;
                            MyUserInfo myUserInfo = (MyUserInfo) result.getData();
                            listener.onCall(myUserInfo);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A body cut off is a failed request: asked again, as onFailure does.
                        retry(call, this);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // Transport failures go to the shared retry counter.
                retry(call, this);
            }
        });
    }

    /**
     * 网络请求失败重试
     */
    private void retry(Call<ResponseBody> call, Callback<ResponseBody> callback) {
        if (retryCount < 5) {
            retryCount++;
            // A Retrofit Call runs only once, so a clone is enqueued with the same callback.
            call.clone().enqueue(callback);
        } else {
            //   达到5次，不再重试，并且重置计数
            retryCount = 0;
        }
    }

    /**
     * Queries unread messages for the local user and broadcasts ShowHasMsg when any exist,
     * otherwise HideHasMsg.
     */
    public void isShowHasMsg() {
        int myId = StringUtils.toInt(SPUtils.getString(MyCache, "uid", ""));
        // The DAO query runs on the io scheduler; the broadcast is sent from the main thread.
        Disposable disposable = chatMsgDao.getAllUnReadMsg(myId, false)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(chatMsgs -> {
                    if (chatMsgs.size() > 0) {
                        BroadcastUtils.sendBroadCast("ShowHasMsg");
                    } else {
                        BroadcastUtils.sendBroadCast("HideHasMsg");
                    }
                });
        mCompositeDisposable.add(disposable);
    }
}
