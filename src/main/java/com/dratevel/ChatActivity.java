/*
 * Runs a one-to-one chat screen: it loads the signed-in user and the other user through
 * DataViewModel, and only when getChatInitStatus turns true does it wire the input box and the
 * Room-backed paged message list, because both need myUser and otherUser. Text and voice messages
 * are stored locally as SENDING, then posted, and sendMsgBuildList marks them SUCCESS or FAIL and
 * upserts the conversation-list row. Gifts are charged first and stored as SUCCESS. Photos go from
 * album or camera to a system cropper, then uploadFile, all through one result launcher that
 * branches on pointerType. The launcher state is kept in the saved-instance Bundle so a recreated
 * activity can still finish the chain.
 */
package com.dratevel;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dratevel.Database.AppDatabase;
import com.dratevel.adapter.ChatMsgAdapter;
import com.dratevel.adapter.GiftListAdapter;
import com.dratevel.adapter.GiftViewPagerAdapter;
import com.dratevel.databinding.ActivityChatBinding;
import com.dratevel.emoji.DisplayRules;
import com.dratevel.entity.ChatMsg;
import com.dratevel.entity.ChatMsgContentGift;
import com.dratevel.entity.ChatMsgContentImage;
import com.dratevel.entity.ChatMsgContentTxt;
import com.dratevel.entity.ChatMsgContentVideo;
import com.dratevel.entity.ChatMsgContentVoice;
import com.dratevel.entity.ChatMsgDao;
import com.dratevel.entity.ChatUserList;
import com.dratevel.entity.ChatUserListDao;
import com.dratevel.entity.Emojicon;
import com.dratevel.entity.Faceicon;
import com.dratevel.entity.GiftList;
import com.dratevel.entity.MyUserInfo;
import com.dratevel.entity.UserInfo;
import com.dratevel.utils.AudioRecorderDialog;
import com.dratevel.utils.AudioRecorderUtils;
import com.dratevel.utils.BeautyTouchListener;
import com.dratevel.widget.KJChatKeyboard;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.popupwindow.easypopup.EasyPopup;
import com.xuexiang.xui.widget.spinner.materialspinner.MaterialSpinner;
import com.xuexiang.xui.widget.toast.XToast;
import com.xuexiang.xutil.app.AppUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.data.CloneUtils;
import com.xuexiang.xutil.display.BarUtils;
import com.xuexiang.xutil.display.ScreenUtils;
import com.xuexiang.xutil.file.FileUtils;
import com.xuexiang.xutil.net.JsonUtil;
import com.xuexiang.xutil.system.DeviceUtils;
import com.xuexiang.xutil.system.PermissionUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Its state lives in instance fields shared by many lambdas and listeners, so most methods read
 * fields such as myUser, otherUser, pointerType and currentGift rather than taking parameters.
 */
public class ChatActivity extends AppCompatActivity {

    /**
     * Points at this activity so anonymous classes can pass it as a Context, because inside them
     * this means the inner object.
     */
    private ChatActivity instance;
    private ActivityChatBinding binding;
    private ChatMsgAdapter adapter;
    private RecyclerView recyclerView;
    private KJChatKeyboard box;
    private DataViewModel dataViewModel;
    private ChatUserListDao chatUserListDao;
    private ChatMsgDao chatMsgDao;
    private MyUserInfo myUser;
    private UserInfo otherUser;
    private String myNickName;
    private Vibrator vibrator;
    private AnimationDrawable animationDrawable;
    /**
     * The voice bubble that played last. When another voice item is tapped, its progress view is
     * hidden and its icon reset.
     */
    private View prevView;
    /**
     * Whether prevView was a sent message, which picks the right-hand or left-hand static voice
     * icon when it is reset.
     */
    private boolean prevSend;
    /**
     * Only one player exists at a time: it is released before a new one is built for the next tap,
     * and again in onDestroy.
     */
    private SimpleExoPlayer recorderPlayer;
    /**
     * Stays null until the first message is composed. isNeedShowTime then keeps it at the time of
     * the last message that showed a timestamp.
     */
    private Long lastTime;
    /**
     * Created once in onCreate and handed to AudioRecorderUtils, so every recording in this
     * activity writes to the same file and each upload sends the latest take.
     */
    private File recorderFile;
    private AudioRecorderDialog recorderDialog;
    private AudioRecorderUtils recorderUtils;
    /**
     * Milliseconds since downT, refreshed on each recorder level callback. For example, downT 1000
     * and a callback at 4500 give 3500 ms, later sent as 3 seconds.
     */
    private long recorderDuration;
    private long downT;
    /**
     * One of "album", "camera" or "crop". It tells the shared activity-result callback which step
     * a returned result belongs to.
     */
    private String pointerType;
    private EasyPopup giftPopup;
    private String myAvatar;
    /**
     * The four call prices are copied from otherUser when chat init turns true. Until then they
     * hold the int default 0.
     */
    private int videoPrice;
    private int vipVideoPrice;
    private int voicePrice;
    private int vipVoicePrice;
    /**
     * Type codes accepted by uploadFile. Within this class, the crop result is the only caller,
     * and it passes IMAGE.
     */
    private final int IMAGE = 1;//  图片
    private final int VIDEO = 2;//  视频
    /**
     * Id of the newest message the list has already scrolled to. A different head id triggers one
     * smooth scroll.
     */
    private int lastId = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A result may reach an activity recreated while the camera, picker or cropper was open.
        if (savedInstanceState != null) {
            pointerType = savedInstanceState.getString("pointerType");
            imageUri = savedInstanceState.getParcelable("imageUri");
            pictureCorp = (File) savedInstanceState.getSerializable("pictureCorp");
        }
        //设置布局文件
        binding = ActivityChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        //显示状态栏
        BarUtils.setStatusBarVisibility(this, true);

        // The status bar is painted white. On API 23 and up the light-status-bar flag makes its
        // icons dark so they stay visible on white.
        getWindow().setStatusBarColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            getWindow().setNavigationBarColor(getColor(R.color.black));
        }


        // AndroidViewModelFactory supplies the Application to DataViewModel. The model is scoped
        // to this activity, and the LiveData observers below react to its flags.
        dataViewModel = new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(this.getApplication())).get(DataViewModel.class);

        instance = this;

        // Unmutes the microphone before any recording so the hold-to-talk button captures sound.
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setMicrophoneMute(false);

        // Content stays hidden behind the loading indicator until the message list first lays out;
        // the global layout listener at the end of initListView reveals it.
        binding.contentBox.setVisibility(View.GONE);
        binding.arcLoading.setVisibility(View.VISIBLE);


        //监听token过期跳转登录页
        dataViewModel.getIsTokenExpired().observe(this, aBoolean -> {
            // The flag is reset to false before navigating so the observer does not fire again.
            // NEW_TASK together with CLEAR_TASK starts the login screen in a cleared task, so back
            // cannot return here.
            if (aBoolean) {
                dataViewModel.getIsTokenExpired().setValue(false);
                Intent tokenIntent = new Intent(this, LoginActivity.class);
                tokenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(tokenIntent);
            }
        });
        //监听接口错误情况 接口返回错误码
        dataViewModel.getIsApiErrorCode().observe(this, aBoolean -> {
            // The toast appears only when an error message is present, but the flag is cleared
            // either way so the same error is not shown twice.
            if (aBoolean) {
                if (dataViewModel.getApiErrorMsg().getValue() != null) {
                    Toast normal = XToast.normal(this, dataViewModel.getApiErrorMsg().getValue(), Toast.LENGTH_LONG);
                    normal.setGravity(Gravity.CENTER, 0, 0);
                    normal.show();
                }
                dataViewModel.getIsApiErrorCode().setValue(false);
            }
        });
        //监听接口错误情况 请求超时
        dataViewModel.getIsApiTimeOut().observe(this, aBoolean -> {
            // The timeout flag is handled the same way: a centered toast, then a reset to false so
            // it shows once per timeout.
            if (aBoolean) {
                Toast normal = XToast.normal(this, R.string.noNetWork, Toast.LENGTH_LONG);
                normal.setGravity(Gravity.CENTER, 0, 0);
                normal.show();
                dataViewModel.getIsApiTimeOut().setValue(false);
            }
        });

        //获取ROOM的DB
        AppDatabase db = AppDatabase.getInstance(MyApp.getInstance());
        // Both DAOs come from the one app-wide database instance and are used for every insert,
        // lookup and state update below.
        chatMsgDao = db.chatMsgDao();
        chatUserListDao = db.chatUserListDao();
        recyclerView = binding.ryList;
        box = binding.chatMsgInputBox;

        // The toolbox and the list both dereference myUser and otherUser, so they are built only
        // inside this observer. Each time the flag turns true they are built again.
        dataViewModel.getChatInitStatus().observe(this, aBoolean -> {

            if (aBoolean) {
                //获取我自己的信息
                myUser = dataViewModel.getMineData().getValue();
                //获取对方信息
                otherUser = dataViewModel.getUserInfo().getValue();
                // With otherUser null the title, avatar and prices stay unset, yet
                // initMessageInputToolBox and initListView still run next.
                if (otherUser != null) {
                    // For example, nickname "Sam" and uid 123 give the title "Sam(ID:123)".
                    String t = otherUser.getNickname() + "(ID:" + otherUser.getUid() + ")";
                    binding.pageTitle.setLeftText(t);
                    // Glide shows the default avatar drawable when the thumbnail fails to load.
                    Glide.with(this).load(otherUser.getThumbAvatar()).error(R.drawable.avatar).into(binding.avatar);

                    // These prices feed the balance checks on the video and voice call buttons.
                    videoPrice = otherUser.getVideoPrice();
                    vipVideoPrice = otherUser.getVipVideoPrice();
                    voicePrice = otherUser.getVoicePrice();
                    vipVoicePrice = otherUser.getVipVoicePrice();

                    binding.tvMarquee.setText(otherUser.getIntro());
                }


                initMessageInputToolBox();

                initListView();
            }
        });


        //获取聊天对方的用户ID
        int uid = getIntent().getIntExtra("uid", 10000);
        //获取聊天对方的信息
        dataViewModel.getOtherUserInfo(uid, userInfo -> {

        });

        //获取我自己的信息
        dataViewModel.getMineInfo(myUserInfo -> {

        });


        // The title's left action closes the chat, with no extra cleanup beyond the normal
        // lifecycle.
        binding.pageTitle.setLeftClickListener(view -> {
            finish();
        });

        // One recorder dialog is built here and reused for every hold-to-talk gesture; startVoice
        // shows it and stopVoice dismisses it.
        recorderDialog = new AudioRecorderDialog(this);
        recorderDialog.setShowAlpha(0.98f);
        // On API 29 and up the recording file goes in the public Pictures directory, otherwise in
        // the directory FileUtils reports. The name is prefixed with the current millis.
        String path = FileUtils.getDiskDir();
        String imgName = System.currentTimeMillis() + "recorder.jpg";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            recorderFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), imgName);
        } else {
            recorderFile = new File(path, imgName);
        }

        // Handing the file over here means all recordings overwrite the same path.
        recorderUtils = new AudioRecorderUtils(recorderFile);

        //录音回调
        recorderUtils.setOnAudioStatusUpdateListener(level -> {
            //level为录音的音量大小
            if (recorderDialog != null) {
                // The level from the callback is cast to int for the dialog's volume display.
                recorderDialog.setLevel((int) level);
                // Elapsed time is computed on each callback, so recorderDuration holds the time as
                // of the last callback before stopVoice.
                recorderDuration = System.currentTimeMillis() - downT;
                recorderDialog.setTime(recorderDuration);
            }
        });

        // Opens the profile for the same uid read from the launching intent, with the default when
        // it is absent, not otherUser's uid.
        binding.avatar.setOnClickListener(v -> {
            Intent i = new Intent(ChatActivity.this, UserActivity.class);
            i.putExtra("uid", uid);
            startActivity(i);
        });


        //礼物列表弹窗
        binding.giftList.setOnClickListener(v -> {
            // The popup is built on the first tap only and kept in giftPopup. Later taps skip this
            // block and just show it again at the bottom.
            if (giftPopup == null) {

                giftPopup = new EasyPopup(ChatActivity.this)
                        .setContentView(R.layout.popup_gift_list)
                        //是否允许点击弹窗之外的地方消失
                        .setFocusAndOutsideEnable(true)
                        .setAnimationStyle(R.style.popupWindow)
                        .setWidth(ScreenUtils.getScreenWidth())
                        .createPopup();

                View contentView = giftPopup.getContentView();
                LinearLayout mLlDots = contentView.findViewById(R.id.ll_dots);
                ViewPager tabPage = contentView.findViewById(R.id.tab_page);


                // The gift list is requested only while giftsList is still null. Later attaches of
                // the same popup keep the pages already built.
                giftPopup.setOnAttachedWindowListener((width, height, popup) -> {

                    // The spinner shows and the pager hides until the request returns; the
                    // callback swaps them back.
                    if (giftsList == null) {
                        contentView.findViewById(R.id.arc_loading).setVisibility(View.VISIBLE);
                        contentView.findViewById(R.id.tab_page).setVisibility(View.GONE);
                        //调用获取礼物列表接口
                        dataViewModel.getAllGifts(gifts -> {
                            contentView.findViewById(R.id.arc_loading).setVisibility(View.GONE);
                            contentView.findViewById(R.id.tab_page).setVisibility(View.VISIBLE);
                            // The result is cached in the field so the pager is built once per
                            // activity.
                            giftsList = gifts;

                            initViewPager(giftsList, tabPage, mLlDots);
                        });
                    }

                });


                View btnRecharge = contentView.findViewById(R.id.btn_recharge);
                btnRecharge.setOnClickListener(v1 -> {
                    // 跳转到充值界面
                    Intent intent = new Intent(ChatActivity.this, RechargeActivity.class);
                    startActivity(intent);
                });

                //显示用户拥有金币总额
                TextView balance = contentView.findViewById(R.id.balance);

                // The balance shown comes from myUser at build time. It is refreshed after a
                // successful gift and in onResume.
                balance.setText(String.valueOf(myUser.getTotalCoins()));
                // 控制背景点击关闭弹窗
                View popup_bg = contentView.findViewById(R.id.popup_bg);
                popup_bg.setOnClickListener(v1 -> giftPopup.dismiss());

                //礼物弹窗选择数量
                MaterialSpinner quantity = contentView.findViewById(R.id.quantity);

                String[] items = getResources().getStringArray(R.array.quantity);
                // The spinner item is parsed to int from the quantity string array, so
                // giftQuantity stays at its initial 1 until the user picks an entry.
                quantity.setOnItemSelectedListener((materialSpinner, position, id, item) -> giftQuantity = StringUtils.toInt(items[position]));


                View btnGive = contentView.findViewById(R.id.btn_give);
                btnGive.setOnClickListener(v1 -> {
                    //没有选中礼物
                    if (currentGift == null) {
                        Toast normal = XToast.normal(instance, R.string.selected_gift_null);
                        normal.setGravity(Gravity.CENTER, 0, 0);
                        normal.show();
                        return;
                    }

                    // The cast to long happens before the multiply, so the int coin price times
                    // the quantity cannot overflow. For example, 120 coins × 10 gives 1200, which
                    // is then compared with the total coins.
                    long giftTotalCoin = (long) currentGift.getCoin() * giftQuantity;
                    //拥有金币不足以支付礼物费用
                    if (giftTotalCoin > myUser.getTotalCoins()) {
                        Toast normal = XToast.normal(instance, R.string.insufficient_balance);
                        normal.setGravity(Gravity.CENTER, 0, 0);
                        normal.show();
                        return;
                    }

                    // The body is built by string concatenation with all three values quoted. Ids
                    // and the count are numbers, so no escaping is applied.
                    String js = "{\"toUid\":\"" + otherUser.getUid() + "\",\"giftId\":\"" + currentGift.getId() + "\",\"number\":\"" + giftQuantity + "\"}";

                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), js);
                    // The reply may come after the user has picked another gift or quantity, or
                    // swiped to another page, so the message records the ones sent here.
                    GiftList gift = currentGift;
                    int number = giftQuantity;


                    //调用礼物发送接口
                    dataViewModel.sendGifts(body, code -> {
                        // Only a 200 code counts as success. Any other code shows the give_failed
                        // toast and stores no message.
                        if (code == 200) {

                            // Called only after the server accepts the gift, so a failed gift
                            // never moves lastTime.
                            boolean isShow = isNeedShowTime();

                            //给用户发送送礼物的聊天消息
                            String content = "{\"giftId\":\"" + gift.getId() + "\",\"giftUrl\":\"" + gift.getImg() + "\",\"giftNum\":\"" + number + "\",\"des\":\"\"}";


                            // The gift message is stored directly as SUCCESS and never goes
                            // through sendMsgBuildList, because the send request already
                            // succeeded.
                            ChatMsg originMsg = new ChatMsg(myUser.getUid(), otherUser.getUid(), myUser.getNickname(), myUser.getAvatar(), ChatMsg.MSG_TYPE_GIFTS, content, true, ChatMsg.MSG_STATE_SUCCESS, true, System.currentTimeMillis(), isShow, true);


                            // The insert runs on the io scheduler and its result arrives on the
                            // main thread. Only then is the conversation-list row written, so the
                            // row follows the stored message.
                            Disposable insertChatMsg = chatMsgDao.insertAll(originMsg).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(i -> {
                                //更新会话列表
                                String txt = getString(R.string.gifts);

                                // The conversation preview text is the localized gifts label, and
                                // its time is the message timestamp.
                                ChatUserList mChatUserList = new ChatUserList(myUser.getUid(), otherUser.getUid(), otherUser.getNickname(), otherUser.getThumbAvatar(), txt, originMsg.getTimeStamp());

                                // Upsert by lookup: an existing row for this user pair keeps its
                                // id and is updated, otherwise a new row is inserted. The write
                                // itself runs on a bare thread.
                                Disposable loadChatUserList = chatUserListDao.loadAllByIds(myUser.getUid(), otherUser.getUid()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(userList -> {
                                    Log.d("TAG", "获取所有聊天数据: ");
                                    if (userList.size() > 0) {

                                        //存在更新
                                        int id = userList.get(0).getId();
                                        mChatUserList.setId(id);
                                        new Thread(() -> chatUserListDao.updateUsers(mChatUserList)).start();

                                    } else {
                                        //不存在添加
                                        new Thread(() -> chatUserListDao.insertAll(mChatUserList)).start();

                                    }

                                });

                                // Every subscription goes into mCompositeDisposable so onDestroy
                                // can clear them together.
                                mCompositeDisposable.add(loadChatUserList);

                            });
                            mCompositeDisposable.add(insertChatMsg);


                            //获取我自己的信息
                            dataViewModel.getMineInfo(myUserInfo -> {
                                // After a spend, the balance is re-read from the view model and
                                // shown only when non-null.
                                myUser = dataViewModel.getMineData().getValue();
                                if (myUser != null) {
                                    balance.setText(String.valueOf(myUser.getTotalCoins()));
                                }

                            });


                        } else {
                            Toast normal = XToast.normal(instance, R.string.give_failed);
                            normal.setGravity(Gravity.CENTER, 0, 0);
                            normal.show();
                        }
                    });

                });


            }
            giftPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        });

        //音视频通话前检查余额
        binding.goVideoCall.setOnClickListener(v -> {
            // 从服务器获取当前是否是vip用户
            dataViewModel.getMineInfo(myUserInfo -> {


                // Fresh user info is fetched on every tap so the VIP flag and coin total are
                // current. A VIP (1) is compared with vipVideoPrice, a non-VIP (0) with
                // videoPrice, and any other value skips both checks.
                int isVip = myUserInfo.getIsVip();

                // For example, isVip 1, 40 coins and vipVideoPrice 60 open the recharge dialog and
                // stop.
                if (isVip == 1 && myUserInfo.getTotalCoins() < vipVideoPrice) {
                    DialogLoader.getInstance().showConfirmDialog(instance,
                            getString(R.string.insufficient_balance),
                            getString(R.string.recharge_immediately), (dialog, which) -> {
                                dialog.dismiss();
                                // 跳转到充值界面
                                Intent mIntent = new Intent(instance, RechargeActivity.class);
                                startActivity(mIntent);
                            }, getString(R.string.lab_cancel));
                    return;
                }
                if (isVip == 0 && myUserInfo.getTotalCoins() < videoPrice) {
                    DialogLoader.getInstance().showConfirmDialog(instance,
                            getString(R.string.insufficient_balance),
                            getString(R.string.recharge_immediately), (dialog, which) -> {
                                dialog.dismiss();
                                // 跳转到充值界面
                                Intent mIntent = new Intent(instance, RechargeActivity.class);
                                startActivity(mIntent);
                            }, getString(R.string.lab_cancel));
                    return;
                }

                myAvatar = myUserInfo.getAvatar();
                myNickName = myUserInfo.getNickname();


                // The throttle runs after the balance checks. clickTime is shared with the voice
                // button, so any started call blocks both for 10 seconds. Because it starts at 0,
                // the first tap always passes.
                if (System.currentTimeMillis() - clickTime < 10000) {
                    Toast normal = XToast.normal(this, "Please do not call frequently, try again after 10 seconds!");
                    normal.setGravity(Gravity.CENTER, 0, 0);
                    normal.show();
                    return;
                }
                clickTime = System.currentTimeMillis();

                agoraCall("video");
            });
        });

        // Same flow as the video button, but with a cancelable loading dialog during the fetch and
        // the voice prices in the checks.
        binding.goVoiceCall.setOnClickListener(v -> {

            MiniLoadingDialog miniLoadingDialog = WidgetUtils.getMiniLoadingDialog(instance);
            miniLoadingDialog.setCancelable(true);
            miniLoadingDialog.show();
            dataViewModel.getMineInfo(myUserInfo -> {
                // The loading dialog is dismissed as soon as the reply arrives, before any check
                // can return early.
                miniLoadingDialog.dismiss();
                int isVip = myUserInfo.getIsVip();
                if (isVip == 1 && myUserInfo.getTotalCoins() < vipVoicePrice) {
                    DialogLoader.getInstance().showConfirmDialog(instance,
                            getString(R.string.insufficient_balance),
                            getString(R.string.recharge_immediately), (dialog, which) -> {
                                // 跳转到充值界面
                                Intent mIntent = new Intent(instance, RechargeActivity.class);
                                startActivity(mIntent);
                            }, getString(R.string.lab_cancel));
                    return;
                }
                if (isVip == 0 && myUserInfo.getTotalCoins() < voicePrice) {
                    DialogLoader.getInstance().showConfirmDialog(instance,
                            getString(R.string.insufficient_balance),
                            getString(R.string.recharge_immediately), (dialog, which) -> {
                                // 跳转到充值界面
                                Intent mIntent = new Intent(instance, RechargeActivity.class);
                                startActivity(mIntent);
                            }, getString(R.string.lab_cancel));
                    return;
                }

                myAvatar = myUserInfo.getAvatar();
                myNickName = myUserInfo.getNickname();

                // The same 10-second window as the video button, read from the same clickTime.
                if (System.currentTimeMillis() - clickTime < 10000) {
                    Toast normal = XToast.normal(this, "Please do not call frequently, try again after 10 seconds!");
                    normal.setGravity(Gravity.CENTER, 0, 0);
                    normal.show();
                    return;
                }

                clickTime = System.currentTimeMillis();
                agoraCall("voice");
            });
        });

    }

    /**
     * Both CAMERA and RECORD_AUDIO must already be granted, even for a voice call. Otherwise both
     * permission groups are requested, and the call opens only from onGranted.
     */
    private void agoraCall(String type) {
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA) && PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
            initAgoraVoiceCall(type);
        } else {
            PermissionUtils.permission("android.permission-group.CAMERA", "android.permission-group.MICROPHONE").callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    initAgoraVoiceCall(type);
                }

                @Override
                public void onDenied() {
                    XToast.normal(instance, R.string.no_permission).show();
                }
            }).request();
        }
    }

    /**
     * Opens CallActivity as the caller (isSend true). The peer's details come from otherUser, and
     * the caller's avatar and nickname come from the fields set just before the permission check.
     */
    private void initAgoraVoiceCall(String type) {
        Intent intent = new Intent(ChatActivity.this, CallActivity.class);
        intent.putExtra("isSend", true);
        intent.putExtra("type", type);
        intent.putExtra("uid", otherUser.getUid());
        intent.putExtra("avatar", otherUser.getAvatar());
        intent.putExtra("nickName", otherUser.getNickname());

        intent.putExtra("myAvatar", myAvatar);
        intent.putExtra("myNickName", myNickName);
        startActivity(intent);
    }

    /**
     * Registers every input-box callback. The send paths dereference myUser and otherUser, so this
     * must run after chat init.
     */
    private void initMessageInputToolBox() {

        //功能回调
        box.setOnOperationListener(new OnOperationListener() {
            //发送的文本
            @Override
            public void send(String content) {
                // Empty or whitespace-only input is dropped without creating a message.
                if (StringUtils.isEmptyTrim(content)) {
                    return;
                }
                // Decided before the insert, so this message's timestamp flag is fixed when it is
                // created.
                boolean isShow = isNeedShowTime();

                // 创建聊天消息对象
                String content_text = "{\"text\":\"" + escapeJson(content) + "\"}";
                // The text is stored with SENDING state. The constructor gets
                // System.currentTimeMillis(), and sendMsgBuildList later finds the row again by
                // that timestamp.
                ChatMsg originMsg = new ChatMsg(myUser.getUid(), otherUser.getUid(), myUser.getNickname(), myUser.getAvatar(), ChatMsg.MSG_TYPE_TEXT, content_text, true, ChatMsg.MSG_STATE_SENDING, true, System.currentTimeMillis(), isShow, true);
                Disposable insertChatMsg = chatMsgDao.insertAll(originMsg).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(i -> {
                    // The stored JSON is parsed back to get the raw text, which is escaped again
                    // below because the request embeds it in another JSON string.
                    ChatMsgContentTxt content_Txt = JsonUtil.fromJson(originMsg.getContent(), ChatMsgContentTxt.class);

                    // For example, typing say "hi" yields content say \"hi\" in the request body.
                    // The type is 1 for text, and duration and cover are fixed.
                    String js = "{\"toUid\":\"" + originMsg.getOtherUserUid() + "\",\"content\":\"" + escapeJson(content_Txt.getText()) + "\",\"type\":\"1\",\"duration\":\"0\",\"coverImg\":\"\"}";

                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), js);
                    // The raw unescaped text becomes the conversation preview.
                    sendMsgBuildList(body, originMsg, content_Txt.getText());

                });

                mCompositeDisposable.add(insertChatMsg);

            }

            //选择的详情表情的图片
            @Override
            public void selectedFace(Faceicon content) {
                Log.d("TAG", "selectedFace: 选择face图片");
            }

            //选择的自定义表情内容
            @Override
            public void selectedEmoji(Emojicon emoji) {
                // The emoji value is appended at the end of the edit text, not at the cursor.
                box.getEditTextBox().append(emoji.getValue());
            }

            @Override
            public void selectedBackSpace(Emojicon back) {
                DisplayRules.backspace(box.getEditTextBox());
            }

            @Override
            public void selectedFunction(int index) {
                // Index 0 is the album and 1 is the camera; other indices do nothing. pointerType
                // is set first because goToSelect and the result callback both branch on it.
                switch (index) {
                    //图片选择
                    case 0: //相册
                        pointerType = "album";
                        goToSelect();
                        break;
                    case 1:    //拍照
                        pointerType = "camera";
                        goToSelect();
                        break;
                }
            }
        });
        // LONG_CLICK starts recording and must come before the others: the vibrator is fetched
        // only there, and the other long-press cases cancel it. The two OUT cases stop without
        // sending; the two IN_UP cases stop, then upload and send.
        box.setOnVoiceBtnTouch(state -> {
            Log.d("TAG", "按住说话按钮的点击事件: " + state);
            switch (state) {
                case BeautyTouchListener.OnBeautyTouchLisener.CLICK:
                    // A short tap shows the under_time message and records nothing.
                    XToast.normal(this, getString(R.string.under_time)).show();
                    break;
                case BeautyTouchListener.OnBeautyTouchLisener.LONG_CLICK:
                    // The vibrator is fetched here, so the cancel calls in the later cases rely on
                    // a long press having started first.
                    vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(500);
                    startVoice();
                    break;
                case BeautyTouchListener.OnBeautyTouchLisener.LONG_MUCH_OUT_MOVE:
                case BeautyTouchListener.OnBeautyTouchLisener.LONG_FEW_OUT_UP:
                    vibrator.cancel();
                    stopVoice();
                    break;
                case BeautyTouchListener.OnBeautyTouchLisener.LONG_MUCH_IN_UP:
                case BeautyTouchListener.OnBeautyTouchLisener.LONG_FEW_IN_UP:

                    vibrator.cancel();
                    stopVoice();


                    // After stopping, the whole recording file is uploaded with type 3. The chat
                    // message is created only in the upload callback, so its content can hold the
                    // remote URL.
                    dataViewModel.uploadFile(recorderFile, 3, res -> {

                        boolean isShow = isNeedShowTime();

                        String url = res.getUrl();
                        // Whole seconds by integer division: 3500 ms becomes 3, and a hold under
                        // one second becomes 0.
                        long duration = recorderDuration / 1000;

                        // The stored voice content keeps both the duration and the remote URL for
                        // playback from the list.
                        String content = "{\"duration\":\"" + duration + "\",\"voiceUrl\":\"" + url + "\"}";
                        ChatMsg originMsg = new ChatMsg(myUser.getUid(), otherUser.getUid(), myUser.getNickname(), myUser.getAvatar(), ChatMsg.MSG_TYPE_VOICE, content, true, ChatMsg.MSG_STATE_SENDING, true, System.currentTimeMillis(), isShow, true);

                        Log.d("TAG", "语音返回的url: " + url);

                        Disposable insertChatMsg = chatMsgDao.insertAll(originMsg).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(i -> {
                            //发送语音消息
                            String txt = getString(R.string.voice_message);

                            // The voice request uses type 2, with the URL as both content and
                            // coverImg.
                            String js = "{\"toUid\":\"" + originMsg.getOtherUserUid() + "\",\"content\":\"" + url + "\",\"type\":\"2\",\"duration\":\"" + duration + "\",\"coverImg\":\"" + url + "\"}";

                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), js);

                            sendMsgBuildList(body, originMsg, txt);

                        });

                        mCompositeDisposable.add(insertChatMsg);


                    });
                    break;
            }
        });

        List<String> data = new ArrayList<String>();
        File file = new File("");

        if (file.isDirectory()) {
            File[] tempList = file.listFiles();
            for (File value : tempList) {
                if (!value.isHidden()) {
                    data.add(value.getAbsolutePath());
                }
            }
        }

        // data 为表情图片路径的List
        box.setFaceData(data);

        //聊天界面上方的单击事件
        binding.headBox.setOnTouchListener(getOnTouchListener());
    }

    // 转义JSON字符串中的特殊字符
    private static String escapeJson(String text) {
        // Null passes through as null. The backslash is replaced first; otherwise the backslashes
        // added for quotes would be doubled again. For example, a"b becomes a\"b, and a line break
        // becomes the two characters \n.
        if (text == null) {
            return null;
        }
        return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
    }

    private void stopVoice() {

        // Stops the recorder and hides the dialog. recorderDuration is left as the last callback
        // set it.
        recorderUtils.stopRecord();
        recorderDialog.dismiss();
    }

    private void startVoice() {
        // downT is taken right after recording starts, so the first level callback measures from
        // the press.
        recorderUtils.startRecord();
        downT = System.currentTimeMillis();
        recorderDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Posts the body and then writes the result back to Room. The state is set on originMsg, the
     * row is found by timestamp, its id is copied onto originMsg, and the whole object replaces
     * the row. The txt argument only becomes the conversation preview.
     */
    private void sendMsgBuildList(RequestBody body, ChatMsg originMsg, String txt) {


        dataViewModel.sendChatMessage(body, (success, code, msg) -> {
            if (success) {
                // The conversation row is refreshed only on success, so a failed send leaves the
                // preview unchanged.
                originMsg.setState(ChatMsg.MSG_STATE_SUCCESS);
                //更新会话列表
                ChatUserList mChatUserList = new ChatUserList(myUser.getUid(), otherUser.getUid(), otherUser.getNickname(), otherUser.getThumbAvatar(), txt, originMsg.getTimeStamp());

                // The same lookup-then-update-or-insert as the gift path, keyed by the user pair.
                Disposable loadChatUserList = chatUserListDao.loadAllByIds(myUser.getUid(), otherUser.getUid()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(userList -> {
                    Log.d("TAG", "获取所有聊天数据: ");
                    if (userList.size() > 0) {

                        //存在更新
                        int id = userList.get(0).getId();
                        mChatUserList.setId(id);
                        new Thread(() -> chatUserListDao.updateUsers(mChatUserList)).start();

                    } else {
                        //不存在添加
                        new Thread(() -> chatUserListDao.insertAll(mChatUserList)).start();

                    }

                });

                mCompositeDisposable.add(loadChatUserList);

            } else {
                // Any failure marks the message FAIL, which lets the list offer retry for it.
                originMsg.setState(ChatMsg.MSG_STATE_FAIL);

                //余额不足直接跳转充值
                if (code == 420) {//余额不足
                    // Code 420 also shows the server's message with a recharge shortcut. Other
                    // failure codes only change the state.
                    DialogLoader.getInstance().showConfirmDialog(instance,
                            msg,
                            getString(R.string.recharge_immediately),
                            (dialog, which) -> {
                                // 跳转到充值界面
                                Intent intent = new Intent(instance, RechargeActivity.class);
                                startActivity(intent);
                            },
                            getString(R.string.lab_cancel));
                }
            }

            // This runs for both outcomes. The row is matched by creation timestamp because an
            // object from a fresh insert may not carry its generated id.
            long timeStamp = originMsg.getTimeStamp();
            Disposable disposable = chatMsgDao.getMsgByTime(timeStamp).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(messageList -> {
                // With no row found for the timestamp, nothing is updated.
                if (messageList.size() > 0) {
                    //存在则更新消息状态
                    int id = messageList.get(0).getId();
                    // Copying the id lets updateChatMsg target the existing row instead of
                    // matching nothing.
                    originMsg.setId(id);
                    new Thread(() -> chatMsgDao.updateChatMsg(originMsg)).start();
                }
            });

            mCompositeDisposable.add(disposable);

        });
    }

    private void initListView() {
        //将仍处于发送中的消息标记为发送失败
        Disposable getChatMsgList = chatMsgDao.getMsgByStatus(myUser.getUid(), otherUser.getUid(), ChatMsg.MSG_STATE_SENDING).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cList -> {
            for (int i = 0; i < cList.size(); i++) {
                //改变消息发送状态为失败
                cList.get(i).setState(ChatMsg.MSG_STATE_FAIL);
            }
            // The update list is written on a bare thread. It is written even when cList is empty.
            new Thread(() -> chatMsgDao.updateChatMsgList(cList)).start();

        });

        mCompositeDisposable.add(getChatMsgList);


        //加载RecyclerView列表
        adapter = new ChatMsgAdapter();
        //设置从RecyclerView底部开始显示
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        //PagedList自动处理分页
        LiveData<PagedList<ChatMsg>> listLiveData = new LivePagedListBuilder<>(chatMsgDao.getMsgByIds(myUser.getUid(), otherUser.getUid()), 15).build();


        // The paged query loads 15 rows per page. Each Room change delivers a new PagedList here,
        // which the adapter diffs through submitList.
        listLiveData.observe(this, chatMsgList -> {

            adapter.submitList(chatMsgList);
            if (chatMsgList != null && chatMsgList.size() > 0) {
                ChatMsg lastObj = chatMsgList.get(0);
                // The list scrolls only when the first item's id changes, not on a state update to
                // an existing row. For example, lastId 41 and a new head id 42 scroll to position
                // 0 once.
                if (lastObj != null && lastObj.getId() != lastId) {
                    recyclerView.smoothScrollToPosition(0);
                    lastId = lastObj.getId();
                }
            }

        });


        //RecyclerView条目事件监听
        adapter.setOnItemClickListener((objType, position, view) -> {
            // Every item click first closes the emoji/function panel and the keyboard. "see" plays
            // a voice item and "retry" resends a failed one.
            box.hideLayout();
            box.hideKeyboard(instance);

            switch (objType) {
                case "see":
                    //点击事件

                    //设置播放的动画
                    int content_type = adapter.getListItem(position).getContentType();
                    boolean isSend = adapter.getListItem(position).getSend();
                    // Only voice items react to "see"; other content types just close the panel.
                    if (content_type == ChatMsg.MSG_TYPE_VOICE) {
                        //语音播放
                        String voice_url = JsonUtil.fromJson(adapter.getListItem(position).getContent(), ChatMsgContentVoice.class).getVoiceUrl();
                        // The previously tapped voice row has its progress view hidden and its
                        // icon reset to the static frame, left or right by prevSend.
                        if (prevView != null) {
                            ((View) prevView.getParent()).findViewById(R.id.chat_item_progress).setVisibility(View.GONE);
                            ((ImageView) prevView.findViewById(R.id.chat_item_voice_image)).setImageResource(prevSend ? R.drawable.ic_voice_right_item01 : R.drawable.ic_voice_left_item01);

                        }
                        prevView = view;
                        prevSend = isSend;
                        // currentView is a field read by the player listener, while imageView and
                        // isSend are captured per tap.
                        currentView = view;
                        ImageView imageView = view.findViewById(R.id.chat_item_voice_image);

                        // The old player is released before a new one is built, so a new tap stops
                        // any clip already playing.
                        if (recorderPlayer != null) {
                            recorderPlayer.release();
                            recorderPlayer = null;
                        }
                        recorderPlayer = new SimpleExoPlayer.Builder(instance).build();

                        // Buffering shows the row's progress view. Ready hides it and starts the
                        // animated left or right icon. Ended stops the animation and restores the
                        // static icon.
                        recorderPlayer.addListener(new Player.EventListener() {
                            @Override
                            public void onPlaybackStateChanged(int state) {
                                Log.d("TAG", "播放状态: " + state);
                                //准备中
                                if (state == Player.STATE_BUFFERING) {
                                    ((View) currentView.getParent()).findViewById(R.id.chat_item_progress).setVisibility(View.VISIBLE);
                                }
                                //播放中
                                if (state == Player.STATE_READY) {
                                    ((View) currentView.getParent()).findViewById(R.id.chat_item_progress).setVisibility(View.GONE);
                                    imageView.setImageResource(isSend ? R.drawable.ic_voice_ani_right : R.drawable.ic_voice_ani_left);

                                    // Stored in a field so the ENDED branch can stop the same
                                    // animation that READY started.
                                    animationDrawable = (AnimationDrawable) imageView.getDrawable();
                                    animationDrawable.start();
                                }

                                if (state == Player.STATE_ENDED) {
                                    animationDrawable.stop();
                                    imageView.setImageResource(isSend ? R.drawable.ic_voice_right_item01 : R.drawable.ic_voice_left_item01);
                                }

                            }
                        });

                        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(voice_url));
                        recorderPlayer.setMediaItem(mediaItem);
                        // With no repeat, each tap plays the clip once.
                        recorderPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
                        recorderPlayer.prepare();
                        recorderPlayer.play();

                    }

                    break;
                case "retry":
                    //消息发送失败 点击发送失败按钮则重新发送信息
                    adapter.getListItem(position).setState(ChatMsg.MSG_STATE_SENDING);
                    // The row shows SENDING at once, before the request goes out.
                    adapter.notifyItemRangeChanged(position, 1);

                    // The deep clone is what gets sent and saved, so sendMsgBuildList changes a
                    // copy and not the item held by the paged list; the Room update then delivers
                    // a fresh list.
                    ChatMsg chatMsg = CloneUtils.deepClone(adapter.getListItem(position));

                    // Request type codes: text 1, voice 2, photo 3, gift 4, video 7. Each branch
                    // rebuilds the body from the stored content JSON.
                    switch (chatMsg.getContentType()) {
                        case ChatMsg.MSG_TYPE_TEXT: {//文字
                            ChatMsgContentTxt content_Txt = JsonUtil.fromJson(chatMsg.getContent(), ChatMsgContentTxt.class);

                            // Retried text is escaped the same way as a first send.
                            String js = "{\"toUid\":\"" + chatMsg.getOtherUserUid() + "\",\"content\":\"" + escapeJson(content_Txt.getText()) + "\",\"type\":\"1\",\"duration\":\"0\",\"coverImg\":\"\"}";

                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), js);
                            sendMsgBuildList(body, chatMsg, content_Txt.getText());
                            break;
                        }
                        case ChatMsg.MSG_TYPE_VOICE:    // 音频
                        {
                            ChatMsgContentVoice content_voice = JsonUtil.fromJson(chatMsg.getContent(), ChatMsgContentVoice.class);
                            String txt = getString(R.string.voice_message);
                            String js = "{\"toUid\":\"" + chatMsg.getOtherUserUid() + "\",\"content\":\"" + content_voice.getVoiceUrl() + "\",\"type\":\"2\",\"duration\":\"" + content_voice.getDuration() + "\",\"coverImg\":\"" + content_voice.getVoiceUrl() + "\"}";

                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), js);
                            sendMsgBuildList(body, chatMsg, txt);
                            break;
                        }
                        case ChatMsg.MSG_TYPE_PHOTO: {  //图片
                            String txt = getString(R.string.picture_message);
                            ChatMsgContentImage content_Img = JsonUtil.fromJson(chatMsg.getContent(), ChatMsgContentImage.class);

                            String js = "{\"toUid\":\"" + chatMsg.getOtherUserUid() + "\",\"content\":\"" + content_Img.getPicUrl() + "\",\"type\":\"3\",\"duration\":\"0\",\"coverImg\":\"" + content_Img.getPicUrl() + "\"}";

                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), js);
                            sendMsgBuildList(body, chatMsg, txt);
                            break;
                        }
                        case ChatMsg.MSG_TYPE_GIFTS: {  //礼物
                            String txt = getString(R.string.gifts);
                            ChatMsgContentGift content_gift = JsonUtil.fromJson(chatMsg.getContent(), ChatMsgContentGift.class);

                            // A retried gift is posted as a chat message (type 4) carrying the
                            // gift image URL, not as a new gift purchase.
                            String js = "{\"toUid\":\"" + chatMsg.getOtherUserUid() + "\",\"content\":\"" + content_gift.getGiftUrl() + "\",\"type\":\"4\",\"duration\":\"0\",\"coverImg\":\"" + content_gift.getGiftUrl() + "\"}";

                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), js);
                            sendMsgBuildList(body, chatMsg, txt);
                            break;
                        }
                        case ChatMsg.MSG_TYPE_VIDEO: {   // 视频
                            String txt = getString(R.string.video_message);
                            ChatMsgContentVideo video = JsonUtil.fromJson(chatMsg.getContent(), ChatMsgContentVideo.class);

                            // A retried video sends its cover URL as both content and coverImg.
                            String js = "{\"toUid\":\"" + chatMsg.getOtherUserUid() + "\",\"content\":\"" + video.getVideoCoverUrl() + "\",\"type\":\"7\",\"duration\":\"" + video.getDuration() + "\",\"coverImg\":\"" + video.getVideoCoverUrl() + "\"}";

                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), js);
                            sendMsgBuildList(body, chatMsg, txt);
                            break;
                        }
                    }

                    break;
            }
        });

        // Fires on every layout pass, but it acts only the first time, while content is still
        // hidden, swapping the loading indicator for the chat.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (binding.contentBox.getVisibility() == View.GONE) {
                binding.contentBox.setVisibility(View.VISIBLE);
                binding.arcLoading.setVisibility(View.GONE);

            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open input panel and consumes the key; the next press falls through
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && box.isShow()) {
            box.hideLayout();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goToSelect() {
        // On API 23 and up, either choice needs camera, read and write storage permissions; below
        // that the matching screen opens directly.
        if (DeviceUtils.getSDKVersionCode() >= Build.VERSION_CODES.M) {

            if (PermissionUtils.isGranted(Manifest.permission.CAMERA) && PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (pointerType.equals("album")) {
                    openAlbum();
                } else {
                    openCamera();
                }
            } else {
                // Requests the camera and storage groups and continues to the album or camera on
                // grant, picking by pointerType again.
                PermissionUtils.permission("android.permission-group.CAMERA", "android.permission-group.STORAGE").callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        if (pointerType.equals("album")) {
                            openAlbum();
                        } else {
                            openCamera();
                        }
                    }

                    @Override
                    public void onDenied() {
                        XToast.normal(instance, getString(R.string.no_permission)).show();
                    }
                }).request();
            }
        } else {
            if (pointerType.equals("album")) {
                openAlbum();
            } else {
                openCamera();
            }
        }
    }

    /**
     * One launcher serves the album, camera and cropper. It is registered as a field initializer,
     * as the result API requires before the activity starts.
     */
    ActivityResultLauncher<Intent> intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            int resultCode = result.getResultCode();
            // A cancelled or failed step is dropped, and pointerType keeps whatever value it had.
            if (resultCode != RESULT_OK) {
                return;
            }

            switch (pointerType) {
                case "album":
                    if (result.getData() != null) {
                        Uri uri = result.getData().getData();
                        // The MIME type comes from the content resolver. Only types containing
                        // "image" go on to cropping; for example, video/mp4 shows error_image.
                        String contentType = instance.getContentResolver().getType(uri);
                        Log.d("TAG", "文件类型: " + contentType);

                        if (contentType != null && contentType.contains("image")) {
                            cropPhoto(uri);
                        } else {
                            Toast normal = XToast.normal(instance, R.string.error_image);
                            normal.setGravity(Gravity.CENTER, 0, 0);
                            normal.show();
                        }
                    }
                    break;

                case "camera":
                    Log.d("TAG", "相册拍照意图: " + imageUri);
                    // A capture result carries no data URI, so the photo is read from imageUri,
                    // prepared in openCamera and restored from saved state after recreation.
                    cropPhoto(imageUri);
                    break;
                case "crop":
                    Log.d("TAG", "裁切意图: ");
                    // The cropper wrote its output into pictureCorp, which is uploaded as a photo
                    // message.
                    uploadFile(pictureCorp, IMAGE);
                    break;
            }

        }
    });


    /**
     * Starts at 1 until the quantity spinner reports a selection.
     */
    private int giftQuantity = 1;
    /**
     * Null until a grid item is tapped, and reset to null on every page change, so giving requires
     * a selection on the visible page.
     */
    private GiftList currentGift;
    /**
     * The voice row the current player reports to.
     */
    private View currentView;

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // The type string names both video and image. Picked items that do not resolve to an image
        // type are rejected in the result callback.
        intent.setType("video/*;image/*");
        intentActivityResultLauncher.launch(intent);
    }

    /**
     * Where the camera writes its photo. It is saved in onSaveInstanceState so the camera result
     * can find it.
     */
    private Uri imageUri;
    /**
     * The cropper's output file, likewise kept across recreation so the crop result can be
     * uploaded.
     */
    private File pictureCorp;

    private void openCamera() {
        String path = FileUtils.getDiskDir();
        String imgName = System.currentTimeMillis() + "photo.jpg";
        File outputImage;
        // The public Pictures directory on API 29 and up, otherwise the FileUtils disk directory;
        // the name carries the current millis.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            outputImage = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), imgName);
        } else {
            outputImage = new File(path, imgName);
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From API 24 a file URI cannot be handed to another app, so the photo path is exposed
        // through the FileProvider at the package name plus ".fileProvider" with read and write
        // grants. Older versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            imageUri = FileProvider.getUriForFile(this, AppUtils.getAppPackageName() + ".fileProvider", outputImage);
        } else {
            imageUri = Uri.fromFile(outputImage);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intentActivityResultLauncher.launch(intent);
    }

    private void cropPhoto(Uri inputUri) {
        // Set before launching so the result callback routes the cropped image to upload.
        pointerType = "crop";
        Intent intent = new Intent("com.android.camera.action.CROP"); //打开系统自带的裁剪图片的intent
        intent.setDataAndType(inputUri, "image/*");
        intent.putExtra("crop", "true");

        // With return-data false the cropper writes to EXTRA_OUTPUT instead of putting a bitmap in
        // the result intent.
        intent.putExtra("return-data", false);


        String path = FileUtils.getDiskDir();
        String imgName = System.currentTimeMillis() + "photo_small.jpg";

        Uri imgUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            pictureCorp = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), imgName);
        } else {
            pictureCorp = new File(path, imgName);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imgUri = FileProvider.getUriForFile(this, AppUtils.getAppPackageName() + ".fileProvider", pictureCorp);
        } else {
            imgUri = Uri.fromFile(pictureCorp);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        // Grants are applied before launch so the cropper can write to the provider URI.
        grantPermissionFix(intent, imgUri);
        intentActivityResultLauncher.launch(intent);

    }

    private void grantPermissionFix(Intent intent, Uri imgUri) {
        // The flags go on the intent itself, and explicit grants follow for each package that can
        // handle it.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Resolves every activity that can take this crop intent.
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            try {
                grantUriPermission(packageName, imgUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Every app gets the grant, since the user may pick any of them. Apps that throw are
                // skipped.
            } catch (Exception ignored) {
            }

        }
    }

    private void uploadFile(File file, int type) {
        boolean isShow = isNeedShowTime();

        // The local absolute path goes into the stored content, so the bubble can render before
        // the upload finishes.
        String fileUrl = file.getAbsolutePath();

        // IMAGE maps to the photo message type; any other code maps to video.
        int msg_type = type == IMAGE ? ChatMsg.MSG_TYPE_PHOTO : ChatMsg.MSG_TYPE_VIDEO;//消息类型是图片/视频
        String content = "";

        if (type == IMAGE) {//上传照片
            content = "{\"picType\":\"0\",\"picUrl\":\"" + fileUrl + "\"}";
        } else if (type == VIDEO) {//上传视频
            content = "{\"videoType\":\"0\",\"videoUrl\":\"" + fileUrl + "\",\"videoCoverUrl\":\"" + fileUrl + "\",\"duration\":\"0\"}";
        }

        //领先上屏
        ChatMsg originMsg = new ChatMsg(myUser.getUid(), otherUser.getUid(), myUser.getNickname(), myUser.getAvatar(), msg_type, content, true, ChatMsg.MSG_STATE_SENDING, true, System.currentTimeMillis(), isShow, true);

        // The insert result is ignored. The stored row keeps the local-path content, and later
        // only its state is changed by sendMsgBuildList.
        Disposable disposable = chatMsgDao.insertAll(originMsg).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(i -> {

        });
        mCompositeDisposable.add(disposable);

        // The upload uses type 3 for both images and videos. The request is sent only after it
        // returns, with the remote URL.
        dataViewModel.uploadFile(file, 3, res -> {

            String txt = getString(type == IMAGE ? R.string.picture_message : R.string.video_message);
            int type_send = type == IMAGE ? 3 : 7;
            // A photo sends the uploaded URL, and a video sends its cover URL; whichever is chosen
            // fills both content and coverImg.
            String fileUrl_send = type == IMAGE ? res.getUrl() : res.getCover_url();
            Log.d("TAG", "uploadFile: " + fileUrl_send);
            String js = "{\"toUid\":\"" + originMsg.getOtherUserUid() + "\",\"content\":\"" + fileUrl_send + "\",\"type\":\"" + type_send + "\",\"duration\":\"" + res.getDuration() + "\",\"coverImg\":\"" + fileUrl_send + "\"}";

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), js);
            sendMsgBuildList(body, originMsg, txt);
        });


    }

    private View.OnTouchListener getOnTouchListener() {
        return (v, event) -> {
            box.hideLayout();
            box.hideKeyboard(instance);
            // Returning false leaves the touch unconsumed, so views under the header still get it
            // after the panel and keyboard close.
            return false;
        };
    }


    // 判断当前消息时间记录是否显示，间隔5分钟才显示
    private boolean isNeedShowTime() {
        // The first call returns true. Later calls return true only when more than 300000 ms have
        // passed since the last shown timestamp, and then move lastTime. For example, last shown
        // at t: t+4 min is false and t+6 min is true. Exactly 5 minutes is false.
        boolean isShow;
        if (lastTime == null) {
            //第一次进入
            lastTime = System.currentTimeMillis();
            isShow = true;
        } else {
            //间隔5分钟显示一次
            if ((System.currentTimeMillis() - lastTime) > (5 * 60 * 1000)) {
                // lastTime moves only when a timestamp is shown, so the 5-minute gap is measured
                // from the last shown one, not the last message.
                lastTime = System.currentTimeMillis();
                isShow = true;
            } else {
                isShow = false;
            }
        }
        return isShow;
    }

    /**
     * Null until the first gift request returns; the gift popup checks it to avoid refetching.
     */
    private List<GiftList> giftsList;
    /**
     * Time of the last started call, shared by both call buttons; 0 lets the first call through.
     */
    private long clickTime = 0;


    private void initViewPager(List<GiftList> giftsList, ViewPager tabPage, LinearLayout mLlDots) {
        // An empty list shows a toast and builds no pages or dots.
        if (giftsList.size() == 0) {
            Toast normal = XToast.normal(instance, R.string.giftlist_null);
            normal.setGravity(Gravity.CENTER, 0, 0);
            normal.show();
            return;
        }


        // Ceiling division at 8 gifts per page: 19 gifts give 2 full pages plus 1, so 3 pages, the
        // last holding gifts 16 to 18.
        int total = giftsList.size() / 8;
        if (giftsList.size() % 8 > 0) {
            total = total + 1;
        }
        Log.d("TAG", ": ");

        ArrayList<RecyclerView> recyclerViews = new ArrayList<>();
        ArrayList<GiftListAdapter> giftListAdapterList = new ArrayList<>();
        // Each page is its own four-column grid with its own adapter, kept in giftListAdapterList
        // by page index.
        for (int i = 0, len = total; i < len; i++) {

            RecyclerView recyclerView = new RecyclerView(this);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 4));


            // end is capped at the list size. For 19 gifts, page 2 spans 16 to 19 exclusive.
            int start = i * 8;
            int end = (i + 1) * 8;

            if (end > giftsList.size()) {
                end = giftsList.size();
            }
            // The copy keeps each adapter off a view of the cached giftsList.
            List<GiftList> newData = new ArrayList<>(giftsList.subList(start, end));

            GiftListAdapter giftListAdapter = new GiftListAdapter(newData);
            recyclerView.setAdapter(giftListAdapter);
            giftListAdapterList.add(giftListAdapter);
            recyclerViews.add(recyclerView);

            //定义小圆点
            mLlDots.addView(LayoutInflater.from(this).inflate(R.layout.dotview, null));

            // A tap marks the position in that page's adapter only and stores the gift as the one
            // to give.
            giftListAdapter.setOnItemClickListener((giftList, position) -> {
                giftListAdapter.setThisPosition(position);
                giftListAdapter.notifyDataSetChanged();
                currentGift = giftList;
            });

        }
        // Dots are added one per page in the same loop, so dot index equals page index.
        tabPage.setAdapter(new GiftViewPagerAdapter(recyclerViews));

        int h = DensityUtils.dp2px(130);
        // 130dp fits one grid row. More than four gifts gets twice that for two rows of four.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, giftsList.size() > 4 ? (h * 2) : h);

        tabPage.setLayoutParams(params);

        // total minus 1 keeps every page alive, so each adapter in giftListAdapterList stays
        // bound. With one page this is 0, which ViewPager raises to its default of 1.
        tabPage.setOffscreenPageLimit(total - 1);


        // A one-element array lets the anonymous listener update the current page index.
        final int[] curIndex = {0};
        // The first dot is selected up front, since onPageSelected does not fire for the initial
        // page.
        mLlDots.getChildAt(curIndex[0]).setSelected(true);
        tabPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Leaving a page clears its highlight by giving its adapter position 10 and
                // redrawing, resets currentGift, and moves the selected dot.
                giftListAdapterList.get(curIndex[0]).setThisPosition(10);
                giftListAdapterList.get(curIndex[0]).notifyDataSetChanged();
                currentGift = null;
                mLlDots.getChildAt(curIndex[0]).setSelected(false);
                mLlDots.getChildAt(position).setSelected(true);
                curIndex[0] = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only once the gift popup exists is the balance refreshed, for example after returning
        // from RechargeActivity.
        if (giftPopup != null) {

            //获取我自己的余额
            dataViewModel.getMineInfo(myUserInfo -> {
                myUser = dataViewModel.getMineData().getValue();
                TextView balance = giftPopup.getContentView().findViewById(R.id.balance);
                balance.setText(String.valueOf(myUser.getTotalCoins()));
            });

        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        //设置此会话所有未读消息为已读
        if (myUser != null && otherUser != null && chatMsgDao != null && chatUserListDao != null) {
            // Runs only when both users and both DAOs exist, so a chat left before init finished
            // is not marked read.
            MyApp.getInstance().setRead(chatMsgDao, chatUserListDao, myUser, otherUser);
        }

    }

    /**
     * Created with the activity and cleared in onDestroy; every DAO subscription in this class is
     * added to it.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These three values let a recreated activity route a pending camera, album or crop
        // result.
        outState.putString("pointerType", pointerType);
        outState.putParcelable("imageUri", imageUri);
        outState.putSerializable("pictureCorp", pictureCorp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The voice player is released here if one was ever built.
        if (recorderPlayer != null) {
            recorderPlayer.release();
        }

        // Clearing disposes pending DAO subscriptions so their main-thread callbacks stop once the
        // activity is destroyed.
        if (mCompositeDisposable != null) {
            //清除所有订阅
            mCompositeDisposable.clear();
        }
    }


}
