/*
 * Shows the list returned by the view model's getBlacks, all at once, with pull-to-refresh but no
 * paging. onCreate wires the token, error and timeout flags to login navigation and toasts, then
 * registers the list observer and calls getBlacks. Each refresh calls getBlacks again, and the
 * observer rebuilds the list or shows the placeholder.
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

import com.dratevel.adapter.BlacksAdapter;
import com.dratevel.databinding.ActivityBlacksBinding;
import com.xuexiang.xui.widget.toast.XToast;
import com.xuexiang.xutil.display.BarUtils;

public class BlacksActivity extends AppCompatActivity {
    private DataViewModel dataViewModel;
    private BlacksAdapter blacksAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept local because the lambdas below capture it, so no field is needed.
        ActivityBlacksBinding binding = ActivityBlacksBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        BarUtils.setStatusBarVisibility(this, true);
        getWindow().setStatusBarColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setNavigationBarColor(getColor(R.color.black));
        }
        dataViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(this.getApplication())).get(DataViewModel.class);
        dataViewModel.getIsTokenExpired().observe(this, aBoolean -> {
            if (aBoolean) {
                // Cleared first so that a re-delivered true does not open login a second time.
                dataViewModel.getIsTokenExpired().setValue(false);
                Intent intent = new Intent(this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        dataViewModel.getIsApiErrorCode().observe(this, aBoolean -> {
            if (aBoolean) {
                if (dataViewModel.getApiErrorMsg().getValue() != null)
                    XToast.normal(this, dataViewModel.getApiErrorMsg().getValue(), Toast.LENGTH_LONG).show();
                dataViewModel.getIsApiErrorCode().setValue(false);
            }
        });
        dataViewModel.getIsApiTimeOut().observe(this, aBoolean -> {
            if (aBoolean) {
                XToast.normal(this, R.string.noNetWork, Toast.LENGTH_LONG).show();
                dataViewModel.getIsApiTimeOut().setValue(false);
            }
        });
        binding.pageTitle.setLeftClickListener(v -> finish());
        // Each non-empty result sets up a new layout manager and a new adapter over the received
        // list instead of updating the old one; the divider is added once.
        dataViewModel.getBlacksData().observe(this, blacks -> {
            if (blacks != null) {
                binding.arcLoading.setVisibility(View.GONE);
                // Any non-null result, empty or not, ends the refresh.
                binding.refreshLayout.finishRefresh();
                if (blacks.size() == 0) {
                    binding.noData.setVisibility(View.VISIBLE);
                    binding.rvList.setVisibility(View.GONE);
                } else {
                    binding.noData.setVisibility(View.GONE);
                    binding.rvList.setVisibility(View.VISIBLE);
                    // The whole list arrives at once, so the footer is set to no more data, and no
                    // load-more listener is registered.
                    binding.refreshFooter.setNoMoreData(true);
                    binding.rvList.setLayoutManager(new LinearLayoutManager(this));
                    // The guard is needed because this setup runs again on every refresh, and
                    // without it each refresh would stack another divider.
                    if (binding.rvList.getItemDecorationCount() == 0)
                        binding.rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
                    // The adapter also receives the view model, so it shares the same instance as
                    // this screen.
                    blacksAdapter = new BlacksAdapter(blacks, dataViewModel);
                    binding.rvList.setAdapter(blacksAdapter);
                }
            }
        });
        // Initial load of the full list, and arcLoading is hidden only when a non-null list
        // arrives.
        dataViewModel.getBlacks();
        // Pull-to-refresh requests the full list again, and the observer then ends the refresh and
        // shows it or the placeholder.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> dataViewModel.getBlacks());
    }
}
