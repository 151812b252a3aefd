/**
 * Stand-in for the Aliyun demo's shrunk recorder resource helper com.aliyun.demo.recorder.util.a
 * (no known real name): copies the recorder's asset folders into <cache>/alirecorder/ (the face
 * model into its "model" folder) and keeps that folder's path in b once set up with a(Context).
 */
package com.aliyun.demo.recorder.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.aliyun.common.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import yk.videochat.publish.CameraDemo1;

public class a {
    /** The resource folder, ending with a separator; null until a(Context) has run. */
    public static String b;

    private static File dir(Context context) {
        return new File(StorageUtils.getCacheDirectory(context), "alirecorder");
    }

    /** Sets b to the resource folder. */
    public static void a(Context context) {
        b = dir(context).getAbsolutePath() + File.separator;
    }

    /** Whether resources other than the model have been copied. */
    public static boolean b(Context context) {
        String[] names = dir(context).list();
        if (names != null) {
            for (String name : names) {
                if (!name.equals("model")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the face model has been copied. */
    public static boolean c(Context context) {
        String[] names = new File(dir(context), "model").list();
        return names != null && names.length > 0;
    }

    /** Copies the asset folder into the resource folder, then calls back. */
    public static void a(Context context, String asset, CameraDemo1.CopyDoneCallback callback) {
        copy(context.getAssets(), asset, dir(context));
        if (callback != null) {
            callback.onDone();
        }
    }

    /** Copies the model asset folder into the resource folder's "model" folder, then calls back. */
    public static void b(Context context, String asset, CameraDemo1.CopyDoneCallback callback) {
        copy(context.getAssets(), asset, new File(dir(context), "model"));
        if (callback != null) {
            callback.onDone();
        }
    }

    private static void copy(AssetManager assets, String path, File dest) {
        if (path == null) {
            return;
        }
        try {
            String[] children = assets.list(path);
            if (children != null && children.length > 0) {
                dest.mkdirs();
                for (String child : children) {
                    copy(assets, path + "/" + child, new File(dest, child));
                }
                return;
            }
            InputStream in = assets.open(path);
            dest.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
