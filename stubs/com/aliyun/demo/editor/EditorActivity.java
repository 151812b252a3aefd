/**
 * Stand-in for the Aliyun demo editor screen: no editing; it hands the chosen video ("crop_temp_path") on as
 * the result's "project_json_path", plus "svideo_thumbnail", a JPEG of its first frame.
 */
package com.aliyun.demo.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;

import com.aliyun.common.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class EditorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        String video = getIntent().getStringExtra("crop_temp_path");
        result.putExtra("project_json_path", video);
        if (video != null) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(video);
                Bitmap frame = retriever.getFrameAtTime();
                if (frame != null) {
                    File thumbnail = new File(StorageUtils.getCacheDirectory(this), System.currentTimeMillis() + "_thumbnail.jpg");
                    FileOutputStream out = new FileOutputStream(thumbnail);
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                    result.putExtra("svideo_thumbnail", thumbnail.getAbsolutePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
