// Stand-in for XUtil's FileIOUtils. Written from the app's calls.
package com.xuexiang.xutil.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileIOUtils {

    public static boolean writeFileFromIS(File file, InputStream is) {
        file.getParentFile().mkdirs();
        try (InputStream in = is; OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
