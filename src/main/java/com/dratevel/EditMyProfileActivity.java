/*
 * Shows the user's profile and lets each field be edited, with every change sent as a small JSON
 * update through DataViewModel and the row refreshed only in the success callback. onCreate wires
 * LiveData observers for token expiry, API errors, timeouts, the job list and the user info. When
 * user info arrives, it fills the rows and attaches the click handlers. The avatar goes through
 * one result launcher in the order camera or album, then crop, then upload, then update, with the
 * pointer field choosing the branch; pointer and the image locations are kept in saved state so a
 * recreated activity can finish the chain. Nickname, height, weight and intro share one popup
 * editor in editMyProfile.
 */
package com.dratevel;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.dratevel.databinding.ActivityEditMyProfileBinding;
import com.dratevel.entity.UserInfo;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.edittext.MultiLineEditText;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;
import com.xuexiang.xui.widget.popupwindow.easypopup.EasyPopup;
import com.xuexiang.xui.widget.toast.XToast;
import com.xuexiang.xutil.app.AppUtils;
import com.xuexiang.xutil.data.DateUtils;
import com.xuexiang.xutil.display.BarUtils;
import com.xuexiang.xutil.display.ImageUtils;
import com.xuexiang.xutil.file.FileUtils;
import com.xuexiang.xutil.system.DeviceUtils;
import com.xuexiang.xutil.system.PermissionUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EditMyProfileActivity extends AppCompatActivity {

    private ActivityEditMyProfileBinding binding;
    /**
     * One popup reused for both the avatar chooser and the text editor; its content view is
     * replaced each time it is opened, and the crop branch and the editor's save callback dismiss
     * it.
     */
    private EasyPopup easyPopup;

    /**
     * Where the camera writes the full photo; set by openCamera and read by the "camera" result
     * branch to start cropping.
     */
    private Uri imageUri;
    /**
     * Output location handed to the cropper; after the avatar update succeeds, the cropped image
     * is decoded from here to refresh the avatar row.
     */
    private Uri imageSmallUri;

    /**
     * Names the request the shared launcher last started ("camera", "pick" or "crop"); each
     * launching method sets it just before launching, so the result switch handles the most recent
     * request.
     */
    private String pointer;
    /**
     * The file behind imageSmallUri; the "crop" branch uploads this file.
     */
    private File pictureCorp;
    /**
     * Created lazily by whichever update runs first and shared by every update path; the API-error
     * observer dismisses it so a failed request does not leave the spinner showing.
     */
    private MiniLoadingDialog mMiniLoadingDialog;

    private DataViewModel dataViewModel;
    /**
     * Same object as this; the launcher lambda uses it for the content resolver and toasts.
     */
    private EditMyProfileActivity instance;

    private OptionsPickerView<String> pvOptions;//婚姻状况
    private TimePickerView mDatePicker;//时间选择器
    private OptionsPickerView<String> jobsOptions;//职业
    /**
     * Parallel to jobsName: index i in both lists describes the same job, so the picker shows the
     * name and sends the id at the chosen index.
     */
    private List<Integer> jobsId;
    private List<String> jobsName;

    /**
     * Last values taken from the text editor, null until its first save; editMyProfile pre-fills
     * from these once set, because the captured UserInfo is never updated. They are assigned
     * before validation, so a rejected entry is shown again on reopening.
     */
    String nick_name_new;
    String height_new;
    String weight_new;
    String intro_new;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A result may reach an activity recreated while the camera, picker or cropper was open.
        if (savedInstanceState != null) {
            // Keys must match those written in onSaveInstanceState.
            pointer = savedInstanceState.getString("pointer");
            imageUri = savedInstanceState.getParcelable("imageUri");
            imageSmallUri = savedInstanceState.getParcelable("imageSmallUri");
            pictureCorp = (File) savedInstanceState.getSerializable("pictureCorp");
        }
        binding = ActivityEditMyProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // White status bar; on M and above the light flag makes the icons dark so they stay
        // visible, and getColor(int) also needs M.
        BarUtils.setStatusBarVisibility(this, true);
        Window window = getWindow();
        window.setStatusBarColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //底部导航栏
            window.setNavigationBarColor(getColor(R.color.black));
        }

        instance = this;
        //拿到登录会话层的viewModel
        ViewModelProvider.AndroidViewModelFactory factory = new ViewModelProvider.AndroidViewModelFactory(getApplication());
        // Scoped to this activity, so the view model and its LiveData survive configuration
        // changes.
        dataViewModel = new ViewModelProvider(this, factory).get(DataViewModel.class);

        //检测登录失效
        dataViewModel.getIsTokenExpired().observe(this, s -> {
            if (s) {
                // Reset before navigating so a redelivered true value does not start the login
                // screen a second time; CLEAR_TASK then removes this activity along with the rest
                // of the task.
                dataViewModel.getIsTokenExpired().setValue(false);
                Intent intent = new Intent(this, LoginActivity.class);
                //摧毁首页
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });


        dataViewModel.getIsApiErrorCode().observe(this, s -> {
            // Any API error first hides the spinner, then shows the server message, then clears
            // the flag so the same error is not toasted again.
            if (s) {
                if (mMiniLoadingDialog!=null){
                    mMiniLoadingDialog.dismiss();
                }
                //需要判空,否则首次加载也会进来
                if (dataViewModel.getApiErrorMsg().getValue() != null) {
                    XToast.normal(this, dataViewModel.getApiErrorMsg().getValue(), Toast.LENGTH_LONG).show();
                }
                dataViewModel.getIsApiErrorCode().setValue(false);
            }
        });

        dataViewModel.getIsApiTimeOut().observe(this, s -> {
            // Timeout is reported with a fixed no-network message and cleared the same way.
            if (s) {
                XToast.normal(this, R.string.noNetWork, Toast.LENGTH_LONG).show();
                dataViewModel.getIsApiTimeOut().setValue(false);
            }
        });

        // Views may only be touched on the main thread, so the avatar thread posts its bitmap
        // here; what == 1 marks the bitmap message, which is rounded and set as the avatar row's
        // left drawable.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    Bitmap bitmap = (Bitmap) msg.obj;
                    binding.avatar.setRightTvDrawableLeft(ImageUtils.bitmap2Drawable(ImageUtils.toRound(bitmap)));
                }
            }
        };
        //获取职业列表
        jobsId = new ArrayList<>();
        jobsName = new ArrayList<>();
        // Appends each job's id and name in the same order, keeping the two lists index-aligned;
        // getJobs is called after the observer is registered so the response is observed.
        dataViewModel.getJobsData().observe(this, jobObj -> {
            for (int i = 0; i < jobObj.size(); i++) {
                jobsId.add(jobObj.get(i).getId());
                jobsName.add(jobObj.get(i).getName());
            }
        });
        dataViewModel.getJobs();

        // Missing extra gives uid 0.
        int uid = getIntent().getIntExtra("uid", 0);
        dataViewModel.getUserInfo().observe(this, userInfo -> {
            // Reveals the content and hides the loading arc as soon as info arrives, before the
            // avatar bitmap is ready.
            binding.contentBox.setVisibility(View.VISIBLE);
            binding.arcLoading.setVisibility(View.GONE);
            new Thread(() -> {
                try {
                    // submit().get() blocks until Glide has the bitmap, which is why this runs on
                    // a new thread instead of the main thread; failures are only printed and the
                    // avatar stays unchanged.
                    Bitmap bitmap = Glide.with(this)
                            .asBitmap()
                            .load(userInfo.getThumbAvatar())
                            .submit()
                            .get();
                    Message message = new Message();
                    message.obj = bitmap;
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
            }).start();
            binding.nickName.setRightString(userInfo.getNickname());
            binding.userId.setRightString(String.valueOf(userInfo.getUid()));
            // An empty birthday or job shows the "not filled" text instead of a blank.
            binding.birthday.setRightString(userInfo.getBirthday().equals("") ? getString(R.string.not_filled) : userInfo.getBirthday());
            // Gender 1 shows man; any other value shows women.
            binding.gender.setRightString(userInfo.getGender() == 1 ? getString(R.string.man) : getString(R.string.women));
            binding.marry.setRightString(userInfo.getIsMarry() == 0 ? getString(R.string.no_marry) : getString(R.string.has_marry));
            binding.job.setRightString(userInfo.getJob().equals("") ? getString(R.string.not_filled) : userInfo.getJob());
            // Height and weight are shown with their unit appended, e.g. 175 becomes "175cm".
            String height = String.valueOf(userInfo.getHeight()).equals("") ? getString(R.string.not_filled) : userInfo.getHeight() + "cm";
            binding.height.setRightString(height);
            String weight = String.valueOf(userInfo.getWeight()).equals("") ? getString(R.string.not_filled) : userInfo.getWeight() + "kg";
            binding.weight.setRightString(weight);
            // Each tap inflates a fresh edit_avatar layout into the shared popup at full screen
            // before showing it.
            binding.avatar.setOnClickListener(v -> {
                if (easyPopup == null) {
                    easyPopup = new EasyPopup(this);
                }
                easyPopup.setContentView(View.inflate(this, R.layout.edit_avatar, null), ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
                easyPopup.setFocusAndOutsideEnable(true).createPopup();
                View inflate = easyPopup.getContentView();
                TitleBar titleBar = inflate.findViewById(R.id.page_title);
                // The title bar's back arrow injects a back key press; Instrumentation's
                // synchronous key sending may not run on the main thread, so it runs on a new
                // thread.
                titleBar.setLeftClickListener(v1 -> new Thread() { // 模拟返回键
                    public void run() {
                        try {
                            Instrumentation inst = new Instrumentation();
                            inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                        } catch (Exception e) {
                            Log.e("Exception when onBack", e.toString());
                        }
                    }
                }.start());

                inflate.findViewById(R.id.photograph).setOnClickListener(v2 -> {
                    //适配android6以上
                    if (DeviceUtils.getSDKVersionCode() >= Build.VERSION_CODES.M) {
                        // On Android 6 and above, camera, read-storage and write-storage must all
                        // be granted; otherwise both permission groups are requested, the camera
                        // opens on grant and a toast explains a denial. Below 6 permissions are
                        // granted at install, so it opens directly.
                        if (PermissionUtils.isGranted(Manifest.permission.CAMERA) && PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            openCamera();
                        } else {
                            PermissionUtils.permission("android.permission-group.CAMERA", "android.permission-group.STORAGE").callback(new PermissionUtils.SimpleCallback() {
                                @Override
                                public void onGranted() {
                                    openCamera();
                                }

                                @Override
                                public void onDenied() {
                                    XToast.normal(EditMyProfileActivity.this, getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                                }
                            }).request();
                        }
                    } else {
                        openCamera();
                    }
                });
                inflate.findViewById(R.id.from_album).setOnClickListener(v2 -> {
                    //适配android6以上
                    if (DeviceUtils.getSDKVersionCode() >= Build.VERSION_CODES.M) {
                        // Album picking goes through the same three-permission check as the
                        // camera, camera permission included.
                        if (PermissionUtils.isGranted(Manifest.permission.CAMERA) && PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            openAlbumPick();
                        } else {
                            PermissionUtils.permission("android.permission-group.CAMERA", "android.permission-group.STORAGE").callback(new PermissionUtils.SimpleCallback() {
                                @Override
                                public void onGranted() {
                                    openAlbumPick();
                                }

                                @Override
                                public void onDenied() {
                                    XToast.normal(EditMyProfileActivity.this, getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                                }
                            }).request();
                        }
                    } else {
                        openAlbumPick();
                    }
                });
                // Anchored at the bottom of the decor view; with MATCH_PARENT content it covers
                // the screen.
                easyPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            });
            binding.birthday.setOnClickListener(v -> {
                Calendar selectedDate;
                Calendar startDate;
                Calendar endDate;
                //起始时间为100年前
                startDate = Calendar.getInstance();
                startDate.setTime(DateUtils.nDaysBeforeToday(36500));
                endDate = Calendar.getInstance();
                endDate.setTime(DateUtils.getNowDate());

                selectedDate = Calendar.getInstance();
                // An empty birthday preselects 2002-02-02; requireNonNull fails immediately if the
                // stored birthday cannot be parsed with the pattern used here.
                Date date = DateUtils.string2Date(userInfo.getBirthday().equals("") ? "2002-02-02" : userInfo.getBirthday(), DateUtils.yyyyMMdd.get());
                Objects.requireNonNull(date);
                selectedDate.setTime(date);
                // On confirm, the date is formatted with the same pattern used for parsing and
                // sent as {"birthday":"..."}; the row text is changed and the picker closed only
                // after the server accepts it.
                mDatePicker = new TimePickerBuilder(this, (date1, view) -> {//选中事件回调
                    if (mMiniLoadingDialog == null) {
                        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(this);
                    }
                    mMiniLoadingDialog.show();
                    mMiniLoadingDialog.updateMessage(R.string.upData);
                    String data = DateUtils.date2String(date1, DateUtils.yyyyMMdd.get());
                    String updateData = "{\"birthday\":\"" + data + "\"}";
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), updateData);
                    dataViewModel.updateUserInfo(requestBody, () -> {
                        binding.birthday.setRightString(data);
                        mMiniLoadingDialog.dismiss();
                        mDatePicker.dismiss();
                        XToast.normal(this, R.string.updata_success, Toast.LENGTH_SHORT).show();
                    });

                })
                        .setTimeSelectChangeListener(date12 -> {//修改事件回调

                        })
                        .setTitleText(getString(R.string.time_picker))
                        .setSubmitText(getString(R.string.ok))
                        .setCancelText(getString(R.string.cancel))
                        .setLabel("", "", "", "", "", "")//默认设置为年月日时分秒
                        .setRangDate(startDate, endDate)//设置起止时间
                        .setDate(selectedDate)//设置默认选中时间
                        .build();

                mDatePicker.show();
            });
            binding.marry.setOnClickListener(v -> {
                // 选项1
                List<String> item1 = new ArrayList<>();
                item1.add(getString(R.string.no_marry));
                item1.add(getString(R.string.has_marry));

                //条件选择器初始化
                pvOptions = new OptionsPickerBuilder(this, (v1, option1, option2, option3) -> {
                    // The chosen text is compared rather than the index: the "no_marry" text sends
                    // is_marry 1 and the other option sends 2, as a quoted string.
                    String tx = item1.get(option1);
                    int is_marry;
                    if (tx.equals(getString(R.string.no_marry))) {
                        is_marry = 1;
                    } else {
                        is_marry = 2;
                    }
                    if (mMiniLoadingDialog == null) {
                        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(this);
                    }
                    mMiniLoadingDialog.show();
                    mMiniLoadingDialog.updateMessage(R.string.upData);
                    String updateIsMarry = "{\"is_marry\":\"" + is_marry + "\"}";
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), updateIsMarry);
                    dataViewModel.updateUserInfo(requestBody, () -> {
                        // The row shows the picked text once the update succeeds.
                        binding.marry.setRightString(tx);
                        mMiniLoadingDialog.dismiss();
                        pvOptions.dismiss();
                        XToast.normal(this, R.string.updata_success, Toast.LENGTH_SHORT).show();
                    });
                    return true;
                }).setTitleText(getString(R.string.marry_picker))
                        .setSubmitText(getString(R.string.ok))//确定按钮文字
                        .setCancelText(getString(R.string.cancel))//取消按钮文字
                        .setDividerColor(Color.BLACK)//设置分割线的颜色
                        .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                        .setContentTextSize(20)
                        .isDialog(false)//是否显示为对话框样式
                        .setSelectOptions(0)//默认选中项
                        .build();

                pvOptions.setPicker(item1);
                pvOptions.show();
            });
            binding.job.setOnClickListener(v -> {
                //条件选择器初始化
                jobsOptions = new OptionsPickerBuilder(this, (v1, option1, option2, option3) -> {
                    // option1 indexes both parallel lists, so e.g. choosing the third name sends
                    // jobsId.get(2) as {"job":"<id>"}.
                    String txJobName = jobsName.get(option1);
                    int jobId = jobsId.get(option1);

                    if (mMiniLoadingDialog == null) {
                        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(this);
                    }
                    mMiniLoadingDialog.show();
                    mMiniLoadingDialog.updateMessage(R.string.upData);
                    String updateJob = "{\"job\":\"" + jobId + "\"}";
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), updateJob);
                    dataViewModel.updateUserInfo(requestBody, () -> {
                        binding.job.setRightString(txJobName);
                        mMiniLoadingDialog.dismiss();
                        jobsOptions.dismiss();
                        XToast.normal(this, R.string.updata_success, Toast.LENGTH_SHORT).show();
                    });
                    return true;
                }).setTitleText(getString(R.string.jobs_picker))
                        .setSubmitText(getString(R.string.ok))//确定按钮文字
                        .setCancelText(getString(R.string.cancel))//取消按钮文字
                        .setDividerColor(Color.BLACK)//设置分割线的颜色
                        .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                        .setContentTextSize(20)
                        .isDialog(false)//是否显示为对话框样式
                        .setSelectOptions(0)//默认选中项
                        .build();

                // The picker shows whatever jobsName holds at the time of the tap.
                jobsOptions.setPicker(jobsName);
                jobsOptions.show();
            });
            binding.height.setOnClickListener(v -> {
                // Height, nickname, weight and signature rows all open the same editor, which
                // edits all four values together.
                editMyProfile(userInfo);

            });
            binding.nickName.setOnClickListener(v -> {
                editMyProfile(userInfo);
            });
            binding.weight.setOnClickListener(v -> {
                editMyProfile(userInfo);
            });
            binding.personalSignature.setOnClickListener(v -> {
                editMyProfile(userInfo);
            });
        });
        // Requests the info for uid from the intent; the callback is empty, and rows are filled
        // only by the getUserInfo observer.
        dataViewModel.getOtherUserInfo(uid, info -> {
        });

        //返回
        binding.pageTitle.setLeftClickListener(v -> {
            finish();
        });
    }

    /**
     * Registered as a field initializer so it exists before the activity starts, which
     * registerForActivityResult requires. Results other than RESULT_OK are ignored and pointer
     * keeps its value.
     */
    ActivityResultLauncher<Intent> intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            switch (pointer) {
                case "camera" -> {
                    Log.d("TAG", "相册拍照意图: " + imageUri);
                    // The camera has already written the photo to imageUri, so cropping starts
                    // from there.
                    cropPhoto(imageUri); //开始裁剪
                }
                case "pick" -> {
                    if (result.getData() != null) {
                        Uri uri = result.getData().getData();
                        // The picked item's MIME type must contain "image"; a null or other type
                        // shows a centered error toast and does not crop.
                        String fileType = instance.getContentResolver().getType(uri);
                        Log.d("TAG", "文件类型: " + fileType);
                        if (fileType == null || !fileType.contains("image")) {
                            Toast toast = XToast.normal(instance, R.string.error_image, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else {
                            cropPhoto(uri); //开始裁剪
                        }
                    }
                }
                case "crop" -> {
                    Log.d("TAG", "裁剪意图: " + pictureCorp);
                    // The crop result means pictureCorp now holds the 300x300 image, so the
                    // loading dialog is shown before the upload starts.
                    if (mMiniLoadingDialog == null) {
                        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(this);
                    }
                    mMiniLoadingDialog.show();
                    mMiniLoadingDialog.updateMessage(R.string.uploading);
                    // The crop flow is started from the avatar popup, which a recreated activity
                    // no longer has.
                    if (easyPopup != null) easyPopup.dismiss();
                    // Upload must finish first because the avatar update needs the URL it returns;
                    // type 1 is passed to the upload call as given.
                    dataViewModel.uploadFile(pictureCorp, 1, uploadFile -> {
                        String url = uploadFile.getUrl();
                        Log.d("TAG", "返回的url: " + url);
                        mMiniLoadingDialog.updateMessage(R.string.upData);
                        String updataBody = "{\"avatar\":\"" + url + "\"}";
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), updataBody);
                        dataViewModel.updateUserInfo(requestBody, () -> {
                            Bitmap bitmap = null;
                            // After the server accepts the new avatar, the local cropped file is
                            // decoded for display instead of downloading the URL; an IOException
                            // leaves bitmap null.
                            try (InputStream in = getContentResolver().openInputStream(imageSmallUri)) {
                                //更新头像
                                bitmap = BitmapFactory.decodeStream(in);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            binding.avatar.setRightTvDrawableLeft(ImageUtils.bitmap2Drawable(ImageUtils.toRound(bitmap)));
                            mMiniLoadingDialog.dismiss();
                            XToast.normal(this, R.string.updata_success, Toast.LENGTH_SHORT).show();
                        });
                    });
                }
            }
        }
    });

    /**
     * Names the photo with the current time plus "avatar.jpg" so each capture gets a new file,
     * placed in public Pictures on Android 10 and above and in the FileUtils disk dir otherwise.
     */
    private void openCamera() {
        pointer = "camera";
        String imageDir = FileUtils.getDiskDir();
        String imageFileName = System.currentTimeMillis() + "avatar.jpg";
        File image;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            image = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), imageFileName);
        } else {
            image = new File(imageDir, imageFileName);
        }
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            imageUri = FileProvider.getUriForFile(this, AppUtils.getAppPackageName() + ".fileProvider", image);
        } else {
            imageUri = Uri.fromFile(image);
        }

        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intentActivityResultLauncher.launch(captureIntent);
    }

    private void openAlbumPick() {
        pointer = "pick";

        // Picks from the shared images collection; the result URI arrives in the "pick" branch.
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intentActivityResultLauncher.launch(pickIntent);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("pointer", pointer);
        outState.putParcelable("imageUri", imageUri);
        outState.putParcelable("imageSmallUri", imageSmallUri);
        outState.putSerializable("pictureCorp", pictureCorp);
    }

    /**
     * Launches the system crop action on the given image: 1:1 aspect, 300x300 output, and
     * return-data false so the cropper writes a JPEG to EXTRA_OUTPUT instead of returning a bitmap
     * in the extras. The output file is named with the current time plus "avatar_small.jpg", using
     * the same directory choice as openCamera.
     */
    private void cropPhoto(Uri uri) {
        pointer = "crop";

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");//设置Uri及类型
        intent.putExtra("crop", "true");//设置显示的view可裁剪
        intent.putExtra("aspectX", 1);//裁剪宽高比
        intent.putExtra("aspectY", 1);

        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);

        String imageDir = FileUtils.getDiskDir();
        String imageFileName = System.currentTimeMillis() + "avatar_small.jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            pictureCorp = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), imageFileName);
        } else {

            pictureCorp = new File(imageDir, imageFileName);

        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageSmallUri = FileProvider.getUriForFile(EditMyProfileActivity.this, AppUtils.getAppPackageName() + ".fileProvider", pictureCorp);
        } else {
            imageSmallUri = Uri.fromFile(pictureCorp);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageSmallUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // Grants must be given before launch, or the cropper cannot open the URI.
        grantPermissionFix(intent, imageSmallUri);
        intentActivityResultLauncher.launch(intent);
    }

    /**
     * 修复裁剪界面加载空白
     */
    private void grantPermissionFix(Intent intent, Uri uri) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        List<ResolveInfo> resInfoList = this.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            try {
                this.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // 授权给每个能裁剪的应用，用户可任选其一
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Fills the editor from the last saved values or from UserInfo, validates all fields on save,
     * and sends nickname, height, weight and intro in one update.
     */
    private void editMyProfile(UserInfo myUserInfo) {
        if (easyPopup == null) {
            easyPopup = new EasyPopup(EditMyProfileActivity.this);
        }
        easyPopup.setContentView(View.inflate(this, R.layout.edit_profile, null), ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        easyPopup.setFocusAndOutsideEnable(true).createPopup();
        View view = easyPopup.getContentView();
        // Height and weight are placed as their string values, e.g. 175 becomes "175".
        MaterialEditText nickName = view.findViewById(R.id.nick_name);
        nickName.setText(nick_name_new == null ? myUserInfo.getNickname() : nick_name_new);
        MaterialEditText height = view.findViewById(R.id.height);
        height.setText(height_new == null ? String.valueOf(myUserInfo.getHeight()) : height_new);
        MaterialEditText weight = view.findViewById(R.id.weight);
        weight.setText(weight_new == null ? String.valueOf(myUserInfo.getWeight()) : weight_new);
        MultiLineEditText intro = view.findViewById(R.id.intro);
        intro.setContentText(intro_new == null ? myUserInfo.getIntro() : intro_new);

        TitleBar titleBar = view.findViewById(R.id.page_title);
        titleBar.setLeftClickListener(v -> new Thread() { // 模拟返回键
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                } catch (Exception e) {
                    Log.e("Exception when onBack", e.toString());
                }
            }
        }.start());
        // Validation runs every check but only the first failure shows a toast, since later checks
        // toast only while status is still true.
        view.findViewById(R.id.save).setOnClickListener(v -> {
            nick_name_new = nickName.getEditValue();
            height_new = height.getEditValue();
            weight_new = weight.getEditValue();
            intro_new = intro.getContentText();
            boolean status = true;
            // Nickname must be 1 to 24 characters of any kind, line breaks included; empty and 25
            // characters both fail.
            if (!nick_name_new.matches("^[\\s\\S]{1,24}$")) {
                XToast.normal(EditMyProfileActivity.this, getString(R.string.regexp_nick_name_error_tip), Toast.LENGTH_SHORT).show();
                status = false;
            }
            // Height may be empty; otherwise 0 to 299 with at most one decimal digit, or exactly
            // 300, without leading zeros: "175.5" passes, "175.55", "075" and "300.5" fail.
            if (!height_new.equals("") && !height_new.matches("^((([0-9]|[1-9][0-9]|[1-2][0-9][0-9])(\\.[0-9])?)|300)$")) {
                if (status) {
                    XToast.normal(EditMyProfileActivity.this, getString(R.string.regexp_height_error_tip), Toast.LENGTH_SHORT).show();
                }
                status = false;
            }
            // Weight follows the same shape with a 0 to 199.9 range or exactly 200: "65.5" passes,
            // "200.1" fails.
            if (!weight_new.equals("") && !weight_new.matches("^((([0-9]|[1-9][0-9]|1[0-9][0-9])(\\.[0-9])?)|200)$")) {
                if (status) {
                    XToast.normal(EditMyProfileActivity.this, getString(R.string.regexp_weight_error_tip), Toast.LENGTH_SHORT).show();
                }
                status = false;
            }
            if (status) {
                if (mMiniLoadingDialog == null) {
                    mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(this);
                }
                mMiniLoadingDialog.show();
                mMiniLoadingDialog.updateMessage(R.string.upData);
                // 用户输入需转义后再拼入JSON
                String body = "{\"nickname\":" + JSONObject.quote(nick_name_new) + ",\"height\":" + JSONObject.quote(height_new) + ",\"weight\":" + JSONObject.quote(weight_new) + ",\"intro\":" + JSONObject.quote(intro_new) + "}";
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
                dataViewModel.updateUserInfo(requestBody, () -> {
                    // On success the rows show the new values, with empty height or weight shown
                    // as "not filled" and otherwise with their unit appended.
                    binding.height.setRightString(height_new.equals("") ? getString(R.string.not_filled) : height_new + "cm");
                    binding.weight.setRightString(weight_new.equals("") ? getString(R.string.not_filled) : weight_new + "kg");
                    binding.nickName.setRightString(nick_name_new);
                    easyPopup.dismiss();
                    mMiniLoadingDialog.dismiss();
                    XToast.normal(EditMyProfileActivity.this, R.string.updata_success, Toast.LENGTH_SHORT).show();
                });
            }
        });
        // Shown only after all the listeners above are set.
        easyPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
