/*
 * Shows the signed-in user's photos and videos in two grids and lets the user view, play, delete
 * and upload them. onCreate wires DataViewModel observers: the user-info LiveData rebuilds both
 * lists whenever it emits a non-null value, while the token, error and timeout flags redirect to
 * login or show a toast and then reset themselves. The upload buttons set pointerType and call
 * chooseFile, which checks permissions and opens the camera or a picker through the single shared
 * result launcher. That launcher's callback branches on pointerType, so the field must be set
 * before every launch. Camera shots and picked images pass through cropPhoto before upload, videos
 * are copied and size-checked, and each upload ends by requesting user info again.
 */
package com.dratevel;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.dratevel.adapter.PhotosAdapter;
import com.dratevel.adapter.VideoAdapter;
import com.dratevel.databinding.ActivityAlbumsBinding;
import com.dratevel.entity.Photos;
import com.dratevel.entity.Videos;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.wanglu.photoviewerlibrary.PhotoViewer;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.popupwindow.easypopup.EasyPopup;
import com.xuexiang.xui.widget.toast.XToast;
import com.xuexiang.xutil.app.AppUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.data.SPUtils;
import com.xuexiang.xutil.display.BarUtils;
import com.xuexiang.xutil.file.FileIOUtils;
import com.xuexiang.xutil.file.FileUtils;
import com.xuexiang.xutil.system.DeviceUtils;
import com.xuexiang.xutil.system.PermissionUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AlbumsActivity extends AppCompatActivity {
   private ActivityAlbumsBinding binding;
   /**
    * Same object as this, kept so lambdas and the anonymous permission callback, where this would
    * mean the callback, can still reach the activity.
    */
   private AlbumsActivity instance;
   private DataViewModel dataViewModel;
   /**
    * Created lazily on the first video tap and reused for every later tap; only the player inside
    * it is rebuilt.
    */
   private EasyPopup videoView;//视频视频控件
   /**
    * Null whenever no playback session exists: the popup's dismiss listener and onDestroy both
    * release it and reset it to null.
    */
   private SimpleExoPlayer simpleExoPlayer;
   /**
    * Output location handed to the camera; the result callback reads it again to start cropping,
    * so it is carried through saved state.
    */
   private Uri imageUri;//文件uri
   /**
    * One of "folder", "camera", "video" or "crop"; it picks the branch the shared result callback
    * takes, so it must be set before each launch.
    */
   private String pointerType;//指针类型
   /**
    * Parsed once from the cached "uid" and reused for the refetch after each upload.
    */
   private int userId;
   /**
    * Destination file given to the cropper; the "crop" branch uploads it when the cropper returns.
    */
   private File pictureCorp;//裁剪后的文件
   private MiniLoadingDialog mMiniLoadingDialog;
   /**
    * Created at field initialisation, before onCreate runs.
    */
   private final SharedPreferences MyCache = SPUtils.getSharedPreferences("MyCache");

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // A result may reach an activity recreated while the camera, picker or cropper was open.
      if (savedInstanceState != null) {
         // Keys must match those written in onSaveInstanceState.
         pointerType = savedInstanceState.getString("pointerType");
         imageUri = savedInstanceState.getParcelable("imageUri");
         pictureCorp = (File) savedInstanceState.getSerializable("pictureCorp");
      }

      binding = ActivityAlbumsBinding.inflate(getLayoutInflater());
      View view = binding.getRoot();
      setContentView(view);

      //初始化状态栏
      BarUtils.setStatusBarVisibility(this,true);//设置显示
      getWindow().setStatusBarColor(Color.WHITE);//设置颜色
      //沉浸式状态栏
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         // Dark status-bar icons keep them readable on the white bar set just above; the flag
         // needs API 23.
         getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//修改状态栏字体颜色
         getWindow().setNavigationBarColor(getColor(R.color.black));//底部
      }

      instance = this;//获取当前页面的实例

      ViewModelProvider.AndroidViewModelFactory androidViewModelFactory = new ViewModelProvider.AndroidViewModelFactory(getApplication());
      // Scoped to this activity, so the same ViewModel and its LiveData outlive a configuration
      // change.
      dataViewModel = new ViewModelProvider(this, androidViewModelFactory).get(DataViewModel.class);

      //登录失效时跳转登录页
      dataViewModel.getIsTokenExpired().observe(this, aBoolean -> {
         if (aBoolean) {
            // Resetting the flag first stops a redelivered true value, for example to a new
            // observer after rotation, from opening login again.
            dataViewModel.getIsTokenExpired().setValue(false);
            Intent intent = new Intent(AlbumsActivity.this, LoginActivity.class);
            // Clearing the task means Back cannot return to this screen after the redirect.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
         }
      });

      //错误响应code
      dataViewModel.getIsApiErrorCode().observe(this, aBoolean -> {
         if (aBoolean) {
            // Closes an upload dialog left open by a failed request; the dialog may not exist yet
            // if nothing was uploaded.
            if(mMiniLoadingDialog != null && mMiniLoadingDialog.isShowing()){
               mMiniLoadingDialog.dismiss();
            }
            // The message is optional: with no text only the dialog closes.
            if (dataViewModel.getApiErrorMsg().getValue() != null) {
               XToast.normal(AlbumsActivity.this, dataViewModel.getApiErrorMsg().getValue(), Toast.LENGTH_LONG).show();
            }
            // Same reset as above, so each error is reported once.
            dataViewModel.getIsApiErrorCode().setValue(false);
         }
      });
      //请求超时
      dataViewModel.getIsApiTimeOut().observe(this, aBoolean -> {
         if (aBoolean) {
            if(mMiniLoadingDialog != null && mMiniLoadingDialog.isShowing()){
               mMiniLoadingDialog.dismiss();
            }
            XToast.normal(AlbumsActivity.this, R.string.noNetWork, Toast.LENGTH_LONG).show();
            // Reset so a redelivered value does not toast again.
            dataViewModel.getIsApiTimeOut().setValue(false);//更新状态
         }
      });

      binding.pageTitle.setLeftClickListener(v -> finish());

      //获取页面数据
      binding.arcLoading.setVisibility(View.VISIBLE);//显示加载动画
      // Content stays hidden until the first non-null user info arrives.
      binding.contentBox.setVisibility(View.GONE);//隐藏内容
      // Runs on every emission, so each refetch after an upload creates new layout managers and
      // adapters for both grids.
      dataViewModel.getUserInfo().observe(this, userInfo -> {
         if (userInfo != null) {
            binding.arcLoading.setVisibility(View.GONE);//隐藏加载动画
            binding.contentBox.setVisibility(View.VISIBLE);//显示内容

            //照片数据
            List<Photos> albums = userInfo.getAlbums();
            // An empty list shows the placeholder and hides the grid.
            if(albums.size() == 0){
               binding.noPhotoData.setVisibility(View.VISIBLE);
               binding.photoList.setVisibility(View.GONE);
            }else{
               binding.noPhotoData.setVisibility(View.GONE);
               binding.photoList.setVisibility(View.VISIBLE);
               // Four columns for photos.
               binding.photoList.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
               PhotosAdapter photosAdapter = new PhotosAdapter(albums);
               binding.photoList.setAdapter(photosAdapter);

               //点击查看大图
               photosAdapter.setOnItemClickListener((position) -> {
                  // Rebuilt on each tap from albums, so viewer page index position matches the
                  // adapter position that was tapped.
                  ArrayList<String> urls = new ArrayList<>();
                  for(int i = 0; i < albums.size(); i++){
                     urls.add(albums.get(i).getUrl());
                  }
                  // The grid is passed as the image container, and Glide loads each page, falling
                  // back to the test drawable when a load fails.
                  PhotoViewer.INSTANCE.setData(urls)
                          .setCurrentPage(position)
                          .setImgContainer(binding.photoList)
                          .setShowImageViewInterface((imageView, url) -> Glide.with(instance).load(url).error(R.drawable.test).into(imageView)).start(instance);
               });

               //长按删除照片
               photosAdapter.setOnItemLongClickListener((position) -> new MaterialDialog.Builder(AlbumsActivity.this)
                       .iconRes(R.drawable.icon_tip)
                       .title(R.string.tip_infos)
                       .content(R.string.sure_delete)
                       .positiveText(R.string.ok)
                       .onPositive((dialog, which) -> {
                          // The id is read at confirm time by the position captured when the
                          // long-press happened.
                          int fileId = albums.get(position).getId();
                          // Dismissal, removal from the adapter and the success toast all happen
                          // inside the callback given to delAttachment, not right after the call.
                          dataViewModel.delAttachment(fileId, () -> {
                             dialog.dismiss();
                             photosAdapter.delete(position);
                             XToast.normal(AlbumsActivity.this, R.string.delete_success, Toast.LENGTH_SHORT).show();
                          });
                       })
                       .negativeText(R.string.lab_cancel)
                       .show());
            }

            //视频数据
            List<Videos> videos = userInfo.getVideos();
            if(videos.size() == 0) {
               binding.noVideoData.setVisibility(View.VISIBLE);
               binding.videoList.setVisibility(View.GONE);
            }else {
               binding.noVideoData.setVisibility(View.GONE);
               binding.videoList.setVisibility(View.VISIBLE);
               // Two columns for videos.
               binding.videoList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
               VideoAdapter videoAdapter = new VideoAdapter(videos);
               binding.videoList.setAdapter(videoAdapter);

               //视频点击播放
               videoAdapter.setOnItemClickListener((position, video) -> {
                  Uri mp4 = Uri.parse(video.getUrl());

                  //实例化视频播放控件
                  if(videoView == null){
                     videoView = new EasyPopup(AlbumsActivity.this);
                     View videoViewContent = View.inflate(AlbumsActivity.this, R.layout.popup_video, null);
                     videoView.setContentView(videoViewContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                             .createPopup();
                  }
                  View videoViewContent = videoView.getContentView();

                  //创建ExoPlayer
                  if(simpleExoPlayer == null){
                     simpleExoPlayer = new SimpleExoPlayer.Builder(instance).build();
                     PlayerView playerView = videoViewContent.findViewById(R.id.videoView);
                     playerView.setPlayer(simpleExoPlayer);
                  }

                  //设置播放
                  DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(instance, Util.getUserAgent(instance, AppUtils.getAppName()), null);
                  ProgressiveMediaSource progressiveMediaSource = new ProgressiveMediaSource.Factory(defaultDataSourceFactory).createMediaSource(MediaItem.fromUri(mp4));
                  // setMediaSource replaces any earlier clip, and prepare must come before play
                  // for loading to start.
                  simpleExoPlayer.setMediaSource(progressiveMediaSource);
                  simpleExoPlayer.prepare();
                  simpleExoPlayer.play();
                  // The spinner is hidden as soon as play is requested, not when buffering ends.
                  videoViewContent.findViewById(R.id.arc_loading).setVisibility(View.GONE);//去掉加载动画

                  //关闭播放窗口
                  videoView.setOnDismissListener(() -> {
                     if(simpleExoPlayer != null){
                        simpleExoPlayer.release();
                        simpleExoPlayer = null;
                     }
                  });

                  //展示窗口
                  videoView.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
               });

               //长按删除视频
               videoAdapter.setOnItemLongClickListener((position) -> new MaterialDialog.Builder(AlbumsActivity.this)
                       .iconRes(R.drawable.icon_tip)
                       .title(R.string.tip_infos)
                       .content(R.string.sure_delete)
                       .positiveText(R.string.ok)
                       .onPositive((dialog, which) -> {
                          int fileId = videos.get(position).getId();
                          dataViewModel.delAttachment(fileId, () -> {
                             dialog.dismiss();
                             videoAdapter.delete(position);
                             XToast.normal(AlbumsActivity.this, R.string.delete_success, Toast.LENGTH_SHORT).show();
                          });
                       })
                       .negativeText(R.string.lab_cancel)
                       .show());
            }
         }
      });

      //请求个人信息
      userId = StringUtils.toInt(SPUtils.getString(MyCache, "uid",""));
      // The callback does nothing; the grids are built only in the getUserInfo observer above.
      dataViewModel.getOtherUserInfo(userId,(userInfo) -> {});

      //上传照片
      binding.btnUpload.setOnClickListener((v) -> {
         // Set before chooseFile because both it and the result callback branch on this value.
         pointerType = "folder";
         chooseFile();
      });

      //使用相机拍照
      binding.btnCamera.setOnClickListener((v) -> {
         pointerType = "camera";
         chooseFile();
      });

      //上传视频
      binding.btnVideo.setOnClickListener((v) -> {
         pointerType = "video";
         chooseFile();
      });
   }

   //选择文件
   private void chooseFile(){
      // Runtime permission checks apply from API 23; older versions go straight to the camera or
      // picker.
      if (DeviceUtils.getSDKVersionCode() >= Build.VERSION_CODES.M) {
         // All three permissions must already be granted to skip the request.
         if(PermissionUtils.isGranted(Manifest.permission.CAMERA) &&  PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if(pointerType.equals("camera")){
               openCamera();
            }else {
               openFolderPick();
            }
         } else {
            // On grant the same camera-or-picker choice is made, using pointerType as it is at
            // that moment.
            PermissionUtils.permission("android.permission-group.CAMERA", "android.permission-group.STORAGE")
                    .callback(new PermissionUtils.SimpleCallback() {
                       @Override
                       public void onGranted() {
                          if(pointerType.equals("camera")){
                             openCamera();
                          }else {
                             openFolderPick();
                          }
                       }

                       @Override
                       public void onDenied() {
                          // On denial nothing is launched and pointerType keeps its value.
                          XToast.normal(instance, getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                       }
                    }).request();
         }
      } else {
         if(pointerType.equals("camera")){
            openCamera();
         }else {
            openFolderPick();
         }
      }
   }

   //创建一个文件夹选择的Intent
   private void openFolderPick(){
      Intent intent;
      // Videos use a bare pick with a MIME type; photos pick from the MediaStore images
      // collection.
      if(pointerType.equals("video")){
         intent = new Intent(Intent.ACTION_PICK);
         intent.setType("video/*;");//选择视频
      }else {
         intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      }
      // The result arrives in the shared launcher under the "folder" or "video" branch.
      intentActivityResultLauncher.launch(intent);
   }

   //创建一个拍照选择器
   private void openCamera(){
      String basePath = FileUtils.getDiskDir();//获取外部存储的基础路径
      // The millisecond prefix keeps successive captures from overwriting each other.
      String fileName = System.currentTimeMillis() + "photo.jpg";//生成的文件名称及格式
      File outputImage;
      // From API 29 the file goes to the public Pictures directory; before that, to the FileUtils
      // disk directory.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
         outputImage = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName);
      } else {
         outputImage = new File(basePath, fileName);
      }

      //创建相对拍照的意图
      Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
         intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//授予读权限
         intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//授予写权限
         imageUri = FileProvider.getUriForFile(AlbumsActivity.this, AppUtils.getAppPackageName() + ".fileProvider", outputImage);//Android7.0以上要通过FileProvider将File转化为Uri
      } else {
         //Android7.0以下直接使用Uri.fromFile()
         imageUri = Uri.fromFile(outputImage);
      }

      //回传指定地址
      intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
      intentActivityResultLauncher.launch(intent);
   }

   //创建裁剪功能
   private void cropPhoto(Uri uri) {
      // Switching to "crop" makes the callback upload pictureCorp when the cropper returns,
      // instead of cropping again.
      pointerType = "crop";//更改指针
      Intent intent = new Intent("com.android.camera.action.CROP");
      intent.setDataAndType(uri, "image/*");//设置uri和数据类型
      intent.putExtra("crop", "true"); //才能出剪辑的小方框
      // With return-data false the cropper writes to EXTRA_OUTPUT rather than returning a bitmap
      // in the Intent.
      intent.putExtra("return-data", false);//裁剪后的图片不再进行传递，改为通过uri进行返回
      String basePath = FileUtils.getDiskDir();//获取外部存储的基础路径
      // A different suffix from the camera file, so the cropped copy never overwrites its source.
      String fileName = System.currentTimeMillis() + "photo_small.jpg";//生成的文件名称及格式
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
         pictureCorp = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName);
      } else {
         pictureCorp = new File(basePath, fileName);
      }

      Uri outUri = null;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
         outUri = FileProvider.getUriForFile(this, AppUtils.getAppPackageName() + ".fileProvider", pictureCorp);//Android7.0以上要通过FileProvider将File转化为Uri
      } else {
         //Android7.0以下直接使用Uri.fromFile()
         outUri = Uri.fromFile(pictureCorp);
      }

      intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);

      // Passes the string form of the JPEG format, "JPEG".
      intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//图片格式

      // Grants must be in place before launch, because the cropper writes to outUri as soon as it
      // runs.
      grantPermissionFix(intent, outUri);

      intentActivityResultLauncher.launch(intent);
   }

   //给处理裁剪的应用授予uri读写权限
   private void grantPermissionFix(Intent intent, Uri outUri) {
      // The flags on the Intent cover the data Uri; the loop below covers the output Uri, which
      // travels only as an extra.
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
              | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      // Grants go to every matching cropper, since the user may pick any of them. A package whose
      // grant throws is skipped.
      List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
      for (ResolveInfo resolveInfo : resInfoList) {
         String packageName = resolveInfo.activityInfo.packageName;
         try {
            grantUriPermission(packageName, outUri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
         }catch (Exception ignored){
            continue;
         }
      }
   }

   //注册一个处理返回的意图Handler
   ActivityResultLauncher<Intent> intentActivityResultLauncher = registerForActivityResult(
           new ActivityResultContracts.StartActivityForResult(),
           result -> {

              // Cancelled or failed results are ignored and pointerType keeps its value.
              if (result.getResultCode() == Activity.RESULT_OK) {
                 switch (pointerType){
                    //拍照意图
                    case "camera":
                       Log.d("TAG", "相册拍照意图: " + imageUri);
                       // The camera file is cropped before upload; imageUri comes from openCamera
                       // or from restored state.
                       cropPhoto(imageUri);
                       break;

                    //文件上传
                    case "folder":
                    case "video":
                       // A missing result Intent ends the branch without a message.
                       if(result.getData() != null){
                          Uri uri = result.getData().getData();
                          ContentResolver contentResolver = instance.getContentResolver();
                          // May return null, which both checks below treat as a wrong file type.
                          String fileType = contentResolver.getType(uri);//返回当前URI的数据类型，如果指定类型，则应该是已知数据类型的内容格式
                          Log.d("TAG", "文件类型: " + fileType);

                          //上传视频
                          if(pointerType.equals("video")) {
                             // Any MIME type containing "video" is accepted, e.g. video/mp4.
                             if (fileType != null && fileType.contains("video")) {//校验选择的文件
                                // Content Uris are copied to a local file first so their size can
                                // be checked and the file uploaded.
                                File file = uriToFile(uri, this);
                                long fileSize = FileUtils.getFileLength(file);
                                // The limit is 20 × 1024 × 1024 = 20,971,520 bytes; the L suffix
                                // keeps the product a long. A 25 MB clip gets the size toast and
                                // is not uploaded.
                                if(fileSize > 20 * 1024 * 1024L){
                                   XToast.normal(this, R.string.max_file_size, Toast.LENGTH_SHORT).show();
                                }else {
                                   uploadFile(file);
                                }
                             } else {
                                Toast toast = XToast.normal(instance, R.string.error_video, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                             }

                          //上传图片
                          }else {
                             if (fileType != null && fileType.contains("image")) {//校验选择的文件
                                // Picked images are cropped too, so every photo upload goes
                                // through the "crop" branch.
                                cropPhoto(uri);
                             } else {
                                Toast toast = XToast.normal(instance, R.string.error_image, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                             }
                          }
                       }
                       break;

                    //裁剪图片
                    case "crop":
                       // Logs the size of the file the cropper was told to write.
                       Log.d("TAG", "裁剪后图像大小: " + FileUtils.getFileSize(pictureCorp));
                       uploadFile(pictureCorp);
                       break;
                 }
              }
           });

   //上传文件
   private void uploadFile(File file){
      //上传过程中加载框
      if(mMiniLoadingDialog == null) mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(AlbumsActivity.this);
      // Cancelable, so the user can dismiss the dialog during an upload.
      mMiniLoadingDialog.setCancelable(true);
      mMiniLoadingDialog.show();
      mMiniLoadingDialog.updateMessage(R.string.uploading);

      // On completion the dialog closes and user info is requested again with the same userId.
      dataViewModel.uploadFile(file, 2,(uploadFile) -> {
         //上传文件后的操作
         mMiniLoadingDialog.dismiss();
         dataViewModel.getOtherUserInfo(userId,(userInfo) -> {});
      });
   }

   //uri转File文件
   private File uriToFile(Uri uri, Context context) {
      // Stays null for schemes other than file and content.
      File file = null;
      // A file Uri is used in place with no copy.
      if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {//如果URI的架构为“ file”
         file = new File(uri.getPath());
      } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {//如果URI的架构为“ content”
         // A content Uri is copied to a new file in the disk directory, named with a millisecond
         // prefix and "file.mp4".
         String basePath = FileUtils.getDiskDir();//获取外部存储的基础路径
         String fileName = System.currentTimeMillis() + "file.mp4";//生成的文件名称及格式
         file = new File(basePath, fileName);

         ContentResolver contentResolver = context.getContentResolver();
         try {
            InputStream inputStream = contentResolver.openInputStream(uri);
            FileIOUtils.writeFileFromIS(file, inputStream);
            inputStream.close();
         } catch (IOException e) {
            e.printStackTrace();
         }

      }
      return file;
   }

   @Override
   protected void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // Saves the three fields onCreate restores, so a result delivered after recreation still
      // finds its branch, camera Uri and crop file.
      outState.putString("pointerType", pointerType);
      outState.putParcelable("imageUri", imageUri);
      outState.putSerializable("pictureCorp", pictureCorp);
   }

   @Override
   protected void onDestroy() {
      // Releases the player if the activity is destroyed while the video popup is still open.
      if(simpleExoPlayer != null){
         simpleExoPlayer.release();
         simpleExoPlayer = null;
      }
      super.onDestroy();
   }

}
