/*
 * Runs a screen where the user builds a verification profile from an avatar, three photos, a video
 * and an intro, and submits it as JSON through DataViewModel. On create it observes the view
 * model's auth data and status, then requests both, so the form fills and the status label updates
 * when they arrive. Tapping a slot records the slot name in pointer, then either starts a pick
 * flow or opens a preview. Each pick flow runs through the one result launcher, with pointerType
 * naming the pending step: image pick or camera, then crop, then upload; a video pick is copied to
 * a file, then uploaded. The upload callback stores the returned URL in the field named by
 * pointer, and onSaveInstanceState keeps pointer, pointerType, imageUri and pictureCorp across
 * recreation.
 */
package com.dratevel;

import android.Manifest;
import android.app.Instrumentation;
import android.content.ContentResolver;
import android.content.Context;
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.dratevel.databinding.ActivityAuthBinding;
import com.dratevel.entity.AuthStatus;
import com.dratevel.entity.AuthVideo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.xuexiang.xui.widget.popupwindow.easypopup.EasyPopup;
import com.xuexiang.xui.widget.toast.XToast;
import com.xuexiang.xutil.app.AppUtils;
import com.xuexiang.xutil.display.BarUtils;
import com.xuexiang.xutil.file.FileIOUtils;
import com.xuexiang.xutil.file.FileUtils;
import com.xuexiang.xutil.system.DeviceUtils;
import com.xuexiang.xutil.system.PermissionUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AuthActivity extends AppCompatActivity {
    private ActivityAuthBinding binding;
    private DataViewModel dataViewModel;
    /**
     * Points at this activity so anonymous classes, such as the permission callback and the result
     * callback, can pass it as a Context.
     */
    private AuthActivity instance;
    /**
     * Created on the first upload or submit and then reused; the error and timeout observers check
     * it for null because neither may have happened yet.
     */
    private MiniLoadingDialog mMiniLoadingDialog;


    /**
     * URLs of the media the server holds for each slot; an empty string means the slot is empty,
     * which makes the click handlers pick instead of preview and makes save refuse to submit.
     */
    private String avatar = "";
    private String photoOne = "";
    private String photoTwo = "";
    private String photoThree = "";
    private String videoUrl = "";

    /**
     * Camera output uri, kept so the camera result can hand the same image to the crop step.
     */
    private Uri imageUri;
    /**
     * File the crop screen writes to; the crop result uploads this file.
     */
    private File pictureCorp;

    /**
     * Slot the current flow belongs to: "avatar", "photoOne", "photoTwo", "photoThree" or "video".
     * Upload and delete callbacks read it to decide which field and view to change.
     */
    private String pointer;
    /**
     * Step whose result the launcher waits for: "folder", "camera" or "crop". The result callback
     * switches on it.
     */
    private String pointerType;

    /**
     * Popups are created on first use and kept for later previews.
     */
    private EasyPopup imgPreViewPopup;
    private EasyPopup videoPreViewPopup;

    /**
     * Created when the video preview opens, then released and set to null when that popup closes
     * or the activity is destroyed.
     */
    private SimpleExoPlayer simpleExoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A result may reach an activity recreated while the camera, picker or cropper was open.
        if (savedInstanceState != null) {
            pointer = savedInstanceState.getString("pointer");
            pointerType = savedInstanceState.getString("pointerType");
            imageUri = savedInstanceState.getParcelable("imageUri");
            pictureCorp = (File) savedInstanceState.getSerializable("pictureCorp");
        }
        binding = ActivityAuthBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // White status bar; on M and above the light-status-bar flag switches the icons to dark so
        // they stay visible on white.
        BarUtils.setStatusBarVisibility(this, true);
        getWindow().setStatusBarColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setNavigationBarColor(getColor(R.color.black));
        }
        instance = this;
        // AndroidViewModelFactory is used so the view model can be built with the Application.
        dataViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication()))
                .get(DataViewModel.class);
        /*----全局监听登录过期 开始---*/
        dataViewModel.getIsTokenExpired().observe(this, tokenExpired -> {
            if (tokenExpired) {
                // The flag is reset before navigating because LiveData hands its current value to
                // any new observer; a true left behind would send the user to login again.
                dataViewModel.getIsTokenExpired().setValue(false);
                Intent loginIntent = new Intent(this, LoginActivity.class);
                // CLEAR_TASK with NEW_TASK removes this screen and the rest of the task, so back
                // cannot return here after the login screen opens.
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(loginIntent);
            }
        });
        /*----全局监听登录过期 结束---*/
        /*----全局监听apiErrorCode 开始---*/
        dataViewModel.getIsApiErrorCode().observe(this, apiErrorCode -> {
            if (apiErrorCode) {
                if (mMiniLoadingDialog != null && mMiniLoadingDialog.isShowing()) {
                    mMiniLoadingDialog.dismiss();
                }
                if (dataViewModel.getApiErrorMsg().getValue() != null) {
                    XToast.normal(this, dataViewModel.getApiErrorMsg().getValue(), Toast.LENGTH_LONG).show();
                }
                // Reset so the held true is not replayed to an observer that registers later, such
                // as after recreation.
                dataViewModel.getIsApiErrorCode().setValue(false);
            }
        });
        /*----全局监听apiErrorCode 结束---*/

        /*----全局监听ApiTimeOut 开始---*/
        dataViewModel.getIsApiTimeOut().observe(this, apiTimeOut -> {
            if (apiTimeOut) {
                if (mMiniLoadingDialog != null && mMiniLoadingDialog.isShowing()) {
                    mMiniLoadingDialog.dismiss();
                }
                XToast.normal(this, R.string.noNetWork, Toast.LENGTH_LONG).show();
                dataViewModel.getIsApiTimeOut().setValue(false);
            }
        });
        /*----全局监听ApiTimeOut 结束---*/

        binding.pageTitle.setLeftClickListener(v -> {
            finish();
        });

        // The spinner stays until the status observer shows the content; auth data arriving alone
        // does not reveal the form.
        binding.arcLoading.setVisibility(View.VISIBLE);
        binding.contentBox.setVisibility(View.GONE);

        dataViewModel.getAuthData().observe(this, authData -> {
            if (authData != null) {
                AuthVideo video = authData.getVideo();
                // Only non-empty server values fill a slot; an empty value leaves the field "" and
                // the upload placeholder in place.
                if (!video.getAvatar().equals("")) {

                    avatar = video.getAvatar();
                    Glide.with(this)
                            .load(video.getAvatar())
                            .error(R.drawable.ic_upload)
                            .centerCrop()
                            .into(binding.avatar);
                }
                if (!video.getPhotoOne().equals("")) {
                    photoOne = video.getPhotoOne();
                    Glide.with(this)
                            .load(video.getPhotoOne())
                            .error(R.drawable.ic_upload)
                            .centerCrop()
                            .into(binding.photoOne);
                }
                if (!video.getPhotoTwo().equals("")) {
                    photoTwo = video.getPhotoTwo();
                    Glide.with(this)
                            .load(video.getPhotoTwo())
                            .error(R.drawable.ic_upload)
                            .centerCrop()
                            .into(binding.photoTwo);
                }
                if (!video.getPhotoThree().equals("")) {
                    photoThree = video.getPhotoThree();
                    Glide.with(this)
                            .load(video.getPhotoThree())
                            .error(R.drawable.ic_upload)
                            .centerCrop()
                            .into(binding.photoThree);
                }
                // The video slot gets a play icon instead of a thumbnail, and its empty-state
                // overlay is hidden.
                if (!video.getVideo().equals("")) {
                    videoUrl = video.getVideo();
                    binding.video.setImageResource(R.drawable.play);
                    binding.videoPlay.setVisibility(View.GONE);
                }
                binding.intro.setContentText(video.getIntro());
            }
        });

        dataViewModel.getAuthStatusData().observe(this, status -> {
            if (status != null) {
                binding.arcLoading.setVisibility(View.GONE);
                binding.contentBox.setVisibility(View.VISIBLE);
                // Each code picks its own label and colour; code 3 appends the server reason after
                // a full-width comma. Any other value leaves the label as it was.
                switch (status.getVideoStatus()) {
                    case 0: {
                        binding.certificationStatus.setText(getString(R.string.no_submit));
                        binding.certificationStatus.setTextColor(getResources().getColor(R.color.red_start));
                    }
                    break;
                    case 1: {
                        binding.certificationStatus.setText(getString(R.string.under_review));
                        binding.certificationStatus.setTextColor(getResources().getColor(R.color.red_start));
                    }
                    break;
                    case 2: {
                        binding.certificationStatus.setText(getString(R.string.pass));
                        binding.certificationStatus.setTextColor(getResources().getColor(R.color.green_start));
                    }
                    break;
                    case 3: {
                        String reason = status.getVideoReason();
                        String text = getString(R.string.no_pass) + "，" + reason;
                        binding.certificationStatus.setText(text);
                        binding.certificationStatus.setTextColor(getResources().getColor(R.color.red_start));
                    }
                    break;
                }
            }
        });
        // Both requests only start the loads; the results come back through the observers above.
        dataViewModel.getMyAuth();
        dataViewModel.getMyAuthStatus();

        binding.save.setOnClickListener(v -> {
            AuthStatus authStatus = dataViewModel.getAuthStatusData().getValue();
            // Submission is allowed only when the status is unknown, 0 or 3. For example, a status
            // of 1 or 2 shows the repeat-submit toast and stops. After that the required slots are
            // checked in order, and the first empty one gets its own toast.
            if (authStatus != null && authStatus.getVideoStatus() != 0 && authStatus.getVideoStatus() != 3) {
                XToast.normal(this, R.string.repeat_submit, Toast.LENGTH_SHORT).show();
                return;
            }
            if (avatar.equals("")) {
                XToast.normal(this, R.string.avatar_need, Toast.LENGTH_SHORT).show();
                return;
            }
            if (photoOne.equals("")) {
                XToast.normal(this, R.string.photoOne_need, Toast.LENGTH_SHORT).show();
                return;
            }
            if (photoTwo.equals("")) {
                XToast.normal(this, R.string.photoTwo_need, Toast.LENGTH_SHORT).show();
                return;
            }
            if (photoThree.equals("")) {
                XToast.normal(this, R.string.photoThree_need, Toast.LENGTH_SHORT).show();
                return;
            }
            if (videoUrl.equals("")) {
                XToast.normal(this, R.string.video_need, Toast.LENGTH_SHORT).show();
                return;
            }
            String intro = binding.intro.getContentText();
            // JSONObject.quote escapes quotes, backslashes and control characters and wraps each
            // value in quotes, so a URL or intro containing a quote still gives valid JSON.
            String json = "{\"avatar\":" + JSONObject.quote(avatar) + ",\"photoOne\":" + JSONObject.quote(photoOne) + ",\"photoTwo\":" + JSONObject.quote(photoTwo) + ",\"photoThree\":" + JSONObject.quote(photoThree) + ",\"video\":" + JSONObject.quote(videoUrl) + ",\"intro\":" + JSONObject.quote(intro) + "}";
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            if (mMiniLoadingDialog == null) {
                mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(this);
            }
            mMiniLoadingDialog.show();
            mMiniLoadingDialog.updateMessage(R.string.loading);
            // On success the status is fetched again, so the label refreshes and the check above
            // blocks a second submit. Failures reach the user only through the global error and
            // timeout observers, which also close the dialog.
            dataViewModel.submitAuth(body, () -> {
                XToast.normal(this, R.string.submit_success, Toast.LENGTH_SHORT).show();
                mMiniLoadingDialog.dismiss();
                dataViewModel.getMyAuthStatus();
            });
        });

        // Each slot sets pointer before anything else, because the pick, crop and upload steps
        // finish asynchronously and use it to find their slot.
        binding.avatar.setOnClickListener(v -> {
            pointer = "avatar";
            if (avatar.equals("")) {
                openChoose();
            } else {
                openImgPreview(avatar);
            }
        });

        binding.photoOne.setOnClickListener(v -> {
            pointer = "photoOne";
            if (photoOne.equals("")) {
                openChoose();
            } else {
                openImgPreview(photoOne);
            }
        });
        binding.photoTwo.setOnClickListener(v -> {
            pointer = "photoTwo";
            if (photoTwo.equals("")) {
                openChoose();
            } else {
                openImgPreview(photoTwo);
            }
        });
        binding.photoThree.setOnClickListener(v -> {
            pointer = "photoThree";
            if (photoThree.equals("")) {
                openChoose();
            } else {
                openImgPreview(photoThree);
            }
        });
        binding.videoBtn.setOnClickListener(v -> {
            pointer = "video";
            if (videoUrl.equals("")) {
                openChoose();
            } else {
                openVideoPreview();
            }
        });
    }


    /**
     * A video always goes straight to file picking, without the sheet. An image slot offers a
     * sheet whose item tag, "folder" or "camera", becomes pointerType before the flow starts.
     */
    private void openChoose() {
        BottomSheet.BottomListSheetBuilder mBottomListSheetBuilder
                = new BottomSheet.BottomListSheetBuilder(this);
        if (pointer.equals("video")) {
            pointerType = "folder";
            chooseFile(pointerType);
        } else {
            mBottomListSheetBuilder.addItem(R.drawable.ic_folder, getString(R.string.selectfile), "folder")
                    .addItem(R.drawable.ic_camera, getString(R.string.takepic), "camera")
                    .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                        dialog.dismiss();
                        pointerType = tag;
                        chooseFile(pointerType);
                    }).build().show();
        }

    }

    /**
     * On M and above the camera and both storage permissions must all be granted, even to pick a
     * file. If any one is missing, the camera and storage groups are requested, and the same
     * branch runs once they are granted; a denial only shows a toast. Below M, permissions are
     * granted at install, so the flow runs at once.
     */
    private void chooseFile(String type) {
        if (DeviceUtils.getSDKVersionCode() >= Build.VERSION_CODES.M) {
            if (
                    PermissionUtils.isGranted(Manifest.permission.CAMERA)
                            && PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                            && PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) {
                if (type.equals("folder")) {
                    openFolderPick();
                } else {
                    openCamera();
                }
            } else {
                PermissionUtils.permission(Manifest.permission_group.CAMERA, Manifest.permission_group.STORAGE)
                        .callback(new PermissionUtils.SimpleCallback() {
                            @Override
                            public void onGranted() {
                                if (type.equals("folder")) {
                                    openFolderPick();
                                } else {
                                    openCamera();
                                }
                            }

                            @Override
                            public void onDenied() {
                                XToast.normal(instance, getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                            }
                        })
                        .request();
            }
        } else {
            if (type.equals("folder")) {
                openFolderPick();
            } else {
                openCamera();
            }
        }
    }

    private void openFolderPick() {
        Intent albumIntent = null;
        // A video uses a generic pick filtered by type; an image picks from MediaStore's external
        // images.
        if (pointer.equals("video")) {
            albumIntent = new Intent(Intent.ACTION_PICK);
            albumIntent.setType("video/*;");
        } else {
            albumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        // pointerType is already "folder" at this point, so the callback handles the returned item
        // as a pick.
        intentActivityResultLauncher.launch(albumIntent);
    }

    private void openCamera() {
        String dir = FileUtils.getDiskDir();
        long timeStamp = System.currentTimeMillis();
        // The current millisecond count in the name gives each capture its own file.
        String fileName = timeStamp + "photo.jpg";
        File picture;
        // On Q and above the photo goes to the public Pictures directory; below Q it goes to the
        // utility's disk directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName);
        } else {
            picture = new File(dir, fileName);
        }

        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            uri = FileProvider.getUriForFile(this, AppUtils.getAppPackageName() + ".fileProvider", picture);
        } else {
            uri = Uri.fromFile(picture);
        }
        // Stored so the camera result can find the image; the result intent's data is not used.
        imageUri = uri;
        camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intentActivityResultLauncher.launch(camera);
    }

    private void cropPhoto(Uri uri) {
        // Set before launching so the result callback treats what comes back as a crop and uploads
        // it.
        pointerType = "crop";
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Asks the crop screen for a square 1:1 selection scaled to 600 by 600, written to a file
        // instead of returned as bitmap data in the intent.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("return-data", false);
        String dir = FileUtils.getDiskDir();
        long timeStamp = System.currentTimeMillis();
        String fileName = timeStamp + "photo_small.jpg";

        // The output file uses the same directory choice as the camera photo, with its own
        // timestamped name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            pictureCorp = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName);
        } else {
            pictureCorp = new File(dir, fileName);
        }
        Uri outputUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            outputUri = FileProvider.getUriForFile(this, AppUtils.getAppPackageName() + ".fileProvider", pictureCorp);
        } else {
            outputUri = Uri.fromFile(pictureCorp);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        grantPermissionFix(intent, outputUri);
        intentActivityResultLauncher.launch(intent);
    }

    /**
     * The crop screen writes into a content uri owned by this app, so it needs explicit write
     * access. Each matching activity's package gets the grant, since the user may pick any of them.
     * A failed grant moves to the next package.
     */
    private void grantPermissionFix(Intent intent, Uri outPutUri) {
        // Flags on the intent cover its data uri, the image being cropped; they do not reach the
        // output uri in the extras, which the loop below grants on its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        PackageManager packageManager = this.getPackageManager();
        List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : infos) {
            String packageName = info.activityInfo.packageName;
            try {
                grantUriPermission(packageName, outPutUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (Exception e) {
                continue;
            }
        }
    }

    /**
     * Registered as a field initializer, so the launcher exists before the activity starts, as
     * registerForActivityResult requires. A cancelled or failed result does nothing, so the slot
     * stays as it was.
     */
    ActivityResultLauncher<Intent> intentActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
            switch (pointerType) {
                case "camera":
                    Log.d("TAG", "相册拍照意图: " + imageUri);
                    // The captured photo is read from the stored imageUri and cropped before
                    // upload.
                    cropPhoto(imageUri);
                    break;
                case "folder":
                    if (result.getData() != null) {
                        Uri uri = result.getData().getData();
                        // The MIME type comes from the content resolver. A null type, or one
                        // without "video" or "image" to match the slot, is rejected with a centred
                        // toast.
                        String checkType = instance.getContentResolver().getType(uri);
                        if (pointer.equals("video")) {
                            if (checkType == null || !checkType.contains("video")) {
                                Toast toast = XToast.normal(instance, R.string.error_video, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                return;
                            }
                            // The chosen video is copied to a local file so its size can be
                            // checked and the file uploaded.
                            File selectFile = uriToFile(uri, this);
                            long fileSize = FileUtils.getFileLength(selectFile);
                            // The limit is 20 * 1024 * 1024 = 20,971,520 bytes; a 25 MB video, for
                            // example, is refused with the size toast and is not uploaded.
                            if (fileSize > 20 * 1024 * 1024) {
                                XToast.normal(this, R.string.max_file_size, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            uploadFile(selectFile);
                        } else {
                            if (checkType == null || !checkType.contains("image")) {
                                Toast toast = XToast.normal(instance, R.string.error_image, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                return;
                            }
                            // Picked images go through the crop step instead of being uploaded
                            // straight away.
                            cropPhoto(uri);
                        }
                    }
                    break;
                case "crop":
                    // The cropped result is read from pictureCorp, which onSaveInstanceState keeps
                    // if the activity is recreated during the crop.
                    uploadFile(pictureCorp);
                    break;
            }
        }
    });

    private void uploadFile(File file) {
        if (mMiniLoadingDialog == null) {
            mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(this);
        }
        mMiniLoadingDialog.show();
        mMiniLoadingDialog.updateMessage(R.string.uploading);
        // The callback closes the dialog, stores the returned URL in the field that pointer names
        // and shows it in that slot. For "video" only the play icon is set.
        dataViewModel.uploadFile(file, 4, uploadFile -> {
            mMiniLoadingDialog.dismiss();
            String url = uploadFile.getUrl();
            if (pointer.equals("avatar")) {
                avatar = url;
                Glide.with(this)
                        .load(url)
                        .error(R.drawable.ic_upload)
                        .centerCrop()
                        .into(binding.avatar);
            }
            if (pointer.equals("photoOne")) {
                photoOne = url;
                Glide.with(this)
                        .load(url)
                        .error(R.drawable.ic_upload)
                        .centerCrop()
                        .into(binding.photoOne);
            }
            if (pointer.equals("photoTwo")) {
                photoTwo = url;
                Glide.with(this)
                        .load(url)
                        .error(R.drawable.ic_upload)
                        .centerCrop()
                        .into(binding.photoTwo);
            }
            if (pointer.equals("photoThree")) {
                photoThree = url;
                Glide.with(this)
                        .load(url)
                        .error(R.drawable.ic_upload)
                        .centerCrop()
                        .into(binding.photoThree);
            }
            if (pointer.equals("video")) {
                videoUrl = url;
                binding.video.setImageResource(R.drawable.play);
                binding.videoPlay.setVisibility(View.GONE);
            }
            Log.d("TAG", "返回的url: " + uploadFile.getUrl());
        });
    }

    private void openImgPreview(String url) {
        if (imgPreViewPopup == null) {
            imgPreViewPopup = new EasyPopup(this);
        }
        // The content view is inflated again on every call, so the image and listeners below
        // always belong to the URL being previewed.
        imgPreViewPopup.setContentView(View.inflate(this, R.layout.popup_img, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imgPreViewPopup.setFocusAndOutsideEnable(true).createPopup();
        View view = imgPreViewPopup.getContentView();
        ImageView bigImg = view.findViewById(R.id.big_img);
        Glide.with(this)
                .load(url)
                .error(R.drawable.ic_upload)
                .fitCenter()
                .into(bigImg);
        TitleBar titleBar = view.findViewById(R.id.page_title);
        // The back arrow injects a back key press, which closes the focusable popup. It runs on a
        // new thread because Instrumentation's synchronous key injection must not be called from
        // the main thread.
        titleBar.setLeftClickListener(v -> new Thread() {
            @Override
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                } catch (Exception e) {
                    Log.e("Exception when onBack", e.toString());
                }
            }
        }.start());

        TextView deleteBtn = view.findViewById(R.id.delete);
        AuthStatus authStatus = dataViewModel.getAuthStatusData().getValue();
        // Delete is hidden by the same rule that blocks save: any known status other than 0 or 3.
        if (authStatus != null && authStatus.getVideoStatus() != 0 && authStatus.getVideoStatus() != 3) {
            deleteBtn.setVisibility(View.GONE);
        }
        deleteBtn.setOnClickListener(v -> {
            DialogLoader.getInstance().showConfirmDialog(this, getString(R.string.delete_sure), getString(R.string.ok),
                    (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        imgPreViewPopup.dismiss();
                        // Only image slots are listed; clearing a slot sets its field to "" and
                        // restores the upload placeholder, so the next tap picks again.
                        switch (pointer) {
                            case "avatar":
                                avatar = "";
                                binding.avatar.setImageResource(R.drawable.ic_upload);
                                break;
                            case "photoOne":
                                photoOne = "";
                                binding.photoOne.setImageResource(R.drawable.ic_upload);
                                break;
                            case "photoTwo":
                                photoTwo = "";
                                binding.photoTwo.setImageResource(R.drawable.ic_upload);
                                break;
                            case "photoThree":
                                photoThree = "";
                                binding.photoThree.setImageResource(R.drawable.ic_upload);
                                break;
                        }
                    }, getString(R.string.lab_cancel)
            );
        });
        imgPreViewPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void openVideoPreview() {
        if (videoPreViewPopup == null) {
            videoPreViewPopup = new EasyPopup(this);
            // Unlike the image preview, the video popup's content is built once and reused, so its
            // views keep their state between openings.
            videoPreViewPopup.setContentView(View.inflate(this, R.layout.popup_video, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            videoPreViewPopup.setFocusAndOutsideEnable(true).createPopup();
        }
        View view = videoPreViewPopup.getContentView();
        //初始化播放控制器
        if (simpleExoPlayer == null) {
            // The player is null again after each dismiss, so every opening builds a new one.
            simpleExoPlayer = new SimpleExoPlayer.Builder(this).build();
        }
        //设置布局为播放控制器
        PlayerView playerView = view.findViewById(R.id.videoView);
        playerView.setPlayer(simpleExoPlayer);
        //创建给MediaSource提供数据工厂，用来创建DataSource对象
        DataSource.Factory factory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, AppUtils.getAppName()), null);
        ProgressiveMediaSource.Factory msFactory = new ProgressiveMediaSource.Factory(factory);
        //使用MediaSource加载视频
        ProgressiveMediaSource mediaSource = msFactory.createMediaSource(MediaItem.fromUri(Uri.parse(videoUrl)));
        //将视频资源设置给播放控制器
        simpleExoPlayer.setMediaSource(mediaSource);
        //准备播放
        simpleExoPlayer.prepare();
        // Playback starts at once after prepare, so the loading spinner is hidden straight away.
        simpleExoPlayer.play();

        view.findViewById(R.id.arc_loading).setVisibility(View.GONE);

        // Dismissing the popup releases the player and frees its decoders; the null tells the next
        // preview and onDestroy that nothing is left to release.
        videoPreViewPopup.setOnDismissListener(() -> {
            if (simpleExoPlayer != null) {
                simpleExoPlayer.release();
                simpleExoPlayer = null;
            }
        });

        View actionBar = view.findViewById(R.id.action_bar);
        View actionBarLine = view.findViewById(R.id.action_bar_line);
        actionBar.setVisibility(View.VISIBLE);
        actionBarLine.setVisibility(View.VISIBLE);

        TitleBar titleBar = view.findViewById(R.id.page_title);
        titleBar.setLeftClickListener(v -> {
            videoPreViewPopup.dismiss();
        });

        TextView deleteBtn = view.findViewById(R.id.delete);
        AuthStatus authStatus = dataViewModel.getAuthStatusData().getValue();
        // Same rule as the image preview: delete is offered only while the status is unknown, 0 or
        // 3.
        if (authStatus != null && authStatus.getVideoStatus() != 0 && authStatus.getVideoStatus() != 3) {
            deleteBtn.setVisibility(View.GONE);
        }
        deleteBtn.setOnClickListener(v -> {
            DialogLoader.getInstance().showConfirmDialog(this, getString(R.string.delete_sure), getString(R.string.ok),
                    (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        videoPreViewPopup.dismiss();
                        // Clearing the URL turns the next tap on the video button back into a
                        // pick; the empty-state overlay returns and the play icon goes.
                        videoUrl = "";
                        binding.video.setImageDrawable(null);
                        binding.videoPlay.setVisibility(View.VISIBLE);
                    }, getString(R.string.lab_cancel)
            );
        });
        videoPreViewPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    /**
     * A file uri maps straight to its path. A content uri is copied into a new file in the disk
     * directory, always with an ".mp4" suffix. Any other scheme returns null. A failed copy is
     * only logged, and the file is returned anyway.
     */
    private File uriToFile(Uri uri, Context context) {
        File file = null;
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            // copy the content into a local file
            String dir = FileUtils.getDiskDir();
            long timeStamp = System.currentTimeMillis();
            String fileName = timeStamp + "file.mp4";
            file = new File(dir, fileName);
            ContentResolver cr = context.getContentResolver();
            InputStream is;
            try {
                is = cr.openInputStream(uri);
                FileIOUtils.writeFileFromIS(file, is);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These four values drive the pending step's result callback, so they must survive
        // recreation while the camera, picker or crop screen is open.
        outState.putString("pointer", pointer);
        outState.putString("pointerType", pointerType);
        outState.putParcelable("imageUri", imageUri);
        outState.putSerializable("pictureCorp", pictureCorp);
    }

    @Override
    protected void onDestroy() {
        // Releases the player if the activity is destroyed while the video preview is still open,
        // because the popup's dismiss listener may not have run.
        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
            simpleExoPlayer = null;
        }
        super.onDestroy();
    }
}
