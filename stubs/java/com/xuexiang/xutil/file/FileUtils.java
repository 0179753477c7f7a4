// Stand-in for XUtil's FileUtils: the app's own external files dir, file sizes. Written from the app's calls.
package com.xuexiang.xutil.file;

import android.content.Context;
import android.text.format.Formatter;

import com.xuexiang.xutil.XUtil;

import java.io.File;

public final class FileUtils {

    public static String getDiskDir() {
        Context c = XUtil.getContext();
        File dir = c.getExternalFilesDir(null);
        return (dir != null ? dir : c.getFilesDir()).getAbsolutePath();
    }

    public static long getFileLength(File file) {
        return file.exists() ? file.length() : -1;
    }

    public static String getFileSize(File file) {
        return Formatter.formatFileSize(XUtil.getContext(), getFileLength(file));
    }
}
