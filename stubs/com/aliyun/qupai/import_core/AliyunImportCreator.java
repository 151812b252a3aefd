/** Stand-in for the Aliyun short-video SDK: the importer writes a JSON project file (settings + clips) in the cache folder. */
package com.aliyun.qupai.import_core;

import android.content.Context;

import com.aliyun.common.utils.StorageUtils;
import com.aliyun.struct.common.AliyunVideoClip;
import com.aliyun.struct.common.AliyunVideoParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AliyunImportCreator {

    public static AliyunIImport getImportInstance(final Context context) {
        return new AliyunIImport() {
            private AliyunVideoParam param;
            private final List<AliyunVideoClip> clips = new ArrayList<>();

            @Override
            public void setVideoParam(AliyunVideoParam param) {
                this.param = param;
            }

            @Override
            public void addMediaClip(AliyunVideoClip clip) {
                clips.add(clip);
            }

            @Override
            public String generateProjectConfigure() {
                try {
                    JSONObject project = new JSONObject();
                    if (param != null) {
                        project.put("width", param.getOutputWidth());
                        project.put("height", param.getOutputHeight());
                        project.put("frameRate", param.getFrameRate());
                        project.put("bitrate", param.getBitrate());
                    }
                    JSONArray array = new JSONArray();
                    for (AliyunVideoClip clip : clips) {
                        array.put(new JSONObject().put("source", clip.getSource())
                                .put("in", clip.getInDuration()).put("out", clip.getOutDuration()));
                    }
                    project.put("clips", array);
                    File dir = new File(StorageUtils.getCacheDirectory(context), "project" + File.separator + System.currentTimeMillis());
                    dir.mkdirs();
                    File file = new File(dir, "project.json");
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(project.toString().getBytes("UTF-8"));
                    out.close();
                    return file.getAbsolutePath();
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        };
    }
}
