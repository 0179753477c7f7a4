/*
 * Lets the user report another user, named by the uid and nickName extras, with a report type, an
 * email contact and three required images. Each image slot runs a two-stage flow through one
 * activity-result launcher: the gallery picker, then a system crop into the file pictureCorp. The
 * file is then uploaded and its URL stored in attOne, attTwo or attThree. pointer records which
 * slot is being filled and pointerType which stage the next result belongs to; both, with
 * pictureCorp, are saved and restored across recreation. The save button validates the fields in
 * order and posts them as JSON through toComplaint.
 */
package com.dratevel;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.dratevel.databinding.ActivityReportBinding;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.toast.XToast;
import com.xuexiang.xutil.app.AppUtils;
import com.xuexiang.xutil.display.BarUtils;
import com.xuexiang.xutil.file.FileUtils;
import com.xuexiang.xutil.system.DeviceUtils;
import com.xuexiang.xutil.system.PermissionUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ReportActivity extends AppCompatActivity {
    private ActivityReportBinding binding;
    private ReportActivity instance;
    private DataViewModel dataViewModel;
    private MiniLoadingDialog mMiniLoadingDialog;
    private File pictureCorp;// 剪切图像保存路径
    /**
     * attOne, attTwo and attThree hold uploaded image URLs, with an empty string meaning not yet
     * uploaded; pointer is "attOne", "attTwo" or "attThree", and pointerType is "camera" while
     * picking and "crop" while cropping.
     */
    private String attOne = "", attTwo = "", attThree = "", pointer, pointerType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A result may reach an activity recreated while the camera, picker or cropper was open.
        if (savedInstanceState != null) {
            pointer = savedInstanceState.getString("pointer");
            pointerType = savedInstanceState.getString("pointerType");
            pictureCorp = (File) savedInstanceState.getSerializable("pictureCorp");
        }
        binding = ActivityReportBinding.inflate(getLayoutInflater());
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

        dataViewModel.getIsTokenExpired().observe(this, isTokenExpired -> {
            if (isTokenExpired) {
                // Reset before navigating so the stored true does not fire again; the flags clear
                // the task so back cannot return here.
                dataViewModel.getIsTokenExpired().setValue(false);
                //Token过期或被顶下线，跳转至登录页
                Intent intent = new Intent(ReportActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        dataViewModel.getIsApiErrorCode().observe(this, isApiErrorCode -> {
            if (isApiErrorCode) {
                // Closing the dialog ends the loading state of whichever save or upload failed,
                // and the flag is reset so each error fires once.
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

        //接收传入的uid
        int toUid = getIntent().getIntExtra("uid", 0);
        //接收传入的昵称
        String nickName = getIntent().getStringExtra("nickName");
        binding.nickName.setText(nickName);

        //左边返回
        binding.pageTitle.setLeftClickListener(v -> finish());

        binding.save.setOnClickListener(v -> {
            // Checks run in order and stop at the first failure, so only one toast shows: type,
            // contact, email format, then each of the three images.
            String type = binding.reportType.getEditValue();
            String contact = binding.reportContact.getEditValue();
            if (type.equals("")) {
                XToast.normal(this, R.string.type_need, Toast.LENGTH_SHORT).show();
            } else if (contact.equals("")) {
                XToast.normal(this, R.string.contact_need, Toast.LENGTH_SHORT).show();
            } else if (!contact.matches("^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$")) {
                XToast.normal(this, R.string.email_error, Toast.LENGTH_SHORT).show();
            } else if (attOne.equals("")) {
                XToast.normal(this, R.string.attOne_need, Toast.LENGTH_SHORT).show();
            } else if (attTwo.equals("")) {
                XToast.normal(this, R.string.attTwo_need, Toast.LENGTH_SHORT).show();
            } else if (attThree.equals("")) {
                XToast.normal(this, R.string.attThree_need, Toast.LENGTH_SHORT).show();
            } else {
                //用JSONObject生成，输入中的引号等字符会被正确转义
                JSONObject jsonObject = new JSONObject();
                try {
                    // toUid comes from the uid extra, 0 if it is absent, and is sent as a string.
                    jsonObject.put("toUid", String.valueOf(toUid));
                    jsonObject.put("type", type);
                    jsonObject.put("contact", contact);
                    jsonObject.put("attOne", attOne);
                    jsonObject.put("attTwo", attTwo);
                    jsonObject.put("attThree", attThree);
                } catch (JSONException e) {
                    // If building the JSON fails, the tap does nothing and no request is sent.
                    return;
                }
                String json = jsonObject.toString();
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                RequestBody reqBody = RequestBody.create(JSON, json);

                // Created on first use and then shared with the upload flow and the error
                // observers.
                if (mMiniLoadingDialog == null) {
                    mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(this);
                }
                mMiniLoadingDialog.setCancelable(true);
                mMiniLoadingDialog.show();
                mMiniLoadingDialog.updateMessage(R.string.loading);

                // On success the server's message is shown and all three images are cleared, so
                // another report needs new uploads; the type and contact fields keep their text.
                dataViewModel.toComplaint(reqBody, data -> {
                    XToast.normal(this, data, Toast.LENGTH_SHORT).show();
                    mMiniLoadingDialog.dismiss();
                    attOne = "";
                    attTwo = "";
                    attThree = "";
                    binding.attOne.setImageResource(R.drawable.ic_upload);
                    binding.attTwo.setImageResource(R.drawable.ic_upload);
                    binding.attThree.setImageResource(R.drawable.ic_upload);
                });
            }
        });

        //打开文件
        binding.attOne.setOnClickListener(v -> {
            // pointer must be set before chooseFile because the upload callback reads it, two
            // activity results later, to pick the slot.
            pointer = "attOne";
            chooseFile();
        });
        binding.attTwo.setOnClickListener(v -> {
            pointer = "attTwo";
            chooseFile();
        });
        binding.attThree.setOnClickListener(v -> {
            pointer = "attThree";
            chooseFile();
        });
    }

    private void chooseFile() {
        // On API 23 and later, camera and both storage permissions are checked at runtime; if any
        // is missing the camera and storage groups are requested and the picker opens only on
        // grant. Earlier versions grant them at install and go straight to the picker.
        if (DeviceUtils.getSDKVersionCode() >= Build.VERSION_CODES.M) {
            if (PermissionUtils.isGranted(Manifest.permission.CAMERA)
                    && PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                    && PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                openAlbumPick();
            } else {
                PermissionUtils.permission(Manifest.permission_group.CAMERA, Manifest.permission_group.STORAGE)
                        .callback(new PermissionUtils.SimpleCallback() {
                            @Override
                            public void onGranted() {
                                openAlbumPick();
                            }

                            @Override
                            public void onDenied() {
                                XToast.normal(ReportActivity.this, getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                            }
                        }).request();
            }
        } else {
            openAlbumPick();
        }
    }

    private void openAlbumPick() {
        // Set before launching so the shared result handler treats the next result as a picked
        // image and passes it to cropPhoto.
        pointerType = "camera";
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intentActivityResultLauncher.launch(pickIntent);
    }


    /**
     * 图片裁剪
     */
    private void cropPhoto(Uri uri) {
        // Tells the shared handler that the next result is the cropped file, which it then
        // uploads.
        pointerType = "crop";
        Uri pictureUri;
        Intent cropPhotoIntent = new Intent("com.android.camera.action.CROP");
        cropPhotoIntent.setDataAndType(uri, "image/*");
        //下面这个crop = true是设置在开启的Intent中设置可裁剪
        cropPhotoIntent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        cropPhotoIntent.putExtra("aspectX", 1);
        cropPhotoIntent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        cropPhotoIntent.putExtra("outputX", 400);
        cropPhotoIntent.putExtra("outputY", 400);
        // The cropped image is written to pictureCorp through EXTRA_OUTPUT below rather than
        // returned as data in the result.
        cropPhotoIntent.putExtra("return-data", false);

        String path = FileUtils.getDiskDir();
        // The current time in milliseconds prefixes the name so each crop writes a new file
        // instead of overwriting the last one.
        String pictureSmall = System.currentTimeMillis() + "photo_small.jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //Android 10及以上保存到公共图片目录
            pictureCorp = new File(Environment.getExternalStoragePublicDirectory
                    (Environment.DIRECTORY_PICTURES), pictureSmall);
        } else {
            pictureCorp = new File(path, pictureSmall);
        }
        // From Android 7.0 a file Uri may not be handed to another app, so a FileProvider content
        // Uri is used; getUriForFile needs a provider with the package name plus .fileProvider as
        // authority whose paths cover the chosen directory, or it throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pictureUri = FileProvider.getUriForFile(ReportActivity.this, AppUtils.getAppPackageName() + ".fileProvider", pictureCorp);
        } else {
            //低版本直接使用file Uri
            pictureUri = Uri.fromFile(pictureCorp);
        }
        cropPhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
        //此处根据自己需要设置保存为图片的格式
        cropPhotoIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        // The cropping app has to write into pictureUri, so the grant is set up before launch.
        grantPermissionFix(cropPhotoIntent, pictureUri);

        intentActivityResultLauncher.launch(cropPhotoIntent);
    }

    /**
     * 给能处理裁剪的应用授予输出Uri的读写权限
     */
    private void grantPermissionFix(Intent cropPhotoIntent, Uri pictureUri) {
        cropPhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        List<ResolveInfo> resInfoList = getPackageManager()
                .queryIntentActivities(cropPhotoIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            // A failure for one package is swallowed so the remaining packages still get their
            // grant.
            try {
                grantUriPermission(packageName, pictureUri, Intent.FLAG_GRANT_READ_URI_PERMISSION |
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Every package gets the grant, since the user may pick any of them.
            } catch (Exception ignored) {
            }
        }

    }

    /**
     * 处理选图与裁剪的返回结果
     */
    ActivityResultLauncher<Intent> intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // The launcher is registered as a field so it exists before the activity starts, as
        // registerForActivityResult requires; cancelled results and results without an intent are
        // ignored, leaving pointerType unchanged.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            if (pointerType.equals("camera")) {//打开相册
                final Uri uri = result.getData().getData();
                //文件类型
                String contentType = instance.getContentResolver().getType(uri);
                Log.d("TAG", "文件类型: " + contentType);
                if (contentType == null || !contentType.contains("image")) {
                    Toast toast = XToast.normal(instance, R.string.error_image, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    cropPhoto(uri);
                }
            } else if (pointerType.equals("crop")) {//裁剪结束
                if (mMiniLoadingDialog == null) {
                    mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(this);
                }
                mMiniLoadingDialog.show();
                mMiniLoadingDialog.updateMessage(R.string.uploading);
                // pictureCorp, as written by the crop app, is uploaded; the callback stores the
                // returned URL in the slot that pointer names and shows it, falling back to the
                // upload icon if loading fails.
                dataViewModel.uploadFile(pictureCorp, 6, uploadFile -> {
                    mMiniLoadingDialog.dismiss();
                    // A pointer outside the three slot names stores nothing.
                    switch (pointer) {
                        case "attOne":
                            attOne = uploadFile.getUrl();
                            Log.d("TAG", "返回的url: " + attOne);
                            Glide.with(this).load(attOne).error(R.drawable.ic_upload).centerCrop().into(binding.attOne);
                            break;
                        case "attTwo":
                            attTwo = uploadFile.getUrl();
                            Log.d("TAG", "返回的url: " + attTwo);
                            Glide.with(this).load(attTwo).error(R.drawable.ic_upload).centerCrop().into(binding.attTwo);
                            break;
                        case "attThree":
                            attThree = uploadFile.getUrl();
                            Log.d("TAG", "返回的url: " + attThree);
                            Glide.with(this).load(attThree).error(R.drawable.ic_upload).centerCrop().into(binding.attThree);
                            break;
                    }
                });
            }
        }
    });

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // pictureCorp is saved as a Serializable File, which onCreate reads back.
        outState.putString("pointer", pointer);
        outState.putString("pointerType", pointerType);
        outState.putSerializable("pictureCorp", pictureCorp);
    }
}
