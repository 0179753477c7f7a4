/*
 * Lets the user send feedback text with a contact email. Submit checks, in order, that the text is
 * non-empty, the email is non-empty and the email matches a pattern, and toasts the first failure.
 * A valid form shows a loading dialog and posts a JSON body through DataViewModel.feedback. The
 * success callback toasts, closes the dialog and empties the text box, while the error and timeout
 * observers close the dialog and toast.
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

import com.dratevel.databinding.ActivityFeedBinding;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.edittext.MultiLineEditText;
import com.xuexiang.xui.widget.toast.XToast;
import com.xuexiang.xutil.display.BarUtils;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FeedActivity extends AppCompatActivity {
    private DataViewModel dataViewModel;
    /**
     * Created on the first valid submit and reused for later ones; it stays null until then.
     */
    private MiniLoadingDialog mMiniLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityFeedBinding binding = ActivityFeedBinding.inflate(getLayoutInflater());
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
                // Dismiss the spinner of a pending submit before showing the error. A screen
                // rebuilt since the submit has no spinner.
                if (mMiniLoadingDialog != null && mMiniLoadingDialog.isShowing()) {
                    mMiniLoadingDialog.dismiss();
                }
                if (dataViewModel.getApiErrorMsg().getValue() != null) {
                    XToast.normal(this, dataViewModel.getApiErrorMsg().getValue(), Toast.LENGTH_LONG).show();
                }
                dataViewModel.getIsApiErrorCode().setValue(false);
            }
        });

        dataViewModel.getIsApiTimeOut().observe(this, isTimeOut -> {
            if (isTimeOut) {
                if (mMiniLoadingDialog != null && mMiniLoadingDialog.isShowing()) {
                    mMiniLoadingDialog.dismiss();
                }
                XToast.normal(this, R.string.noNetWork, Toast.LENGTH_LONG).show();
                dataViewModel.getIsApiTimeOut().setValue(false);
            }
        });

        binding.pageTitle.setLeftClickListener(view -> {
            finish();
        });

        binding.save.setOnClickListener(view -> {
            MultiLineEditText content = binding.content;
            String mContent = content.getContentText();
            String mEmail = binding.email.getEditValue();

            // Both values are compared to the empty string with equals, so text made only of
            // spaces passes this check.
            if (mContent.equals("")) {
                XToast.normal(this, R.string.content_error_empty, Toast.LENGTH_LONG).show();
            } else if (mEmail.equals("")) {
                XToast.normal(this, R.string.email_error_empty, Toast.LENGTH_LONG).show();
            } else if (!mEmail.matches("^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$")) {
                XToast.normal(this, R.string.email_error, Toast.LENGTH_LONG).show();
            } else {
                /*加载弹窗*/
                if (mMiniLoadingDialog == null) {
                    mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(this);
                }
                // Shown before the request and closed by the success callback or by the error or
                // timeout observer.
                mMiniLoadingDialog.show();
                mMiniLoadingDialog.updateMessage(R.string.loading);

                // The body has two keys, des for the text and contact for the email; LinkedHashMap
                // keeps that insertion order when iterated.
                Map<String, String> params = new LinkedHashMap<>();
                params.put("des", mContent);
                params.put("contact", mEmail);
                String json = new JSONObject(params).toString();
                // The JSON string is sent as UTF-8 with the application/json media type.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                dataViewModel.feedback(body, () -> {
                    XToast.normal(this, R.string.submit_success, Toast.LENGTH_SHORT).show();
                    mMiniLoadingDialog.dismiss();
                    // Only the text is cleared; the email stays in place for the next submission.
                    content.setContentText("");
                });
            }
        });
    }
}
