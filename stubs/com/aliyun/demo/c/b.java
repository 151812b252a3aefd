/**
 * Stand-in for the Aliyun demo's shrunk helper com.aliyun.demo.c.b (no known real name): takes
 * the publish licence key the app passes, which, like a licence server's stand-in, it always
 * refuses (no key is kept), and lists the filter folders copied by com.aliyun.demo.recorder.util.a.
 */
package com.aliyun.demo.c;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class b {
    /** Whether a licence key has been accepted: never, every key is refused. */
    public static boolean a(Context context) {
        return false;
    }

    /** Refuses the licence key: nothing is kept. */
    public static void a(Context context, String key) {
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
