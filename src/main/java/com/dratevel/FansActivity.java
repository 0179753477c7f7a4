/*
 * Shows the user's fans as a paged list with pull-to-refresh and load-more. page_index is the
 * shared state. Refresh sets it to 1, and load-more increments it before asking DataViewModel for
 * a page of 12. The fans observer reads it to choose between showing the empty view, replacing the
 * list or appending to it. Error and timeout observers toast, reset their flag and call failed, so
 * a running gesture ends and a failed load-more rolls the index back.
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

import com.dratevel.adapter.FansAdapter;
import com.dratevel.databinding.ActivityFansBinding;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.xuexiang.xui.widget.toast.XToast;
import com.xuexiang.xutil.display.BarUtils;

public class FansActivity extends AppCompatActivity {
    private DataViewModel dataViewModel;
    private FansAdapter fansAdapter;

    private int page_index = 1;
    /**
     * Rows per request; the page number sent with it is page_index.
     */
    private final int page_size = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityFansBinding binding = ActivityFansBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        BarUtils.setStatusBarVisibility(this, true);
        getWindow().setStatusBarColor(Color.WHITE);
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
                failed(binding);
            }
        });

        dataViewModel.getIsApiTimeOut().observe(this, isTimeOut -> {
            if (isTimeOut) {
                XToast.normal(this, R.string.noNetWork, Toast.LENGTH_LONG).show();
                dataViewModel.getIsApiTimeOut().setValue(false);
                failed(binding);
            }
        });

        binding.pageTitle.setLeftClickListener(view -> {
            finish();
        });

        dataViewModel.getFansData().observe(this, data -> {
            if (data != null) {
                binding.arcLoading.setVisibility(View.GONE);

                // Only an empty first page means there are no fans at all; the list is hidden and
                // any refresh ends here.
                if (page_index == 1 && data.size() == 0) {
                    binding.noData.setVisibility(View.VISIBLE);
                    binding.rvList.setVisibility(View.GONE);
                    binding.refreshLayout.finishRefresh();
                }else{
                    binding.noData.setVisibility(View.GONE);
                    binding.rvList.setVisibility(View.VISIBLE);

                    // An empty later page marks the end, so the footer stops offering load-more.
                    // The page still reaches append as an empty list.
                    if (data.size() == 0) {
                        binding.refreshFooter.setNoMoreData(true);
                    }
                    // Layout manager, divider and adapter are set up once, on the first delivery
                    // that is not an empty first page, since a second addItemDecoration would
                    // stack dividers.
                    if (fansAdapter == null) {
                        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
                        binding.rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
                        fansAdapter = new FansAdapter(data);
                        binding.rvList.setAdapter(fansAdapter);
                    } else {
                        // Page 1 comes from the first load or a refresh and replaces the rows;
                        // higher pages add to them.
                        if (page_index == 1) {
                            fansAdapter.setList(data);
                        } else {
                            fansAdapter.append(data);
                        }
                    }

                    // Each end call runs only if that gesture is active; the first load in
                    // onCreate starts none.
                    if (binding.refreshLayout.getState() == RefreshState.Refreshing) {
                        binding.refreshLayout.finishRefresh();
                    }
                    if (binding.refreshLayout.getState() == RefreshState.Loading) {
                        binding.refreshLayout.finishLoadMore();
                    }
                }
            }
        });
        dataViewModel.getFans(page_index, page_size);

        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Cleared so that a refresh bringing new rows lets load-more work again after an
            // earlier end-of-list.
            binding.refreshFooter.setNoMoreData(false);
            page_index = 1;
            dataViewModel.getFans(page_index, page_size);
        });

        // Pre-increment: after page 2 has loaded, page_index becomes 3 before the request, so the
        // observer sees 3 and appends.
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> dataViewModel.getFans(++page_index, page_size));
    }

    /**
     * A request that failed ends the gesture that started it; a failed load-more steps back, so the
     * next one asks for the same page.
     */
    private void failed(ActivityFansBinding binding) {
        // The state is read before the two calls below end the gestures. Example: page 3 times out
        // while loading, the index drops to 2, and the next load-more asks for 3 again.
        if (binding.refreshLayout.getState() == RefreshState.Loading) page_index--;
        binding.refreshLayout.finishRefresh(false);
        binding.refreshLayout.finishLoadMore(false);
    }
}
