/*
 * Downloads an update APK and hands it to the system installer, reporting progress along the way.
 * downloadNewApk checks storage permissions on API 23 and up, requesting them when missing, and
 * then calls goDown, which builds one RxJava chain: a blocking fetch of the file body, a copy into
 * sns.apk under the external download directory, and on the main thread an install of the
 * resulting file. The volatile cancelUpdate flag is shared by cancel() and the copy loop on a
 * computation thread, and once set it also blocks the install.
 */
package com.dratevel.utils;

import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.dratevel.http.AppNetWork;
import com.xuexiang.xutil.app.AppUtils;
import com.xuexiang.xutil.system.DeviceUtils;
import com.xuexiang.xutil.system.PermissionUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class DownloadAPK {
    private volatile boolean cancelUpdate = false;

    /**
     * 下载最新的APK
     *
     * @param file_url 下载的地址
     */
    public void downloadNewApk(final String file_url, OnDownloadListener listener) {
        if (DeviceUtils.getSDKVersionCode() >= Build.VERSION_CODES.M) {
            //判断是否具有读写内存的权限
            if (PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")
                    && PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
                try {
                    goDown(file_url, listener);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                PermissionUtils.permission("android.permission-group.STORAGE")
                        .callback(new PermissionUtils.SimpleCallback() {
                            @Override
                            public void onGranted() {
                                try {
                                    goDown(file_url, listener);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            // A denial ends the flow silently, with no download and no listener
                            // call.
                            @Override
                            public void onDenied() {

                            }
                        }).request();
            }
        } else {
            try {
                goDown(file_url, listener);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 取消更新
     */
    public void cancel() {
        // Nothing clears the flag, so after cancel() every later download on this instance stops
        // before its first chunk and never installs.
        cancelUpdate = true;
    }

    public void goDown(String url, OnDownloadListener listener) throws IOException {
        // The URL is a format pattern whose placeholder is filled with sns.apk; a URL without a
        // placeholder passes through unchanged.
        final String local_url = String.format(url, "sns.apk");
        // Resolved on the calling thread before the chain starts, so its IOException reaches the
        // caller; when storage is not mounted it is null and the File below becomes a relative
        // sns.apk path.
        String localFileDir=getDownloadDir();

        // The first map runs the request synchronously on the computation thread; a null body is
        // rejected by RxJava's map and ends in onError with no install.
        Observable.just(local_url)
                .map(s -> {
                    //同步请求APP下载文件数据
                    return AppNetWork.INSTANCE.getApi().downloadApp(s).execute().body();
                })
                .map(responseBody -> {
                    File file = new File(localFileDir, "sns.apk");
                    InputStream is = null;
                    byte[] buf = new byte[4096];
                    int len = 0;
                    FileOutputStream fos = null;
                    try {
                        long total = responseBody.contentLength();
                        long sum = 0;//已经下载的
                        is = responseBody.byteStream();
                        fos = new FileOutputStream(file);
                        BigDecimal fileSize = new BigDecimal(total);
                        BigDecimal divisor = new BigDecimal(1024);
                        int progressSize;
                        // Cancellation is checked between 4096-byte chunks and leaves a partial
                        // sns.apk behind, which onNext then declines to install.
                        while (!cancelUpdate) {
                            len = is.read(buf);
                            if (len == -1) {
                                break;
                            }
                            fos.write(buf, 0, len);
                            sum += len;
                            // With no content length (-1) there is no percentage to give.
                            float progress = total > 0 ? (float) (sum * 100.0 / total) : 0;
                            // 第二个参数为舍入模式 ROUND_HALF_UP
                            progressSize = new BigDecimal(sum).divide(divisor, RoundingMode.HALF_UP).setScale(0).intValue();
                            //下载中
                            listener.onCall(fileSize.divide(divisor, RoundingMode.HALF_UP).setScale(0).intValue(), (int) progress, progressSize);
                        }
                        fos.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The partial download goes, and the name returned is of no file, which
                        // onNext does not install.
                        file.delete();
                        file = new File(localFileDir, "sns_stop.apk");
                    } finally {
                        try {
                            if (fos != null)
                                fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();//忽略异常
                        }
                        try {
                            if (is != null) is.close();
                        } catch (IOException e) {
                            e.printStackTrace();//忽略异常
                        }
                    }
                    return file;

                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(File file) {
                        Log.i("TAG", "onNext: "+file.getName());
                        // Both checks matter: a cancelled copy still returns the partial sns.apk,
                        // and a failed one returns sns_stop.apk, which this code never writes.
                        if (!cancelUpdate && file.exists()) {
                            AppUtils.installApp(file,AppUtils.getAppPackageName()+".fileProvider");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        Log.e("TAG", "onError:", e);
                    }

                    @Override
                    public void onComplete() {

                        Log.i("TAG", "onComplete");
                    }
                });


    }

    private String getDownloadDir() throws IOException {
        // 下载位置
        String downloadFile=null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File downloadFileDir = new File(Environment.getExternalStorageDirectory(),"download");

            // mkdirs returns false both when the directory already exists and when it cannot be
            // made; createNewFile then leaves an existing directory as it is and may throw
            // IOException, which goDown passes on.
            if (!downloadFileDir.mkdirs()) {
                downloadFileDir.createNewFile();
            }
            downloadFile = downloadFileDir.getAbsolutePath();
            Log.d("TAG",downloadFile);

        }
        return downloadFile;

    }

    /**
     * Called repeatedly during the copy, off the main thread, with total and current sizes in KB
     * and the progress as a whole percent, 0 when the server gives no length.
     */
    public interface OnDownloadListener {
        /**
         * @param totalSize    文件总的大小
         * @param progress     实时下载进度
         * @param currentMount 当前下载大小
         */
        void onCall(int totalSize, int progress, int currentMount);
    }


}
