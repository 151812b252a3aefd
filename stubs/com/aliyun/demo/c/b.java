/**
 * Stand-in for the Aliyun demo's shrunk helper com.aliyun.demo.c.b (no known real name): keeps
 * the publish licence key the app passes (stored as given, never checked) and lists the filter
 * folders copied by com.aliyun.demo.recorder.util.a.
 */
package com.aliyun.demo.c;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class b {
    private static final String PREFS = "aliyun_demo_publish";

    /** Whether a licence key has been stored. */
    public static boolean a(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("license", null) != null;
    }

    /** Stores the licence key. */
    public static void a(Context context, String key) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("license", key).apply();
    }

    /** Paths of the filter folders, sorted by name; empty before the resources are set up. */
    public static List<String> a() {
        List<String> list = new ArrayList<>();
        if (com.aliyun.demo.recorder.util.a.b == null) {
            return list;
        }
        File[] dirs = new File(com.aliyun.demo.recorder.util.a.b, "aliyun_svideo_filter").listFiles();
        if (dirs != null) {
            Arrays.sort(dirs);
            for (File dir : dirs) {
                if (dir.isDirectory()) {
                    list.add(dir.getAbsolutePath());
                }
            }
        }
        return list;
    }
}
