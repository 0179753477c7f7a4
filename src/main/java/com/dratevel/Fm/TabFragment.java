/*
 * Shows one of four user lists, picked by the title stored in the fragment's arguments: a ranking
 * grid, or a paged list of recommended, active or new users. onCreateView inflates the matching
 * binding and gets a DataViewModel scoped to this fragment. It watches that model's flags for
 * token expiry, API errors and timeouts. It then observes the chosen tab's LiveData and sends the
 * first request. Pull-to-refresh sets the tab's page counter back to 1, and load-more raises it
 * before asking again. Each reply replaces or appends rows on an adapter built on the first reply,
 * and onDestroyView clears the adapters and counters.
 */
package com.dratevel.Fm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dratevel.DataViewModel;
import com.dratevel.LoginActivity;
import com.dratevel.R;
import com.dratevel.UserActivity;
import com.dratevel.VipActivity;
import com.dratevel.adapter.ActivesAdapter;
import com.dratevel.adapter.NewsAdapter;
import com.dratevel.adapter.RankingsAdapter;
import com.dratevel.adapter.RecommendsAdapter;
import com.dratevel.databinding.TabActiveFragmentBinding;
import com.dratevel.databinding.TabHomeFragmentBinding;
import com.dratevel.databinding.TabNewFragmentBinding;
import com.dratevel.databinding.TabRecommendFragmentBinding;
import com.dratevel.entity.BannerImage;
import com.dratevel.entity.Rankings;
import com.dratevel.utils.FlowGridLayoutManager;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.xuexiang.xui.widget.toast.XToast;
import com.xuexiang.xutil.data.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class TabFragment extends Fragment {
    private TabHomeFragmentBinding bindingHome;
    private TabRecommendFragmentBinding bindingRecommend;
    private TabActiveFragmentBinding bindingActive;
    private TabNewFragmentBinding bindingNew;
    private List<Rankings> rankingsList;
    private List<BannerImage> bannerImageList;
    private MediatorLiveData<Boolean> isLoaded;
    /**
     * The preferences are fetched once, when the fragment is constructed; the ranking tab reads
     * its "gender" entry from them.
     */
    private final SharedPreferences MyCache = SPUtils.getSharedPreferences("MyCache");
    private String mTitle;
    private NewsAdapter newsAdapter;
    private ActivesAdapter activesAdapter;
    private RecommendsAdapter recommendsAdapter;
    private RankingsAdapter rankingsAdapter;
    /**
     * The flow layout's span lookup reads this field by position each time it is called, so it
     * always sees the list most recently assigned here. It must hold at least as many rows as the
     * adapter shows, or get(position) throws.
     */
    private List<FlowGridLayoutManager.RowItem<Rankings>> allItems;
    private FlowGridLayoutManager manager;
    /**
     * Each page counter starts at 1. The observers treat 1 as "replace the list" and anything
     * above 1 as "append", or "no more data" when the reply is empty.
     */
    private int page_rankings_index = 1;
    private int page_recommend_index = 1;
    private int page_actives_index = 1;
    private int page_news_index = 1;

    /**
     * Each paged request sends a page size of 12. The rankings request sends no size.
     */
    private final int page_rankings_size = 12;
    private final int page_recommend_size= 12;
    private final int page_actives_size= 12;
    private final int page_news_size= 12;

    private int finishHomeRequestCount = 0;

    /**
     * The fragment manager recreates a tab through this one; the title comes back from the
     * arguments.
     */
    public TabFragment() {
    }

    /**
     * The title goes into the arguments rather than a field, so the no-argument constructor can
     * rebuild the same tab from them.
     */
    public TabFragment(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws if no arguments were set. A missing "title" leaves mTitle null,
        // and the equals call below then throws.
        mTitle = requireArguments().getString("title");
        // Because the provider is given this fragment, each tab instance gets its own
        // DataViewModel, with its own LiveData and flags.
        DataViewModel dataViewModel = new ViewModelProvider(this).get(DataViewModel.class);

        // The flag is reset to false before the login screen starts. Otherwise the still-true
        // value would be delivered again to the next observer and open the login screen a second
        // time. CLEAR_TASK with NEW_TASK starts login in a fresh task and removes the activities
        // already in it.
        dataViewModel.getIsTokenExpired().observe(getViewLifecycleOwner(), result -> {
            if (result) {
                dataViewModel.getIsTokenExpired().setValue(false);
                Intent intent = new Intent(requireActivity(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);//关键的一步，设置启动模式
                startActivity(intent);
            }
        });

        // The message is shown only when one is set. The flag is cleared either way, so the same
        // error is not shown again when the view is rebuilt.
        dataViewModel.getIsApiErrorCode().observe(getViewLifecycleOwner(), result -> {
            if (result) {
                if (dataViewModel.getApiErrorMsg().getValue() != null) {
                    XToast.normal(requireContext(), dataViewModel.getApiErrorMsg().getValue(), Toast.LENGTH_LONG).show();
                }
                dataViewModel.getIsApiErrorCode().setValue(false);
            }
        });

        // A timeout shows a fixed string resource rather than a server message, then clears its
        // flag for the same reason as the error flag.
        dataViewModel.getIsApiTimeOut().observe(getViewLifecycleOwner(), result -> {
            if (result) {
                XToast.normal(requireContext(), R.string.noNetWork, Toast.LENGTH_LONG).show();
                dataViewModel.getIsApiTimeOut().setValue(false);
            }
        });

        // Titles are compared with localized string resources, so the tab titles must come from
        // those same resources. Any title other than the first three falls through to the
        // new-users branch.
        if (mTitle.equals(getString(R.string.hot))) {
            bindingHome = TabHomeFragmentBinding.inflate(inflater, container, false);

            // The stored gender defaults to 1 when absent. 1 gives "dayWoman", and any other value
            // gives "dayMan".
            String type = SPUtils.getInt(MyCache, "gender", 1) == 1 ? "dayWoman" : "dayMan";
            // The spinner stays and the content stays hidden until the first non-null rankings
            // reply arrives.
            bindingHome.arcLoading.setVisibility(View.VISIBLE);
            bindingHome.contentBox.setVisibility(View.GONE);

            dataViewModel.getRankingsData().observe(getViewLifecycleOwner(), rankings -> {
                // A null reply is ignored entirely. Unlike the other tabs, this one swaps the
                // spinner for the content before checking for an empty list.
                if (rankings != null) {
                    bindingHome.arcLoading.setVisibility(View.GONE);
                    bindingHome.contentBox.setVisibility(View.VISIBLE);

                    // On page 1 an empty result changes nothing but ends a pull-to-refresh. The
                    // request has no page, so a load-more brings the same list again: that reply,
                    // like an empty one, marks the footer as out of data and ends the gesture.
                    if (rankings.size() == 0 || page_rankings_index != 1) {
                        if (page_rankings_index != 1) {
                            bindingHome.refreshFooter.setNoMoreData(true);
                            bindingHome.refreshLayout.finishLoadMore();
                        } else if (bindingHome.refreshLayout.getState() == RefreshState.Refreshing) {
                            bindingHome.refreshLayout.finishRefresh();
                        }
                        return;
                    }

                    // With a live adapter, the lookup list is whatever list the adapter hands
                    // back. After a refresh this replaces the empty list the refresh listener just
                    // set.
                    if (rankingsAdapter == null) allItems = new ArrayList<>();
                    else allItems = rankingsAdapter.getItems();
                    List<FlowGridLayoutManager.RowItem<Rankings>> data = new ArrayList<>();

                    // Every 12 items, positions 0 and 7 take a 2x2 cell
                    for (int i = 0; i < rankings.size(); i++) {
                        FlowGridLayoutManager.RowItem<Rankings> rankingsRowItem = new FlowGridLayoutManager.RowItem<>();
                        rankingsRowItem.setItemData(rankings.get(i));
                        // The cycle repeats by index: for 20 rankings, indexes 0, 7, 12 and 19 get
                        // span 2 in both directions, and the other 16 get span 1.
                        if (i % 12 == 0 || i % 12 == 7) {
                            rankingsRowItem.setRowSpan(2);
                            rankingsRowItem.setColumnSpan(2);
                        } else {
                            rankingsRowItem.setRowSpan(1);
                            rankingsRowItem.setColumnSpan(1);
                        }
                        data.add(rankingsRowItem);
                    }

                    // Rows are copied in only when the lookup list is empty. This gives the layout
                    // manager span data for the first adapter without adding the rows twice to a
                    // list the adapter already owns.
                    if (allItems.size() == 0) {
                        allItems.addAll(data);
                    }

                    if (rankingsAdapter == null) {
                        // The grid has 3 columns. Spacing is zero for every view type, so cells
                        // touch, and each cell's size comes only from the spans set above.
                        manager = new FlowGridLayoutManager(3);
                        manager.setSpanSizeLookUp(new FlowGridLayoutManager.SpanSizeLookUp() {
                            @Override
                            public FlowGridLayoutManager.RowItem<Rankings> getRowSpanItem(int position) {
                                return allItems.get(position);
                            }

                            @Override
                            public boolean shouldViewTypeHaveSpacing(int viewType) {
                                return false;
                            }

                            @Override
                            public int getColumnSpacing() {
                                return 0;
                            }

                            @Override
                            public int getRowSpacing() {
                                return 0;
                            }
                        });

                        // The adapter and allItems are separate lists holding the same row
                        // objects, so both report the same spans for each position.
                        rankingsAdapter = new RankingsAdapter(data);
                        bindingHome.rvList.setNestedScrollingEnabled(false);
                        bindingHome.rvList.setLayoutManager(manager);
                        bindingHome.rvList.setAdapter(rankingsAdapter);
                    } else {
                        // The adapter is created once for each view; after that, page 1 replaces
                        // its list. Later pages stop above, as the rankings have no pages.
                        if (page_rankings_index == 1) {
                            rankingsAdapter.setList(data);
                        } else {
                            rankingsAdapter.append(data);
                        }
                    }
                    // The click listener is set again after every reply. It opens the user screen
                    // with the ranked user's uid as the "uid" extra.
                    rankingsAdapter.setOnItemClickListener(rankingsRowItem -> {
                        Rankings users = rankingsRowItem.getItemData();
                        Intent intent = new Intent(requireContext(), UserActivity.class);
                        intent.putExtra("uid", users.getUid());
                        startActivity(intent);
                    });

                    // One observer serves both gestures, so it checks which one is running and
                    // ends only that one. Neither check fires for the first automatic load.
                    if (bindingHome.refreshLayout.getState() == RefreshState.Refreshing) {
                        bindingHome.refreshLayout.finishRefresh();
                    }
                    if (bindingHome.refreshLayout.getState() == RefreshState.Loading) {
                        bindingHome.refreshLayout.finishLoadMore();
                    }
                }
            });
            // The rankings request carries only the type and no page number. page_rankings_index
            // only decides replace versus the no-more-data footer.
            dataViewModel.getRankings(type);
            // The footer's no-more-data mark is cleared so load-more works again after a refresh.
            // The lookup list is also emptied, so the next reply rebuilds it.
            bindingHome.refreshLayout.setOnRefreshListener(refreshLayout -> {
                bindingHome.refreshFooter.setNoMoreData(false);
                allItems = new ArrayList<>();
                page_rankings_index = 1;
                dataViewModel.getRankings(type);
            });

            // The counter is bumped before the request, so the observer sees a page above 1 and
            // ends loading.
            bindingHome.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
                ++page_rankings_index;
                dataViewModel.getRankings(type);
            });

            // The banner opens the VIP screen on click.
            bindingHome.banner.setOnClickListener(v -> startActivity(new Intent(requireContext(), VipActivity.class)));
            return bindingHome.getRoot();
        } else if (mTitle.equals(getString(R.string.recommend))) {
            bindingRecommend = TabRecommendFragmentBinding.inflate(inflater, container, false);
            bindingRecommend.arcLoading.setVisibility(View.VISIBLE);
            bindingRecommend.rvList.setVisibility(View.GONE);
            // In the paged tabs an empty reply keeps the spinner up on page 1. After a later page,
            // it marks the footer as out of data and ends the load-more.
            dataViewModel.getRecommendsData().observe(getViewLifecycleOwner(), recommends -> {
                if (recommends != null) {
                    if (recommends.size() == 0) {
                        if (page_recommend_index != 1) {
                            bindingRecommend.refreshFooter.setNoMoreData(true);
                            bindingRecommend.refreshLayout.finishLoadMore();
                        } else if (bindingRecommend.refreshLayout.getState() == RefreshState.Refreshing) {
                            bindingRecommend.refreshLayout.finishRefresh();
                        }
                        return;
                    }
                    bindingRecommend.arcLoading.setVisibility(View.GONE);
                    bindingRecommend.rvList.setVisibility(View.VISIBLE);
                    if (recommendsAdapter == null) {
                        // Two staggered columns, with vertical scrolling turned off in the layout
                        // manager, so the grid never scrolls by itself.
                        bindingRecommend.rvList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL){
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        });
                        // The adapter is built from the first non-empty reply. Later replies go
                        // through setList or append on the same instance until the view is
                        // destroyed.
                        recommendsAdapter = new RecommendsAdapter(recommends);

                        bindingRecommend.rvList.setAdapter(recommendsAdapter);
                    } else {
                        // For example, after page 1 with 12 users, a load-more asks for page 2
                        // with size 12 and appends those users below the first 12.
                        if (page_recommend_index == 1) {
                            recommendsAdapter.setList(recommends);
                        } else {
                            recommendsAdapter.append(recommends);
                        }
                    }
                    recommendsAdapter.setOnItemClickListener(users -> {
                        Intent intent = new Intent(requireContext(), UserActivity.class);
                        intent.putExtra("uid", users.getUid());
                        startActivity(intent);
                    });

                    if (bindingRecommend.refreshLayout.getState() == RefreshState.Refreshing) {
                        bindingRecommend.refreshLayout.finishRefresh();
                    }
                    if (bindingRecommend.refreshLayout.getState() == RefreshState.Loading) {
                        bindingRecommend.refreshLayout.finishLoadMore();
                    }
                }
            });
            // The first request always asks for page 1, since the counter starts at 1 and is set
            // back to 1 when the view is destroyed.
            dataViewModel.getRecommends(page_recommend_index, page_recommend_size);
            // Refresh clears the out-of-data mark and goes back to page 1, so its reply replaces
            // the list instead of appending to it.
            bindingRecommend.refreshLayout.setOnRefreshListener(refreshLayout -> {
                bindingRecommend.refreshFooter.setNoMoreData(false);
                page_recommend_index = 1;
                dataViewModel.getRecommends(page_recommend_index, page_recommend_size);
            });
            // The counter goes up before the request, so the observer sees a page above 1 and
            // appends. If the new page is empty, the counter stays raised.
            bindingRecommend.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
                ++page_recommend_index;
                dataViewModel.getRecommends(page_recommend_index, page_recommend_size);
            });
            return bindingRecommend.getRoot();
        } else if (mTitle.equals(getString(R.string.active))) {
            bindingActive = TabActiveFragmentBinding.inflate(inflater, container, false);
            bindingActive.arcLoading.setVisibility(View.VISIBLE);
            bindingActive.rvList.setVisibility(View.GONE);
            // Same flow as the recommend tab: a null reply is ignored, and an empty one ends the
            // gesture without touching the list.
            dataViewModel.getActivesData().observe(getViewLifecycleOwner(), actives -> {
                if (actives != null) {
                    if (actives.size() == 0) {
                        if (page_actives_index != 1) {
                            bindingActive.refreshFooter.setNoMoreData(true);
                            bindingActive.refreshLayout.finishLoadMore();
                        } else if (bindingActive.refreshLayout.getState() == RefreshState.Refreshing) {
                            bindingActive.refreshLayout.finishRefresh();
                        }
                        return;
                    }
                    bindingActive.arcLoading.setVisibility(View.GONE);
                    bindingActive.rvList.setVisibility(View.VISIBLE);
                    if (activesAdapter == null) {
                        // A vertical staggered grid with 2 columns and its own scrolling turned
                        // off, matching the other paged tabs.
                        bindingActive.rvList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL){
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        });
                        activesAdapter = new ActivesAdapter(actives);

                        bindingActive.rvList.setAdapter(activesAdapter);
                    } else {
                        // Page 1 replaces the active-user list, for example after a
                        // pull-to-refresh; any higher page adds to the end.
                        if (page_actives_index == 1) {
                            activesAdapter.setList(actives);
                        } else {
                            activesAdapter.append(actives);
                        }
                    }
                    // Tapping an active user opens their profile with that user's uid.
                    activesAdapter.setOnItemClickListener(users -> {
                        Intent intent = new Intent(requireContext(), UserActivity.class);
                        intent.putExtra("uid", users.getUid());
                        startActivity(intent);
                    });

                    if (bindingActive.refreshLayout.getState() == RefreshState.Refreshing) {
                        bindingActive.refreshLayout.finishRefresh();
                    }
                    if (bindingActive.refreshLayout.getState() == RefreshState.Loading) {
                        bindingActive.refreshLayout.finishLoadMore();
                    }
                }
            });
            // Loads the first 12 active users, page 1, as soon as the view is built.
            dataViewModel.getActives(page_actives_index, page_actives_size);
            // Refresh resets the active-user counter to 1 and clears the footer mark before
            // requesting page 1 again.
            bindingActive.refreshLayout.setOnRefreshListener(refreshLayout -> {
                bindingActive.refreshFooter.setNoMoreData(false);
                page_actives_index = 1;
                dataViewModel.getActives(page_actives_index, page_actives_size);
            });
            // Load-more requests the next active-user page: after two load-mores the counter is 3.
            bindingActive.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
                ++page_actives_index;
                dataViewModel.getActives(page_actives_index, page_actives_size);
            });
            return bindingActive.getRoot();
        } else {
            // Every title not matched above lands here and shows the new-users list.
            bindingNew = TabNewFragmentBinding.inflate(inflater, container, false);
            bindingNew.arcLoading.setVisibility(View.VISIBLE);
            bindingNew.rvList.setVisibility(View.GONE);
            // New-user replies follow the same rules as the other paged tabs. A null reply does
            // nothing, and an empty page above 1 ends loading with no-more-data.
            dataViewModel.getNewUsersData().observe(getViewLifecycleOwner(), newUsers -> {
                if (newUsers != null) {
                    if (newUsers.size() == 0) {
                        if (page_news_index != 1) {
                            bindingNew.refreshFooter.setNoMoreData(true);
                            bindingNew.refreshLayout.finishLoadMore();
                        } else if (bindingNew.refreshLayout.getState() == RefreshState.Refreshing) {
                            bindingNew.refreshLayout.finishRefresh();
                        }
                        return;
                    }
                    bindingNew.arcLoading.setVisibility(View.GONE);
                    bindingNew.rvList.setVisibility(View.VISIBLE);
                    // The new-users adapter and its two-column, non-scrolling grid are set up once
                    // per view, on the first non-empty reply.
                    if (newsAdapter == null) {
                        bindingNew.rvList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL){
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        });
                        newsAdapter = new NewsAdapter(newUsers);

                        bindingNew.rvList.setAdapter(newsAdapter);
                    } else {
                        // Page 1 swaps in the new users, and later pages are appended after the
                        // users already shown.
                        if (page_news_index == 1) {
                            newsAdapter.setList(newUsers);
                        } else {
                            newsAdapter.append(newUsers);
                        }
                    }
                    // A tap on a new user opens the user screen with that user's uid.
                    newsAdapter.setOnItemClickListener(users -> {
                        Intent intent = new Intent(requireContext(), UserActivity.class);
                        intent.putExtra("uid", users.getUid());
                        startActivity(intent);
                    });

                    // Both gesture states are checked, because this observer answers both refresh
                    // and load-more requests.
                    if (bindingNew.refreshLayout.getState() == RefreshState.Refreshing) {
                        bindingNew.refreshLayout.finishRefresh();
                    }
                    if (bindingNew.refreshLayout.getState() == RefreshState.Loading) {
                        bindingNew.refreshLayout.finishLoadMore();
                    }
                }
            });
            // The new-users tab starts at page 1 with page size 12.
            dataViewModel.getNewUsers(page_news_index, page_news_size);
            // Refresh clears the no-more-data mark and asks for page 1 again.
            bindingNew.refreshLayout.setOnRefreshListener(refreshLayout -> {
                bindingNew.refreshFooter.setNoMoreData(false);
                page_news_index = 1;
                dataViewModel.getNewUsers(page_news_index, page_news_size);
            });
            // Load-more raises the counter first, so its reply is appended.
            bindingNew.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
                ++page_news_index;
                dataViewModel.getNewUsers(page_news_index, page_news_size);
            });
            return bindingNew.getRoot();
        }
    }

    /**
     * The adapters belong to the list view that goes with this view, so a view created again for
     * the same tab starts over from page 1 with new ones.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rankingsAdapter = null;
        recommendsAdapter = null;
        activesAdapter = null;
        newsAdapter = null;
        // All four counters are reset whichever tab this is. The fields of the other tabs were
        // never changed, so resetting them has no effect.
        page_rankings_index = page_recommend_index = page_actives_index = page_news_index = 1;
    }

    /**
     * resolveActivity asks the package manager whether any activity can handle the VIEW intent. If
     * one can, a chooser titled with the choose_browser string is shown; if none can, a short
     * toast is shown instead.
     */
    private void openUrlOnBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, getString(R.string.choose_browser)));
        } else {
            // 如果浏览器不存在，则进行提示
            XToast.normal(context, context.getString(R.string.download_browser), Toast.LENGTH_SHORT).show();
        }
    }
}
