/*
 * Shows one user's profile and the actions on it. Profile, gift and error data arrive through
 * DataViewModel LiveData observers, which fill the header, detail fields and grids. The first
 * non-null profile also runs initDistance once and sets hasInit. After that, dispatchTouchEvent
 * turns vertical drags into header resizes through changeTheLayout, checkTheHeight and
 * changeTheAlphaAndPosition, and these share the geometry fields that initDistance records.
 * Prices, names and clickTime copied from the profile and from the caller's own info decide
 * whether a call button reaches agoraCall and CallActivity.
 */
package com.dratevel;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.dratevel.adapter.GiftsAdapter;
import com.dratevel.adapter.PhotosAdapter;
import com.dratevel.adapter.VideoAdapter;
import com.dratevel.databinding.ActivityUserBinding;
import com.dratevel.entity.Photos;
import com.dratevel.entity.Videos;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.wanglu.photoviewerlibrary.PhotoViewer;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.popupwindow.easypopup.EasyPopup;
import com.xuexiang.xui.widget.toast.XToast;
import com.xuexiang.xutil.app.AppUtils;
import com.xuexiang.xutil.display.BarUtils;
import com.xuexiang.xutil.display.DensityUtils;
import com.xuexiang.xutil.system.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * User details activity, including videos, photos and so on
 */
public class UserActivity extends AppCompatActivity {
    private ActivityUserBinding binding;
    /**
     * Points at this activity so code inside the anonymous PermissionUtils callback can reach it,
     * because `this` there is the callback object.
     */
    private UserActivity instance;
    private DataViewModel dataViewModel;
    /**
     * True when the viewed profile's isVip is non-zero; it controls whether the vip badge is
     * shown, faded or hidden while the header collapses.
     */
    private boolean isVip;
    /**
     * Copied from the viewed profile; the call buttons compare the caller's coin total with the
     * vip price or the normal price, chosen by the caller's own isVip.
     */
    private int videoPrice, vipVideoPrice, voicePrice, vipVoicePrice;
    /**
     * The viewed user's nickname and thumb avatar, passed on to CallActivity.
     */
    private String nickName, avatar;
    /**
     * The caller's own avatar and nickname, refreshed from getMineInfo each time a call button
     * passes its balance check.
     */
    private String myNickName, myAvatar;
    /**
     * Kept as a field because the long-click delete callback in showPhoto calls delete on it.
     */
    private PhotosAdapter photosAdapter;
    /**
     * Created on the first video tap and released, then set to null, when the popup is dismissed
     * or the activity is destroyed; null means no player exists.
     */
    private SimpleExoPlayer simpleExoPlayer;
    /**
     * Popup that holds the video player; it is created once and reused for later taps.
     */
    private EasyPopup videoView;
    /**
     * Expanded header height in pixels, taken from ivHead's layout params in initDistance.
     */
    private int mOriginHeight;
    /**
     * Collapsed header height, 80dp converted to pixels.
     */
    private int mMinHeight;
    /**
     * Y of the last move that resized the header, or of the last ACTION_DOWN.
     */
    private int mLastY = 0;
    /**
     * dy of the last downward move that was handed to the views; the next consumed move subtracts
     * it, because mLastY was not advanced past that move.
     */
    private int mForwardedDy = 0;
    /**
     * How far the header has collapsed, from 0 (expanded) up to mNeedDistance.
     */
    private int mCurrentDistance = 0;
    /**
     * Pixels the header can shrink, mOriginHeight minus mMinHeight.
     */
    private int mNeedDistance = 0;
    /**
     * Intent extra "type"; "my" means the user is viewing their own profile, null means someone
     * else's.
     */
    private String userType;
    /**
     * Intent extra "uid", 0 when it is missing.
     */
    private int userId;
    /**
     * Time the last call started. Both call buttons share it, so a voice call right after a video
     * call is refused as well.
     */
    private long clickTime = 0;
    /**
     * Set once initDistance has run; until then dispatchTouchEvent passes every event straight on.
     */
    private boolean hasInit;
    /**
     * Expanded size and margins of the small avatar box and the online label, read once in
     * initDistance as the start points for interpolation.
     */
    private int mPhotoOriginHeight;
    private int mPhotoOriginWidth;
    private int mPhotoLeft;
    private int mPhotoTop;
    private int mTextLeft;
    private int mTextTop;

    /**
     * Amounts the avatar box moves and shrinks at full collapse; changeTheAlphaAndPosition scales
     * them by the collapse rate.
     */
    private int mPhotoNeedMoveDistanceX;
    private int mPhotoNeedMoveDistanceY;
    private int mPhotoNeedMoveDistanceWidth;
    private int mPhotoNeedMoveDistanceHeight;

    /**
     * Amounts the online label moves at full collapse.
     */
    private int mTextNeedMoveDistanceX;
    private int mTextNeedMoveDistanceY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the binding, because every other method reaches the views through it.
        setContentView((binding = ActivityUserBinding.inflate(getLayoutInflater())).getRoot());
        // Lays the content under a transparent status bar so the header image shows behind it; on
        // M and above, the light-status-bar flag gives dark icons and the navigation bar turns
        // black.
        BarUtils.setStatusBarVisibility(this, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setNavigationBarColor(this.getColor(R.color.black));
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        instance = this;
        // The DataViewModel is scoped to this activity; every observer and request below goes
        // through it.
        dataViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(DataViewModel.class);

        // The header and content stay hidden behind the loader until the profile observer receives
        // a non-null profile.
        binding.ivHead.setVisibility(View.GONE);
        binding.scroll.setVisibility(View.GONE);
        binding.arcLoading.setVisibility(View.VISIBLE);
        binding.floatBox.setVisibility(View.GONE);

        // The flag is reset to false before LoginActivity starts, so the same value does not
        // trigger it again. CLEAR_TASK with NEW_TASK makes the login screen the only activity in
        // the task.
        dataViewModel.getIsTokenExpired().observe(this, b -> {
            if (b) {
                dataViewModel.getIsTokenExpired().setValue(false);
                Intent intent = new Intent(this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // Shows the error text only when one is set, then clears the flag so the same error is not
        // shown twice.
        dataViewModel.getIsApiErrorCode().observe(this, b -> {
            if (b) {
                if (dataViewModel.getApiErrorMsg().getValue() != null) {
                    XToast.normal(this, dataViewModel.getApiErrorMsg().getValue(), Toast.LENGTH_LONG).show();
                }
                dataViewModel.getIsApiErrorCode().setValue(false);
            }
        });

        dataViewModel.getIsApiTimeOut().observe(this, b -> {
            if (b) {
                XToast.normal(this, R.string.noNetWork, Toast.LENGTH_LONG).show();
                dataViewModel.getIsApiTimeOut().setValue(false);
            }
        });

        userId = this.getIntent().getIntExtra("uid", 0);
        userType = this.getIntent().getStringExtra("type");
        // Runs on every profile update, including the reloads that onResume starts for the user's
        // own profile, and rebinds every view each time.
        dataViewModel.getUserInfo().observe(this, userInfo -> {
            if (userInfo != null) {
                binding.ivHead.setVisibility(View.VISIBLE);
                binding.scroll.setVisibility(View.VISIBLE);
                binding.arcLoading.setVisibility(View.GONE);
                // The user's own profile shows Edit and hides follow, report, block and the
                // floating call box; any other type shows them.
                if(userType != null && userType.equals("my")){
                    binding.edit.setVisibility(View.VISIBLE);
                    binding.follow.setVisibility(View.GONE);
                    binding.feed.setVisibility(View.GONE);
                    binding.shield.setVisibility(View.GONE);
                    binding.floatBg.setVisibility(View.GONE);
                    binding.floatBox.setVisibility(View.GONE);
                }else{
                    binding.edit.setVisibility(View.GONE);
                    binding.follow.setVisibility(View.VISIBLE);
                    binding.feed.setVisibility(View.VISIBLE);
                    binding.shield.setVisibility(View.VISIBLE);
                    binding.floatBg.setVisibility(View.VISIBLE);
                    binding.floatBox.setVisibility(View.VISIBLE);
                }
                // The lists lose focus and the page scrolls to the top, so filling the
                // RecyclerViews does not pull the scroll view down.
                binding.giftList.setFocusable(false);
                binding.photoList.setFocusable(false);
                binding.videoList.setFocusable(false);
                binding.scroll.fullScroll(View.FOCUS_UP);

                // The thumb avatar goes into the small avatar and the call extras; the full avatar
                // fills the large header image. Each image has its own fallback drawable.
                avatar = userInfo.getThumbAvatar();
                Glide.with(this).load(userInfo.getAvatar()).error(R.drawable.since).centerCrop().into(binding.avatar);
                Glide.with(this).load(avatar).error(R.drawable.avatar).centerCrop().into(binding.avatarSmall);
                // Gender 1 gets the gold ring behind the avatar; any other value gets the plain
                // one.
                binding.avatarBg.setImageResource(userInfo.getGender() == 1 ? R.drawable.tx_bg_gold : R.drawable.tx_bg);
                isVip = userInfo.getIsVip() != 0;
                binding.vip.setVisibility(isVip ? View.VISIBLE : View.GONE);

                videoPrice = userInfo.getVideoPrice();
                vipVideoPrice = userInfo.getVipVideoPrice();
                voicePrice = userInfo.getVoicePrice();
                vipVoicePrice = userInfo.getVipVoicePrice();
                nickName = userInfo.getNickname();
                binding.nickName.setText(nickName);
                // Places the online label after the nickname, at the measured text width plus
                // 40dp. For example, 120px of text at density 2 gives a 200px margin. On the first
                // load initDistance stores this margin as mTextLeft.
                RelativeLayout.LayoutParams onlineParams = (RelativeLayout.LayoutParams) binding.online.getLayoutParams();
                onlineParams.leftMargin = (int) (binding.nickName.getPaint().measureText(userInfo.getNickname())) + DensityUtils.dip2px(40);
                binding.online.setLayoutParams(onlineParams);
                // Status 0 shows offline, 1 shows online, and any other value shows on-call.
                String status = getString(userInfo.getStatus() == 0 ? R.string.off_line : userInfo.getStatus() == 1 ? R.string.on_line : R.string.on_call);
                binding.online.setText(status);
                binding.fans.setText(String.valueOf(userInfo.getFans()));
                binding.userId.setText(String.valueOf(userInfo.getUid()));
                binding.birthday.setText(userInfo.getBirthday().equals("") ? getString(R.string.not_filled) : userInfo.getBirthday());
                binding.marry.setText(getString(userInfo.getIsMarry() == 0 ? R.string.no_marry : R.string.has_marry));
                binding.job.setText(userInfo.getJob().equals("") ? getString(R.string.not_filled) : userInfo.getJob());
                binding.constellation.setText(userInfo.getConstellation().equals("") ? getString(R.string.not_filled) : userInfo.getConstellation());
                String height = String.valueOf(userInfo.getHeight()).equals("") ? getString(R.string.not_filled) : userInfo.getHeight() + "cm";
                binding.height.setText(height);
                String weight = String.valueOf(userInfo.getWeight()).equals("") ? getString(R.string.not_filled) : userInfo.getWeight() + "kg";
                binding.weight.setText(weight);
                binding.age.setText(String.valueOf(userInfo.getAge()).equals("") ? getString(R.string.not_filled) : String.valueOf(userInfo.getAge()));
                binding.personalSignature.setText(userInfo.getIntro().equals("") ? getString(R.string.not_filled) : String.valueOf(userInfo.getIntro()));
                // Non-zero isFocus starts the button as selected. A click changes nothing locally
                // until toFollows calls back; the callback then flips the selected state and shows
                // the matching toast.
                binding.follow.setSelected(userInfo.getIsFocus() != 0);
                binding.follow.setOnClickListener(view -> dataViewModel.toFollows(userId, () -> {
                    if (binding.follow.isSelected()) {
                        binding.follow.setSelected(false);
                        XToast.normal(this, getString(R.string.cancel_attention_success), Toast.LENGTH_SHORT).show();
                    } else {
                        binding.follow.setSelected(true);
                        XToast.normal(this, getString(R.string.attention_success), Toast.LENGTH_SHORT).show();
                    }
                }));
                binding.feed.setOnClickListener(view -> {
                    Intent intent = new Intent(this, ReportActivity.class);
                    intent.putExtra("nickName", userInfo.getNickname());
                    intent.putExtra("uid", userInfo.getUid());
                    startActivity(intent);
                });
                // The confirm text depends on gender (2 or any other value). After toBlack
                // succeeds, the returned message is shown and the screen returns to MainActivity
                // and finishes.
                binding.shield.setOnClickListener(view -> {
                    String shieldRemark = getString(userInfo.getGender() == 2 ? R.string.shield_remark_2 : R.string.shield_remark_1);
                    DialogLoader.getInstance().showConfirmDialog(this, shieldRemark, getString(R.string.ok), (dialog, which) -> dataViewModel.toBlack(userInfo.getUid(), message -> {
                        XToast.normal(this, message, Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                    }), getString(R.string.lab_cancel), (dialog, which) -> dialog.dismiss());
                });
                // showPhoto and showVideo each fetch the caller's info to decide whether the lists
                // are masked.
                List<Photos> albumsList = userInfo.getAlbums();
                List<Videos> videoList = userInfo.getVideos();
                showPhoto(albumsList);
                showVideo(videoList);
                // Runs initDistance only on the first loaded profile, after the online margin
                // above is set, so later reloads do not overwrite the stored expanded geometry.
                if (!hasInit) {
                    initDistance();
                    hasInit = true;
                }
            }
        });
        // An empty list shows the placeholder; otherwise each update builds a new adapter in a
        // four-column grid.
        dataViewModel.getUserGiftsData().observe(this, giftsBeans -> {
            if (giftsBeans != null) {
                if (giftsBeans.size() == 0) {
                    binding.noGiftsData.setVisibility(View.VISIBLE);
                    binding.giftList.setVisibility(View.GONE);
                } else {
                    binding.noGiftsData.setVisibility(View.GONE);
                    binding.giftList.setVisibility(View.VISIBLE);
                    binding.giftList.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
                    GiftsAdapter giftsAdapter = new GiftsAdapter(giftsBeans);
                    binding.giftList.setAdapter(giftsAdapter);
                }
            }
        });
        // Someone else's profile (no type extra) is loaded once here. The user's own profile is
        // loaded in onResume instead, so it refreshes each time the activity resumes.
        if (userType == null) {
            dataViewModel.getOtherUserInfo(userId, messages -> {
            });
            dataViewModel.getUserGifts(userId);
        }

        binding.edit.setOnClickListener(view -> {
            Intent intent = new Intent(this, EditMyProfileActivity.class);
            intent.putExtra("uid", userId);
            startActivity(intent);
        });

        binding.goChat.setOnClickListener(view -> {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("uid", userId);
            startActivity(intent);
        });

        // Fetches the caller's current info. A caller with isVip 1 must hold at least
        // vipVideoPrice coins, and one with 0 at least videoPrice; for example, 30 coins against a
        // price of 50 opens the recharge dialog. Only after both checks and the 10-second throttle
        // does agoraCall start a video call.
        binding.goVideoCall.setOnClickListener(view -> {
            dataViewModel.getMineInfo(info -> {
                int vip = info.getIsVip();
                if (vip == 1 && info.getTotalCoins() < vipVideoPrice) {
                    DialogLoader.getInstance().showConfirmDialog(instance, getString(R.string.insufficient_balance),
                            getString(R.string.recharge_immediately), (dialog, which) -> startActivity(new Intent(instance, RechargeActivity.class)),
                            getString(R.string.lab_cancel));
                    return;
                }
                if (vip == 0 && info.getTotalCoins() < videoPrice) {
                    DialogLoader.getInstance().showConfirmDialog(instance, getString(R.string.insufficient_balance),
                            getString(R.string.recharge_immediately), (dialog, which) -> startActivity(new Intent(instance, RechargeActivity.class)),
                            getString(R.string.lab_cancel));
                    return;
                }
                myAvatar = info.getAvatar();
                myNickName = info.getNickname();
                long currentTimeMillis = System.currentTimeMillis();
                long elapsedTimeMillis = currentTimeMillis - clickTime;
                // clickTime starts at 0, so the first call always passes. It is updated only when
                // a call really starts, so refused attempts do not restart the 10 seconds.
                if (elapsedTimeMillis < 10 * 1000) {
                    Toast toast = XToast.normal(this, "Please do not call frequently, try again after 10 seconds!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                clickTime = System.currentTimeMillis();
                agoraCall("video");
            });
        });

        // Same flow as the video button, using the voice prices. A cancelable loading dialog
        // covers the wait and is dismissed when the info arrives.
        binding.goVoiceCall.setOnClickListener(view -> {
            MiniLoadingDialog miniLoadingDialog = WidgetUtils.getMiniLoadingDialog(instance);
            miniLoadingDialog.setCancelable(true);
            miniLoadingDialog.show();
            dataViewModel.getMineInfo(info -> {
                miniLoadingDialog.dismiss();
                int vip = info.getIsVip();
                if (vip == 1 && info.getTotalCoins() < vipVoicePrice) {
                    DialogLoader.getInstance().showConfirmDialog(instance, getString(R.string.insufficient_balance),
                            getString(R.string.recharge_immediately), (dialog, which) -> startActivity(new Intent(instance, RechargeActivity.class)),
                            getString(R.string.lab_cancel));
                    return;
                }
                if (vip == 0 && info.getTotalCoins() < voicePrice) {
                    DialogLoader.getInstance().showConfirmDialog(instance, getString(R.string.insufficient_balance),
                            getString(R.string.recharge_immediately), (dialog, which) -> startActivity(new Intent(instance, RechargeActivity.class)),
                            getString(R.string.lab_cancel));
                    return;
                }
                myAvatar = info.getAvatar();
                myNickName = info.getNickname();
                long currentTimeMillis = System.currentTimeMillis();
                long elapsedTimeMillis = currentTimeMillis - clickTime;
                if (elapsedTimeMillis < 10 * 1000) {
                    Toast toast = XToast.normal(this, "Please do not call frequently, try again after 10 seconds!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                clickTime = System.currentTimeMillis();
                agoraCall("voice");
            });
        });

        binding.back.setOnClickListener(view -> finish());
        // The masks cover the photo and video lists for non-VIP callers; tapping one offers the
        // VIP screen.
        binding.photoListMasque.setOnClickListener(v -> new MaterialDialog.Builder(this)
                .iconRes(R.drawable.icon_tip)
                .title(R.string.tip_infos)
                .content(R.string.not_vip)
                .positiveText(R.string.ok)
                .onPositive((dialog, which) -> startActivity(new Intent(instance, VipActivity.class)))
                .negativeText(R.string.lab_cancel)
                .show());
        binding.videoListMasque.setOnClickListener(v -> new MaterialDialog.Builder(this)
                .iconRes(R.drawable.icon_tip)
                .title(R.string.tip_infos)
                .content(R.string.not_vip)
                .positiveText(R.string.ok)
                .onPositive((dialog, which) -> startActivity(new Intent(instance, VipActivity.class)))
                .negativeText(R.string.lab_cancel)
                .show());
    }


    /**
     * The list is masked when the caller has isVip 0 and the profile is not their own; the user's
     * own videos are always shown. Otherwise the videos appear in a two-column grid, or the
     * placeholder appears when the list is empty.
     */
    private void showVideo(List<Videos> videoList) {
        dataViewModel.getMineInfo(myInfo -> {
            if (myInfo.getIsVip() == 0 && (userType == null || !userType.equals("my"))) {
                binding.videoListMasque.setVisibility(View.VISIBLE);
                binding.videoList.setVisibility(View.GONE);
                binding.noVideoData.setVisibility(View.GONE);
                return;
            }
            binding.videoListMasque.setVisibility(View.GONE);
            if (videoList.size() == 0) {
                binding.noVideoData.setVisibility(View.VISIBLE);
                binding.videoList.setVisibility(View.GONE);
            } else {
                binding.noVideoData.setVisibility(View.GONE);
                binding.videoList.setVisibility(View.VISIBLE);
                binding.videoList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                VideoAdapter videoAdapter = new VideoAdapter(videoList);
                binding.videoList.setAdapter(videoAdapter);
                videoAdapter.setOnItemClickListener((position, video) -> {
                    // Each tap plays the tapped URL in the shared popup. A player is created when
                    // none exists, because dismissing the popup releases the player and sets it to
                    // null.
                    Uri videoUri = Uri.parse(video.getUrl());
                    if (videoView == null) {
                        videoView = new EasyPopup(this);
                        videoView.setContentView(View.inflate(this, R.layout.popup_video, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).createPopup();
                    }
                    View contentView = videoView.getContentView();
                    if (simpleExoPlayer == null) {
                        simpleExoPlayer = new SimpleExoPlayer.Builder(this).build();
                    }
                    PlayerView playerView = contentView.findViewById(R.id.videoView);
                    playerView.setPlayer(simpleExoPlayer);
                    // Streams the file progressively, with a user agent built from the app name.
                    DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, AppUtils.getAppName()), null);
                    ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(videoUri));
                    simpleExoPlayer.setMediaSource(mediaSource);
                    simpleExoPlayer.prepare();
                    simpleExoPlayer.play();
                    // The popup's loading view is hidden as soon as play is called.
                    contentView.findViewById(R.id.arc_loading).setVisibility(View.GONE);
                    // Each tap replaces the dismiss listener, so only one listener frees the
                    // current player.
                    videoView.setOnDismissListener(() -> {
                        if (simpleExoPlayer != null) {
                            simpleExoPlayer.release();
                            simpleExoPlayer = null;
                        }
                    });
                    videoView.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
                });

                // Only the user's own profile allows deletion. The server delete uses the id at
                // the pressed position, and the item leaves the adapter only after delAttachment
                // calls back.
                videoAdapter.setOnItemLongClickListener(position -> {
                    if (userType != null && userType.equals("my")) {
                        new MaterialDialog.Builder(this)
                                .iconRes(R.drawable.icon_tip)
                                .title(R.string.tip_infos)
                                .content(R.string.sure_delete)
                                .positiveText(R.string.ok)
                                .onPositive((dialog, which) -> {
                                    int albums_id = videoList.get(position).getId();
                                    dataViewModel.delAttachment(albums_id, () -> {
                                        dialog.dismiss();
                                        videoAdapter.delete(position);
                                        XToast.normal(this, R.string.delete_success, Toast.LENGTH_SHORT).show();
                                    });
                                })
                                .negativeText(R.string.lab_cancel)
                                .show();
                    }
                });
            }
        });
    }

    /**
     * Uses the same VIP gating as showVideo, with a four-column grid for photos.
     */
    private void showPhoto(List<Photos> albumsList) {
        dataViewModel.getMineInfo(myInfo -> {
            if (myInfo.getIsVip() == 0 && (userType == null || !userType.equals("my"))) {
                binding.photoListMasque.setVisibility(View.VISIBLE);
                binding.photoList.setVisibility(View.GONE);
                binding.noPhotoData.setVisibility(View.GONE);
                return;
            }
            binding.photoListMasque.setVisibility(View.GONE);
            if (albumsList.size() == 0) {
                binding.noPhotoData.setVisibility(View.VISIBLE);
                binding.photoList.setVisibility(View.GONE);
            } else {
                binding.noPhotoData.setVisibility(View.GONE);
                binding.photoList.setVisibility(View.VISIBLE);
                binding.photoList.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
                photosAdapter = new PhotosAdapter(albumsList);
                binding.photoList.setAdapter(photosAdapter);
                // Passes every photo URL to the viewer and opens it at the tapped position, with
                // the photo list as its image container; failed loads show the test drawable.
                photosAdapter.setOnItemClickListener(position -> {
                    ArrayList<String> urls = new ArrayList<>();
                    for (int i = 0; i < albumsList.size(); i++) {
                        urls.add(albumsList.get(i).getUrl());
                    }
                    PhotoViewer.INSTANCE.setData(urls).setCurrentPage(position).setImgContainer(binding.photoList).setShowImageViewInterface((imageView, s) -> Glide.with(UserActivity.this).load(s).error(R.drawable.test).into(imageView)).start(UserActivity.this);
                });
                // Deletion works as it does for videos: own profile only, server first, then the
                // adapter.
                photosAdapter.setOnItemLongClickListener(position -> {
                    if (userType != null && userType.equals("my")) {
                        new MaterialDialog.Builder(this)
                                .iconRes(R.drawable.icon_tip)
                                .title(R.string.tip_infos)
                                .content(R.string.sure_delete)
                                .positiveText(R.string.ok)
                                .onPositive((dialog, which) -> {
                                    int albums_id = albumsList.get(position).getId();
                                    dataViewModel.delAttachment(albums_id, () -> {
                                        dialog.dismiss();
                                        photosAdapter.delete(position);
                                        XToast.normal(this, R.string.delete_success, Toast.LENGTH_SHORT).show();
                                    });
                                })
                                .negativeText(R.string.lab_cancel)
                                .show();
                    }
                });
            }
        });
    }

    /**
     * Starts the call at once when both CAMERA and RECORD_AUDIO are already granted. Otherwise it
     * asks for the camera and microphone groups and starts only on grant, so voice calls also need
     * the camera.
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
                    XToast.normal(instance, R.string.no_permission, Toast.LENGTH_SHORT).show();
                }
            }).request();
        }
    }

    /**
     * Opens CallActivity for both call types, passing the type, the peer's uid, avatar and name,
     * and the caller's avatar and name captured in the button handler.
     */
    private void initAgoraVoiceCall(String type) {
        Intent in = new Intent(this, CallActivity.class);
        in.putExtra("isSend", true);
        in.putExtra("type", type);
        in.putExtra("uid", userId);
        in.putExtra("avatar", avatar);
        in.putExtra("nickName", nickName);
        in.putExtra("myAvatar", myAvatar);
        in.putExtra("myNickName", myNickName);
        startActivity(in);
    }

    /**
     * The user's own profile returns to the loading state and reloads the profile and gifts on
     * every resume; the profile observer shows the content again when data arrives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(userType != null && userType.equals("my")) {
            binding.ivHead.setVisibility(View.GONE);
            binding.scroll.setVisibility(View.GONE);
            binding.arcLoading.setVisibility(View.VISIBLE);
            dataViewModel.getOtherUserInfo(userId, messages -> {
            });
            dataViewModel.getUserGifts(userId);
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the player when the activity closes while the video popup is still open.
        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
            simpleExoPlayer = null;
        }
        super.onDestroy();
    }

    private void imgTint(ImageView iv, int color) {
        // mutate gives this view its own drawable state, so the tint does not spread to other
        // views that share the same drawable.
        Drawable drawable = DrawableCompat.wrap(iv.getDrawable()).mutate();
        DrawableCompat.setTint(drawable, color);
        iv.setImageDrawable(drawable);
    }

    /**
     * Records the expanded geometry and how far each element must travel at full collapse. For
     * example, at density 2 a 600px header with a 160px floor gives mNeedDistance 440.
     */
    private void initDistance() {
        mOriginHeight = binding.ivHead.getLayoutParams().height;
        mMinHeight = DensityUtils.dip2px(80);
        mNeedDistance = mOriginHeight - mMinHeight;
        int leftWidth = ((RelativeLayout.LayoutParams) binding.back.getLayoutParams()).width;

        RelativeLayout.LayoutParams avatarBoxParams = (RelativeLayout.LayoutParams) binding.avatarSmallBox.getLayoutParams();
        mPhotoOriginHeight = avatarBoxParams.height;
        mPhotoOriginWidth = avatarBoxParams.width;
        mPhotoLeft = avatarBoxParams.leftMargin;
        mPhotoTop = avatarBoxParams.topMargin;

        // At full collapse the avatar box sits 20dp right of the back button's layout width and
        // 30dp from the top, and shrinks to 47dp by 40dp.
        mPhotoNeedMoveDistanceX = DensityUtils.dip2px(20) + leftWidth - mPhotoLeft;
        mPhotoNeedMoveDistanceY = mPhotoTop - DensityUtils.dip2px(30);
        mPhotoNeedMoveDistanceWidth = mPhotoOriginWidth - DensityUtils.dip2px(50 - 3);
        mPhotoNeedMoveDistanceHeight = mPhotoOriginHeight - DensityUtils.dip2px(50 - 10);

        // At full collapse the online label sits leftWidth plus 80dp from the left and 40dp from
        // the top.
        RelativeLayout.LayoutParams onlineParams = (RelativeLayout.LayoutParams) binding.online.getLayoutParams();
        mTextLeft = onlineParams.leftMargin;
        mTextTop = onlineParams.topMargin;
        mTextNeedMoveDistanceX = leftWidth + DensityUtils.dip2px(80) - mTextLeft;
        mTextNeedMoveDistanceY = mTextTop - DensityUtils.dip2px(40);
    }

    /**
     * Collapses the header by handling vertical drags before the views below see them. A move is
     * passed on only when the header is fully collapsed and the finger moves up, or when pulling
     * down is not possible for the header. Every other move resizes the header instead. Until the
     * profile has loaded and initDistance has run, every event goes to the views unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!hasInit) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the start point is recorded; the down event always reaches the views, so
                // taps and scrolls begin normally.
                mLastY = (int) ev.getY();
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_UP:
                // On release the height is clamped back into range in case the last move overshot.
                checkTheHeight();
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                int currentY = (int) ev.getY();
                // A positive dy means the finger moved up, which collapses the header.
                int dy = mLastY - currentY;
                if (mCurrentDistance >= mNeedDistance && dy > 0) {
                    return super.dispatchTouchEvent(ev);
                }
                // Moving down while the header is fully expanded, or while the content is
                // scrolled, scrolls the content first; the forwarded dy is remembered because
                // mLastY is not advanced.
                if ((mCurrentDistance <= 0 || binding.scroll.getScrollY() > 0) && dy < 0) {
                    mForwardedDy = dy;
                    return super.dispatchTouchEvent(ev);
                }
                // Example: mLastY 500, a forwarded move to 520 stores -20, and the next consumed
                // move to 530 gives -30 minus -20, which is -10.
                if (mForwardedDy != 0) {
                    dy -= mForwardedDy;
                    mForwardedDy = 0;
                }
                changeTheLayout(dy);
                // mLastY advances only on consumed moves, which is why forwarded moves need the
                // correction above.
                mLastY = currentY;
                // A consumed move returns false without calling super, so the scroll view never
                // sees a drag that resized the header.
                break;
            // Cancel and second-finger events go on to the views, which reset their state on them.
            default:
                return super.dispatchTouchEvent(ev);
        }
        return false;
    }

    /**
     * Shrinks the header by dy, clamps it, then recomputes mCurrentDistance from the clamped
     * height, so the rate stays between 0 and 1. Example: origin 600, height 400, need 440 gives
     * distance 200 and rate about 0.45.
     */
    private void changeTheLayout(int dy) {
        ViewGroup.LayoutParams par = binding.ivHead.getLayoutParams();
        par.height = par.height - dy;

        binding.ivHead.setLayoutParams(par);
        checkTheHeight();
        binding.ivHead.requestLayout();

        mCurrentDistance = mOriginHeight - binding.ivHead.getLayoutParams().height;
        float rate = (float) (mCurrentDistance * 1.0 / mNeedDistance);
        changeTheAlphaAndPosition(rate);
    }

    private void changeTheAlphaAndPosition(float rate) {
        // Rate 0 means expanded and 1 means collapsed. At full collapse the large avatar, name and
        // badge are hidden. The badge is shown or hidden only for VIP profiles, so a non-VIP
        // profile never shows it.
        if (rate >= 1.0f) {
            binding.avatar.setVisibility(View.GONE);
            binding.txBottom.setVisibility(View.GONE);
            binding.nickName.setVisibility(View.GONE);
            if (isVip) {
                binding.vip.setVisibility(View.GONE);
            }
        } else {
            binding.avatar.setVisibility(View.VISIBLE);
            binding.txBottom.setVisibility(View.VISIBLE);
            binding.nickName.setVisibility(View.VISIBLE);
            if (isVip) {
                binding.vip.setVisibility(View.VISIBLE);
                binding.vip.setAlpha(1.0f - rate);
                binding.vip.setScaleX(1.0f - rate);
                binding.vip.setScaleY(1.0f - rate);
            }
            // Fades and shrinks by 1 minus rate; for example, rate 0.25 gives alpha and scale
            // 0.75.
            binding.avatar.setAlpha(1.0f - rate);
            binding.txBottom.setAlpha(1.0f - rate);
            binding.nickName.setAlpha(1.0f - rate);

            binding.txBottom.setScaleY(1.0f - rate);
            binding.txBottom.setScaleX(1.0f - rate);
            binding.nickName.setScaleX(1.0f - rate);
            binding.nickName.setScaleY(1.0f - rate);
        }

        // Moves the avatar box linearly from its stored start toward its collapsed spot. The
        // bottom margin goes from 20 raw pixels to 0.
        RelativeLayout.LayoutParams avatarBoxParams = (RelativeLayout.LayoutParams) binding.avatarSmallBox.getLayoutParams();
        avatarBoxParams.leftMargin = (int) (mPhotoLeft + mPhotoNeedMoveDistanceX * rate);
        avatarBoxParams.topMargin = (int) (mPhotoTop - mPhotoNeedMoveDistanceY * rate);
        avatarBoxParams.bottomMargin = (int) (20.0f - rate * 20.0f);
        avatarBoxParams.width = (int) (mPhotoOriginWidth - mPhotoNeedMoveDistanceWidth * rate);
        avatarBoxParams.height = (int) (mPhotoOriginHeight - mPhotoNeedMoveDistanceHeight * rate);
        binding.avatarSmallBox.setLayoutParams(avatarBoxParams);

        // The inner avatar shrinks from 50dp to 35dp.
        RelativeLayout.LayoutParams avatarParams = (RelativeLayout.LayoutParams) binding.avatarSmall.getLayoutParams();
        avatarParams.width = (int) (DensityUtils.dip2px(65 - 15) - DensityUtils.dip2px(15) * rate);
        avatarParams.height = (int) (DensityUtils.dip2px(65 - 15) - DensityUtils.dip2px(15) * rate);
        binding.avatarSmall.setLayoutParams(avatarParams);

        RelativeLayout.LayoutParams onlineParams = (RelativeLayout.LayoutParams) binding.online.getLayoutParams();
        onlineParams.leftMargin = (int) (mTextLeft + mTextNeedMoveDistanceX * rate);
        onlineParams.topMargin = (int) (mTextTop - mTextNeedMoveDistanceY * rate);
        binding.online.setLayoutParams(onlineParams);

        // The content overlaps the header by 20dp at rate 0, and the overlap drops to 0 at full
        // collapse.
        LinearLayout.LayoutParams scrollParams = (LinearLayout.LayoutParams) binding.scroll.getLayoutParams();
        scrollParams.topMargin = (int) (-DensityUtils.dip2px(20) + DensityUtils.dip2px(20) * rate);
        binding.scroll.setLayoutParams(scrollParams);

        // The back and edit icons go from white to black. For example, rate 0.5 gives (int) 127.5,
        // which is 127.
        int colorValue = (int) (255 - 255 * rate);
        imgTint(binding.back, Color.argb(255, colorValue, colorValue, colorValue));
        imgTint(binding.edit, Color.argb(255, colorValue, colorValue, colorValue));
    }

    /**
     * Keeps the header between mMinHeight and mOriginHeight. A height below the floor is raised to
     * it and gets the check_bg background; any other height clears the background resource.
     */
    private void checkTheHeight() {
        ViewGroup.LayoutParams layoutParams = binding.ivHead.getLayoutParams();
        if (layoutParams.height < mMinHeight) {
            binding.ivHead.setBackgroundColor(getResources().getColor(R.color.check_bg));
            layoutParams.height = mMinHeight;
            binding.ivHead.setLayoutParams(layoutParams);
            binding.ivHead.requestLayout();
        } else {
            binding.ivHead.setBackgroundResource(0);
        }
        // A pull that stretches the header past its expanded height is capped back to
        // mOriginHeight.
        if (layoutParams.height > mOriginHeight) {
            layoutParams.height = mOriginHeight;
            binding.ivHead.setLayoutParams(layoutParams);
            binding.ivHead.requestLayout();
        }
    }

}
