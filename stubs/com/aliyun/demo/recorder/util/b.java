/**
 * Stand-in for the Aliyun demo's shrunk MV helper com.aliyun.demo.recorder.util.b (no known real
 * name): lists the MV folders under the recorder resources and picks an MV's variant for a size.
 */
package com.aliyun.demo.recorder.util;

import com.aliyun.struct.form.IMVForm;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class b {
    private static final Pattern RATIO = Pattern.compile("(\\d+)\\D+(\\d+)");

    /** The MV folders under <resources>/aliyun_svideo_mv, ids counted from 1; empty before set-up. */
    public static List<IMVForm> a() {
        List<IMVForm> list = new ArrayList<>();
        if (a.b == null) {
            return list;
        }
        File[] dirs = new File(a.b, "aliyun_svideo_mv").listFiles();
        if (dirs != null) {
            Arrays.sort(dirs);
            for (File dir : dirs) {
                if (dir.isDirectory()) {
                    IMVForm form = new IMVForm();
                    form.setId(list.size() + 1);
                    form.setName(dir.getName());
                    form.setPath(dir.getAbsolutePath());
                    list.add(form);
                }
            }
        }
        return list;
    }

    /**
     * The MV's sub-folder whose name gives the aspect ratio (e.g. "9_16") nearest width/height; the
     * folder itself if it has no such sub-folder; null if it does not exist.
     */
    public static String a(String dir, int width, int height) {
        if (dir == null || !new File(dir).isDirectory()) {
            return null;
        }
        File[] subs = new File(dir).listFiles();
        String best = dir;
        float bestDiff = Float.MAX_VALUE;
        float ratio = height > 0 ? width / (float) height : 1f;
        if (subs != null) {
            for (File sub : subs) {
                Matcher m = RATIO.matcher(sub.getName());
                if (sub.isDirectory() && m.find() && Integer.parseInt(m.group(2)) > 0) {
                    float diff = Math.abs(Integer.parseInt(m.group(1)) / (float) Integer.parseInt(m.group(2)) - ratio);
                    if (diff < bestDiff) {
                        bestDiff = diff;
                        best = sub.getAbsolutePath();
                    }
                }
            }
        }
        return best;
    }
}
