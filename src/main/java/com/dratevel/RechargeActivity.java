/*
 * Shows the user's coin balance and sells coin packs through Google Play Billing. The balance
 * comes from the DataViewModel observers set in onCreate. setConnection connects the
 * BillingClient, queries four in-app products and hands them to setLayoutList, which fills a
 * two-column grid and tracks the selected index in oldPosition. The pay button launches the
 * billing flow for proList at that index. Completed purchases come back through
 * purchasesUpdatedListener to handlePurchase, which sends each one to the server for verification
 * and consumes it from the verify callback.
 */
package com.dratevel;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.dratevel.adapter.CoinsAdapter;
import com.dratevel.databinding.ActivityRechargeBinding;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.common.collect.ImmutableList;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.toast.XToast;
import com.xuexiang.xutil.display.BarUtils;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RechargeActivity extends AppCompatActivity {
    private ActivityRechargeBinding binding;
    private RechargeActivity instance;
    private DataViewModel dataViewModel;
    private MiniLoadingDialog mMiniLoadingDialog;

    /**
     * Created on each pay tap and also used by the consume listener in handlePurchase to log the
     * finished purchase.
     */
    private AppEventsLogger logger;
    //最近选中的
    private int oldPosition = 0;
    //支付接入
    private List<ProductDetails> proList;

    /**
     * Counts reconnects after the billing service drops; four reconnects are allowed, and the
     * fifth disconnect gives up with a toast and resets it to 0.
     */
    private int tryNo = 0;
    /**
     * Receives the outcome of each billing flow launched by this client: OK with a list hands
     * every purchase to handlePurchase, while cancel and any other code only show a centred toast,
     * with nothing verified or consumed.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purList) -> {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purList != null) {
            // 用户成功完成了购买
            for (Purchase purchase : purList) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // 用户取消了购买
            Toast toast = XToast.normal(MyApp.getInstance(), "取消支付", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            // 购买失败
            Toast toast = XToast.normal(MyApp.getInstance(), "支付失败", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    };

    /**
     * Built when the activity object is constructed, from the application context in MyApp and
     * wired to the listener above; the connection itself starts later in setConnection.
     */
    private final BillingClient billingClient = BillingClient.newBuilder(MyApp.getInstance())
            .setListener(purchasesUpdatedListener).enablePendingPurchases().build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRechargeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //显示状态栏，设置状态栏与导航栏颜色
        BarUtils.setStatusBarVisibility(this, true);
        getWindow().setStatusBarColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setNavigationBarColor(getColor(R.color.black));
        }
        instance = this;
        //设置预览的模型，方便读取模型的数据
        dataViewModel = new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(DataViewModel.class);

        // Created up front because the error and timeout observers below call isShowing on it.
        if (mMiniLoadingDialog == null) {
            mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(this);
        }
        mMiniLoadingDialog.setCancelable(true);
        // Loading state: the spinner shows and the content stays hidden until the balance arrives
        // in the getMineData observer.
        binding.arcLoading.setVisibility(View.VISIBLE);
        binding.contentBox.setVisibility(View.GONE);

        dataViewModel.getIsTokenExpired().observe(this, isTokenExpired -> {
            if (isTokenExpired) {
                // Cleared before opening login so the stored true is not acted on again; the task
                // flags drop this screen from the back stack.
                dataViewModel.getIsTokenExpired().setValue(false);
                //Token过期或被顶下线，跳转至登录页
                Intent intent = new Intent(RechargeActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        dataViewModel.getIsApiErrorCode().observe(this, isApiErrorCode -> {
            if (isApiErrorCode) {
                // A failed request closes the dialog before the message is shown, and the flag is
                // reset so each error fires once.
                if (mMiniLoadingDialog.isShowing()) {
                    mMiniLoadingDialog.dismiss();
                }
                if (dataViewModel.getApiErrorMsg().getValue() != null) {
                    XToast.normal(this, dataViewModel.getApiErrorMsg().getValue(), Toast.LENGTH_LONG).show();
                }
                dataViewModel.getIsApiErrorCode().setValue(false);
            }
        });

        dataViewModel.getIsApiTimeOut().observe(this, isApiTimeOut -> {
            if (isApiTimeOut) {
                if (mMiniLoadingDialog.isShowing()) {
                    mMiniLoadingDialog.dismiss();
                }
                XToast.normal(this, R.string.noNetWork, Toast.LENGTH_LONG).show();
                dataViewModel.getIsApiTimeOut().setValue(false);
            }
        });

        //左边返回
        binding.pageTitle.setLeftClickListener(v -> finish());

        dataViewModel.getMineData().observe(this, mineEntity -> {
            // The balance result both ends the loading state and fills the text; a null value is
            // ignored and keeps the spinner.
            if (mineEntity != null) {
                binding.arcLoading.setVisibility(View.GONE);
                binding.contentBox.setVisibility(View.VISIBLE);
                binding.balance.setText(String.valueOf(mineEntity.getTotalCoins()));
            }
        });
        // The callback is empty because the result is delivered through getMineData, observed
        // above.
        dataViewModel.getMineInfo(get -> {
        });

        //谷歌支付
        setConnection();
        binding.googlePay.setOnClickListener(v -> {
            logger = AppEventsLogger.newLogger(instance);
            logger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT);

            // Nothing happens until the product query has filled proList; the flow is launched for
            // the single product at oldPosition, such as index 2 after the third tile was tapped.
            if (proList != null && proList.size() != 0) {
                // Launch the purchase flow for the selected product
                ImmutableList productList = ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(proList.get(oldPosition))
                                .build()
                );
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productList)
                        .build();

                billingClient.launchBillingFlow(instance, flowParams);
            }
        });
    }

    private void setConnection() {
        // startConnection is asynchronous; products are queried only when setup reports OK, and
        // any other setup code leaves the grid empty.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult responseCode) {
                Log.d("TAG", "onBillingSetupFinished: " + responseCode.getResponseCode());
                // The four fixed IDs go out in one request; the returned list is given to the grid
                // and kept in proList, and the pay button indexes proList with the selected grid
                // position.
                if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Query the product details async
                    QueryProductDetailsParams queryProductDetailsParams =
                            QueryProductDetailsParams.newBuilder()
                                    .setProductList(
                                            ImmutableList.of(
                                                    QueryProductDetailsParams.Product.newBuilder()
                                                            .setProductId("1001")
                                                            .setProductType(BillingClient.ProductType.INAPP)
                                                            .build(),
                                                    QueryProductDetailsParams.Product.newBuilder()
                                                            .setProductId("1002")
                                                            .setProductType(BillingClient.ProductType.INAPP)
                                                            .build(),
                                                    QueryProductDetailsParams.Product.newBuilder()
                                                            .setProductId("1003")
                                                            .setProductType(BillingClient.ProductType.INAPP)
                                                            .build(),
                                                    QueryProductDetailsParams.Product.newBuilder()
                                                            .setProductId("1004")
                                                            .setProductType(BillingClient.ProductType.INAPP)
                                                            .build()
                                            )).build();
                    //noinspection CodeBlock2Expr
                    billingClient.queryProductDetailsAsync(queryProductDetailsParams,
                            (billingResult, proList) -> {
                                // runOnUiThread makes the RecyclerView setup run on the main
                                // thread whichever thread delivers the callback.
                                runOnUiThread(() -> {
                                    setLayoutList(proList);
                                });
                                // The qualified name is needed because the callback parameter
                                // shadows the field.
                                RechargeActivity.this.proList = proList;
                            }
                    );
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d("TAG", "onBillingServiceDisconnected: ");
                // Retry trace: tryNo goes 0, 1, 2, 3, 4 over four reconnects; the fifth disconnect
                // sees 4 > 3, resets the counter and shows a toast instead of reconnecting.
                if (tryNo > 3) {
                    tryNo = 0;
                    Toast toast = XToast.normal(instance, "google play connection failed", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    tryNo += 1;
                    setConnection();
                }
            }
        });
    }

    private void setLayoutList(List<ProductDetails> proList) {
        binding.rvList.setLayoutManager(new GridLayoutManager(instance, 2));
        CoinsAdapter coinsAdapter = new CoinsAdapter(proList);
        binding.rvList.setAdapter(coinsAdapter);
        // The old and new items are both redrawn so the highlight moves; tapping 3 after 0
        // refreshes items 0 and 3 and sets oldPosition to 3 for the pay button.
        coinsAdapter.setOnItemClickListener(thisPosition -> {
            coinsAdapter.setThisPosition(thisPosition);
            coinsAdapter.notifyItemChanged(oldPosition);
            coinsAdapter.notifyItemChanged(thisPosition);
            oldPosition = thisPosition;
        });
    }

    void handlePurchase(Purchase purchase) {
        // The purchase JSON is forwarded unchanged as the request body for server-side
        // verification.
        String originalJson = purchase.getOriginalJson();
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        ConsumeResponseListener listener = (billingResult, s) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                Log.d("TAG", "google商品交易确认成功");
                logger.logEvent("PURCHASED");
            }
        };

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody reqBody = RequestBody.create(JSON, originalJson);
        // Consumption starts only when verifyGooglePay calls back, so the server sees the purchase
        // before it is consumed; consuming is what lets the same in-app product be bought again.
        dataViewModel.verifyGooglePay(reqBody, () -> {
            billingClient.consumeAsync(consumeParams, listener);
        });
    }
}
