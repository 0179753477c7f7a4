/*
 * Shows the people the user follows as a paged list and, when the first page is short, a
 * two-column grid of recommended users below it. Follows come 12 a page and recommendations 8.
 * isShowRecommends decides which list load-more extends, each list keeps its own page index, and
 * refresh resets both indices to 1. While recommendations are shown, the recommendations observer,
 * not the follows observer, ends the refresh or load-more. Tapping a recommendation opens a reused
 * popup that loads that user's details and offers block, follow toggle, home page and chat.
 */
package com.dratevel;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.dratevel.adapter.FollowsAdapter;
import com.dratevel.adapter.RecommendsAdapter;
import com.dratevel.databinding.ActivityFollowsBinding;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.popupwindow.easypopup.EasyPopup;
import com.xuexiang.xui.widget.toast.XToast;
import com.xuexiang.xutil.display.BarUtils;

public class FollowsActivity extends AppCompatActivity {
    private ActivityFollowsBinding binding;
    private DataViewModel dataViewModel;
    private FollowsAdapter followsAdapter;
    private RecommendsAdapter recommendsAdapter;
    /**
     * Built on the first recommendation tap and reused; every tap resets its loading state and
     * rebinds its views.
     */
    private EasyPopup mCirclePop;

    /**
     * Set once the first follows page is short enough to show recommendations. Load-more then
     * pages recommendations instead of follows. A refresh or an empty first recommendations page
     * sets it back to false.
     */
    private boolean isShowRecommends = false;
    /**
     * True while a follow toggle from the popup is in flight; further taps on the follow button
     * are ignored until the callback clears it.
     */
    private boolean requestFollowLoading = false;
    /**
     * Last requested follows page; refresh sets it to 1 and load-more increments it before
     * requesting.
     */
    private int page_Follows_Index = 1;
    /**
     * Last requested recommendations page, advanced only by load-more while isShowRecommends is
     * true.
     */
    private int page_Recommends_Index = 1;
    private final int page_Follows_Size = 12;
    private final int page_Recommends_Size = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityFollowsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        BarUtils.setStatusBarVisibility(this, true);
        getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //状态栏白底黑字
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setNavigationBarColor(getColor(R.color.black));
        }

        ViewModelProvider.AndroidViewModelFactory factory = new ViewModelProvider.AndroidViewModelFactory(getApplication());
        dataViewModel = new ViewModelProvider(this, factory).get(DataViewModel.class);

        dataViewModel.getIsTokenExpired().observe(this, isTokenExpired -> {
            if (isTokenExpired) {
                dataViewModel.getIsTokenExpired().setValue(false);
                Intent intent = new Intent(this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        dataViewModel.getIsApiErrorCode().observe(this, isError -> {
            if (isError) {
                if (dataViewModel.getApiErrorMsg().getValue() != null) {
                    XToast.normal(this, dataViewModel.getApiErrorMsg().getValue(), Toast.LENGTH_LONG).show();
                }
                dataViewModel.getIsApiErrorCode().setValue(false);
            }
        });

        dataViewModel.getIsApiTimeOut().observe(this, isTimeOut -> {
            if (isTimeOut) {
                XToast.normal(this, R.string.noNetWork, Toast.LENGTH_LONG).show();
                dataViewModel.getIsApiTimeOut().setValue(false);
            }
        });

        // Until the first follows page arrives only the spinner shows; the empty view, list and
        // recommendations box stay hidden.
        binding.arcLoading.setVisibility(View.VISIBLE);
        binding.noData.setVisibility(View.GONE);
        binding.rvList.setVisibility(View.GONE);
        binding.recommendsBox.setVisibility(View.GONE);
        // Every follows page comes through this observer, including reloads after a follow toggle.
        dataViewModel.getFollowsData().observe(this, followsData -> {
            if (followsData != null) {
                binding.arcLoading.setVisibility(View.GONE);

                // A first page of 10 or fewer rows counts as short. Example: 7 follows turns
                // recommendation mode on and requests recommendations page 1, while 11 follows
                // leaves it off, so load-more asks for follows page 2.
                if (page_Follows_Index == 1 && followsData.size() <= 10) {
                    isShowRecommends = true;
                    //发起请求获取推荐列表信息
                    dataViewModel.getRecommends(page_Recommends_Index, page_Recommends_Size);
                    // With no follows the method returns here, so the adapter is not touched and
                    // the running refresh is left for the recommendations observer to end.
                    if (followsData.size() == 0) {
                        binding.noData.setVisibility(View.VISIBLE);
                        binding.rvList.setVisibility(View.GONE);
                        return;
                    } else {
                        binding.noData.setVisibility(View.GONE);
                        binding.rvList.setVisibility(View.VISIBLE);
                    }
                }
                // Shown for every non-empty page, including pages past the first.
                binding.rvList.setVisibility(View.VISIBLE);

                // An empty page after the first marks the end of follows, and the footer then
                // offers no more load-more.
                if (followsData.size() == 0) {
                    binding.refreshFooter.setNoMoreData(true);
                }
                Log.d("TAG", "我的关注列表: " + followsData);
                // The list's layout, divider and adapter are set up once, and the adapter also
                // receives dataViewModel. After that, page 1 replaces the rows and later pages are
                // appended.
                if (followsAdapter == null) {
                    binding.rvList.setLayoutManager(new LinearLayoutManager(this));
                    binding.rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
                    followsAdapter = new FollowsAdapter(followsData, dataViewModel);
                    binding.rvList.setAdapter(followsAdapter);
                } else {
                    if (page_Follows_Index == 1) {
                        followsAdapter.setList(followsData);
                    } else {
                        followsAdapter.append(followsData);
                    }
                }

                // In recommendation mode the gesture stays open until the recommendations request
                // answers.
                if (!isShowRecommends) {
                    if (binding.refreshLayout.getState() == RefreshState.Refreshing) {
                        binding.refreshLayout.finishRefresh();
                    }
                    if (binding.refreshLayout.getState() == RefreshState.Loading) {
                        binding.refreshLayout.finishLoadMore();
                    }
                }
            }
        });
        //发起请求获取关注列表
        dataViewModel.getFollows(page_Follows_Index, page_Follows_Size);

        // Recommendation pages arrive here after the follows observer or load-more requests them.
        dataViewModel.getRecommendsData().observe(this, recommendsData -> {
            if (recommendsData != null) {
                // An empty first recommendations page leaves recommendation mode and hides the
                // box, so load-more goes back to follows; an empty later page ends the list.
                if (recommendsData.size() == 0) {
                    //查询结果为空
                    if (page_Recommends_Index == 1) {
                        isShowRecommends = false;
                        binding.recommendsBox.setVisibility(View.GONE);
                        binding.refreshLayout.finishRefresh();
                    } else {
                        binding.refreshFooter.setNoMoreData(true);
                        binding.refreshLayout.finishLoadMore();
                    }
                } else {
                    // Each non-empty page shows the box and registers the item click handler again
                    // below.
                    binding.recommendsBox.setVisibility(View.VISIBLE);
                    Log.d("TAG", "关注页推荐: " + recommendsData);
                    if (recommendsAdapter == null) {
                        // Two staggered columns; canScrollVertically returns false, so the grid
                        // never scrolls on its own.
                        binding.rvPopularList.setLayoutManager(new StaggeredGridLayoutManager(2,
                                StaggeredGridLayoutManager.VERTICAL) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        });
                        recommendsAdapter = new RecommendsAdapter(recommendsData);
                        binding.rvPopularList.setAdapter(recommendsAdapter);
                    } else {
                        // Page 1 replaces the grid's items, as after a refresh; higher pages
                        // append.
                        if (page_Recommends_Index == 1) {
                            recommendsAdapter.setList(recommendsData);
                        } else {
                            recommendsAdapter.append(recommendsData);
                        }
                    }

                    //点击事件
                    recommendsAdapter.setOnItemClickListener(item -> {
                        /*用户弹窗*/
                        if (mCirclePop == null) {
                            // The popup fills the screen and closes on outside touches; it is
                            // created once and reused for every user.
                            mCirclePop = new EasyPopup(this)
                                    .setContentView(R.layout.popup_user, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                                    .setFocusAndOutsideEnable(true)
                                    .createPopup();
                        }
                        View popupContentView = mCirclePop.getContentView();

                        /*动画初始化*/
                        View arcLoading = popupContentView.findViewById(R.id.arc_loading); // 加载动画
                        RelativeLayout avatarBox = popupContentView.findViewById(R.id.avatar_box); // 头像
                        LinearLayout infoBox = popupContentView.findViewById(R.id.info_box); // 信息
                        // Reset to the loading look on each tap, since the reused popup still
                        // holds the previous user's details.
                        arcLoading.setVisibility(View.VISIBLE);
                        avatarBox.setVisibility(View.GONE);
                        infoBox.setVisibility(View.INVISIBLE);

                        /*获取用户数据*/
                        dataViewModel.getOtherUserInfo(item.getUid(), user -> {
                            /*加载完成*/
                            arcLoading.setVisibility(View.GONE);
                            // Runs when getOtherUserInfo hands back the user; every view below is
                            // filled from that object.
                            avatarBox.setVisibility(View.VISIBLE);
                            infoBox.setVisibility(View.VISIBLE);

                            /*数据渲染*/
                            ImageView imageView = popupContentView.findViewById(R.id.avatar);

                            // Glide loads the avatar center-cropped and falls back to a bundled
                            // drawable if the load fails.
                            Glide.with(this)
                                    .load(user.getAvatar())
                                    .error(R.drawable.test)
                                    .centerCrop()
                                    .into(imageView);
                            ((TextView) popupContentView.findViewById(R.id.nick_name)).setText(user.getNickname()); // 昵称
                            ((TextView) popupContentView.findViewById(R.id.user_id)).setText("ID:" + user.getUid()); // ID
                            // The auth badge is always hidden here. For gender, 1 selects the man
                            // icon and any other value the woman icon.
                            popupContentView.findViewById(R.id.auth).setVisibility(View.GONE); // 认证
                            ((TextView) popupContentView.findViewById(R.id.fans)).setText(String.valueOf(user.getFans())); // 粉丝数量
                            ((ImageView) popupContentView.findViewById(R.id.gender)).setImageResource(user.getGender() == 1 ? R.drawable.ic_man1 : R.drawable.ic_women1); // 性别
                            ((TextView) popupContentView.findViewById(R.id.city)).setText(user.getCity()); // 城市
                            ((TextView) popupContentView.findViewById(R.id.autograph)).setText(user.getIntro()); // 简介

                            // These listeners are set again on every load, and setOnClickListener
                            // replaces the old ones, so the buttons act on the user just shown.
                            popupContentView.findViewById(R.id.back).setOnClickListener(view -> {
                                mCirclePop.dismiss();
                            });
                            popupContentView.findViewById(R.id.shield).setOnClickListener(view -> {
                                // A gender of 2 picks the second remark string and any other value
                                // the first.
                                String remark = this.getString(user.getGender() == 2 ? R.string.shield_remark_2 : R.string.shield_remark_1);
                                DialogLoader.getInstance().showConfirmDialog(this, remark, getString(R.string.ok), (dialog, which) -> {
                                    // Blocking starts only on confirm; the callback shows the
                                    // returned message and then closes the dialog.
                                    dataViewModel.toBlack(item.getUid(), msg -> {
                                        XToast.normal(this, msg, Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                    });
                                }, getString(R.string.lab_cancel), (dialog, which) -> {
                                    dialog.dismiss();
                                });
                            });
                            /*关注*/
                            TextView followBtn = popupContentView.findViewById(R.id.follow);
                            View followLoading = popupContentView.findViewById(R.id.follow_loading);
                            // isFocus 1 means the user is already followed, so the button offers
                            // to cancel; any other value offers to follow.
                            followBtn.setText(user.getIsFocus() == 1 ? R.string.cancel_attention : R.string.attention);
                            followBtn.setOnClickListener(view -> {
                                // The guard, together with swapping the button for a spinner,
                                // keeps a second request from starting before the first answers.
                                if (!requestFollowLoading) {
                                    requestFollowLoading = true;
                                    followLoading.setVisibility(View.VISIBLE);
                                    followBtn.setVisibility(View.GONE);

                                    // On success the follows list is fetched again at the current
                                    // follows page so that it reflects the change.
                                    dataViewModel.toFollows(item.getUid(), () -> {
                                        /*切换按钮*/
                                        requestFollowLoading = false;
                                        followLoading.setVisibility(View.GONE);
                                        followBtn.setVisibility(View.VISIBLE);
                                        // The new label is worked out from the current label, not
                                        // from the response: after a success on the follow label
                                        // the button reads cancel, and the other way round.
                                        if (followBtn.getText().equals(getString(R.string.attention))) {
                                            followBtn.setText(getString(R.string.cancel_attention));
                                            XToast.normal(this, getString(R.string.attention_success), Toast.LENGTH_SHORT).show();
                                        } else {
                                            followBtn.setText(getString(R.string.attention));
                                            XToast.normal(this, getString(R.string.cancel_attention_success), Toast.LENGTH_SHORT).show();
                                        }
                                        //重新请求我的关注列表
                                        dataViewModel.getFollows(page_Follows_Index, page_Follows_Size);
                                    });
                                }
                            });

                            /*主页*/
                            popupContentView.findViewById(R.id.user_home).setOnClickListener(view -> {
                                // Both the home and chat actions pass the user's uid as the "uid"
                                // extra.
                                Intent intent = new Intent(FollowsActivity.this, UserActivity.class);
                                intent.putExtra("uid", user.getUid());
                                startActivity(intent);
                            });
                            /*消息*/
                            popupContentView.findViewById(R.id.user_chat).setOnClickListener(view -> {
                                Intent intent = new Intent(FollowsActivity.this, ChatActivity.class);
                                intent.putExtra("uid", user.getUid());
                                startActivity(intent);
                            });
                        });
                        // Shown at once, centered over the window, while the user request is still
                        // loading.
                        mCirclePop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    });

                    // Ends whichever gesture is active once a non-empty recommendations page is
                    // in.
                    if (binding.refreshLayout.getState() == RefreshState.Refreshing) {
                        binding.refreshLayout.finishRefresh();
                    }
                    if (binding.refreshLayout.getState() == RefreshState.Loading) {
                        binding.refreshLayout.finishLoadMore();
                    }
                }
            }
        });

        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            binding.refreshFooter.setNoMoreData(false);
            // Refresh restarts both lists at page 1 but requests only follows. Recommendations are
            // requested and shown again by the follows observer if that first page is still short.
            isShowRecommends = false;
            binding.recommendsBox.setVisibility(View.GONE);
            page_Follows_Index = 1;
            page_Recommends_Index = 1;
            dataViewModel.getFollows(page_Follows_Index, page_Follows_Size);
        });

        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Load-more extends only the list in use. Example: with recommendations page 1 shown,
            // a pull asks for recommendations page 2 of 8 while the follows index stays put.
            if (isShowRecommends) {
                dataViewModel.getRecommends(++page_Recommends_Index, page_Recommends_Size);
            } else {
                dataViewModel.getFollows(++page_Follows_Index, page_Follows_Size);
            }
        });

        // The title bar's left button closes the screen.
        binding.pageTitle.setLeftClickListener(view -> {
            finish();
        });
    }
}
