/*
 * Shows a paged list of fund detail records, twelve per request, with pull-to-refresh and pull-up
 * load-more. Each gesture changes pageIndex and calls getData, which sends the page number to the
 * shared DataViewModel. Results come back through the fund detail LiveData, whose observer either
 * replaces or appends to the adapter's rows and then ends the active gesture. The error and
 * timeout flags show a toast and run failed, which ends the gesture and rolls back a failed
 * load-more page. An expired token sends the user to login in a fresh task.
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

import com.dratevel.adapter.FundDetailsAdapter;
import com.dratevel.databinding.ActivityAwardRecordBinding;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.xuexiang.xui.widget.toast.XToast;
import com.xuexiang.xutil.display.BarUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AwardRecordActivity extends AppCompatActivity {

    private ActivityAwardRecordBinding binding;
    private DataViewModel dataViewModel;
    private FundDetailsAdapter fundDetailsAdapter;
    /**
     * Page number for the next request: it starts at 1, goes back to 1 on refresh, rises by one on
     * load-more and drops again in failed. The observer reads it to choose between replacing and
     * appending, so it must still hold the requested page when the result arrives.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAwardRecordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        BarUtils.setStatusBarVisibility(this, true);
        getWindow().setStatusBarColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setNavigationBarColor(getColor(R.color.black));
        }
        // Scoped to this activity, so the view model and its LiveData survive configuration
        // changes.
        dataViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(this.getApplication())).get(DataViewModel.class);
        // The spinner stays up and the content stays hidden until the first non-null list arrives.
        binding.arcLoading.setVisibility(View.VISIBLE);
        binding.contentBox.setVisibility(View.GONE);
        dataViewModel.getIsTokenExpired().observe(this, aBoolean -> {
            if (aBoolean) {
                // The flag is cleared before navigating, because LiveData hands its last value to
                // each new observer and a stale true would open login again.
                dataViewModel.getIsTokenExpired().setValue(false);
                Intent intent = new Intent(this, LoginActivity.class);
                // Clearing the task removes this screen from the back stack, so back cannot return
                // to it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        dataViewModel.getIsApiErrorCode().observe(this, aBoolean -> {
            if (aBoolean) {
                if (dataViewModel.getApiErrorMsg().getValue() != null)
                    XToast.normal(this, dataViewModel.getApiErrorMsg().getValue(), Toast.LENGTH_LONG).show();
                dataViewModel.getIsApiErrorCode().setValue(false);
                // Runs even when no message was set, so the active gesture still ends.
                failed();
            }
        });
        dataViewModel.getIsApiTimeOut().observe(this, aBoolean -> {
            if (aBoolean) {
                XToast.normal(this, R.string.noNetWork, Toast.LENGTH_LONG).show();
                dataViewModel.getIsApiTimeOut().setValue(false);
                failed();
            }
        });
        binding.pageTitle.setLeftClickListener(v -> finish());
        dataViewModel.getFundDetailList().observe(this, fundDetails -> {
            if (fundDetails != null) {
                binding.arcLoading.setVisibility(View.GONE);
                binding.contentBox.setVisibility(View.VISIBLE);
                // Only the first page decides the empty state. An empty first page shows the
                // placeholder, ends a refresh and returns before the adapter is touched.
                if (pageIndex == 1) {
                    if (fundDetails.size() == 0) {
                        binding.noData.setVisibility(View.VISIBLE);
                        binding.rvList.setVisibility(View.GONE);
                        binding.refreshLayout.finishRefresh();
                        return;
                    } else {
                        binding.noData.setVisibility(View.GONE);
                        binding.rvList.setVisibility(View.VISIBLE);
                    }
                }
                // Reached for any non-empty first page and for every later page.
                binding.rvList.setVisibility(View.VISIBLE);
                // An empty later page marks the end of the data, and it is still passed to append
                // below.
                if (fundDetails.size() == 0) binding.refreshFooter.setNoMoreData(true);
                // The layout manager, divider and adapter are built once, on the first list, so
                // the divider is never added twice.
                if (fundDetailsAdapter == null) {
                    binding.rvList.setLayoutManager(new LinearLayoutManager(this));
                    binding.rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
                    fundDetailsAdapter = new FundDetailsAdapter(fundDetails);
                    binding.rvList.setAdapter(fundDetailsAdapter);
                } else {
                    // Page 1, from the initial load or a refresh, replaces the rows, and later
                    // pages add to the end.
                    if (pageIndex == 1) fundDetailsAdapter.setList(fundDetails);
                    else fundDetailsAdapter.append(fundDetails);
                }
                // Only the gesture in progress is ended, and the initial load is neither
                // refreshing nor loading, so neither call runs for it.
                if (binding.refreshLayout.getState() == RefreshState.Refreshing)
                    binding.refreshLayout.finishRefresh();
                if (binding.refreshLayout.getState() == RefreshState.Loading)
                    binding.refreshLayout.finishLoadMore();
            }
        });
        // The first request asks for page 1, and the observers are already registered above.
        getData();
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Re-enables load-more, which an earlier empty page may have switched off.
            binding.refreshFooter.setNoMoreData(false);
            pageIndex = 1;
            getData();
        });
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // For example, after pages 1 and 2, pulling up asks for page 3, and if that fails,
            // failed sets pageIndex back to 2.
            pageIndex = pageIndex + 1;
            getData();
        });
    }

    /**
     * A request that failed ends the gesture that started it; a failed load-more steps back, so the
     * next one asks for the same page.
     */
    private void failed() {
        // The state is read first, while the load-more is still marked as Loading.
        if (binding.refreshLayout.getState() == RefreshState.Loading) pageIndex = pageIndex - 1;
        // Both are called with false to report failure, whichever gesture was running.
        binding.refreshLayout.finishRefresh(false);
        binding.refreshLayout.finishLoadMore(false);
    }

    private void getData() {
        // Both fields are sent as JSON strings, so for pageIndex 3 the body is
        // {"page":"3","number":"12"}.
        String jsonData = "{\"page\":\"" + pageIndex + "\",\"number\":\"12\"}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData);
        dataViewModel.getFundDetails(body);
    }
}
