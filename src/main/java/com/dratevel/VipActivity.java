/*
 * VIP purchase screen that shows the user's avatar, nickname and VIP state and sells products
 * through Google Play Billing. onCreate observes the profile data and starts the billing
 * connection. Once connected, details for three in-app products are queried and shown in a
 * two-column grid whose selected index is oldPosition. The buy button starts the billing flow for
 * that product. Results come back through purchasesUpdatedListener. Each successful purchase is
 * sent to the server with verifyGooglePay and consumed only when that call runs its callback.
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

import androidx.annotation.NonNull;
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
import com.bumptech.glide.Glide;
import com.dratevel.adapter.VipsAdapter;
import com.dratevel.databinding.ActivityVipBinding;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.common.collect.ImmutableList;
import com.xuexiang.xui.widget.toast.XToast;
import com.xuexiang.xutil.display.BarUtils;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class VipActivity extends AppCompatActivity {
    private ActivityVipBinding binding;
    private DataViewModel dataViewModel;
    private VipActivity instance;
    /**
     * Assigned on the first buy click and reused by handlePurchase to log the PURCHASED event.
     */
    private AppEventsLogger logger;
    /**
     * Product details from the last query, in the order the billing library returned them; null
     * until that query finishes, so the buy button does nothing before then.
     */
    private List<ProductDetails> proList;
    /**
     * oldPosition is the selected grid index and starts at the first product; tryNo counts
     * reconnect attempts after the billing service disconnects.
     */
    private int oldPosition = 0, tryNo = 0;
    //google支付结果监听
    private final PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
        //handlePurchase()为处理成功商品的函数
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            // Each purchase in a successful update goes to handlePurchase; an OK result with a
            // null list matches neither of the first two branches and shows the failure toast.
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // The application instance is the toast context, as it is for the billing client field
            // built with this listener.
            Toast toast = XToast.normal(MyApp.getInstance(), "取消支付", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            Toast toast = XToast.normal(MyApp.getInstance(), "支付失败", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    };
    //Google支付Client
    private final BillingClient billingClient = BillingClient.newBuilder(MyApp.getInstance())
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        BarUtils.setStatusBarVisibility(this, true);

        // 设置状态栏背景色
        getWindow().setStatusBarColor(Color.BLACK);
        //如果SDK API >= 23，则设置导航栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setNavigationBarColor(getColor(R.color.black));
        }
        instance = this;
        //普通方法获取dataViewModel对象
        dataViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(DataViewModel.class);
        //监听Token是否失效
        dataViewModel.getIsTokenExpired().observe(this, aBoolean -> {
            if (aBoolean) {
                dataViewModel.getIsTokenExpired().setValue(false);
                Intent intent = new Intent(this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        //监听请求接口错误
        dataViewModel.getIsApiErrorCode().observe(this, aBoolean -> {
            if (aBoolean) {
                if (dataViewModel.getApiErrorMsg().getValue() != null) {
                    XToast.normal(this, dataViewModel.getApiErrorMsg().getValue(), Toast.LENGTH_LONG).show();
                }
                dataViewModel.getIsApiErrorCode().setValue(false);
            }
        });
        //监听接口请求超时
        dataViewModel.getIsApiTimeOut().observe(this, aBoolean -> {
            if (aBoolean) {
                XToast.normal(this, R.string.noNetWork, Toast.LENGTH_LONG).show();
                dataViewModel.getIsApiTimeOut().setValue(false);
            }
        });

        //返回上一页
        binding.pageTitle.setLeftClickListener(v -> finish());

        //加载用户信息
        binding.arcLoading.setVisibility(View.VISIBLE);
        // The content stays hidden behind the loading indicator until the profile observer
        // receives a non-null user.
        binding.contentBox.setVisibility(View.GONE);
        //监听获取到的用户信息
        dataViewModel.getMineData().observe(this, aboutUserModel -> {
            if (aboutUserModel != null) {
                binding.arcLoading.setVisibility(View.GONE);
                binding.contentBox.setVisibility(View.VISIBLE);
                //显示用户头像
                Glide.with(this)
                        .load(aboutUserModel.getAvatar())
                        .placeholder(R.drawable.avatar)
                        .error(R.drawable.avatar)
                        .centerCrop()
                        .into(binding.avatar);
                binding.nickName.setText(aboutUserModel.getNickname());
                // Only getIsVip() == 1 counts as VIP; any other value shows the not-opened text.
                if (aboutUserModel.getIsVip() == 1) {
                    binding.vipTime.setText(getString(R.string.opened));
                } else {
                    binding.vipTime.setText(getString(R.string.not_opened_yet));
                }
            }
        });
        // The callback is empty because the profile reaches the screen through the getMineData
        // observer above.
        dataViewModel.getMineInfo(info -> {
        });

        //Google支付
        setConnection();
        //购买按钮
        binding.googlePay.setOnClickListener(v -> {
            // Every click logs the checkout-started event, even when no products have loaded and
            // no flow starts.
            logger = AppEventsLogger.newLogger(instance);
            logger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT);
            if (proList != null && proList.size() != 0) {
                // The flow buys one product: the one at oldPosition, which is the last grid item
                // tapped, or the first if none was tapped.
                ImmutableList productDetailsParamsList = ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(proList.get(oldPosition))
                                .build()
                );
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build();
                // Launch the billing flow
                billingClient.launchBillingFlow(instance, billingFlowParams);
            }
        });
    }

    // Google支付
    private void setConnection() {
        // Google服务连接
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                Log.d("TAG", "onBillingSetupFinished: " + billingResult.getResponseCode());
                // Products are queried only after a successful setup; any other response code is
                // just logged.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    QueryProductDetailsParams queryProductDetailsParams =
                            QueryProductDetailsParams.newBuilder()
                                    .setProductList(
                                            ImmutableList.of(
                                                    QueryProductDetailsParams.Product.newBuilder()
                                                            .setProductId("101")
                                                            .setProductType(BillingClient.ProductType.INAPP)
                                                            .build(),
                                                    QueryProductDetailsParams.Product.newBuilder()
                                                            .setProductId("102")
                                                            .setProductType(BillingClient.ProductType.INAPP)
                                                            .build(),
                                                    QueryProductDetailsParams.Product.newBuilder()
                                                            .setProductId("103")
                                                            .setProductType(BillingClient.ProductType.INAPP)
                                                            .build()))
                                    .build();
                    // The grid is built inside runOnUiThread, while proList is set directly in the
                    // callback; the UI task uses its own list argument, so the order of the two
                    // steps does not affect what is shown.
                    billingClient.queryProductDetailsAsync(
                            queryProductDetailsParams,
                            (billingResult1, productDetailsList) -> {
                                // process returned productDetailsList
                                runOnUiThread(() -> setLayoutList(productDetailsList));
                                proList = productDetailsList;
                            }
                    );
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d("TAG", "onBillingServiceDisconnected: ");
                // Worked count: tryNo goes 0 to 1, 2, 3 and 4 on the first four disconnects, each
                // followed by a reconnect. The fifth disconnect sees 4 > 3, shows the failure
                // toast and resets the counter.
                if (tryNo > 3) {
                    tryNo = 0;
                    Toast toast = XToast.normal(instance, "google play connection failed", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    tryNo++;
                    setConnection();
                }
            }
        });
    }

    private void setLayoutList(List<ProductDetails> productList) {
        // Two columns; each product list that arrives replaces the layout manager and adapter.
        binding.rvList.setLayoutManager(new GridLayoutManager(instance, 2));
        VipsAdapter vipsAdapter = new VipsAdapter(productList);
        binding.rvList.setAdapter(vipsAdapter);
        // A tap moves the selection: the adapter gets the new position, then both the old and new
        // rows are redrawn. oldPosition is updated last, because notifyItemChanged needs the
        // previous value first.
        vipsAdapter.setOnItemClickListener(position -> {
            vipsAdapter.setThisPosition(position);
            vipsAdapter.notifyItemChanged(oldPosition);
            vipsAdapter.notifyItemChanged(position);
            oldPosition = position;
        });
    }

    /**
     * Sends the purchase JSON to the server for verification and consumes the purchase only inside
     * verifyGooglePay's callback, so a purchase that callback never reaches stays unconsumed.
     * Consuming lets the same in-app product be bought again.
     */
    void handlePurchase(Purchase purchase) {
        //get the json of the purchase
        String originalJson = purchase.getOriginalJson();
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        // Only an OK consume result is logged, both to logcat and as the PURCHASED app event;
        // other codes are ignored.
        ConsumeResponseListener listener = (billingResult, s) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                Log.d("TAG", "google商品交易确认成功");
                logger.logEvent("PURCHASED");
            }
        };
        //通知服务器支付结果，验证通过后消耗商品
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // The raw purchase JSON is sent unchanged as the request body, typed as application/json
        // in UTF-8.
        RequestBody body = RequestBody.create(JSON, originalJson);
        dataViewModel.verifyGooglePay(body, () -> billingClient.consumeAsync(consumeParams, listener));
    }
}
