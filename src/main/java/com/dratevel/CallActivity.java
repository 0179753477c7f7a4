/*
 * Runs one voice or video call with another user, either as the caller (isSend true) or as the
 * callee. The caller fetches a token and joins a channel from onCreate, while the callee waits on
 * the accept button, which calls acceptJoinChannel. A looping ringtone plays until the other side
 * joins, the user accepts or cancels, or the 30-second join timer fires. Once this side has
 * joined, startTimer sends a billing request every minute, and a failed deduction reported through
 * DataViewModel shows a recharge dialog. Hang-up, cancel, reject, remote leave, caller timeout and
 * billing failure all end in endCall, which writes a call record and a recent-contact entry and
 * then finishes the activity.
 */
package com.dratevel;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dratevel.databinding.ActivityCallBinding;
import com.dratevel.entity.ChatMsg;
import com.dratevel.entity.ChatUserList;
import com.dratevel.service.FloatVideoWindowService;
import com.dratevel.utils.AgoraCall;
import com.dratevel.utils.AudioBtnUtils;
import com.dratevel.utils.FloatWindowPermissionCheck;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.toast.XToast;
import com.xuexiang.xutil.app.BroadcastUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.data.SPUtils;
import com.xuexiang.xutil.display.BarUtils;
import com.xuexiang.xutil.system.PermissionUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CallActivity extends AppCompatActivity {
    /**
     * These status codes go into the "status" field of both the chat messages sent to the server
     * and the local call record built in endCall.
     */
    private final int CALL_READY = 0;//正在被叫
    private final int CALL_TIMEOUT = 1;//超时未接通
    private final int CALL_END = 2;//正常挂断
    private final int CALL_CANCEL = 3; //已取消
    private final int CALL_REJECT = 4;//已拒绝
    private int userId;
    private String myNickName, nickName, avatar, myAvatar, type;
    private boolean isSend;
    private AgoraCall agoraCall;
    /**
     * Read from the "uid" entry of the MyCache preferences when the activity object is
     * constructed, before onCreate runs.
     */
    private final int myUid = StringUtils.toInt(SPUtils.getString(SPUtils.getSharedPreferences("MyCache"), "uid", ""));
    /**
     * startCallTime stays 0 until onJoinChannelSuccess, and endCall uses that zero to tell a call
     * that never connected. delayTime is the wait before the first billing tick.
     */
    private long startCallTime, delayTime;
    private FinishActivityReceiver finishActivityReceiver;
    /**
     * mDisposable is the per-minute billing timer and joinDisposable is the one-shot 30-second
     * join timeout. Each is reset to null when stopped, so its stop method can be called
     * repeatedly.
     */
    private Disposable mDisposable, joinDisposable;
    private ActivityCallBinding binding;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Holds this activity for the dialog callbacks and FinishActivityReceiver, which run outside
     * the activity's own methods.
     */
    private CallActivity instance;
    private DataViewModel dataViewModel;
    private AudioManager audioManager;
    private ServiceConnection mVideoServiceConnection;
    private FloatVideoWindowService floatVideoWindowService;
    /**
     * The number of billing ticks so far. It is sent as the "time" field and reset to 0 when a
     * deduction fails.
     */
    private int count = 0;
    /**
     * Ringtone player. Every stop path releases it and sets it to null, so later null checks skip
     * a player that has already been freed.
     */
    private SimpleExoPlayer simpleExoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCallBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        BarUtils.setStatusBarVisibility(this, true);
        getWindow().setStatusBarColor(Color.BLACK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setNavigationBarColor(getColor(R.color.black));
        }
        instance = this;

        dataViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(DataViewModel.class);

        finishActivityReceiver = new FinishActivityReceiver();//注册销毁本页面广播
        BroadcastUtils.registerReceiver(this, finishActivityReceiver, "BoreSeven");

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);//音频管理器
        // In-call mode stays on for the whole life of the activity. onDestroy switches it back to
        // MODE_NORMAL.
        audioManager.setMode(AudioManager.MODE_IN_CALL);//设置为通话模式
        audioManager.setStreamMute(AudioManager.STREAM_VOICE_CALL, false);
        audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, false);
        audioManager.setMicrophoneMute(false);//取消麦克风静音
        audioManager.setSpeakerphoneOn(false);//扬声器开关

        // isSend defaults to true and uid defaults to 0 when the extras are missing. type must be
        // present, because it is compared with equals throughout the class.
        isSend = getIntent().getBooleanExtra("isSend", true);//是否发送方
        type = getIntent().getStringExtra("type");//通话类型
        userId = getIntent().getIntExtra("uid", 0);//对方Uid
        avatar = getIntent().getStringExtra("avatar");//对方头像
        nickName = getIntent().getStringExtra("nickName");//对方昵称
        myAvatar = getIntent().getStringExtra("myAvatar");//我的头像
        myNickName = getIntent().getStringExtra("myNickName");//我的昵称
        delayTime = 1000;

        //令牌过期，返回登录页
        dataViewModel.getIsTokenExpired().observe(this, isExpired -> {
            if (isExpired) {
                // Resetting the flag to false after handling it lets the same LiveData report the
                // next expiry. The API-error and timeout observers below follow the same pattern.
                dataViewModel.getIsTokenExpired().setValue(false);
                Intent intent = new Intent(CallActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        //接口错误提示
        dataViewModel.getIsApiErrorCode().observe(this, isError -> {
            if (isError) {
                if (dataViewModel.getApiErrorMsg().getValue() != null) {
                    XToast.normal(CallActivity.this, dataViewModel.getApiErrorMsg().getValue(), Toast.LENGTH_LONG).show();
                }
                dataViewModel.getIsApiErrorCode().setValue(false);
            }
        });

        //接口超时提示
        dataViewModel.getIsApiTimeOut().observe(this, isTimeOut -> {
            if (isTimeOut) {
                XToast.normal(CallActivity.this, R.string.noNetWork, Toast.LENGTH_LONG).show();
                dataViewModel.getIsApiTimeOut().setValue(false);
            }
        });

        //对方头像和昵称
        RequestOptions options = new RequestOptions().error(R.drawable.avatar).centerCrop();
        // If the peer's avatar fails to load, the bundled avatar drawable is shown instead.
        Glide.with(this).load(avatar).apply(options).into(binding.avatar);
        binding.nickName.setText(nickName);

        int resourceId = R.raw.call_ring;//响铃音效资源
        AudioAttributes.Builder audioAttributesBuilder = new AudioAttributes.Builder();
        audioAttributesBuilder.setUsage(C.USAGE_MEDIA);
        audioAttributesBuilder.setContentType(C.CONTENT_TYPE_MUSIC);
        AudioAttributes audioAttributes = audioAttributesBuilder.build();

        // 初始化SimpleExoPlayer
        if (simpleExoPlayer == null) {
            // Passing false to setAudioAttributes stops ExoPlayer from requesting or handling
            // audio focus for the ringtone.
            simpleExoPlayer = new SimpleExoPlayer.Builder(this).setAudioAttributes(audioAttributes, false).build();
        }

        // 将音频URI转换为MediaItem
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + resourceId);
        MediaItem mediaItem = MediaItem.fromUri(uri);

        // 设置MediaItem到播放器
        simpleExoPlayer.setMediaItem(mediaItem);

        // 设置循环播放
        simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);

        // 准备播放器
        simpleExoPlayer.prepare();

        // 开始播放
        simpleExoPlayer.play();

        //声网监听
        if (agoraCall == null) {
            agoraCall = new AgoraCall();
        }

        Log.d("TAG", "onCreate: ");
        // The channel is named after the callee's uid: userId for the caller, myUid for the callee
        // (as in acceptJoinChannel), so both join, and charge, the same channel. For example,
        // callee uid 42 gives "voice-42".
        String channelName = "voice-" + (isSend ? userId : myUid);
        // Only the caller joins right away: it requests a token, initializes RTC, adds a local
        // preview for video, and joins. The callee only starts the join timeout here and joins
        // later in acceptJoinChannel.
        if (isSend) {
            //请求声网频道及令牌等信息
            dataViewModel.getAgoraToken(channelName, token -> {
                //初始化
                agoraCall.initializeRTC(CallActivity.this, type);

                //语音和视频通话的UI区别
                if (type.equals("video")) {//如果是视频通话
                    LinearLayout local_video_view_container = findViewById(R.id.local_video_view_container);
                    SurfaceView localSurfaceView = new SurfaceView(getBaseContext());
                    // Draws the local preview surface above the remote video surface, which is
                    // added later to its own container.
                    localSurfaceView.setZOrderMediaOverlay(true);
                    local_video_view_container.addView(localSurfaceView);
                    agoraCall.setLocalSurfaceView(localSurfaceView, myUid);//本地渲染视图
                }

                //加入频道
                agoraCall.joinChannel(myUid, token.getToken(), channelName);
            });
        } else {//如果是接收方
            startJoinTimer();//开启30秒倒计时
        }

        //声网回调
        agoraCall.OnUserJoinedListener(new AgoraCall.hasJoinedListener() {
            // 实现方法
            @Override
            public void onUserJoined(int uid, int elapsed) {
                runOnUiThread(() -> {
                    Log.d("TAG", "监听到被邀请方加入房间: " + uid);
                    // Only the caller needs this UI switch, because the callee already made the
                    // same change in acceptJoinChannel. Stopping the join timer here cancels the
                    // 30-second timeout that the caller started in onJoinChannelSuccess.
                    if (isSend) {
                        //停止邀请方的的响铃音效
                        if (simpleExoPlayer != null) {
                            simpleExoPlayer.stop();
                            simpleExoPlayer.release();
                            simpleExoPlayer = null;
                        }
                        //关闭加入超时定时器
                        stopJoinTimer();
                        //初始化UI
                        binding.callStatus.setText("连接建立成功");
                        binding.callCancelBox.setVisibility(View.GONE);
                        binding.callAcceptBox.setVisibility(View.GONE);
                        binding.microphoneBox.setVisibility(View.VISIBLE);
                        binding.speakerBox.setVisibility(View.VISIBLE);
                        binding.callFinishBox.setVisibility(View.VISIBLE);
                    }

                    // Both sides reach this point: the remote surface is bound to userId, the
                    // peer's uid from the intent.
                    if (type.equals("video")) {//如果是视频通话
                        binding.userinfo.setVisibility(View.GONE);
                        binding.videoBox.setVisibility(View.VISIBLE);
                        LinearLayout remote_video_view_container = findViewById(R.id.remote_video_view_container);
                        SurfaceView remoteSurfaceView = new SurfaceView(getBaseContext());
                        remote_video_view_container.addView(remoteSurfaceView);
                        agoraCall.setRemoteSurfaceView(remoteSurfaceView, userId);
                    }
                });
            }

            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                Log.d("TAG", "成功加入频道: " + channel + ",uid:" + uid);
                runOnUiThread(() -> {
                    // 1 marks a video call and 2 a voice call in the billing request.
                    int type_ = type.equals("video") ? 1 : 2;
                    startCallTime = System.currentTimeMillis();
                    // Billing starts once this side has joined. The first tick comes after
                    // delayTime (1000 ms), then one every minute.
                    startTimer(type_, channelName);

                    //初始化麦克风、扬声器
                    if (binding.speaker.isSelected()) {//扬声器是关闭的
                        audioManager.setSpeakerphoneOn(false);//关闭免提
                        agoraCall.setSpeakerphoneEnabled(false);
                    } else {//扬声器是打开的
                        audioManager.setSpeakerphoneOn(true);//打开免提
                        agoraCall.setSpeakerphoneEnabled(true);
                    }

                    // The caller's 30-second timeout starts only after its own join succeeds. The
                    // invitation is then sent with status CALL_READY and message type 6 for video
                    // or 5 for voice. The send result is ignored.
                    if (isSend) {//如果是邀请方
                        startJoinTimer();

                        //发送通话邀请消息
                        String msg = type.equals("video") ? getString(R.string.txt_video_invitation) : getString(R.string.txt_voice_invitation);
                        String my_data = "{\"toUid\":\"" + userId + "\",\"content\":\"" + msg + "\",\"type\":\"" + (type.equals("video") ? 6 : 5) + "\",\"duration\":\"0\",\"coverImg\":\"\",\"status\":\"" + CALL_READY + "\"}";
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), my_data);
                        dataViewModel.sendChatMessage(requestBody, (success, code, message) -> {

                        });
                    }
                });
            }

            @Override
            public void onUserOffline(int uid, int reason) {//用户离开频道:当前用户，房间内其他用户
                Log.d("TAG", "离开频道: " + reason + ",uid:" + uid);
                // endCall finishes the activity, and onDestroy then clears agoraCall and the
                // timers.
                endCall(CALL_END);
                AudioBtnUtils.play(MyApp.getInstance(), R.raw.call_end);
            }

            @Override
            public void onConnectionStateChanged(int state, int reason) {//网络连接状态
                Log.d("TAG", "监听到连接状态变化: " + state + "---原因：" + reason);
            }
        });

        //计费状态
        dataViewModel.getCallDeductStatus().observe(this, isSuccess -> {
            Log.d("TAG", "计费状态: " + isSuccess);
            // A null value is ignored and only an explicit false is treated as a failed deduction.
            // Billing stops, count resets, and the RTC session is cleared before the dialog
            // appears.
            if (isSuccess != null && !isSuccess) {
                stopTimer();
                count = 0;
                if (agoraCall != null) {
                    agoraCall.clear();
                }

                // Both dialog choices end the call with CALL_END. Because startCallTime is already
                // set, the connected duration is recorded. Recharge also opens RechargeActivity
                // first.
                DialogLoader.getInstance().showConfirmDialog(instance, getString(R.string.insufficient_balance), getString(R.string.recharge_immediately), (dialog, which) -> {
                    dialog.dismiss();
                    startActivity(new Intent(instance, RechargeActivity.class));
                    endCall(CALL_END);
                }, getString(R.string.lab_cancel), (dialog, which) -> {
                    dialog.dismiss();
                    endCall(CALL_END);
                });
            }
        });

        //UI初始化：未应答界面
        initUi();

        binding.microphone.setOnClickListener(v -> {
            // A selected microphone button means muted. The click flips both the system mute and
            // the selection state so the two stay in step.
            if (binding.microphone.isSelected()) {//麦克风是被禁用的
                audioManager.setMicrophoneMute(false);//打开麦克风
                binding.microphone.setSelected(false);
            } else {//麦克风是打开的
                audioManager.setMicrophoneMute(true);//关闭麦克风
                binding.microphone.setSelected(true);
            }
        });

        binding.speaker.setOnClickListener(v -> {
            // This toggles the system speakerphone and agoraCall.setSpeakerphoneEnabled together, the
            // same pairing that onJoinChannelSuccess applies.
            if (binding.speaker.isSelected()) {//免提是关闭的
                binding.speaker.setSelected(false);
                audioManager.setSpeakerphoneOn(true);
                agoraCall.setSpeakerphoneEnabled(true);
            } else {//免提是打开的
                binding.speaker.setSelected(true);
                audioManager.setSpeakerphoneOn(false);
                agoraCall.setSpeakerphoneEnabled(false);
            }
        });

        //挂断通话
        binding.callFinish.setOnClickListener(v -> {
            // Releases the ringtone if it is somehow still playing before the call is ended and
            // recorded.
            if (simpleExoPlayer != null) {
                simpleExoPlayer.stop();
                simpleExoPlayer.release();
                simpleExoPlayer = null;
            }

            endCall(CALL_END);
            AudioBtnUtils.play(MyApp.getInstance(), R.raw.call_end);
        });

        //取消（主叫）或拒绝（被叫）通话
        binding.callCancel.setOnClickListener(v -> {
            stopJoinTimer();

            if (simpleExoPlayer != null) {
                simpleExoPlayer.stop();
                simpleExoPlayer.release();
                simpleExoPlayer = null;
            }

            // The caller records a cancel and the callee a reject. finish() inside endCall does
            // not return from this listener, so the chat message below is still sent afterwards.
            endCall(isSend ? CALL_CANCEL : CALL_REJECT);
            AudioBtnUtils.play(MyApp.getInstance(), R.raw.call_end);

            //插入未联通的已取消通话任务
            String msg = getString(R.string.cancel_call);
            String my_data = "{\"toUid\":\"" + userId + "\",\"content\":\"" + msg + "\",\"type\":\"" + (type.equals("video") ? 6 : 5) + "\",\"duration\":\"0\",\"coverImg\":\"\",\"status\":\"" + (isSend ? CALL_CANCEL : CALL_REJECT) + "\"}";
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), my_data);
            dataViewModel.sendChatMessage(requestBody, (success, code, message) -> {

            });
        });

        //开始通话（被叫）
        binding.callAccept.setOnClickListener(v -> {
            // Both camera and audio permissions are required before accepting, even for a voice
            // call. If either is missing, the camera and microphone groups are requested and
            // acceptance waits for onGranted.
            if (PermissionUtils.isGranted(Manifest.permission.CAMERA) && PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                acceptJoinChannel();
            } else {
                PermissionUtils.permission(Manifest.permission_group.CAMERA, Manifest.permission_group.MICROPHONE).callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        acceptJoinChannel();
                    }

                    @Override
                    public void onDenied() {
                        XToast.normal(instance, R.string.no_permission, Toast.LENGTH_SHORT).show();
                    }
                }).request();
            }
        });

        //悬浮显示
        mVideoServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Keeps the bound service so later minimize taps can call showFloatView directly.
                // onServiceDisconnected leaves this field unchanged.
                FloatVideoWindowService.MyBinder binder = (FloatVideoWindowService.MyBinder) service;
                floatVideoWindowService = binder.getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };

        //缩小界面
        binding.callActivityScale.setOnClickListener(v -> {
            // Without overlay permission, a tap only asks for it, and the user has to tap again
            // once it is granted.
            if (!FloatWindowPermissionCheck.getInstance().hasFloatWindowPermission(CallActivity.this)) {
                //请求悬浮窗权限
                FloatWindowPermissionCheck.getInstance().applyPermission(CallActivity.this);
            } else {
                //最小化当前 Activity
                moveTaskToBack(true);

                //启动悬浮服务或显示悬浮窗
                if (floatVideoWindowService == null) { //如果服务还没创建先绑定服务
                    // The first tap binds the service with BIND_AUTO_CREATE.
                    // floatVideoWindowService is set only when onServiceConnected runs, so a tap
                    // made before then binds again.
                    startVideoService(); //第一次点击开启悬浮服务
                } else {
                    floatVideoWindowService.showFloatView(); // 显示悬浮窗口视图
                }
            }
        });
    }

    /**
     * The callee joins the channel named after its own uid, which matches the caller's "voice-" +
     * userId. The ringtone and join timeout stop, and the connected UI is shown before the token
     * request returns.
     */
    private void acceptJoinChannel() {//接受邀请加入频道
        String channelName = "voice-" + myUid;

        //停止响铃音效
        if (simpleExoPlayer != null) {
            simpleExoPlayer.stop();
            simpleExoPlayer.release();
            simpleExoPlayer = null;
        }

        //关闭加入超时定时器
        stopJoinTimer();

        //UI变化
        binding.callStatus.setText("连接建立成功");
        binding.callCancelBox.setVisibility(View.GONE);
        binding.callAcceptBox.setVisibility(View.GONE);
        binding.microphoneBox.setVisibility(View.VISIBLE);
        binding.speakerBox.setVisibility(View.VISIBLE);
        binding.callFinishBox.setVisibility(View.VISIBLE);

        //请求声网频道及令牌等信息
        dataViewModel.getAgoraToken(channelName, token -> {
            //初始化
            agoraCall.initializeRTC(CallActivity.this, type);

            //语音和视频通话的UI区别
            binding.microphone.setSelected(false);
            if (type.equals("video")) {//如果是视频通话
                binding.userinfo.setVisibility(View.GONE);
                binding.videoBox.setVisibility(View.VISIBLE);
                LinearLayout local_video_view_container = findViewById(R.id.local_video_view_container);
                SurfaceView localSurfaceView = new SurfaceView(getBaseContext());
                localSurfaceView.setZOrderMediaOverlay(true);
                local_video_view_container.addView(localSurfaceView);
                agoraCall.setLocalSurfaceView(localSurfaceView, myUid);//本地渲染视图
            }

            //加入频道
            agoraCall.joinChannel(myUid, token.getToken(), channelName);
        });
    }

    private void startVideoService() {
        //绑定服务
        Intent bindIntent = new Intent(this, FloatVideoWindowService.class);
        bindService(bindIntent, mVideoServiceConnection, BIND_AUTO_CREATE);
    }

    private void initUi() {//初始化status状态：通话未应答
        // Sets the unanswered layout: the callee sees accept and cancel, and the caller sees
        // cancel, microphone and speaker. For video calls, only the caller shows the video box so
        // its local preview is visible while waiting.
        binding.userinfo.setVisibility(View.VISIBLE);
        if (type.equals("video")) {//视频时，发送方显示
            binding.videoBox.setVisibility(isSend ? View.VISIBLE : View.GONE);
        } else {
            binding.videoBox.setVisibility(View.GONE);
        }

        binding.callFinishBox.setVisibility(View.GONE);
        binding.callAcceptBox.setVisibility(isSend ? View.GONE : View.VISIBLE);
        binding.callCancelBox.setVisibility(View.VISIBLE);
        binding.microphoneBox.setVisibility(isSend ? View.VISIBLE : View.GONE);
        binding.speakerBox.setVisibility(isSend ? View.VISIBLE : View.GONE);
        binding.callStatus.setText(isSend ? getString(R.string.waiting_accept) : "");
        // Starts with hands-free shown as off and the microphone as on. onJoinChannelSuccess reads
        // the speaker state from this selection.
        binding.speaker.setSelected(true);
        binding.microphone.setSelected(false);
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        return super.moveTaskToBack(nonRoot);
    }

    private void startTimer(int type_, String channelName) {//开始计时
        // Stopping any earlier timer first keeps a repeated join from running two billing streams
        // at once.
        stopTimer();
        // interval(delayTime, 60000) emits at 1 s, 61 s, 121 s and so on after joining, so the
        // requests carry time 1, 2, 3 and so on. The result returns through the
        // getCallDeductStatus observer in onCreate. An error is printed and ends the interval.
        mDisposable = Observable.interval(delayTime, 60000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(i -> {
                    count++;
                    //按分钟计费
                    String my_data = "{\"otherUid\":\"" + userId + "\",\"type\":\"" + type_ + "\",\"agoraChannel\":\"" + channelName + "\",\"time\":\"" + count + "\"}";
                    Log.d("TAG", "计费传参: " + my_data);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), my_data);
                    dataViewModel.callDeduct(requestBody);
                }, Throwable::printStackTrace);

        // 将新的订阅添加到 CompositeDisposable 中
        compositeDisposable.add(mDisposable);
    }

    protected void stopTimer() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    //加入频道超时
    private void startJoinTimer() {
        stopJoinTimer();// 如果 joinDisposable 已经存在，先取消之前的订阅
        // interval(30000).take(1) emits exactly once, 30 seconds after subscription, so it works
        // as a single timeout. The caller records CALL_TIMEOUT through endCall, while the callee
        // just finishes without writing a record.
        joinDisposable = Observable.interval(30000L, TimeUnit.MILLISECONDS).take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(interval -> {
                    if (simpleExoPlayer != null) {
                        simpleExoPlayer.stop();
                        simpleExoPlayer.release();
                        simpleExoPlayer = null;
                    }
                    if (isSend) {//邀请方发起
                        endCall(CALL_TIMEOUT);
                    } else {//被邀请方发起
                        finish();
                    }
                }, Throwable::printStackTrace);

        // 将新的订阅添加到 CompositeDisposable 中
        compositeDisposable.add(joinDisposable);
    }

    protected void stopJoinTimer() {
        if (joinDisposable != null) {
            joinDisposable.dispose();
            joinDisposable = null;
        }
    }

    //结束通话并写入本地通话记录
    private void endCall(int status) {
        // Every status other than CALL_END, and a call ended before this side joined, is recorded
        // with this duration.
        String time = "00:00";
        // The duration is measured from this side's join. For example, 125400 ms gives minutes 2
        // and seconds 125400 % 60000 / 1000 = 5, which is padded to "2:05".
        if (status == CALL_END && startCallTime != 0) {//通话结束
            // 1.本地通话记录
            long callDuration = System.currentTimeMillis() - startCallTime;
            long minutes = callDuration / 60000;
            long seconds = (callDuration % 60000) / 1000;
            time = seconds < 10 ? minutes + ":0" + seconds : minutes + ":" + seconds;
        }

        //通话记录消息
        String data = "{\"photoUrl\":\"\",\"videoUrl\":\"\",\"audioMoney\":\"\",\"status\":\"" + status + "\",\"duration\":\"" + time + "\"}";
        ChatMsg msg = new ChatMsg(myUid, userId, myNickName, myAvatar, type.equals("video") ? ChatMsg.MSG_TYPE_VIDEO_INVITE : ChatMsg.MSG_TYPE_VOICE_INVITE, data, true, ChatMsg.MSG_STATE_SUCCESS, true, System.currentTimeMillis(), true, true);
        // Both entries are handed to MyApp's mWebSocketService before the activity finishes.
        MyApp.getInstance().mWebSocketService.insertToDetails(msg);

        //最近联系人列表消息
        String content = type.equals("video") ? getString(R.string.txt_video_invitation) : getString(R.string.txt_voice_invitation);
        ChatUserList chatUserList = new ChatUserList(myUid, userId, nickName, avatar, content, msg.getTimeStamp());
        MyApp.getInstance().mWebSocketService.insertToList(chatUserList, myUid, userId, false);
        this.finish();
    }

    private class FinishActivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any "BoreSeven" broadcast closes the call screen directly, without going through
            // endCall, so no call record is written.
            if ("BoreSeven".equals(intent.getAction())) {
                instance.finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases everything onCreate set up: the receiver, the RTC session, the in-call audio
        // mode, the service binding, both timers and the ringtone player.
        if (finishActivityReceiver != null) {
            BroadcastUtils.unregisterReceiver(this, finishActivityReceiver);
        }

        if (agoraCall != null) {
            agoraCall.clear();
        }

        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);//恢复普通模式
        }

        // Unbinds only if onServiceConnected has stored the service.
        if (floatVideoWindowService != null) {
            unbindService(mVideoServiceConnection);
        }

        if (compositeDisposable != null) {
            // clear disposes every timer added by startTimer and startJoinTimer, including any
            // still running.
            compositeDisposable.clear();
        }

        //释放音频资源
        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
            simpleExoPlayer = null;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            // The back key is consumed on both press and release. The screen can then only be left
            // through the call buttons, the timeouts, the broadcast, minimizing, or a remote
            // leave.
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
