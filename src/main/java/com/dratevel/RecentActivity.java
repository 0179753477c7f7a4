/*
 * Shows a paged list of recent entries with pull-to-refresh and load-more. onCreate registers the
 * DataViewModel observers first and then requests page 1. Every later request comes from the
 * refresh or load-more listener, which sets page_index before calling getRecent. The recent-data
 * observer reads page_index to decide whether a result replaces the list, extends it or shows the
 * empty view. Error and timeout observers go through failed, which ends the pending gesture.
 */
package com.dratevel;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dratevel.adapter.RecentAdapter;
import com.dratevel.databinding.ActivityRecentBinding;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.xuexiang.xui.widget.toast.XToast;
import com.xuexiang.xutil.display.BarUtils;

public class RecentActivity extends AppCompatActivity {
    private DataViewModel dataViewModel;
    private RecentAdapter recentAdapter;
    /**
     * 1-based page of the latest request; refresh resets it to 1, load-more raises it, and the
     * data observer reads it to choose replace or append.
     */
    private int page_index = 1;
    private final int page_size = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRecentBinding binding = ActivityRecentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        //显示状态栏，设置状态栏与导航栏颜色
        BarUtils.setStatusBarVisibility(this, true);
        getWindow().setStatusBarColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setNavigationBarColor(getColor(R.color.black));
        }

        //设置预览的模型，方便读取模型的数据
        dataViewModel = new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(DataViewModel.class);

        dataViewModel.getIsTokenExpired().observe(this, isTokenExpired -> {
            if (isTokenExpired) {
                // Clearing the flag first stops the stored true from redirecting again when an
                // observer starts later; NEW_TASK with CLEAR_TASK removes this screen so back from
                // login cannot return here.
                dataViewModel.getIsTokenExpired().setValue(false);
                //Token过期或被顶下线，跳转至登录页
                Intent intent = new Intent(RecentActivity.this, com.dratevel.LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        dataViewModel.getIsApiErrorCode().observe(this, isApiErrorCode -> {
            if (isApiErrorCode) {
                if (dataViewModel.getApiErrorMsg().getValue() != null) {
                    XToast.normal(this, dataViewModel.getApiErrorMsg().getValue(), Toast.LENGTH_LONG).show();
                }
                // Resetting the flag makes each error fire once; failed then stops the spinner of
                // whichever gesture made the request.
                dataViewModel.getIsApiErrorCode().setValue(false);
                failed(binding);
            }
        });

        dataViewModel.getIsApiTimeOut().observe(this, isApiTimeOut -> {
            if (isApiTimeOut) {
                XToast.normal(this, R.string.noNetWork, Toast.LENGTH_LONG).show();
                dataViewModel.getIsApiTimeOut().setValue(false);
                failed(binding);
            }
        });

        //左边返回
        binding.pageTitle.setLeftClickListener(v -> finish());

        dataViewModel.getRecentData().observe(this, recentEntityList -> {
            if (recentEntityList != null) {
                binding.arcLoading.setVisibility(View.GONE);
                // An empty first page means there is nothing at all, so the no-data view replaces
                // the list and no adapter is created yet.
                if (page_index == 1 && recentEntityList.size() == 0) {
                    binding.noData.setVisibility(View.VISIBLE);
                    binding.rvList.setVisibility(View.GONE);
                    binding.refreshLayout.finishRefresh();
                } else {
                    binding.noData.setVisibility(View.GONE);
                    binding.rvList.setVisibility(View.VISIBLE);
                    // Only a later page can be empty here, for example page 3 after two pages of
                    // 12; that marks the end, so the footer stops offering load-more until a
                    // refresh clears the flag.
                    if (recentEntityList.size() == 0) {
                        binding.refreshFooter.setNoMoreData(true);
                    }
                    // Layout, divider and adapter are set up once, on the first non-empty result;
                    // afterwards page 1 replaces the items and higher pages append them.
                    if (recentAdapter == null) {
                        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
                        binding.rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
                        recentAdapter = new RecentAdapter(recentEntityList);
                        binding.rvList.setAdapter(recentAdapter);
                    } else {
                        if (page_index == 1) {
                            recentAdapter.setList(recentEntityList);
                        } else {
                            recentAdapter.append(recentEntityList);
                        }
                    }
                    // 刷新结束
                    if (binding.refreshLayout.getState() == RefreshState.Refreshing) {
                        binding.refreshLayout.finishRefresh();
                    }
                    // 上拉加载完成
                    if (binding.refreshLayout.getState() == RefreshState.Loading) {
                        binding.refreshLayout.finishLoadMore();
                    }
                }
            }
        });
        dataViewModel.getRecent(page_index, page_size);

        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refresh re-enables a footer that an empty page marked as finished, then asks for
            // page 1 again.
            binding.refreshFooter.setNoMoreData(false);
            page_index = 1;
            dataViewModel.getRecent(page_index, page_size);
        });
        //加载更多
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Raised before the request so the observer sees a page above 1 and appends; from 1 it
            // asks for page 2 of 12 items.
            page_index += 1;
            dataViewModel.getRecent(page_index, page_size);
        });
    }

    /**
     * A request that failed ends the gesture that started it; a failed load-more steps back, so the
     * next one asks for the same page.
     */
    private void failed(ActivityRecentBinding binding) {
        // The state is read before finishLoadMore below changes it; a failed request for page 3
        // leaves page_index at 2.
        if (binding.refreshLayout.getState() == RefreshState.Loading) page_index -= 1;
        binding.refreshLayout.finishRefresh(false);
        binding.refreshLayout.finishLoadMore(false);
    }
}
