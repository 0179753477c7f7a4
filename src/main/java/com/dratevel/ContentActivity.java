/*
 * Shows one static page chosen by the "name" extra: privacy, agreement and about load a server
 * page into the WebView, contact hides the WebView and shows an email line, and any other name
 * loads the "url" extra as given. The activity-scoped DataViewModel carries three LiveData flags.
 * Each observer acts only on true and sets its flag back to false, so a redelivered value does not
 * repeat the login jump or the toast. A missing "name" extra makes the switch throw, since Java
 * cannot switch on a null string.
 */
package com.dratevel;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dratevel.http.AppNetWork;
import com.dratevel.databinding.ActivityContentBinding;
import com.xuexiang.xui.widget.toast.XToast;
import com.xuexiang.xutil.display.BarUtils;

public class ContentActivity extends AppCompatActivity {
    private DataViewModel dataViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityContentBinding binding = ActivityContentBinding.inflate(getLayoutInflater());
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
        // AndroidViewModelFactory builds DataViewModel with the Application, and the provider
        // keyed on this activity keeps one instance across configuration changes.
        dataViewModel = new ViewModelProvider(this, factory).get(DataViewModel.class);

        dataViewModel.getIsTokenExpired().observe(this, isTokenExpired -> {
            if (isTokenExpired) {
                // Cleared before navigating so that re-observing after a restart does not open the
                // login screen a second time.
                dataViewModel.getIsTokenExpired().setValue(false);
                Intent intent = new Intent(this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK drops every activity of the task, so Back from the
                // login screen cannot return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        dataViewModel.getIsApiErrorCode().observe(this, isError -> {
            if (isError) {
                // The flag is reset even when no message is set; a null message just shows no
                // toast.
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

        binding.pageTitle.setLeftClickListener(view -> {
            finish();
        });

        Intent intent = getIntent();
        String name = intent.getStringExtra("name");

        // A plain WebViewClient keeps followed links loading inside this WebView instead of
        // handing them to another app.
        WebViewClient mWebViewClient = new WebViewClient();
        binding.mWebView.setWebViewClient(mWebViewClient);
        switch (name) {
            case "privacy":
                binding.pageTitle.setTitle(this.getString(R.string.privacy));
                binding.mWebView.loadUrl(AppNetWork.serverUrl("http://api.app.example/privacy"));
                binding.mWebView.setVisibility(View.VISIBLE);
                binding.email.setVisibility(View.GONE);
                break;
            case "agreement":
                binding.pageTitle.setTitle(this.getString(R.string.agreement));
                binding.mWebView.loadUrl(AppNetWork.serverUrl("http://api.app.example/agreement"));
                binding.mWebView.setVisibility(View.VISIBLE);
                binding.email.setVisibility(View.GONE);
                break;
            case "about":
                binding.pageTitle.setTitle(this.getString(R.string.about));
                binding.mWebView.loadUrl(AppNetWork.serverUrl("http://api.app.example/about"));
                binding.mWebView.setVisibility(View.VISIBLE);
                binding.email.setVisibility(View.GONE);
                break;
            // Contact loads no URL; only the text view is shown.
            case "contact":
                binding.pageTitle.setTitle(this.getString(R.string.contact));
                binding.mWebView.setVisibility(View.GONE);
                binding.email.setVisibility(View.VISIBLE);
                binding.email.setText("Email: contact@mail.example");
                break;
            default:
                binding.pageTitle.setTitle(this.getString(R.string.other));
                // Any other name relies on the caller's "url" extra.
                String url = intent.getStringExtra("url");
                binding.mWebView.loadUrl(url);
                binding.mWebView.setVisibility(View.VISIBLE);
                binding.email.setVisibility(View.GONE);
        }
    }
}
