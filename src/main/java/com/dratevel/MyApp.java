package com.dratevel;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.dratevel.entity.ChatMsg;
import com.dratevel.entity.ChatMsgDao;
import com.dratevel.entity.ChatUserList;
import com.dratevel.entity.ChatUserListDao;
import com.dratevel.entity.MyUserInfo;
import com.dratevel.entity.UserInfo;
import com.dratevel.service.WebSocketService;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.xuexiang.xui.XUI;
import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.app.BroadcastUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class MyApp extends Application {
    public WebSocketService mWebSocketService;
    private static MyApp myApp;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    public static String channelName = "a10001";

    @Override
    public void onCreate() {
        super.onCreate();
        myApp = this;
        XUtil.init(this);
        XUI.init(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
    }

    public void initSDK() {
        DeviceIdentifier.register(this);
    }

    public static MyApp getInstance() {
        return myApp;
    }

    public WebSocketService getWebSocketService() {
        return mWebSocketService;
    }

    /**
     * 启动webSocket
     */
    public void startWebSocketService() {
        Intent intent = new Intent(this, WebSocketService.class);
        startService(intent);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 启动并绑定webSocket回调接口
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mWebSocketService = ((WebSocketService.JWebSocketClientBinder) service).getService();
            Log.d("TAG", "WebSocket服务与Application成功绑定");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mWebSocketService = null;
            mCompositeDisposable.clear();
            Log.d("TAG", "WebSocket服务与Application成功断开: ");
        }
    };

    //点击聊天，将对方消息全部变为已读
    public void setRead(ChatMsgDao chatMsgDao, ChatUserListDao userListDao, MyUserInfo myUserInfo, UserInfo chatUserInfo) {
        //全部未读消息变为已读
        Disposable chatMsgDisposable = chatMsgDao.getUnReadMsgByIds(myUserInfo.getUid(), chatUserInfo.getUid(), false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chatMsgs -> {
                    for (int i = 0; i < chatMsgs.size(); i++) {
                        ChatMsg chatMsg = chatMsgs.get(i);
                        chatMsg.setRead(true);
                    }

                    Disposable chatMsgDisposableTemp = chatMsgDao.updateChatMsgList(chatMsgs)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((integer, throwable) -> {

                                //根据剩余未读消息显示或隐藏红点
                                Disposable unReadDisposable = chatMsgDao.getAllUnReadMsg(myUserInfo.getUid(), false)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(unReadMsgs -> {
                                            if (unReadMsgs.size() > 0) {
                                                //通知消息tab显示未读红点
                                                BroadcastUtils.sendBroadCast("ShowHasMsg");
                                            } else {
                                                BroadcastUtils.sendBroadCast("HideHasMsg");
                                            }
                                        });
                                mCompositeDisposable.add(unReadDisposable);
                            });
                    mCompositeDisposable.add(chatMsgDisposableTemp);
                });

        //列表未读消息清零
        Disposable chatUserListDisposable = userListDao.loadAllByIds(myUserInfo.getUid(), chatUserInfo.getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chatUserLists -> {
                    for (int i = 0; i < chatUserLists.size(); i++) {
                        ChatUserList chatUserList = chatUserLists.get(i);
                        chatUserList.setUnReadCount(0);
                    }
                    new Thread(() -> {
                        userListDao.updateUserList(chatUserLists);
                    }).start();

                });
        mCompositeDisposable.add(chatUserListDisposable);
        mCompositeDisposable.add(chatMsgDisposable);
    }
}
