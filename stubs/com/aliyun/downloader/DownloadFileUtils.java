/** Stand-in for the Aliyun SDK downloader's file helper: a downloaded paster lives in files/<name>-<id>. */
package com.aliyun.downloader;

import android.content.Context;

import com.aliyun.common.utils.StorageUtils;

import java.io.File;

public class DownloadFileUtils {

    public static File getAssetPackageDir(Context context, String name, int id) {
        return new File(StorageUtils.getFilesDirectory(context), name + "-" + id);
    }

    public static boolean isPasterExist(Context context, String name, int id) {
        String[] files = getAssetPackageDir(context, name, id).list();
        return files != null && files.length > 0;
    }
}
